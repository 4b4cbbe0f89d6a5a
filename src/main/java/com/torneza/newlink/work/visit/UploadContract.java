/*
 * Declares the contract between an image-upload presenter and its view: the view asks for an
 * upload through onUpload, and the presenter reports back through onProgress and onUploadComplete
 * with the same bean.
 */
package com.torneza.newlink.work.visit;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;

public interface UploadContract {

    interface View extends BaseView {
        void onProgress(UploadImageView uploadImageView, long progress, long total, boolean done);

        void onUploadComplete(UploadImageView uploadImageView, UploadImageBean bean);
    }

    interface Present extends BasePresenter<View> {

        void onUpload(UploadImageView uploadImageView, int position, UploadImageBean uploadImageBean);
    }
}
