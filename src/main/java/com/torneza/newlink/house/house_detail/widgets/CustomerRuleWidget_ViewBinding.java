/*
 * Binds CustomerRuleWidget's three TextView fields to their layout ids and clears them on unbind.
 * Each lookup fails at once if the view is missing or is not a TextView, and unbind may be called
 * only once.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CustomerRuleWidget_ViewBinding implements Unbinder {
  private CustomerRuleWidget target;

  @UiThread
  public CustomerRuleWidget_ViewBinding(CustomerRuleWidget target) {
    // Searches the widget's own view tree, so its layout must already be inflated.
    this(target, target);
  }

  @UiThread
  public CustomerRuleWidget_ViewBinding(CustomerRuleWidget target, View source) {
    this.target = target;

    target.tvDaikanTime = Utils.findRequiredViewAsType(source, R.id.tv_daikan_time, "field 'tvDaikanTime'", TextView.class);
    target.tvBaobeiTime = Utils.findRequiredViewAsType(source, R.id.tv_baobei_time, "field 'tvBaobeiTime'", TextView.class);
    target.tvBaobeiCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_baobei_complete_num, "field 'tvBaobeiCompleteNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRuleWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.tvDaikanTime = null;
    target.tvBaobeiTime = null;
    target.tvBaobeiCompleteNum = null;
  }
}
