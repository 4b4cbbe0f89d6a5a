/*
 * Sets PerformanceShowItem's three view fields from the views with matching ids under a source
 * view, and sets them back to null in unbind. Utils.findRequiredViewAsType throws if a view is
 * missing or has the wrong type, so the layout must contain all three ids.
 */
package com.torneza.newlink.agent.performance.declare_performance.customview;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class PerformanceShowItem_ViewBinding implements Unbinder {
  private PerformanceShowItem target;

  public PerformanceShowItem_ViewBinding(PerformanceShowItem target) {
    // The item itself is the source here, so its layout must already be inflated.
    this(target, target);
  }

  public PerformanceShowItem_ViewBinding(PerformanceShowItem target, View source) {
    this.target = target;

    target.mDirectMainAgent = Utils.findRequiredViewAsType(source, R.id.tv_direct_main_agent, "field 'mDirectMainAgent'", CommonTextView.class);
    target.mDirectMainPercent = Utils.findRequiredViewAsType(source, R.id.tv_direct_main_percent, "field 'mDirectMainPercent'", LimitEditText.class);
    target.switch_check = Utils.findRequiredViewAsType(source, R.id.switch_check, "field 'switch_check'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PerformanceShowItem target = this.target;
    // Only one unbind is allowed. A second call throws, because the target was cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDirectMainAgent = null;
    target.mDirectMainPercent = null;
    target.switch_check = null;
  }
}
