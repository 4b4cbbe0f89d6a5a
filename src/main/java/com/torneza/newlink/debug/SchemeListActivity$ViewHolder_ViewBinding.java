/*
 * Butter Knife binding for SchemeListActivity.ViewHolder: the constructor sets the holder's
 * textView from R.id.tv_route in the item view, and unbind clears that field again.
 */
package com.torneza.newlink.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class SchemeListActivity$ViewHolder_ViewBinding implements Unbinder {
  private SchemeListActivity.ViewHolder target;

  public SchemeListActivity$ViewHolder_ViewBinding(SchemeListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SchemeListActivity.ViewHolder target = this.target;
    // Unbind works only once: target is nulled on the next line, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
