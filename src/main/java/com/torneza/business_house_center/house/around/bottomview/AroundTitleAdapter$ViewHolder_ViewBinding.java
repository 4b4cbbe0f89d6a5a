/*
 * Finds a title cell's text and icon views by id, stores them in the holder, and clears both on
 * unbind.
 */
package com.torneza.business_house_center.house.around.bottomview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class AroundTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AroundTitleAdapter.ViewHolder target;

  public AroundTitleAdapter$ViewHolder_ViewBinding(AroundTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'titleTextView'", TextView.class);
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.iv_title_image, "field 'titleImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AroundTitleAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.titleImageView = null;
  }
}
