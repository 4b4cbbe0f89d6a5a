/*
 * Sets RoleAddView's four view fields from the views with matching ids and types under a source
 * view, and sets them back to null in unbind. Every lookup is required and throws if a view is
 * missing or has the wrong type, so the layout must contain all four ids.
 */
package com.torneza.newlink.agent.performance.declare_performance.customview;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class RoleAddView_ViewBinding implements Unbinder {
  private RoleAddView target;

  public RoleAddView_ViewBinding(RoleAddView target) {
    // The view itself is the source, so its layout must already be inflated, as initView does
    // before binding.
    this(target, target);
  }

  public RoleAddView_ViewBinding(RoleAddView target, View source) {
    this.target = target;

    target.mRoleDelete = Utils.findRequiredViewAsType(source, R.id.btn_role_delete, "field 'mRoleDelete'", Button.class);
    target.mAgentRoleSelect = Utils.findRequiredViewAsType(source, R.id.tv_agent_role_select, "field 'mAgentRoleSelect'", TextView.class);
    target.mAgentPersonSelect = Utils.findRequiredViewAsType(source, R.id.tv_agent_person_select, "field 'mAgentPersonSelect'", TextView.class);
    target.mAgentContainer = Utils.findRequiredViewAsType(source, R.id.agent_container, "field 'mAgentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoleAddView target = this.target;
    // Only one unbind is allowed. The target is read, cleared, and only then are its fields set to
    // null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoleDelete = null;
    target.mAgentRoleSelect = null;
    target.mAgentPersonSelect = null;
    target.mAgentContainer = null;
  }
}
