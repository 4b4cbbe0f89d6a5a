/*
 * Receives the outcome of saving a captured view, delivered on the UI thread.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.capture;

public interface OnSaveImgListener {
        public void onSaveImgSuccess(String imgPath);
        public void onSaveImgFailed();
    }
