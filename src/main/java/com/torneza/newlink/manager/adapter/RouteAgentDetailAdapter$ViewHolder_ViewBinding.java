/*
 * Binds the nine views of a RouteAgentDetailAdapter row holder from a row view and releases them.
 * The constructor resolves each id to a view of the stated type: eight CommonTextView and one
 * RoundTextView. unbind drops the target and nulls each of those fields, so the holder must be
 * bound again before use.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class RouteAgentDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteAgentDetailAdapter.ViewHolder target;

  public RouteAgentDetailAdapter$ViewHolder_ViewBinding(RouteAgentDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view has another class. The
    // quoted field name is used in that message, so a layout missing any of these ids fails at
    // bind time, not later.
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", CommonTextView.class);
    target.tvAgentYeji = Utils.findRequiredViewAsType(source, R.id.tv_agent_yeji, "field 'tvAgentYeji'", CommonTextView.class);
    target.tvKezengCount = Utils.findRequiredViewAsType(source, R.id.tv_kezeng_count, "field 'tvKezengCount'", CommonTextView.class);
    target.tvDaikanCount = Utils.findRequiredViewAsType(source, R.id.tv_daikan_count, "field 'tvDaikanCount'", CommonTextView.class);
    target.tvRengouCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_count, "field 'tvRengouCount'", CommonTextView.class);
    target.mTvByWatchCountAgent = Utils.findRequiredViewAsType(source, R.id.tv_by_watch_count_agent, "field 'mTvByWatchCountAgent'", CommonTextView.class);
    target.mTvCooperationCountAgent = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_count_agent, "field 'mTvCooperationCountAgent'", CommonTextView.class);
    target.mTvSecondIncreaseValid = Utils.findRequiredViewAsType(source, R.id.tv_second_increase_valid, "field 'mTvSecondIncreaseValid'", CommonTextView.class);
    target.mTvAgentStatus = Utils.findRequiredViewAsType(source, R.id.tv_agent_status, "field 'mTvAgentStatus'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    RouteAgentDetailAdapter.ViewHolder target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so this binding keeps no holder even though the fields are
    // reset afterwards through the local copy.
    this.target = null;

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
