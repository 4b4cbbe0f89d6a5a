/*
 * Activity-scoped holder through which the host hands the previewed file to PicPreviewFragment; it
 * stays null until the host sets it.
 */
package com.torneza.business_house_center.house.previewfile.viewmodel;

import androidx.lifecycle.ViewModel;

import com.torneza.business_house_center.house.previewfile.bean.FilePicBean;

public class FilePicPreviewViewModel extends ViewModel {

    public FilePicBean mFilePicBean = null;

}
