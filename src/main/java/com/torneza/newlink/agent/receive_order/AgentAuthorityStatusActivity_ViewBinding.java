/*
 * Connects AgentAuthorityStatusActivity's view fields to views found by id, and clears them again.
 * The constructor looks up each required view under a root view and assigns it to the activity;
 * unbind nulls the same fields. Binding must come first, and unbind may run only once.
 */
package com.torneza.newlink.agent.receive_order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.receive_order.customview.AgentAuthorityView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

public class AgentAuthorityStatusActivity_ViewBinding implements Unbinder {
  private AgentAuthorityStatusActivity target;

  public AgentAuthorityStatusActivity_ViewBinding(AgentAuthorityStatusActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the activity's whole view
    // tree; the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AgentAuthorityStatusActivity_ViewBinding(AgentAuthorityStatusActivity target, View source) {
    this.target = target;

    // findRequiredView throws with the field name when the id is missing from the layout; the
    // typed variants also throw when the view has another class.
    target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateview, "field 'mStateView'", StateView.class);
    target.mAgentAuthorityView = Utils.findRequiredViewAsType(source, R.id.view_agent_authority, "field 'mAgentAuthorityView'", AgentAuthorityView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_dispatch, "field 'mCheckBox'", CheckBox.class);
    target.mDispatchLayout = Utils.findRequiredViewAsType(source, R.id.layout_dispatch, "field 'mDispatchLayout'", LinearLayout.class);
    target.mDispatchRule = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_rule, "field 'mDispatchRule'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    AgentAuthorityStatusActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be freed while the activity object is still held.
    target.mBtnBack = null;
    target.mStateView = null;
    target.mAgentAuthorityView = null;
    target.mCheckBox = null;
    target.mDispatchLayout = null;
    target.mDispatchRule = null;
  }
}
