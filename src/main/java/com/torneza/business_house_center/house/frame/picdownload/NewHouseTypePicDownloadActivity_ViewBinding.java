/*
 * Finds the back button, save label and grid of NewHouseTypePicDownloadActivity by id and stores
 * them in its fields; unbind clears them again.
 */
package com.torneza.business_house_center.house.frame.picdownload;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseTypePicDownloadActivity_ViewBinding implements Unbinder {
  private NewHouseTypePicDownloadActivity target;

  public NewHouseTypePicDownloadActivity_ViewBinding(
      NewHouseTypePicDownloadActivity target) {
    // This constructor uses the window's decor view as the root to search, so views anywhere in
    // the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public NewHouseTypePicDownloadActivity_ViewBinding(
      NewHouseTypePicDownloadActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnSave'", CommonTextView.class);
    target.mGdDownload = Utils.findRequiredViewAsType(source, R.id.gd_download, "field 'mGdDownload'", GridView.class);
  }

  @Override
  public void unbind() {
    NewHouseTypePicDownloadActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mGdDownload = null;
  }
}
