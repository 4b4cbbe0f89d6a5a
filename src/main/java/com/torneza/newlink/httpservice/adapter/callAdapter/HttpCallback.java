/*
 * Callback for HttpCall outcomes. When used with HttpCallAdapterFactory, every method except
 * onCreate runs on the main thread; onCreate runs on the enqueuing thread.
 */
package com.torneza.newlink.httpservice.adapter.callAdapter;

import java.io.IOException;

import retrofit2.Response;

/**
 * Outcome of an HttpCall, split by HTTP status: 2xx success (204/205 noContent), 401
 * unauthenticated, other 4xx clientError, 5xx serverError; transport failures networkError,
 * anything else unexpectedError. onCreate comes first, when the call is enqueued.
 */
public interface HttpCallback<T> {

    void onCreate(HttpCall<T> call);

    void success(Response<T> response, HttpCall<T> call);

    void noContent(Response<T> response, HttpCall<T> call);

    /**
     * Only 401; a 403 or any other 4xx arrives at clientError.
     */
    void unauthenticated(Response<T> response, HttpCall<T> call);

    void clientError(Response<T> response, HttpCall<T> call);

    void serverError(Response<T> response, HttpCall<T> call);

    void networkError(IOException e, HttpCall<T> call);

    void unexpectedError(Throwable t, HttpCall<T> call);
}
