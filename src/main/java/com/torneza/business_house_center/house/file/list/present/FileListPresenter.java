/*
 * Loads one page of a project's file list through HttpPresenter.enqueue and reports the outcome to
 * the FileListContract.View. A response with data goes to getProjectFileSuccess. Any response
 * without data triggers showErrorState(false). A network failure triggers showErrorState(true).
 */
package com.torneza.business_house_center.house.file.list.present;

import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class FileListPresenter extends HttpPresenter<FileListContract.View>
        implements FileListContract.Presenter {

    private FileListContract.ILikeView mILikeView;

    public void attachILikeView(FileListContract.ILikeView view) {
        this.mILikeView = view;
    }

    @Override
    public void requestProjectFile( String projectId,int type,int page, int pageSize) {
        enqueue(ApiClient.create(HouseApi.class).getProjectFile(projectId,type, page, pageSize),
                new SimpleCallback<Result<ProjectFileInfo>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<ProjectFileInfo>> call, Throwable throwable) {
                        if (mView != null) {
                            mView.showErrorState(true);
                        }
                    }

                    @Override
                    public void onResponse(HttpCall<Result<ProjectFileInfo>> call,
                                           Result<ProjectFileInfo> data) {
                        // hasData() comes from the callback base class; only when it holds is
                        // data.data passed on, and every other response shows the non-network
                        // error state.
                        if (hasData()) {
                            if (mView != null) {
                                mView.getProjectFileSuccess(data.data);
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
