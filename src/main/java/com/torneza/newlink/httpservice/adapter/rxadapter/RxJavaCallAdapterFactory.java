/*
 * Thin wrapper that hands every return type to Retrofit's own RxJava 1 adapter factory, which
 * decides what it supports.
 */
package com.torneza.newlink.httpservice.adapter.rxadapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets Retrofit interfaces return rx.Observable (RxJava 1), executed when subscribed.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {

    private final CallAdapter.Factory mDelegate;

    private RxJavaCallAdapterFactory(CallAdapter.Factory delegate) {
        mDelegate = delegate;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null from the delegate means the type is not an RxJava one, and Retrofit tries its next
        // factory.
        return mDelegate.get(returnType, annotations, retrofit);
    }
}
