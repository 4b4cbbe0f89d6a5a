/*
 * Copies the fileName and fileUrl intent extras into the target preview activity's fields; a
 * missing or null extra keeps the field's current value, and absent extras leave both unchanged.
 */
package com.torneza.newlink.ui.house.file.preview;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class FilePreviewActivity$$Router$$ParamInjector implements ParamInjector {

  @Override public void inject(Object target) {
    FilePreviewActivity _t = (FilePreviewActivity) target;
    Bundle bundle = _t.getIntent().getExtras();
    if (bundle == null) return;

    _t.fileName = bundle.getString("fileName", _t.fileName);
    _t.fileUrl = bundle.getString("fileUrl", _t.fileUrl);
  }
}
