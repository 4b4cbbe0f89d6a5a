/*
 * Wires DeclarePerformanceActivity's view fields to views found by id in a source view, and routes
 * debounced submit clicks to the activity's onSubmit. The one-argument constructor binds against
 * the window's decor view. unbind nulls every bound field and detaches the click listener. It may
 * run only once per binding, since a second call throws.
 */
package com.torneza.newlink.ui.agent.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class DeclarePerformanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it, and that is how a second unbind is detected.
   */
  private DeclarePerformanceActivity target;

  /**
   * Kept only so unbind can remove the click listener; this view is not stored on the activity.
   */
  private View btnSubmit;

  @UiThread
  public DeclarePerformanceActivity_ViewBinding(DeclarePerformanceActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclarePerformanceActivity_ViewBinding(final DeclarePerformanceActivity target,
      View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from source, and the AsType variants also
    // fail when the view is not of the given class; the quoted string names the field in that
    // error.
    target.mBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack'");
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
    target.mDirectLayoutTitle = Utils.findRequiredViewAsType(source, R.id.direct_layout_title, "field 'mDirectLayoutTitle'", CommonTextView.class);
    target.mLinkageLayout = Utils.findRequiredViewAsType(source, R.id.linkage_layout, "field 'mLinkageLayout'", LinearLayout.class);
    target.mDirectMainAgentLayout = Utils.findRequiredViewAsType(source, R.id.ll_direct_main_agent, "field 'mDirectMainAgentLayout'", RelativeLayout.class);
    target.mLinkageMainAgentLayout = Utils.findRequiredViewAsType(source, R.id.ll_linkage_main_agent, "field 'mLinkageMainAgentLayout'", RelativeLayout.class);
    target.mDirectMainAgent = Utils.findRequiredViewAsType(source, R.id.tv_direct_main_agent, "field 'mDirectMainAgent'", CommonTextView.class);
    target.mLinkageMainAgent = Utils.findRequiredViewAsType(source, R.id.tv_linkage_main_agent, "field 'mLinkageMainAgent'", CommonTextView.class);
    target.mDirectMainPercent = Utils.findRequiredViewAsType(source, R.id.tv_direct_main_percent, "field 'mDirectMainPercent'", LimitEditText.class);
    target.mLinkageMainPercent = Utils.findRequiredViewAsType(source, R.id.tv_linkage_main_percent, "field 'mLinkageMainPercent'", LimitEditText.class);
    target.mTvDirectAmount = Utils.findRequiredViewAsType(source, R.id.tv_direct_amount, "field 'mTvDirectAmount'", CommonTextView.class);
    target.mTvLinkageAmount = Utils.findRequiredViewAsType(source, R.id.tv_linkage_amount, "field 'mTvLinkageAmount'", CommonTextView.class);
    target.mDirectDeclareAddLayout = Utils.findRequiredViewAsType(source, R.id.direct_declare_add_layout, "field 'mDirectDeclareAddLayout'", LinearLayout.class);
    target.mLinkageDeclareAddLayout = Utils.findRequiredViewAsType(source, R.id.linkage_declare_add_layout, "field 'mLinkageDeclareAddLayout'", LinearLayout.class);
    target.mBtnDirectDeclareAdd = Utils.findRequiredViewAsType(source, R.id.btn_direct_declare_add, "field 'mBtnDirectDeclareAdd'", TextView.class);
    target.mBtnLinkageDeclareAdd = Utils.findRequiredViewAsType(source, R.id.btn_linkage_declare_add, "field 'mBtnLinkageDeclareAdd'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.mRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mRemarkContent'", EditText.class);
    target.mRemarkNum = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'mRemarkNum'", TextView.class);
    // The description names the target method rather than a field, because this view is only
    // needed to attach the listener.
    btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    // DebouncingOnClickListener drops clicks that come before the main thread has handled the
    // previous one, so a rapid double tap calls onSubmit once.
    btnSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclarePerformanceActivity target = this.target;
    // Reading target into a local and then clearing the field makes unbind single-use: the second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; activity code that reads them after
    // unbind gets null.
    target.mBack = null;
    target.mScroll = null;
    target.mDirectLayoutTitle = null;
    target.mLinkageLayout = null;
    target.mDirectMainAgentLayout = null;
    target.mLinkageMainAgentLayout = null;
    target.mDirectMainAgent = null;
    target.mLinkageMainAgent = null;
    target.mDirectMainPercent = null;
    target.mLinkageMainPercent = null;
    target.mTvDirectAmount = null;
    target.mTvLinkageAmount = null;
    target.mDirectDeclareAddLayout = null;
    target.mLinkageDeclareAddLayout = null;
    target.mBtnDirectDeclareAdd = null;
    target.mBtnLinkageDeclareAdd = null;
    target.rvImages = null;
    target.mRemarkContent = null;
    target.mRemarkNum = null;

    // The listener holds the final target reference, so it is removed as well to drop that
    // reference.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
