/*
 * Fills the three text views of an AuthListAdapter.LiveViewHolder from the item layout, and clears
 * them again when unbind is called.
 */
package com.torneza.newlink.onlinelook.mainlook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class AuthListAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  private AuthListAdapter.LiveViewHolder target;

  public AuthListAdapter$LiveViewHolder_ViewBinding(AuthListAdapter.LiveViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view is not a TextView, so
    // the view ids and the holder fields must stay in step.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_auth_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_auth_desc, "field 'mDesc'", TextView.class);
    target.mTvBtn = Utils.findRequiredViewAsType(source, R.id.tv_auth_btn, "field 'mTvBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthListAdapter.LiveViewHolder target = this.target;
    // Unbinding clears target first, so a second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesc = null;
    target.mTvBtn = null;
  }
}
