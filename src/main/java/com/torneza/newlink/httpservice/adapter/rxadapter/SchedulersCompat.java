/*
 * Reusable transformer for Observable.compose that moves a request's subscription onto the io
 * scheduler and its results onto the Android main thread.
 */
package com.torneza.newlink.httpservice.adapter.rxadapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread switching for request observables.
 */
public class SchedulersCompat {

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves where the request runs; observeOn moves where onNext, onError
                // and onCompleted are delivered.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
