/*
 * Copies the "fileName" and "fileUrl" intent extras into a FilePreviewActivity's fields, keeping
 * each field's current value when its key is missing and doing nothing when the intent has no
 * extras.
 */
package com.torneza.newlink.house.file.preview;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class FilePreviewActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    FilePreviewActivity targetParent = (FilePreviewActivity) target;
    Bundle bundle = targetParent.getIntent().getExtras();
    if (bundle == null) {
      return;
    }
    targetParent.fileName = bundle.getString("fileName", targetParent.fileName);
    targetParent.fileUrl = bundle.getString("fileUrl", targetParent.fileUrl);
  }
}
