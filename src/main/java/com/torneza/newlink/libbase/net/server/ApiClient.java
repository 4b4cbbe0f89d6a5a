/*
 * Builds Retrofit service proxies against the base URI read from UriConfig. A shared Retrofit is
 * built when the class loads and rebuilt on demand when the configured base changes. The
 * progress-reporting variant builds a fresh client and Retrofit on every call. Two nested template
 * classes fix the timeouts and Retrofit factories and leave the HTTP client and base URI to
 * subclasses, while LinkHttpCreator supplies the client customisation.
 */
package com.torneza.newlink.libbase.net.server;

import com.torneza.newlink.libbase.net.interceptor.UploadInterceptor;
import com.torneza.newlink.libbase.net.upload.ProgressListener;
import com.torneza.newlink.libcore.config.Config;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.httpservice.HttpService;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.cydetec.httpservice.adapter.rxadapter.RxJavaCallAdapterFactory;
import com.cydetec.httpservice.converter.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @desc 创建Retrofit对象的工具类
 */

public class ApiClient {

    private static Retrofit sRetrofit;

    static {
        // Logging is switched on or off before the first Retrofit is built.
        HttpService.loggable(Config.IS_LOG_ENABLE);
        sRetrofit = createRetrofit();
    }

    /**
     * 默认的initServer方式
     * @return
     */
    private static Retrofit createRetrofit() {
        LogUtil.d("执行 ApiClient#createRetrofit()");
        return new BaseRetrofitCreator() {
            @Override
            public OkHttpClient getHttpClient() {
                return new LinkHttpCreator().create();
            }

            @Override
            public String getBaseUri() {
                return UriConfig.getLinkUriBase();
            }
        }.create();
    }

    /**
     * UriConfig中的地址变化，会引起baseUrl不一致，此时重新创建Retrofit
     * @param serviceClass
     * @param <S>
     * @return
     */
    public static <S> S create(Class<S> serviceClass) {
        // Parsed HttpUrl values are compared rather than strings. If the base in UriConfig has
        // changed, the cached instance is replaced before the service is created.
        if (!sRetrofit.baseUrl().equals(HttpUrl.parse(UriConfig.getLinkUriBase()))) {
            sRetrofit = createRetrofit();
        }
        return sRetrofit.create(serviceClass);
    }

    /**
     * 创建带有上传进度的initServer方式
     *
     * @param listener
     * @return
     */
    public static <S> S create(Class<S> serviceClass, ProgressListener listener) {
        // A new Retrofit and OkHttpClient are created on every call, so this listener is tied only
        // to the service returned here and the shared instance is left untouched.
        final UploadInterceptor interceptor = new UploadInterceptor(listener);
        return new BaseRetrofitCreator() {
            @Override
            public OkHttpClient getHttpClient() {
                return new LinkHttpCreator() {
                    @Override
                    public OkHttpClient.Builder customize(OkHttpClient.Builder builder) {
                        // Added as a network interceptor, so it runs after LinkHttpCreator's
                        // application interceptors: the optional mock-host rewriting and the
                        // headers.
                        return super.customize(builder)
                                .addNetworkInterceptor(interceptor);
                    }
                }.create();
            }

            @Override
            public String getBaseUri() {
                return UriConfig.getLinkUriBase();
            }

        }.create().create(serviceClass);
    }


    /**
     * ok-http的创建方式
     */
    public static abstract class BaseOkHttpCreator {

        private static final long TIMEOUT_CONNECT = 60L;

        public OkHttpClient create() {
            return createBuilder().build();
        }

        private OkHttpClient.Builder createBuilder() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // All three timeouts are 60 seconds and are set before customize, so a subclass can
            // override them.
            builder.connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS);
            builder.readTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS);
            builder.writeTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS);
            return customize(builder);
        }

        public abstract OkHttpClient.Builder customize(OkHttpClient.Builder builder);
    }

    /**
     * retrofit 创建方式
     */
    public static abstract class BaseRetrofitCreator {

        public Retrofit create() {
            return createBuilder().build();
        }

        public Retrofit.Builder createBuilder() {
            return new Retrofit.Builder()
                    .baseUrl(getBaseUri())
                    .client(getHttpClient())
                    .addCallAdapterFactory(HttpCallAdapterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(getConverterFactory());
        }

        public Converter.Factory getConverterFactory() {
            return GsonConverterFactory.create();
        }

        public abstract OkHttpClient getHttpClient();

        public abstract String getBaseUri();
    }

}
