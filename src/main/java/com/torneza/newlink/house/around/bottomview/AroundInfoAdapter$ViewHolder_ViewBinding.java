/*
 * Connects an AroundInfoAdapter.ViewHolder to the four views of its row. The constructor finds
 * each view by id in source, checks its type and stores it in the holder's field. The field name
 * is passed so that a missing view can be reported. unbind clears those fields and the stored
 * holder.
 */
package com.torneza.newlink.house.around.bottomview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class AroundInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AroundInfoAdapter.ViewHolder target;

  public AroundInfoAdapter$ViewHolder_ViewBinding(AroundInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.localTextView = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'localTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceTextView'", TextView.class);
    target.distanceImageView = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'distanceImageView'", ImageView.class);
    target.detailTextView = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'detailTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AroundInfoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localTextView = null;
    target.distanceTextView = null;
    target.distanceImageView = null;
    target.detailTextView = null;
  }
}
