/*
 * Base HTTP callback that sends results and failures to onResponse or onResponseError, and drops
 * them once a tied lifecycle has ended. A Fragment or FragmentActivity passed in becomes the
 * lifecycle owner, and its ON_DESTROY event runs release, which cancels the stored call. Each
 * result or failure is first checked for a released callback, a lifecycle below CREATED and a
 * canceled call. A Result reaches onResponse only when isSuccess is true; every other case goes
 * through handleNetworkError to onResponseError.
 */
package com.torneza.newlink.httpservice.callback.call;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.cyrivia.support.PiKaChu;
import com.cyrivia.support.internal.Clog;

public abstract class AbsHttpCallback<T> extends Callback<T> implements LifecycleObserver {

    private static final String TAG = "AbsCallback";
    /**
     * Set by release; once true, every later result or failure is ignored.
     */
    private boolean isDestroy = false;
    private LifecycleOwner mLifecycleOwner;
    private HttpCall<T> mHttpCall;

    public AbsHttpCallback() {
    }

    public AbsHttpCallback(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        mLifecycleOwner = fragment;
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    public AbsHttpCallback(FragmentActivity activity) {
        if (activity == null) {
            Clog.e("AbsCallback", "FragmentActivity is null");
            return;
        }

        mLifecycleOwner = activity;
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public final void onCreateCall(HttpCall<T> call) {
        // The call is stored so that release can cancel it.
        mHttpCall = call;
    }

    @Override
    public final void onFailure(HttpCall<T> call, Throwable throwable) {
        Clog.d("AbsCallback onFailure:" + (throwable == null ? "null" : throwable.toString()));
        if (checkLifeEnd()) {
            return;
        }
        if (checkCallCancel(call)){
            return;
        }

        // A null throwable is replaced, so onResponseError always receives an error.
        handleNetworkError(null, call, throwable == null ? new IllegalArgumentException("server is error") : throwable);
    }


    private boolean checkLifeEnd() {
        if (isDestroy) {
            return true;
        }

        // A state below CREATED, meaning INITIALIZED or DESTROYED, also counts as ended, and
        // release is run here too.
        if (mLifecycleOwner != null && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            release();
            return true;
        }

        return false;
    }

    @Override
    public final void onResult(HttpCall<T> call, T entity) {
        Clog.d("AbsCallback onResult");
        if (checkLifeEnd()) {
            return;
        }
        if (checkCallCancel(call)){
            return;
        }

        if (entity instanceof Result) {
            // A Result that is not successful is reported with the parse-error message, and its
            // error text comes from the Result.
            if (((Result) entity).isSuccess()) {
                handleInnerResponse(entity);
            } else {
                handleNetworkError(entity, call, new IllegalArgumentException("数据解析异常"));
            }
        } else {
            handleNetworkError(null, call, new IllegalArgumentException("entity is not instanceof Result!"));
        }
    }

    private void handleInnerResponse(T entity) {
        try {
            onResponse(entity);
        } catch (Exception e) {
            handleNetworkError(entity, null, new IllegalArgumentException("数据解析异常"));
            if (PiKaChu.isDebug()) {
                throw e;
            }
        }
    }

    private boolean checkCallCancel(HttpCall<T> call) {
        if (call != null && call.isCanceled()) {
            // A canceled call is reported to onResponseError. An ended lifecycle, by contrast, is
            // dropped silently.
            handleNetworkError(null, call, new Throwable("call be canceled "));
            return true;
        }
        return false;
    }

    private void handleNetworkError(T entity, HttpCall<T> call, Throwable throwable) {
        // The request URL is logged only in debug builds and only when there is a call to read it
        // from.
        if (PiKaChu.isDebug() && throwable != null && call != null) {
            StringBuilder h5Info = new StringBuilder();
            h5Info.append("handleNetworkError:")
                    .append(throwable.toString())
                    .append(",")
                    .append(call.request().url());

            Clog.e(h5Info.toString());
        }

        // For a Result entity, the message comes from getError(throwable). Otherwise it is the
        // throwable's message, or the fixed text when there is no throwable.
        if (entity instanceof Result) {
            Result result = (Result) entity;
            onResponseError(((Result) entity), result.getError(throwable), throwable);
        } else {
            onResponseError(null,
                    throwable != null ? throwable.getMessage() : "网络请求异常"
                    , throwable);
        }
    }

    public abstract void onResponse(T entity);

    protected abstract void onResponseError(Result errorBody, String message, Throwable throwable);

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        Clog.d("AbsCallback release");
        isDestroy = true;
        // The call is cancelled, released and then dropped, so a second release leaves it alone.
        if (mHttpCall != null) {
            mHttpCall.cancel();
            mHttpCall.release();
            mHttpCall = null;
        }

        mLifecycleOwner = null;
    }
}
