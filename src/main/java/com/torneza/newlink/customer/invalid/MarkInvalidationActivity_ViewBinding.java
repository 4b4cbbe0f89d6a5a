/*
 * Wires MarkInvalidationActivity's annotated fields and click handler to views in an inflated
 * layout, and undoes that on unbind. The one-argument constructor searches the window's decor
 * view, so setContentView must have run first. Each required lookup throws if its id is missing or
 * has the wrong type. Submit and back clicks pass through DebouncingOnClickListener to
 * target.onClick, which tells them apart by view id.
 */
package com.torneza.newlink.customer.invalid;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class MarkInvalidationActivity_ViewBinding implements Unbinder {
  private MarkInvalidationActivity target;

  /**
   * Kept only so unbind can remove the click listeners set here.
   */
  private View viewBtnSubmit;
  private View viewBtnBack;

  public MarkInvalidationActivity_ViewBinding(MarkInvalidationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarkInvalidationActivity_ViewBinding(final MarkInvalidationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mInvalidReasonRecycler = Utils.findRequiredViewAsType(source, R.id.rlv_invalid_reason, "field 'mInvalidReasonRecycler'", RecyclerView.class);
    target.mInvalidRemarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mInvalidRemarkEt'", EditText.class);
    target.mInvalidNumTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mInvalidNumTv'", TextView.class);
    target.cbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cbRule'", CheckBox.class);
    target.tvNoticeInvalid = Utils.findRequiredViewAsType(source, R.id.tv_notice_invalid, "field 'tvNoticeInvalid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MarkInvalidationActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvalidReasonRecycler = null;
    target.mInvalidRemarkEt = null;
    target.mInvalidNumTv = null;
    target.cbRule = null;
    target.tvNoticeInvalid = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
