/*
 * Binds ProjectFileShareActivity's back button, title view and image browser by id, and clears
 * them again in unbind. A missing view or one of the wrong type causes an error whose message
 * names the field. The one-argument constructor searches the window's decor view.
 */
package com.torneza.newlink.house.file.share;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.cydetec.common.ui.view.CommonTextView;

public class ProjectFileShareActivity_ViewBinding implements Unbinder {
  private ProjectFileShareActivity target;

  @UiThread
  public ProjectFileShareActivity_ViewBinding(ProjectFileShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectFileShareActivity_ViewBinding(ProjectFileShareActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mTvHouseCountOfAll = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvHouseCountOfAll'", CommonTextView.class);
    target.imageBrowser = Utils.findRequiredViewAsType(source, R.id.imageBrowser, "field 'imageBrowser'", ImageBrowser.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectFileShareActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks this binding as used, so it cannot be
    // unbound twice.
    this.target = null;

    target.mBtnBack = null;
    target.mTvHouseCountOfAll = null;
    target.imageBrowser = null;
  }
}
