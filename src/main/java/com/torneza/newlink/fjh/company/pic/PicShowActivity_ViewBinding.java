/*
 * Binds PicShowActivity's imageBrowser field by finding the imageBrowser id under the source view,
 * failing if it is absent or of another type. unbind nulls the field, and a second call throws
 * IllegalStateException.
 */
package com.torneza.newlink.fjh.company.pic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.ImageBrowser;

public class PicShowActivity_ViewBinding implements Unbinder {
  private PicShowActivity target;

  public PicShowActivity_ViewBinding(PicShowActivity target) {
    // For the activity itself, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PicShowActivity_ViewBinding(PicShowActivity target, View source) {
    this.target = target;

    target.imageBrowser = Utils.findRequiredViewAsType(source, R.id.imageBrowser, "field 'imageBrowser'", ImageBrowser.class);
  }

  @Override
  public void unbind() {
    PicShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBrowser = null;
  }
}
