/*
 * Assigns each of IntegralRankActivity's view fields from a lookup by id, and connects the back
 * and bar-right buttons to onBack and onClick. The constructor has to run after the activity's
 * layout is in place, because every required lookup throws when its view is absent. The target and
 * both clickable views are kept so that unbind can null every field and detach both listeners, and
 * a second unbind throws.
 */
package com.torneza.newlink.operation.ui.integral;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;

public class IntegralRankActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private IntegralRankActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View listDetailView;
  private View backView;

  public IntegralRankActivity_ViewBinding(IntegralRankActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralRankActivity_ViewBinding(final IntegralRankActivity target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mFlvRank = Utils.findRequiredViewAsType(source, R.id.flv_rank, "field 'mFlvRank'", FullListView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    View view;
    // tv_bar_right is both a field and a click source, so it is looked up once as a plain View and
    // then cast to CommonTextView.
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mBtnListDetail' and method 'onClick'");
    target.mBtnListDetail = Utils.castView(view, R.id.tv_bar_right, "field 'mBtnListDetail'", CommonTextView.class);
    listDetailView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap opens the honor list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", CommonTextView.class);
    target.mTvAgentDetail = Utils.findRequiredViewAsType(source, R.id.tv_agent_detail, "field 'mTvAgentDetail'", CommonTextView.class);
    target.mLlAgentHeader = Utils.findRequiredViewAsType(source, R.id.ll_agent_header, "field 'mLlAgentHeader'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", CommonTextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", CommonTextView.class);
    target.mLlRankAlert = Utils.findRequiredViewAsType(source, R.id.ll_rank_alert, "field 'mLlRankAlert'", LinearLayout.class);
    target.mTvRankEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_rank_evaluate, "field 'mTvRankEvaluate'", CommonTextView.class);
    target.mTvOtherRank = Utils.findRequiredViewAsType(source, R.id.tv_other_rank, "field 'mTvOtherRank'", CommonTextView.class);
    target.mTvOtherRankName = Utils.findRequiredViewAsType(source, R.id.tv_other_rank_name, "field 'mTvOtherRankName'", CommonTextView.class);
    target.mTvSelfRank = Utils.findRequiredViewAsType(source, R.id.tv_self_rank, "field 'mTvSelfRank'", CommonTextView.class);
    target.mTvSelfRankName = Utils.findRequiredViewAsType(source, R.id.tv_self_rank_name, "field 'mTvSelfRankName'", CommonTextView.class);
    target.mFlRankExplain = Utils.findRequiredViewAsType(source, R.id.fl_rank_explain, "field 'mFlRankExplain'", FrameLayout.class);
    target.mLlRankEvaluateVs = Utils.findRequiredViewAsType(source, R.id.ll_rank_evaluate_vs, "field 'mLlRankEvaluateVs'", LinearLayout.class);
    // Looked up as a plain View because the field's declared type is View.
    target.mDividerVsList = Utils.findRequiredView(source, R.id.divider_vs_list, "field 'mDividerVsList'");
    target.mFlvRankEvaluate = Utils.findRequiredViewAsType(source, R.id.flv_rank_evaluate, "field 'mFlvRankEvaluate'", FullListView.class);
    target.mFlvRankEvaluateOther = Utils.findRequiredViewAsType(source, R.id.flv_rank_evaluate_other, "field 'mFlvRankEvaluateOther'", FullListView.class);
    // btn_back has no field; only its view is kept, for removing the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralRankActivity target = this.target;
    // Throws on a second call instead of touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any access to these fields throws NullPointerException instead of reaching
    // views of the released layout.
    target.mScrollView = null;
    target.mFlvRank = null;
    target.mTvTitle = null;
    target.mBtnListDetail = null;
    target.mIvAvatar = null;
    target.mTvAgentName = null;
    target.mTvAgentDetail = null;
    target.mLlAgentHeader = null;
    target.mTvTime = null;
    target.mTvHint = null;
    target.mLlRankAlert = null;
    target.mTvRankEvaluate = null;
    target.mTvOtherRank = null;
    target.mTvOtherRankName = null;
    target.mTvSelfRank = null;
    target.mTvSelfRankName = null;
    target.mFlRankExplain = null;
    target.mLlRankEvaluateVs = null;
    target.mDividerVsList = null;
    target.mFlvRankEvaluate = null;
    target.mFlvRankEvaluateOther = null;

    // Removing both listeners stops taps from reaching the activity after unbind.
    listDetailView.setOnClickListener(null);
    listDetailView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
