/*
 * ButterKnife binding that fills the activity's view fields and clears them in unbind; the lookups
 * run in the constructor.
 */
package com.torneza.newlink.fjh.busismanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class MyBussManagerActivity_ViewBinding implements Unbinder {
  private MyBussManagerActivity target;

  public MyBussManagerActivity_ViewBinding(MyBussManagerActivity target) {
    // The window's decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyBussManagerActivity_ViewBinding(MyBussManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mIvCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mIvCall'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyBussManagerActivity target = this.target;
    // A second unbind throws; clearing target right after makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPhone = null;
    target.mIvCall = null;
  }
}
