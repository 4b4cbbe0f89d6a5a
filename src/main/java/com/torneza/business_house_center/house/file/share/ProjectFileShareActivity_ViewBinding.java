/*
 * Looks up the activity's back button, title view and image browser by id under a root view,
 * assigns them to its fields, and clears them again on unbind. The one-argument constructor uses
 * the window's decor view as the root. Each lookup fails at once if the id is missing or the view
 * has another type. A second unbind call throws because target is already null.
 */
package com.torneza.business_house_center.house.file.share;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.cydetec.common.ui.view.CommonTextView;

public class ProjectFileShareActivity_ViewBinding implements Unbinder {
  private ProjectFileShareActivity target;

  public ProjectFileShareActivity_ViewBinding(ProjectFileShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectFileShareActivity_ViewBinding(ProjectFileShareActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mTvHouseCountOfAll = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvHouseCountOfAll'", CommonTextView.class);
    target.imageBrowser = Utils.findRequiredViewAsType(source, R.id.imageBrowser, "field 'imageBrowser'", ImageBrowser.class);
  }

  @Override
  public void unbind() {
    ProjectFileShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvHouseCountOfAll = null;
    target.imageBrowser = null;
  }
}
