/*
 * Looks up HeaderImgWidget's img_has_vr, img and tv_name by id in a source view when constructed
 * and sets them on the widget. unbind sets all three back to null and refuses a second call.
 */
package com.torneza.newlink.house.house_detail.widgets.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

/**
 * Binds one header image page: the picture, its VR mark and its name.
 */
public class HeaderImgWidget_ViewBinding implements Unbinder {
  private HeaderImgWidget target;

  public HeaderImgWidget_ViewBinding(HeaderImgWidget target) {
    // With one argument, the widget is its own source view.
    this(target, target);
  }

  public HeaderImgWidget_ViewBinding(HeaderImgWidget target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so the layout must
    // contain all three views with matching types.
    target.img_has_vr = Utils.findRequiredViewAsType(source, R.id.img_has_vr, "field 'img_has_vr'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderImgWidget target = this.target;
    // The first unbind clears target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_has_vr = null;
    target.img = null;
    target.tv_name = null;
  }
}
