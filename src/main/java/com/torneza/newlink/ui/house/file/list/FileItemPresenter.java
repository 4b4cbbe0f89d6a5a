/*
 * Sends per-item file requests for a list: a check on whether a file may be viewed, plus like and
 * unlike calls for a project. Each method enqueues a HouseApi call through HttpPresenter and
 * passes the given list position back to the view, so the view can update the matching row. Every
 * reply is handled the same way: errno 31002 goes to the view as a false state, a successful reply
 * goes as true, and any other reply shows a toast built from the response. setContext supplies the
 * context used for those toasts.
 */
package com.torneza.newlink.ui.house.file.list;

import android.content.Context;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class FileItemPresenter extends HttpPresenter<FileItemContract.ItemView> implements FileItemContract.ItemPresenter {

    /**
     * These are passed as the first argument of likeChangeState so the view can tell which request
     * answered: 0 for unlike, 1 for like.
     */
    public static final int TYPE_UNLIKE = 0;
    public static final int TYPE_LIKE = 1;
    private Context mContext;

    @Override
    public void requestSeeFilePermission(String id, final int position) {
        HttpCall<Result> call = ApiClient.create(HouseApi.class).getSeeFilePermission(id);
        enqueue(call, new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                // Only the permission request drops its reply when setContext has not been called.
                if(mContext == null){
                    return;
                }
                // A null response produces no view callback and no toast.
                if(response != null){
                    // Errno 31002 is checked before isSuccess, so this code always reaches the
                    // view as a false state instead of a toast.
                    if(response.errno == 31002){
                        if(mView != null){
                            mView.seeFilePermissionState(false, position);
                        }
                    }else if(isSuccess()){
                        if(mView != null){
                            mView.seeFilePermissionState(true, position);
                        }
                    }else {
                        // The response's own error text is the fallback passed to getErrorMsg.
                        ToastUtil.toast(mContext, Result.getErrorMsg(response,response.error));
                    }
                }
            }
        }, true);
    }

    @Override
    public void requestProejctLike(String id, final int position) {
        HttpCall<Result> call = ApiClient.create(HouseApi.class).getProjectZan(id);
        enqueue(call, new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if(response != null){
                    // This uses the same handling as the permission request, tagged TYPE_LIKE.
                    if(response.errno == 31002){
                        if(mView != null){
                            mView.likeChangeState(TYPE_LIKE, false, position);
                        }
                    }else if(isSuccess()){
                        if(mView != null){
                            mView.likeChangeState(TYPE_LIKE, true, position);
                        }
                    }else {
                        ToastUtil.toast(mContext, Result.getErrorMsg(response,response.error));
                    }
                }
            }
        }, true);
    }

    @Override
    public void requestProjectNotLike(String id, final int position) {
        HttpCall<Result> call = ApiClient.create(HouseApi.class).getProjectNoZan(id);
        enqueue(call, new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if(response != null){
                    // The same handling again, tagged TYPE_UNLIKE so the view can tell this reply
                    // apart from a like.
                    if(response.errno == 31002){
                        if(mView != null){
                            mView.likeChangeState(TYPE_UNLIKE, false, position);
                        }
                    }else if(isSuccess()){
                        if(mView != null){
                            mView.likeChangeState(TYPE_UNLIKE, true, position);
                        }
                    }else {
                        ToastUtil.toast(mContext, Result.getErrorMsg(response,response.error));
                    }
                }
            }
        }, true);
    }

    /**
     * The context must be set before a permission reply arrives, or that reply is dropped.
     */
    public void setContext(Context context) {
        mContext = context;
    }
}
