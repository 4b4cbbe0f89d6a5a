/*
 * Callback base that ties a request to an Android lifecycle owner and reduces each outcome to
 * onResponse or onResponseError. On a result or failure it first drops the event if the owner is
 * gone. It then unregisters from the lifecycle and reports a cancelled call as an error. Only a
 * Result whose isSuccess() is true reaches onResponse; non-Result bodies, exceptions thrown by the
 * subclass and null errors become onResponseError. ON_DESTROY runs release, which cancels and
 * releases the call captured in onCreateCall.
 */
package com.torneza.newlink.httpservice.callback.call;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.httpservice.utils.ActivityUtils;
import com.cyrivia.support.PiKaChu;
import com.cyrivia.support.internal.Clog;

/**
 * Http请求结果回调
 * <p>
 * 注意，如果使用泛型需要看实现父类onResponse中的泛型和此类的泛型是否一致，如果不一样需要重写父类的onResponse
 * <p>
 *
 * @param <T>
 */
public abstract class InnerAbsCallback<T> extends Callback<T> implements LifecycleObserver {

    private static final String TAG = "AbsCallback";

    /**
     * Set once release runs; from then on every result and failure is dropped.
     */
    private boolean isDestroy = false;
    /**
     * Null for the no-argument constructor or a null argument; while it is null and release has
     * not run, every event is delivered.
     */
    private LifecycleOwner mLifecycleOwner;
    /**
     * Captured through onCreateCall so release can cancel and release the request.
     */
    private HttpCall<T> mHttpCall;

    public InnerAbsCallback() {
    }

    //绑定生命周期，销毁时释放回调
    public InnerAbsCallback(Fragment fragment) {
        // A null fragment leaves the callback unbound, so it behaves like the no-argument form.
        if (fragment == null) {
            return;
        }
        mLifecycleOwner = fragment;
        addObserver();
    }

    //绑定生命周期，销毁时释放回调
    public InnerAbsCallback(FragmentActivity fragmentActivity) {
        // Same as the fragment case, except that a null activity is also logged.
        if (fragmentActivity == null) {
            Clog.e(TAG, "FragmentActivity is null");
            return;
        }
        mLifecycleOwner = fragmentActivity;
        addObserver();
    }

    private void addObserver() {
        // Registration is handed to ActivityUtils.runOnUiThread. The owner is read again inside
        // the runnable because release may have cleared it before the runnable runs.
        ActivityUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLifecycleOwner != null) {
                    mLifecycleOwner.getLifecycle().addObserver(InnerAbsCallback.this);
                }
            }
        });
    }

    private void removeObserver() {
        ActivityUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLifecycleOwner != null) {
                    mLifecycleOwner.getLifecycle().removeObserver(InnerAbsCallback.this);
                }
            }
        });
    }

    @Override
    public final void onCreateCall(HttpCall<T> call) {
        mHttpCall = call;
    }

    @Override
    public final void onFailure(HttpCall<T> call, Throwable e) {
        Clog.d("AbsCallback onFailure:" + (e == null ? "null" : e.toString()));

        // Checked first so that a finished owner receives no callbacks and no further lifecycle
        // work is queued.
        if (checkLifeEnd()) {
            return;
        }

        // The request is over, so ON_DESTROY is no longer needed; the removal happens even if the
        // call turns out to be cancelled.
        removeObserver();

        if (checkCallCancel(call)) {
            return;
        }

        // A null throwable is replaced, so onResponseError always gets a non-null error on this
        // path.
        handleNetworkError(null, call, e == null ? new IllegalArgumentException("server is error") : e);
    }

    private boolean checkLifeEnd() {
        if (isDestroy) {
            return true;
        }

        // States are ordered DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so only
        // DESTROYED or INITIALIZED fall through. For example, an owner still in INITIALIZED
        // triggers release, and the method returns true.
        if (mLifecycleOwner == null || mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return false;
        }

        release();
        return true;
    }

    @Override
    public final void onResult(HttpCall<T> call, T response) {
        Clog.d("AbsCallback onResult");

        if (checkLifeEnd()) {
            return;
        }

        removeObserver();

        if (checkCallCancel(call)) {
            return;
        }

        // Non-Result bodies, including the null body of an error status, go to the error path with
        // no Result, so the message comes from the exception.
        if ((response instanceof Result)) {
            Result result = (Result) response;
            if (result.isSuccess()) {
                handleInnerResponse(response);
            } else {
                // The failed Result is passed along so that handleNetworkError asks it for the
                // message through getError.
                handleNetworkError(response, call, new IllegalArgumentException("数据解析异常"));
            }
        } else {
            handleNetworkError(null, call, new IllegalArgumentException("entity is not instanceof Result!"));
        }
    }

    /**
     * An exception thrown by the subclass's onResponse becomes onResponseError for the same
     * response, and debug builds then rethrow it. The null call means this path is never logged
     * with a URL.
     */
    private void handleInnerResponse(T response) {
        try {
            onResponse(response);
        } catch (Exception e) {
            handleNetworkError(response, null, new IllegalArgumentException("数据解析异常"));

            if (PiKaChu.isDebug()) {
                throw e;
            }
        }
    }

    private boolean checkCallCancel(HttpCall<T> call) {
        // 请求已被取消时按错误回调
        if (call != null && call.isCanceled()) {
            handleNetworkError(null, call, new Throwable("call be canceled "));
            return true;
        }
        return false;
    }

    private void handleNetworkError(T result, HttpCall<T> call, Throwable error) {
        // The URL is logged only in debug builds and only when both a call and an error are
        // present.
        if (PiKaChu.isDebug() && error != null && call != null) {
            Clog.e("handleNetworkError:" + error.toString() + "," + call.request().url());
        }

        if (result instanceof Result) {
            Result baseModel = (Result) result;
            // With a Result, the message comes from its getError, given the throwable. Otherwise
            // it is the throwable's message, or the fixed text when the error is null.
            onResponseError(baseModel, baseModel.getError(error), error);
        } else {
            String msg = error != null ? error.getMessage() : "网络请求异常";
            onResponseError(null, msg, error);
        }
    }

    /**
     * Runs on ON_DESTROY and from checkLifeEnd. A repeat call finds mHttpCall null and only sets
     * the flag and clears the owner again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        Clog.d("AbsCallback release");
        isDestroy = true;
        if (mHttpCall != null) {
            mHttpCall.cancel();
            mHttpCall.release();
            mHttpCall = null;
        }
        mLifecycleOwner = null;
    }

    /**
     * Success
     *
     * @param response
     */
    public abstract void onResponse(T response);

    /**
     * 服务端返回错误以及网络请求异常
     *
     * @param result
     * @param msg
     */
    protected abstract void onResponseError(Result result, String msg, Throwable error);

}
