/*
 * Sends per-item network requests for a file list (a view-permission check, a like and an unlike)
 * and reports each outcome to the attached ItemView along with the position it was called with.
 * Each request is queued through the inherited enqueue with a SimpleCallback. A null response is
 * ignored, errno 31002 gives a false state, and a response passing the inherited isSuccess check
 * gives a true state. Anything else is shown as a toast. Like and unlike both report through
 * likeChangeState and are told apart by TYPE_LIKE or TYPE_UNLIKE.
 */
package com.torneza.newlink.house.file.list.present;

import android.content.Context;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;

public class FileItemPresenter extends HttpPresenter<FileItemContract.ItemView> implements FileItemContract.ItemPresenter {

    /**
     * Values passed as stateType to likeChangeState: 0 after an unlike request, 1 after a like
     * request.
     */
    public static final int TYPE_UNLIKE = 0;
    public static final int TYPE_LIKE = 1;

    /**
     * Context for the like and unlike error toasts; it is set only through setContext, so call
     * that before those requests.
     */
    private Context mContext;


        public void requestSeeFilePermission(String noZanId,final int position) {
        enqueue(ApiClient.create(HouseApi.class).getSeeFilePermission(
                noZanId),
                new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {
                        // The callback runs after the request returns, so the view is null-checked
                        // before each call in case it is no longer attached.
                        if (response == null) return;

                        if (response.errno == 31002) {
                            if (mView != null) {
                                mView.seeFilePermissionState(false,position);
                            }
                        } else if (isSuccess()) {
                            if (mView != null) {
                               mView.seeFilePermissionState(true,position);
                            }
                        } else {
                            // Unlike the like and unlike requests, this error toast uses the
                            // context from LibConfig rather than mContext.
                            ToastUtil.toast(LibConfig.getContext(), Result.getErrorMsg(response,
                                    response.error));
                        }
                    }
                }
                , true);
    }
    /**
     * 点赞
     */
    public void requestProejctLike(String projectId,final int position) {
        enqueue(ApiClient.create(HouseApi.class).getProjectZan(projectId),
                new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {

                        if (response == null) return;

                        // errno 31002 is reported to the view as a failed like (false) instead of
                        // a toast, and the position lets the view update that one row.
                        if (response.errno == 31002) {

                            if (mView != null) {
                                mView.likeChangeState(TYPE_LIKE, false, position);
                            }

                        } else if (isSuccess()) {
                            if (mView != null) {
                                mView.likeChangeState(TYPE_LIKE, true, position);
                            }
                        } else {
                            ToastUtil.toast(mContext, Result.getErrorMsg(response,
                                    response.error));
                        }

                    }
                }, true);

    }

    /**
     * 取消赞
     */
    public void requestProjectNotLike(String projectId, final int position) {
        enqueue(ApiClient.create(HouseApi.class).getProjectNoZan(projectId),
                new SimpleCallback<Result>() {


                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {

                        if (response == null) return;

                        if (response.errno == 31002) {

                            if (mView != null) {
                                mView.likeChangeState(TYPE_UNLIKE, false, position);
                            }

                        } else if (isSuccess()) {

                            if (mView != null) {
                                mView.likeChangeState(TYPE_UNLIKE, true, position);
                            }

                        } else {
                            ToastUtil.toast(mContext, Result.getErrorMsg(response,
                                    response.error));
                        }
                    }
                }, true);
    }

    public void setContext(Context context) {
        mContext = context;
    }

}
