/*
 * Connects a schedule row holder to its row view. The constructor fetches four required text views
 * by id and assigns them to the holder's fields, and unbind sets them back to null. The holder
 * reference is cleared first, so calling unbind twice throws IllegalStateException.
 */
package com.torneza.newlink.onlinelook.mainlook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ScheduleListAdapter$ScheduleViewHolder_ViewBinding implements Unbinder {
  private ScheduleListAdapter.ScheduleViewHolder target;

  public ScheduleListAdapter$ScheduleViewHolder_ViewBinding(
      ScheduleListAdapter.ScheduleViewHolder target, View source) {
    this.target = target;

    // These ids match the live list binding because both holders inflate the same row layout.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mProjectName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleListAdapter.ScheduleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStatus = null;
    target.mProjectName = null;
    target.mStartTime = null;
  }
}
