/*
 * Contract for the file list screen. The presenter loads a project's files by project id, type,
 * file type and page size. The view then receives either the loaded ProjectFileInfo, an error
 * state flagged as network or not, or an error toast message. ILikeView adds no methods.
 */
package com.torneza.newlink.house.file.list.present;

import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libbase.base.IBaseView;

public interface FileListContract {

    interface View extends BaseView {
        void getProjectFileSuccess(ProjectFileInfo data);

        /**
         * 显示错误状态
         */
        void showErrorState(boolean isNetWorkError);

        /**
         * 显示加载出错
         */
        void showErrorToast(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void requestProjectFile(String projectId, int type, int file_type, int page_size);
    }

    interface ILikeView extends IBaseView {

    }

}
