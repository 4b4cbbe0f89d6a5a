/*
 * Connects an AroundTitleAdapter.ViewHolder to the text and icon views of its row. The constructor
 * finds both views by id in source, checks their types and stores them in the holder. unbind
 * clears those fields and the stored holder.
 */
package com.torneza.newlink.house.around.bottomview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class AroundTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AroundTitleAdapter.ViewHolder target;

  public AroundTitleAdapter$ViewHolder_ViewBinding(AroundTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'titleTextView'", TextView.class);
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.iv_title_image, "field 'titleImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AroundTitleAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.titleImageView = null;
  }
}
