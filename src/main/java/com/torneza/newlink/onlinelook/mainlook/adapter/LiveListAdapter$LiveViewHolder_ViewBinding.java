/*
 * Connects a live viewing row holder to its row view. The constructor looks up four required text
 * views by id and stores them on the holder, and unbind sets them back to null. Unbind clears the
 * stored holder first, so a second call throws IllegalStateException.
 */
package com.torneza.newlink.onlinelook.mainlook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class LiveListAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  private LiveListAdapter.LiveViewHolder target;

  public LiveListAdapter$LiveViewHolder_ViewBinding(LiveListAdapter.LiveViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row view or the view found is not a
    // TextView.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mProjectName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveListAdapter.LiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mStatus = null;
    target.mProjectName = null;
    target.mStartTime = null;
  }
}
