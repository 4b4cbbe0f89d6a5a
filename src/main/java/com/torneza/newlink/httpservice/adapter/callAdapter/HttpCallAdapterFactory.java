/*
 * Wraps each Retrofit Call in an HttpCallImpl that runs it through OkHttp and hands the outcome to
 * a single HttpCallback. get accepts only parameterized HttpCall return types. The adapter it
 * returns reports the element type to Retrofit's converters and wraps each call with the
 * main-thread executor. When the call completes, the callback work is sent through that executor,
 * and dispatch sorts the response by status code into the callback's methods.
 */
package com.torneza.newlink.httpservice.adapter.callAdapter;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit interfaces return {@link HttpCall}: the call runs on OkHttp's threads and the
 * {@link HttpCallback} hears the outcome on the main thread.
 */
public class HttpCallAdapterFactory extends CallAdapter.Factory {

    private final Executor mCallbackExecutor;

    private HttpCallAdapterFactory(Executor callbackExecutor) {
        mCallbackExecutor = callbackExecutor;
    }

    public static HttpCallAdapterFactory create() {
        return new HttpCallAdapterFactory(new MainThreadExecutor());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null tells Retrofit to ask its next factory for any other return type.
        if (getRawType(returnType) != HttpCall.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("HttpCall must have generic type (e.g., HttpCall<ResponseBody>)");
        }
        // For HttpCall<? extends Foo> this gives Foo, the type the converter parses the body into.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Executor executor = mCallbackExecutor;
        return new CallAdapter<Object, HttpCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public HttpCall<?> adapt(Call<Object> call) {
                return new HttpCallImpl<>(call, executor);
            }
        };
    }

    static final class MainThreadExecutor implements Executor {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            // On the main thread the task runs at once instead of waiting behind queued messages;
            // from any other thread it is posted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                mHandler.post(r);
            }
        }
    }

    static final class HttpCallImpl<T> implements HttpCall<T> {
        private final Call<T> mDelegate;
        private final Executor mCallbackExecutor;
        /**
         * Volatile because enqueue and release may set it on another thread while the posted
         * runnables read it on the main thread.
         */
        private volatile HttpCallback<T> mCallback;

        HttpCallImpl(Call<T> delegate, Executor callbackExecutor) {
            mDelegate = delegate;
            mCallbackExecutor = callbackExecutor;
        }

        @Override
        public Response<T> execute() throws IOException {
            // Synchronous, on the calling thread; neither the callback nor the executor is
            // involved.
            return mDelegate.execute();
        }

        @Override
        public void enqueue(HttpCallback<T> httpCallback) {
            mCallback = httpCallback;
            if (httpCallback != null) {
                // onCreate runs on the enqueuing thread before the request is handed to OkHttp.
                httpCallback.onCreate(this);
            }
            mDelegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            dispatch(response);
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Read once into a local so a release in between cannot turn it null
                            // partway through.
                            HttpCallback<T> callback = mCallback;
                            if (callback == null) {
                                return;
                            }
                            // IOException covers transport failures such as timeouts or lost
                            // connections; any other Throwable goes to unexpectedError.
                            if (t instanceof IOException) {
                                callback.networkError((IOException) t, HttpCallImpl.this);
                            } else {
                                callback.unexpectedError(t, HttpCallImpl.this);
                            }
                        }
                    });
                }
            });
        }

        private void dispatch(Response<T> response) {
            HttpCallback<T> callback = mCallback;
            if (callback == null) {
                return;
            }
            try {
                int code = response.code();
                // The order matters: 204 and 205 are taken before the general 2xx range, and 401
                // before other 4xx. So 200 goes to success, 204 to noContent, 404 to clientError,
                // 503 to serverError, and a 1xx or 3xx code to unexpectedError.
                if (code == 204 || code == 205) {
                    callback.noContent(response, this);
                } else if (code >= 200 && code < 300) {
                    callback.success(response, this);
                } else if (code == 401) {
                    callback.unauthenticated(response, this);
                } else if (code >= 400 && code < 500) {
                    callback.clientError(response, this);
                } else if (code >= 500 && code < 600) {
                    callback.serverError(response, this);
                } else {
                    callback.unexpectedError(new RuntimeException("Unexpected response " + response), this);
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown by a callback method is passed to unexpectedError, so
                // that method may run after the one that threw.
                callback.unexpectedError(e, this);
            }
        }

        @Override
        public boolean isExecuted() {
            return mDelegate.isExecuted();
        }

        @Override
        public void cancel() {
            mDelegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return mDelegate.isCanceled();
        }

        @Override
        public HttpCall<T> clone() {
            // A fresh wrapper around a clone of the delegate; the callback is not carried over and
            // must be given again to enqueue.
            return new HttpCallImpl<>(mDelegate.clone(), mCallbackExecutor);
        }

        @Override
        public Request request() {
            return mDelegate.request();
        }

        /**
         * Forgets the callback, so a late outcome reaches nobody.
         */
        @Override
        public void release() {
            mCallback = null;
        }
    }
}
