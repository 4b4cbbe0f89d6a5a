/*
 * Declares the contract for loading a paged project file list. The presenter fetches one page by
 * project id, type, page number and page size. The view receives the ProjectFileInfo on success or
 * an error state otherwise.
 */
package com.torneza.business_house_center.house.file.list.present;

import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libbase.base.IBaseView;

public interface FileListContract {
    interface View extends BaseView {
        void getProjectFileSuccess(ProjectFileInfo data);

        /**
         * true for a network failure, false when a response arrived without data.
         */
        void showErrorState(boolean isNetError);

        void showErrorToast(String msg);
    }

    interface Presenter extends BasePresenter<FileListContract.View> {
        void requestProjectFile(String projectId, int type, int page, int pageSize);
    }

    /**
     * Adds no methods beyond IBaseView.
     */
    interface ILikeView extends IBaseView{

    }
}
