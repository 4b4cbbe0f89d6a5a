/*
 * Binds the nine views of a RouteAreaListAdapter row holder from a row view and releases them. The
 * constructor assigns each field the view found by its id, checked against its declared type.
 * unbind clears the target and nulls the same nine fields. A cleared binding cannot be unbound
 * again.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class RouteAreaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteAreaListAdapter.ViewHolder target;

  public RouteAreaListAdapter$ViewHolder_ViewBinding(RouteAreaListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Uses the same ids and types as the agent holder's binding; a missing id or mismatched class
    // throws during construction, naming the field in the message.
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", CommonTextView.class);
    target.tvAgentYeji = Utils.findRequiredViewAsType(source, R.id.tv_agent_yeji, "field 'tvAgentYeji'", CommonTextView.class);
    target.tvKezengCount = Utils.findRequiredViewAsType(source, R.id.tv_kezeng_count, "field 'tvKezengCount'", CommonTextView.class);
    target.tvDaikanCount = Utils.findRequiredViewAsType(source, R.id.tv_daikan_count, "field 'tvDaikanCount'", CommonTextView.class);
    target.tvRengouCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_count, "field 'tvRengouCount'", CommonTextView.class);
    target.mTvByWatchCountAgent = Utils.findRequiredViewAsType(source, R.id.tv_by_watch_count_agent, "field 'mTvByWatchCountAgent'", CommonTextView.class);
    target.mTvCooperationCountAgent = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_count_agent, "field 'mTvCooperationCountAgent'", CommonTextView.class);
    target.mTvSecondIncreaseValid = Utils.findRequiredViewAsType(source, R.id.tv_second_increase_valid, "field 'mTvSecondIncreaseValid'", CommonTextView.class);
    // The status view is the only RoundTextView; the other eight are CommonTextView.
    target.mTvAgentStatus = Utils.findRequiredViewAsType(source, R.id.tv_agent_status, "field 'mTvAgentStatus'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    RouteAreaListAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are reset through the local copy taken before this.target was cleared.
    target.tvAgentName = null;
    target.tvAgentYeji = null;
    target.tvKezengCount = null;
    target.tvDaikanCount = null;
    target.tvRengouCount = null;
    target.mTvByWatchCountAgent = null;
    target.mTvCooperationCountAgent = null;
    target.mTvSecondIncreaseValid = null;
    target.mTvAgentStatus = null;
  }
}
