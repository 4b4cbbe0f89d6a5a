/*
 * Binds the four views of a RouteAgentFilterAdapter row into its ViewHolder fields and clears them
 * again. The constructor looks up each view by id in the row; Utils.findRequiredViewAsType throws
 * if a view is missing or has another type, and puts the quoted field name in the message. unbind
 * may be called only once per binding.
 */
package com.torneza.newlink.libcore.ui.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.libcore.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class RouteAgentFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteAgentFilterAdapter.ViewHolder target;

  public RouteAgentFilterAdapter$ViewHolder_ViewBinding(RouteAgentFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", CommonTextView.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", CommonTextView.class);
    target.mTvAgentStatus = Utils.findRequiredViewAsType(source, R.id.tv_agent_status, "field 'mTvAgentStatus'", RoundTextView.class);
    target.mTvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'mTvMiddleText'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    RouteAgentFilterAdapter.ViewHolder target = this.target;
    // Target is set to null on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRightText = null;
    target.mTvFilter = null;
    target.mTvAgentStatus = null;
    target.mTvMiddleText = null;
  }
}
