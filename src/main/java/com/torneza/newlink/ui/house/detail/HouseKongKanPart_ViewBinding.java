/*
 * Connects the part's annotated fields and click handler to the inflated layout. The constructor
 * looks up each id under the given root view, casts it to the field's type and stores it on the
 * target, failing with the given description when a required view is absent or of another type.
 * The four clickable views also get a debounced listener forwarding to target.Onclick, and their
 * references are kept so unbind can detach those listeners and clear every field. unbind may run
 * only once; a second call throws.
 */
package com.torneza.newlink.ui.house.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

/**
 * Held until unbind, which nulls it and uses that as the sign that bindings were cleared.
 */
public class HouseKongKanPart_ViewBinding implements Unbinder {
  private HouseKongKanPart target;

  /**
   * Kept only so unbind can remove the click listeners attached here.
   */
  private View showDetailInfoView;
  private View thinkAgainView;
  private View signUpView;
  private View commitView;

  /**
   * Touches views, so it belongs on the UI thread; every lookup is required, so a layout missing
   * any of these ids fails here rather than later in onBindData.
   */
  @UiThread
  public HouseKongKanPart_ViewBinding(final HouseKongKanPart target, View view) {
    this.target = target;

    target.mLLKongkanScore = Utils.findRequiredViewAsType(view, R.id.ll_kongkan_score, "field 'mLLKongkanScore'", LinearLayout.class);
    target.mLLKongkanDetailInfo = Utils.findRequiredViewAsType(view, R.id.ll_kongkan_detail_info, "field 'mLLKongkanDetailInfo'", LinearLayout.class);
    target.mLLKongkanInfoUpDown = Utils.findRequiredViewAsType(view, R.id.ll_kongkan_info_up_down, "field 'mLLKongkanInfoUpDown'", LinearLayout.class);
    // Found as a plain View first because the same view backs both a field and the click method;
    // the description names both for the error message.
    View view2 = Utils.findRequiredView(view, R.id.tv_show_detail_info, "field 'mShowDetailInfo' and method 'Onclick'");
    target.mShowDetailInfo = Utils.castView(view2, R.id.tv_show_detail_info, "field 'mShowDetailInfo'", TextView.class);
    showDetailInfoView = view2;
    // The debouncing listener suppresses clicks that arrive while an earlier debounced click is
    // still being handled, limiting repeat requests from quick taps.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.btn_think_again, "field 'mThinkAgain' and method 'Onclick'");
    target.mThinkAgain = Utils.castView(view3, R.id.btn_think_again, "field 'mThinkAgain'", TextView.class);
    thinkAgainView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.btn_sign_up, "field 'mSignUp' and method 'Onclick'");
    target.mSignUp = Utils.castView(view4, R.id.btn_sign_up, "field 'mSignUp'", TextView.class);
    signUpView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.btn_commit, "field 'mCommit' and method 'Onclick'");
    target.mCommit = Utils.castView(view5, R.id.btn_commit, "field 'mCommit'", TextView.class);
    commitView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // Display-only fields need no listener and are bound directly as their declared type.
    target.mKongKanTime = Utils.findRequiredViewAsType(view, R.id.tv_kongkan_time, "field 'mKongKanTime'", TextView.class);
    target.mSellHouseAdddress = Utils.findRequiredViewAsType(view, R.id.tv_sell_house_address, "field 'mSellHouseAdddress'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field 'mRemark'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'mScore'", TextView.class);
    target.mQuizeDes = Utils.findRequiredViewAsType(view, R.id.tv_quize_des, "field 'mQuizeDes'", TextView.class);
    target.mSanKanQuizeDes = Utils.findRequiredViewAsType(view, R.id.tv_sankan_quize_des, "field 'mSanKanQuizeDes'", TextView.class);
    target.mSanKanTimeInfo = Utils.findRequiredViewAsType(view, R.id.rl_sankan_time_info, "field 'mSanKanTimeInfo'", RelativeLayout.class);
    target.mSignTime = Utils.findRequiredViewAsType(view, R.id.tv_sign_time, "field 'mSignTime'", TextView.class);
    target.mExamTime = Utils.findRequiredViewAsType(view, R.id.tv_exam_time, "field 'mExamTime'", TextView.class);
    target.mSignTag = Utils.findRequiredViewAsType(view, R.id.tv_sign_time_tag, "field 'mSignTag'", TextView.class);
    target.mExamTag = Utils.findRequiredViewAsType(view, R.id.tv_exam_time_tag, "field 'mExamTag'", TextView.class);
    target.mExamTimeText = Utils.findRequiredViewAsType(view, R.id.tv_exam_time_text, "field 'mExamTimeText'", TextView.class);
    target.mSanKanInfoContainer = Utils.findRequiredViewAsType(view, R.id.ll_sankan_info, "field 'mSanKanInfoContainer'", LinearLayout.class);
    target.mSanKanSellHouseAddress = Utils.findRequiredViewAsType(view, R.id.tv_sankan_sell_house_address, "field 'mSanKanSellHouseAddress'", TextView.class);
    target.mSellHouseTitle = Utils.findRequiredViewAsType(view, R.id.tv_sell_house_title, "field 'mSellHouseTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseKongKanPart target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching fields already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the part no longer holds the views once unbound.
    target.mLLKongkanScore = null;
    target.mLLKongkanDetailInfo = null;
    target.mLLKongkanInfoUpDown = null;
    target.mShowDetailInfo = null;
    target.mThinkAgain = null;
    target.mSignUp = null;
    target.mCommit = null;
    target.mKongKanTime = null;
    target.mSellHouseAdddress = null;
    target.mRemark = null;
    target.mScore = null;
    target.mQuizeDes = null;
    target.mSanKanQuizeDes = null;
    target.mSanKanTimeInfo = null;
    target.mSignTime = null;
    target.mExamTime = null;
    target.mSignTag = null;
    target.mExamTag = null;
    target.mExamTimeText = null;
    target.mSanKanInfoContainer = null;
    target.mSanKanSellHouseAddress = null;
    target.mSellHouseTitle = null;

    // Listeners are removed before the saved view references are dropped, since those references
    // are the only way to reach them here.
    showDetailInfoView.setOnClickListener(null);
    showDetailInfoView = null;
    thinkAgainView.setOnClickListener(null);
    thinkAgainView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
