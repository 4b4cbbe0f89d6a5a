/*
 * Copies the row views of an item_route_detail layout into the fields of a
 * RouteDetailAdapter.ViewHolder, and later clears them. The constructor looks up each view by its
 * resource id and assigns it. unbind nulls the same fields and may run only once per instance.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RouteDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private RouteDetailAdapter.ViewHolder target;

  public RouteDetailAdapter$ViewHolder_ViewBinding(RouteDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in source with the given type. The quoted field name
    // only labels the error raised when the view is missing or has another type.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", CommonTextView.class);
    target.tvAgentCount = Utils.findRequiredViewAsType(source, R.id.tv_agent_count, "field 'tvAgentCount'", CommonTextView.class);
    target.tvGroupYeji = Utils.findRequiredViewAsType(source, R.id.tv_group_yeji, "field 'tvGroupYeji'", CommonTextView.class);
    target.tvKezengCount = Utils.findRequiredViewAsType(source, R.id.tv_kezeng_count, "field 'tvKezengCount'", CommonTextView.class);
    target.tvDaikanCount = Utils.findRequiredViewAsType(source, R.id.tv_daikan_count, "field 'tvDaikanCount'", CommonTextView.class);
    target.tvRengouCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_count, "field 'tvRengouCount'", CommonTextView.class);
    target.mTvSecondIncreaseValid = Utils.findRequiredViewAsType(source, R.id.tv_second_increase_valid, "field 'mTvSecondIncreaseValid'", CommonTextView.class);
    target.mTvByWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_by_watch_count, "field 'mTvByWatchCount'", CommonTextView.class);
    target.mTvCooperationCount = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_count, "field 'mTvCooperationCount'", CommonTextView.class);
    target.mLinearGroupRouteName = Utils.findRequiredViewAsType(source, R.id.linear_group_route_name, "field 'mLinearGroupRouteName'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RouteDetailAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, in the same order, so the holder drops its
    // references to the row views.
    target.tvGroupName = null;
    target.tvAgentCount = null;
    target.tvGroupYeji = null;
    target.tvKezengCount = null;
    target.tvDaikanCount = null;
    target.tvRengouCount = null;
    target.mTvSecondIncreaseValid = null;
    target.mTvByWatchCount = null;
    target.mTvCooperationCount = null;
    target.mLinearGroupRouteName = null;
  }
}
