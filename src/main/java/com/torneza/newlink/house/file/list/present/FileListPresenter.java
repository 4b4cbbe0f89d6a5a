/*
 * Loads one page of a project's files and routes the outcome to the FileListContract view. A
 * network failure calls showErrorState(true). A response that passes the inherited hasData check
 * goes to getProjectFileSuccess, and any other response calls showErrorState(false), so the view
 * can tell a network problem from an empty or failed result.
 */
package com.torneza.newlink.house.file.list.present;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

public class FileListPresenter extends HttpPresenter<FileListContract.View> implements FileListContract.Presenter {

    private FileListContract.ILikeView mILikeView;

    @Override
    public void requestProjectFile(String projectId, int type, final int file_type, int page_size) {

        enqueue(ApiClient.create(HouseApi.class).getProjectFile(
                projectId,
                type,
                file_type,
                page_size),
                new SimpleCallback<Result<ProjectFileInfo>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<ProjectFileInfo>> call, Throwable error) {

                        // mView is null-checked because this runs after the request returns, and
                        // the view may no longer be attached.
                        if (mView != null) {
                            mView.showErrorState(true);
                        }
                    }

                    @Override
                    public void onResponse(HttpCall<Result<ProjectFileInfo>> call, Result<ProjectFileInfo> response) {

                        // The branch depends only on the inherited hasData check; response.data is
                        // read only when that check passes.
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

    /**
     * Keeps a reference to the given ILikeView, replacing any earlier one.
     */
    public void attachILikeView(FileListContract.ILikeView iLikeView) {
        mILikeView = iLikeView;
    }

}
