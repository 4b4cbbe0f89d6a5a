/*
 * Binds the three views of a NewVisitSubAdapter row holder from a row view and releases them
 * again: the constructor looks each view up by id and expected type, and unbind drops the target
 * and sets every holder field back to null.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewVisitSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewVisitSubAdapter.ViewHolder target;

  public NewVisitSubAdapter$ViewHolder_ViewBinding(NewVisitSubAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted field name appears in that error.
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", CommonTextView.class);
    target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", CommonTextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewVisitSubAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHouseName = null;
    target.tvVisitTime = null;
    target.llTags = null;
  }
}
