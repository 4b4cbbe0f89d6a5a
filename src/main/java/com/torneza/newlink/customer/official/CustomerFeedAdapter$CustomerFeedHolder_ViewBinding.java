/*
 * Binds the four view fields of CustomerFeedAdapter.CustomerFeedHolder to views found by id in the
 * row, and clears them again in unbind. findRequiredViewAsType fails, naming the quoted field,
 * when an id is missing or the view has the wrong type.
 */
package com.torneza.newlink.customer.official;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CustomerFeedAdapter$CustomerFeedHolder_ViewBinding implements Unbinder {
  private CustomerFeedAdapter.CustomerFeedHolder target;

  public CustomerFeedAdapter$CustomerFeedHolder_ViewBinding(CustomerFeedAdapter.CustomerFeedHolder target,
      View source) {
    this.target = target;

    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", TextView.class);
    target.mTimesTampTv = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'mTimesTampTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainerLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerFeedAdapter.CustomerFeedHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail, and nulling the holder fields below
    // drops the holder's references to the views.
    this.target = null;

    target.mTypeTv = null;
    target.mTimesTampTv = null;
    target.mContentTv = null;
    target.mContainerLl = null;
  }
}
