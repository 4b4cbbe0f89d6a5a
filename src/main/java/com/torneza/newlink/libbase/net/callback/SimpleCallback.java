/*
 * Sends every server reply, or a null reply on network failure, to a single onResponse, and keeps
 * the last reply so isSuccess, hasData and getErrorMsg can be checked during or after it. When
 * built with a lifecycle owner it observes that owner: ON_DESTROY runs release, which cancels the
 * stored call, and later results are dropped. mHttpCall is set only through onCreateCall, so
 * without that call release has nothing to cancel. OnFinishListener runs after every delivered
 * outcome, including canceled failures, but not after dropped ones.
 */
package com.torneza.newlink.libbase.net.callback;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.callback.call.Callback;
import com.torneza.newlink.httpservice.model.Result;

/**
 * 简化的请求回调：服务端的每个应答（成功或 errno 非 0，body 可能为 null）都交给 onResponse，
 * 由调用方用 isSuccess()/hasData() 判断；网络异常走 onNetworkError，默认以 null 应答回调 onResponse。
 * <p>
 * 传入 Fragment / FragmentActivity 时绑定其生命周期：宿主销毁后取消请求并不再回调。
 */
public abstract class SimpleCallback<T> extends Callback<T> implements LifecycleObserver {

    private static final String TAG = "SimpleCallback";

    private T mResponse;
    /**
     * Set by release and never reset, so after release this instance drops every later result.
     */
    private boolean isDestroy;
    private LifecycleOwner mLifecycleOwner;
    private HttpCall<T> mHttpCall;
    private OnFinishListener mOnFinishListener;

    public SimpleCallback() {
    }

    public SimpleCallback(Fragment fragment) {
        bind(fragment);
    }

    public SimpleCallback(FragmentActivity activity) {
        bind(activity);
    }

    /**
     * context 是带生命周期的页面（如 FragmentActivity）时跟随其生命周期，否则不绑定
     */
    public SimpleCallback(Context context) {
        // A plain Context such as the application context gives no binding, so results are always
        // delivered.
        if (context instanceof LifecycleOwner) {
            bind((LifecycleOwner) context);
        }
    }

    private void bind(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        mLifecycleOwner = owner;
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreateCall(HttpCall<T> call) {
        mHttpCall = call;
    }

    @Override
    public final void onResult(HttpCall<T> call, T entity) {
        if (isLifeEnd()) {
            return;
        }
        // The owner stops being observed once a result arrives, so a later destroy no longer calls
        // release on this instance.
        unbind();
        mResponse = entity;
        try {
            onResponse(call, entity);
        } finally {
            notifyFinish();
        }
    }

    @Override
    public final void onFailure(HttpCall<T> call, Throwable e) {
        if (isLifeEnd()) {
            return;
        }
        unbind();
        // The stored reply is cleared, so isSuccess and hasData report false during
        // onNetworkError.
        mResponse = null;
        // 主动取消的请求不再回调
        if (call != null && call.isCanceled()) {
            notifyFinish();
            return;
        }
        Log.w(TAG, "request failed: " + (e == null ? "null" : e.toString()));
        try {
            onNetworkError(call, e);
        } finally {
            notifyFinish();
        }
    }

    /**
     * 服务端应答；response 为 null 表示没有拿到数据（网络异常或空 body）
     */
    public abstract void onResponse(HttpCall<T> call, T response);

    /**
     * 网络异常；默认把它当作空应答交给 onResponse
     */
    protected void onNetworkError(HttpCall<T> call, Throwable t) {
        onResponse(call, null);
    }

    /**
     * 最近一次应答是 Result 且 errno == 0
     */
    public boolean isSuccess() {
        return mResponse instanceof Result && ((Result) mResponse).isSuccess();
    }

    /**
     * 最近一次应答成功且带 data
     */
    public boolean hasData() {
        return mResponse instanceof Result && ((Result) mResponse).hasData();
    }

    public T getResponse() {
        return mResponse;
    }

    /**
     * 最近一次应答的错误信息，没有时返回 defaultMsg
     */
    public String getErrorMsg(String defaultMsg) {
        if (mResponse instanceof Result) {
            return Result.getErrorMsg((Result) mResponse, defaultMsg);
        }
        return defaultMsg;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    private void notifyFinish() {
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
        }
    }

    private boolean isLifeEnd() {
        if (isDestroy) {
            return true;
        }
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            release();
            return true;
        }
        return false;
    }

    private void unbind() {
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(this);
            mLifecycleOwner = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        isDestroy = true;
        if (mHttpCall != null) {
            mHttpCall.cancel();
            mHttpCall = null;
        }
        unbind();
    }

    /**
     * 回调（成功或失败）处理完毕
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
