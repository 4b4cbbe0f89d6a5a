/*
 * Opens a new FilePicBottomDialog on each call, binding the file and callback before show() so the
 * dialog's onCreate can read them.
 */
package com.torneza.business_house_center.house.previewfile.share;

import android.content.Context;

import com.torneza.business_house_center.house.previewfile.bean.FilePicBean;

public class FilePicShareHelper {
    public void showBottomDialog(Context context, OnBottomDialogCallBack callBack, FilePicBean filePicBean) {
        new FilePicBottomDialog(context).bindData(filePicBean, callBack).show();
    }
}
