/*
 * Binding class in ButterKnife's generated form that fills the four view fields of an
 * OpportunityAdapter row holder from the row view and clears them on unbind.
 */
package com.torneza.newlink.shangji.list;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.AdaptiveTextView;
import com.cydetec.common.ui.view.CommonTextView;

public class OpportunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OpportunityAdapter.ViewHolder target;

  public OpportunityAdapter$ViewHolder_ViewBinding(OpportunityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type.
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", AdaptiveTextView.class);
    target.mTvCustomerSrc = Utils.findRequiredViewAsType(source, R.id.tv_customer_src, "field 'mTvCustomerSrc'", CommonTextView.class);
    target.mTvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'mTvCall'", CommonTextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpportunityAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerName = null;
    target.mTvCustomerSrc = null;
    target.mTvCall = null;
    target.mRoot = null;
  }
}
