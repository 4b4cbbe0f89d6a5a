/*
 * Binds the four view fields of GuidNewFilterPopWindow from a source view by id and type, failing
 * through Utils.findRequiredViewAsType when a view is missing or of another type; unbind() sets
 * them back to null.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class GuidNewFilterPopWindow_ViewBinding implements Unbinder {
  private GuidNewFilterPopWindow target;

  public GuidNewFilterPopWindow_ViewBinding(GuidNewFilterPopWindow target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    target.clGuid1 = Utils.findRequiredViewAsType(source, R.id.cl_guid_1, "field 'clGuid1'", ConstraintLayout.class);
    target.clGuid2 = Utils.findRequiredViewAsType(source, R.id.cl_guid_2, "field 'clGuid2'", ConstraintLayout.class);
    target.clGuid3 = Utils.findRequiredViewAsType(source, R.id.cl_guid_3, "field 'clGuid3'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GuidNewFilterPopWindow target = this.target;
    // unbind() works only once: the target reference is cleared, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.clGuid1 = null;
    target.clGuid2 = null;
    target.clGuid3 = null;
  }
}
