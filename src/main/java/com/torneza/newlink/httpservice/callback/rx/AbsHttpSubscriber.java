/*
 * An RxJava subscriber for HTTP results that can be bound to a Fragment or FragmentActivity
 * lifecycle. Each emitted item must be a Result. Successful ones go to onResponse. Failed ones,
 * non-Result items and stream errors go to onResponseError. Before delivering anything, it drops
 * the event if release has already run or the owner has fallen below CREATED. release is also
 * registered for ON_DESTROY, where it unsubscribes once and forgets the owner.
 */
package com.torneza.newlink.httpservice.callback.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.httpservice.model.Result;
import com.cyrivia.support.PiKaChu;

import rx.Subscriber;

@SuppressWarnings("unchecked")
public abstract class AbsHttpSubscriber<T> extends Subscriber<T> implements LifecycleObserver {

    private LifecycleOwner mLifecycleOwner;
    /**
     * Set once by release; after that every onNext and onError returns without calling subclass
     * code.
     */
    private boolean isDestroy = false;
    private static final String TAG = "AbsCallback";


    /**
     * With no owner, only an explicit release call stops delivery.
     */
    public AbsHttpSubscriber() {

    }

    public AbsHttpSubscriber(Fragment fragment) {
        // A null owner leaves the subscriber unbound, the same as the no-argument constructor.
        if (fragment == null) {
            return;
        }
        mLifecycleOwner = fragment;
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    public AbsHttpSubscriber(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return;
        }
        mLifecycleOwner = fragmentActivity;
        mLifecycleOwner.getLifecycle().addObserver(this);
    }


    private boolean checkLifeEnd() {
        if (isDestroy) {
            return true;
        }

        // Below CREATED means INITIALIZED or DESTROYED; release then unsubscribes, so later events
        // stop at the isDestroy check.
        if (mLifecycleOwner != null && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            release();
            return true;
        }

        return false;
    }


    @Override
    public void onCompleted() {

    }

    public abstract void onResponse(T t);

    /**
     * 接口错误回调
     * @param msg 错误信息
     * @param t 错误体
     */
    protected abstract void onResponseError(Result result, String msg, Throwable t);


    @Override
    public void onError(Throwable e) {
        if (checkLifeEnd()) {
            return;
        }
        handleNetworkError(null, e);
    }

    @Override
    public void onNext(T t) {
        if (checkLifeEnd()) {
            return;
        }

        // A non-Result item is reported with a null Result and a synthetic exception.
        if (!(t instanceof Result)) {
            handleNetworkError(null, new IllegalArgumentException("entity is not instanceof Result!"));
            return;
        }
        Result result = (Result) t;
        if (result.isSuccess()) {
            handleInnerResponse(t);
        } else {
            // The failed Result is passed on, so its own getError supplies the message.
            handleNetworkError(t, new IllegalArgumentException("entity is not instanceof Result!"));
        }
    }

    private void handleNetworkError(T t, Throwable e) {
        if (t instanceof Result) {
            Result result = (Result) t;
            onResponseError(result, result.getError(e), e);
        } else {
            // Uses the exception message, or a fixed network-error text when there is no
            // exception.
            onResponseError(null, e != null ? e.getMessage() : "网络请求异常", e);
        }

    }

    private void handleInnerResponse(T t) {
        try {
            onResponse(t);
        } catch (Exception e) {
            // 统一异常处理
            handleNetworkError(t, e);

            // In debug builds the exception is rethrown after onResponseError has run; otherwise
            // it is swallowed here.
            if (PiKaChu.isDebug()) {
                throw e;
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public boolean release() {
        // Runs its body only once: the first call returns true, every later call returns false.
        if (isDestroy) {
            return false;
        } else {
            unsubscribe();
            isDestroy = true;
            mLifecycleOwner = null;
            return true;
        }
    }
}
