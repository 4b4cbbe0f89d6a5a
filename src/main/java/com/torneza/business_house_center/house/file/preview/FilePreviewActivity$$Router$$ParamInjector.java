/*
 * Copies the "fileName", "fileUrl" and "source" extras from the launching intent into the matching
 * FilePreviewActivity fields; a key that is absent leaves that field's current value in place.
 */
package com.torneza.business_house_center.house.file.preview;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class FilePreviewActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object object) {
        FilePreviewActivity instance = (FilePreviewActivity) object;
        Bundle bundle = instance.getIntent().getExtras();
        // An intent with no extras leaves all three fields untouched.
        if (bundle == null) {
            return;
        }
        instance.fileName = bundle.getString("fileName", instance.fileName);
        instance.fileUrl = bundle.getString("fileUrl", instance.fileUrl);
        instance.source = bundle.getString("source", instance.source);
    }
}
