/*
 * ButterKnife binding for DealCommentActivity. The constructor looks up each bound view by id,
 * failing if one is missing or has the wrong type. It also wires the submit button to onSubmit
 * through a debouncing click listener. unbind nulls those fields and removes the listener, and
 * calling it twice throws.
 */
package com.torneza.newlink.customer.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class DealCommentActivity_ViewBinding implements Unbinder {
  private DealCommentActivity target;

  /**
   * The submit button is kept so that unbind can remove its click listener.
   */
  private View btnSubmit;

  public DealCommentActivity_ViewBinding(DealCommentActivity target) {
    // With no root given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DealCommentActivity_ViewBinding(final DealCommentActivity target, View source) {
    this.target = target;

    target.etDealName = Utils.findRequiredViewAsType(source, R.id.et_deal_name, "field 'etDealName'", EditText.class);
    target.tvDealResblock = Utils.findRequiredViewAsType(source, R.id.tv_deal_resblock, "field 'tvDealResblock'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", CommonTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    btnSubmit = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
    // which stops a double tap from sending two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    DealCommentActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDealName = null;
    target.tvDealResblock = null;
    target.tvDealTime = null;
    target.rvImages = null;
    target.etNote = null;
    target.tvNum = null;

    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
