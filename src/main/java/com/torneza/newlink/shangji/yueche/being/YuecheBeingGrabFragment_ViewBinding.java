/*
 * Finds the required yueche_tips TextView in the inflated view and assigns it to the fragment,
 * failing if it is absent. unbind nulls the field, and a second unbind throws
 * IllegalStateException because the target has already been cleared.
 */
package com.torneza.newlink.shangji.yueche.being;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class YuecheBeingGrabFragment_ViewBinding implements Unbinder {
  private YuecheBeingGrabFragment target;

  public YuecheBeingGrabFragment_ViewBinding(YuecheBeingGrabFragment target, View source) {
    this.target = target;

    target.mYueCheTips = Utils.findRequiredViewAsType(source, R.id.yueche_tips, "field 'mYueCheTips'", TextView.class);
  }

  @Override
  public void unbind() {
    YuecheBeingGrabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYueCheTips = null;
  }
}
