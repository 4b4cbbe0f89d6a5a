/*
 * Groups the view and presenter interfaces for per-file actions. The presenter takes a project id,
 * a list position and a file id, and reports each result back to the view with that same position.
 */
package com.torneza.business_house_center.house.file.list.present;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

public class FileItemContract {
    public interface ItemView extends BaseView {
        /**
         * type receives FileItemPresenter.TYPE_LIKE or TYPE_UNLIKE; isSuccess is false when the
         * server answers with errno 31002.
         */
        void likeChangeState(int type, boolean isSuccess, int position);

        void seeFilePermissionState(boolean hasPermission,int position);
    }

    public interface ItemPresenter extends BasePresenter<FileItemContract.ItemView> {
        void requestProejctLike(String projectId, int position, String fileId);

        void requestProjectNotLike(String projectId, int position, String fileId);

        void requestSeeFilePermission(String projectId, int position, String fileId);
    }
}
