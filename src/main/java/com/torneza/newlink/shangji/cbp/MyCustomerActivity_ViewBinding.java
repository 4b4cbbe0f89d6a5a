/*
 * ButterKnife binding for MyCustomerActivity: it sets the activity's mTablayout from the layout
 * and clears it again on unbind.
 */
package com.torneza.newlink.shangji.cbp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.flyco.tablayout.CommonTabLayout;

public class MyCustomerActivity_ViewBinding implements Unbinder {
  private MyCustomerActivity target;

  public MyCustomerActivity_ViewBinding(MyCustomerActivity target) {
    // Searches the whole window through the decor view, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyCustomerActivity_ViewBinding(MyCustomerActivity target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MyCustomerActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
  }
}
