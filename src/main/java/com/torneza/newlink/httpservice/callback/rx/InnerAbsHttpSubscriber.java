/*
 * RxJava Subscriber version of the lifecycle-bound callback. onNext and onError are dropped once
 * the bound owner is finished. Otherwise the subscriber unregisters from the lifecycle and routes
 * a successful Result to onResponse and anything else to onResponseError. onCompleted only
 * unregisters. ON_DESTROY runs release, which unsubscribes once and clears the owner.
 */
package com.torneza.newlink.httpservice.callback.rx;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.httpservice.utils.ActivityUtils;
import com.cyrivia.support.PiKaChu;

import rx.Subscriber;

/**
 * 网络请求结果回调
 * <p>
 * 注意，如果使用泛型需要看实现父类onResponse中的泛型和此类的泛型是否一致，如果不一样需要重写父类的onResponse
 * <p>
 *
 * @param <T>
 */
public abstract class InnerAbsHttpSubscriber<T> extends Subscriber<T> implements LifecycleObserver {

    private static final String TAG = "AbsCallback";

    /**
     * Set by release; once it is true, onNext and onError return early.
     */
    private boolean isDestroy = false;
    private LifecycleOwner mLifecycleOwner;

    public InnerAbsHttpSubscriber() {
    }

    //绑定生命周期，销毁时释放回调
    public InnerAbsHttpSubscriber(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        mLifecycleOwner = fragment;
        addObserver();
    }

    //绑定生命周期，销毁时释放回调
    public InnerAbsHttpSubscriber(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return;
        }
        mLifecycleOwner = fragmentActivity;
        // Unlike the fragment constructor, this registers the observer directly on the
        // constructing thread.
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    private void addObserver() {
        ActivityUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLifecycleOwner != null) {
                    mLifecycleOwner.getLifecycle().addObserver(InnerAbsHttpSubscriber.this);
                }
            }
        });
    }

    private void removeObserver() {
        ActivityUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLifecycleOwner != null) {
                    mLifecycleOwner.getLifecycle().removeObserver(InnerAbsHttpSubscriber.this);
                }
            }
        });
    }

    @Override
    public void onCompleted() {
        // After onNext has already unregistered, this only repeats the removal; the owner check
        // inside the runnable makes it a no-op after release.
        removeObserver();
    }

    private boolean checkLifeEnd() {
        if (isDestroy) {
            return true;
        }

        // Unbound subscribers always deliver; a bound owner below CREATED triggers release, and
        // the event is dropped.
        if (mLifecycleOwner == null || mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return false;
        }

        release();
        return true;
    }

    @Override
    public void onError(Throwable e) {

        if (checkLifeEnd()) {
            return;
        }

        removeObserver();

        // There is no Result here, so the message is the throwable's own message, or the fixed
        // text if e is null.
        handleNetworkError(null, e);
    }

    @Override
    public void onNext(T t) {
        if (checkLifeEnd()) {
            return;
        }

        removeObserver();

        // A Result with isSuccess() false goes to the error path with the Result itself, so its
        // getError supplies the message.
        if (t instanceof Result) {
            Result result = (Result) t;
            if (result.isSuccess()) {
                handleInnerResponse(t);
            } else {
                handleNetworkError(t, new IllegalArgumentException("entity is not instanceof Result!"));
            }
        } else {
            handleNetworkError(null, new IllegalArgumentException("entity is not instanceof Result!"));
        }
    }

    private void handleNetworkError(T result, Throwable error) {
        if (result instanceof Result) {
            Result baseModel = (Result) result;
            onResponseError(baseModel, baseModel.getError(error), error);
        } else {
            String msg = error != null ? error.getMessage() : "网络请求异常";
            onResponseError(null, msg, error);
        }
    }

    private void handleInnerResponse(T response) {
        try {
            onResponse(response);
        } catch (Exception e) {
            // Unlike the callback class, the subclass's own exception is passed on, so
            // onResponseError sees the real cause; debug builds then rethrow it.
            handleNetworkError(response, e);

            if (PiKaChu.isDebug()) {
                throw e;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public boolean release() {
        if (!isDestroy) {
            unsubscribe();
            isDestroy = true;
            mLifecycleOwner = null;
            return true;
        }
        return false;
    }

    /**
     * 网络请求成功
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
