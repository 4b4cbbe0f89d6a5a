/*
 * Finds the four views of a result row by id, stores them in the holder's fields, and clears those
 * fields on unbind.
 */
package com.torneza.business_house_center.house.around.bottomview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class AroundInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AroundInfoAdapter.ViewHolder target;

  public AroundInfoAdapter$ViewHolder_ViewBinding(AroundInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.localTextView = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'localTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceTextView'", TextView.class);
    target.distanceImageView = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'distanceImageView'", ImageView.class);
    target.detailTextView = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'detailTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AroundInfoAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localTextView = null;
    target.distanceTextView = null;
    target.distanceImageView = null;
    target.detailTextView = null;
  }
}
