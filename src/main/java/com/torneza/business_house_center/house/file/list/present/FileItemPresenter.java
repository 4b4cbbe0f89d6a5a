/*
 * Sends three per-file requests through HttpPresenter.enqueue: view permission, like and unlike.
 * Each request turns its Result into a callback on the attached view, tagged with the caller's
 * list position. Every response splits three ways: errno 31002 reports failure to the view,
 * success reports success, and any other answer shows the server's error message as a toast
 * without notifying the view. A null Result is ignored. The like and unlike toasts use mContext,
 * so setContext should be called before those requests are made.
 */
package com.torneza.business_house_center.house.file.list.present;

import android.content.Context;

import com.torneza.business_house_center.api.HouseApi;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class FileItemPresenter extends HttpPresenter<FileItemContract.ItemView>
        implements FileItemContract.ItemPresenter {

    /**
     * Values passed as the type argument of likeChangeState, so the view can tell which request
     * answered.
     */
    public static final int TYPE_UNLIKE = 0x00;
    public static final int TYPE_LIKE = 0x01;
    /**
     * Used only for the like and unlike error toasts; stays null until setContext is called.
     */
    private Context mContext;

    @Override
    public void requestSeeFilePermission(String projectId, final int position, String fileId) {
        enqueue(ApiClient.create(HouseApi.class).getSeeFilePermission(projectId, fileId),
                new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result data) {
                        if (data != null) {
                            // Checked before isSuccess(), so this errno always reaches the view as
                            // a false state rather than a toast.
                            if (data.errno == 31002) {
                                // 没有权限
                                if (mView != null) {
                                    mView.seeFilePermissionState(false, position);
                                }
                            } else if (isSuccess()) {
                                if (mView != null) {
                                    mView.seeFilePermissionState(true, position);
                                }
                            } else {
                                String msg = Result.getErrorMsg(data, data.error);
                                // Unlike the like and unlike callbacks, this toast uses the
                                // application context from LibConfig, so it does not depend on
                                // setContext.
                                ToastUtil.toast(LibConfig.getContext(), msg);
                            }
                        }
                    }
                }, true);
    }

    @Override
    public void requestProejctLike(String projectId, final int position, String fileId) {
        enqueue(ApiClient.create(HouseApi.class).getProjectZan(projectId, fileId),
                new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result data) {
                        if (data != null) {
                            if (data.errno == 31002) {
                                // 没有权限
                                if (mView != null) {
                                    mView.likeChangeState(TYPE_LIKE, false, position);
                                }
                            } else if (isSuccess()) {
                                if (mView != null) {
                                    mView.likeChangeState(TYPE_LIKE, true, position);
                                }
                            } else {
                                String msg = Result.getErrorMsg(data, data.error);
                                // Relies on mContext from setContext.
                                ToastUtil.toast(mContext, msg);
                            }
                        }
                    }
                }, true);
    }

    @Override
    public void requestProjectNotLike(String projectId, final int position, String fileId) {
        enqueue(ApiClient.create(HouseApi.class).getProjectNoZan(projectId, fileId),
                new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result data) {
                        if (data != null) {
                            if (data.errno == 31002) {
                                // 没有权限
                                if (mView != null) {
                                    mView.likeChangeState(TYPE_UNLIKE, false, position);
                                }
                            } else if (isSuccess()) {
                                if (mView != null) {
                                    mView.likeChangeState(TYPE_UNLIKE, true, position);
                                }
                            } else {
                                String msg = Result.getErrorMsg(data, data.error);
                                ToastUtil.toast(mContext, msg);
                            }
                        }
                    }
                }, true);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
}
