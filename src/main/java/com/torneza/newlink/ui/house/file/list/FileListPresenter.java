/*
 * Loads one page of a project's files and reports the outcome to the attached
 * FileListContract.View. A network failure shows the network error state. A response with data
 * goes to getProjectFileSuccess, and any other response shows the non-network error state. Each
 * path checks mView first, so a result reaching a presenter whose view is null is dropped.
 */
package com.torneza.newlink.ui.house.file.list;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class FileListPresenter extends HttpPresenter<FileListContract.View> implements FileListContract.Presenter {

    private FileListContract.ILikeView mILikeView;

    public void attachILikeView(FileListContract.ILikeView view) {
        mILikeView = view;
    }

    @Override
    public void requestProjectFile(String projectId, int fileType, int offset, int pageSize) {
        HttpCall<Result<ProjectFileInfo>> call = ApiClient.create(HouseApi.class).getProjectFile(projectId, fileType, offset, pageSize);
        enqueue(call, new SimpleCallback<Result<ProjectFileInfo>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ProjectFileInfo>> call, Throwable t) {
                if (mView != null) {
                    mView.showErrorState(true);
                }
            }

            @Override
            public void onResponse(HttpCall<Result<ProjectFileInfo>> call, Result<ProjectFileInfo> response) {
                // hasData() chooses between success and the data error state. response.data is
                // passed on without a null check of its own.
                if (hasData()) {
                    if (mView != null) {
                        mView.getProjectFileSuccess(response.data);
                    }
                } else {
                    if (mView != null) {
                        mView.showErrorState(false);
                    }
                }
            }
        });
    }
}
