/*
 * ButterKnife binding for MyCustomerAdapter.ViewHolder: the constructor looks up the row's eight
 * views inside source and stores them on the holder, and unbind sets them back to null.
 */
package com.torneza.newlink.shangji.cbp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.RoundTextView;

public class MyCustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCustomerAdapter.ViewHolder target;

  /**
   * Each lookup throws when its id is missing from source or when the view has another type, so
   * the row layout must hold all eight ids with these view classes.
   */
  public MyCustomerAdapter$ViewHolder_ViewBinding(MyCustomerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvProjectname = Utils.findRequiredViewAsType(source, R.id.tv_projectname, "field 'mTvProjectname'", TextView.class);
    // mTvTag needs a RoundTextView, not a plain TextView.
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", RoundTextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'mTvDemand'", TextView.class);
    target.mBtnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'mBtnContact'", ImageView.class);
    target.mTvCreateTimes = Utils.findRequiredViewAsType(source, R.id.tv_create_times, "field 'mTvCreateTimes'", TextView.class);
    target.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCustomerAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind throws here rather than touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvProjectname = null;
    target.mTvTag = null;
    target.mTvSource = null;
    target.mTvDemand = null;
    target.mBtnContact = null;
    target.mTvCreateTimes = null;
    target.mTvCustomerPhone = null;
  }
}
