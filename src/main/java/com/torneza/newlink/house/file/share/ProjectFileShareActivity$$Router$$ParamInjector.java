/*
 * Copies the imageId, imageName, imageUrl and imageSize intent extras into
 * ProjectFileShareActivity's fields, keeping each field's current value when its key is missing
 * and doing nothing when the intent has no extras.
 */
package com.torneza.newlink.house.file.share;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class ProjectFileShareActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    ProjectFileShareActivity targetParent = (ProjectFileShareActivity) target;
    Bundle bundle = targetParent.getIntent().getExtras();
    if (bundle == null) {
      return;
    }
    targetParent.mImageId = bundle.getString("imageId", targetParent.mImageId);
    targetParent.mImageName = bundle.getString("imageName", targetParent.mImageName);
    targetParent.mUrl = bundle.getString("imageUrl", targetParent.mUrl);
    targetParent.mSize = bundle.getString("imageSize", targetParent.mSize);
  }
}
