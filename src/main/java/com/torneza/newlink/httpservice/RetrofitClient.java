/*
 * Builds a configured Retrofit instance from two builders kept as fields. One is a Retrofit
 * builder preset with two call adapter factories and a Gson converter. The other is an OkHttp
 * builder preset with 60-second timeouts. Each setter changes one builder and returns this for
 * chaining, and build() comes last, turning the OkHttp builder into a client for Retrofit.
 */
package com.torneza.newlink.httpservice;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.torneza.newlink.httpservice.adapter.rxadapter.RxJavaCallAdapterFactory;
import com.torneza.newlink.httpservice.client.HttpService;
import com.torneza.newlink.httpservice.converter.GsonConverterFactory;
import com.cyrivia.support.PiKaChu;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitClient {

    private Retrofit.Builder builder;
    private OkHttpClient.Builder OkHttpClientBuilder;

    // 默认超时
    private static final long TIMEOUT_CONNECT = 60;

    /**
     * Each call makes a new OkHttpClient from the builder's current settings, so later setter
     * calls affect only later builds; Retrofit's build fails if baseUrl was never set.
     */
    public Retrofit build() {
        builder.client(OkHttpClientBuilder.build());
        return builder.build();
    }

    public RetrofitClient() {
        HttpService.loggable(PiKaChu.isDebug());
        // 默认添加 Rx 和 Gson 转换器
        builder = new Retrofit.Builder()
                .addCallAdapterFactory(HttpCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        // The one constant serves the connect, read and write timeouts, in seconds; the timeout
        // setters below override each separately.
        OkHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS);
    }

    public RetrofitClient addNetworkInterceptor(Interceptor interceptor) {
        OkHttpClientBuilder.addNetworkInterceptor(interceptor);
        return this;
    }

    public RetrofitClient connectTimeout(long timeout, TimeUnit unit) {
        OkHttpClientBuilder.connectTimeout(timeout, unit);
        return this;
    }

    public RetrofitClient readTimeout(long timeout, TimeUnit unit) {
        OkHttpClientBuilder.readTimeout(timeout, unit);
        return this;
    }

    public RetrofitClient writeTimeout(long timeout, TimeUnit unit) {
        OkHttpClientBuilder.writeTimeout(timeout, unit);
        return this;
    }

    public RetrofitClient addInterceptor(Interceptor interceptor) {
        OkHttpClientBuilder.addInterceptor(interceptor);
        return this;
    }

    /**
     * Interceptors are appended in list order after any added earlier; an empty list adds none.
     */
    public RetrofitClient addInterceptors(List<Interceptor> interceptors) {
        for (Interceptor interceptor : interceptors) {
            OkHttpClientBuilder.addInterceptor(interceptor);
        }
        return this;
    }

    public RetrofitClient baseUrl(String url) {
        builder.baseUrl(url);
        return this;
    }
}
