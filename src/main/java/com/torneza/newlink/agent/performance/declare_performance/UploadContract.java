/*
 * MVP contract for declaration image uploads. The presenter gets an upload request for one image
 * view and its bean, and answers the view with progress updates and a completion call carrying the
 * updated bean.
 */
package com.torneza.newlink.agent.performance.declare_performance;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;

public interface UploadContract {

    interface Present extends BasePresenter<View> {
        void onUpload(UploadImageView view, int position, UploadImageBean uploadImageBean);
    }

    interface View extends BaseView {
        void onUploadComplete(UploadImageView uploadImageView, UploadImageBean uploadImageBean);

        void onProgress(UploadImageView uploadImageView, long progress, long total, boolean done);
    }
}
