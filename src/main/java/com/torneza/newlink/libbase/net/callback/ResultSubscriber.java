/*
 * Forwards every event of a Result stream to a single onResponse callback: a delivered Result with
 * a null throwable, or a null Result with the error. Completion does nothing.
 */
package com.torneza.newlink.libbase.net.callback;

import androidx.annotation.Nullable;

import com.torneza.newlink.httpservice.model.Result;

import rx.Subscriber;

public abstract class ResultSubscriber<T> extends Subscriber<Result<T>> {

    @Override
    public void onError(Throwable e) {
        onResponse(null, e);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Result<T> t) {
        onResponse(t, null);
    }

    public abstract void onResponse(Result<T> result, @Nullable Throwable e);

}
