/*
 * Receives the outcome of an asynchronous poster save; success carries the saved JPEG's absolute
 * path.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.shareposter.capture;

public interface OnSaveImgListener {
    
    /*
    保存成功
     */
    void onSaveImgSuccess(String filePath);

    /*
    保存失败
     */
    void onSaveImgFailed();
}
