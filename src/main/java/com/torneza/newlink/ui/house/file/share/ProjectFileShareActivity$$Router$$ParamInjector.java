/*
 * Fills the image share activity's id, name, URL and size fields from the imageId, imageName,
 * imageUrl and imageSize intent extras; missing extras keep the fields' current values.
 */
package com.torneza.newlink.ui.house.file.share;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class ProjectFileShareActivity$$Router$$ParamInjector implements ParamInjector {

  @Override public void inject(Object target) {
    ProjectFileShareActivity _t = (ProjectFileShareActivity) target;
    Bundle bundle = _t.getIntent().getExtras();
    if (bundle == null) return;

    _t.mImageId = bundle.getString("imageId", _t.mImageId);
    _t.mImageName = bundle.getString("imageName", _t.mImageName);
    _t.mUrl = bundle.getString("imageUrl", _t.mUrl);
    _t.mSize = bundle.getString("imageSize", _t.mSize);
  }
}
