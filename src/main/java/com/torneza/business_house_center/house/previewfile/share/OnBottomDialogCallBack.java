/*
 * Receives the FilePicBottomDialog TYPE_ constant of the tapped action button.
 */
package com.torneza.business_house_center.house.previewfile.share;

public interface OnBottomDialogCallBack {
    void onClickBtn(int type);
}
