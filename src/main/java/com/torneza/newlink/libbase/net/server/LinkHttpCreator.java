/*
 * Supplies the app's OkHttp setup: an optional URL-rewriting interceptor for log environments,
 * then a header interceptor carrying client identity and, when one is stored, the access token.
 */
package com.torneza.newlink.libbase.net.server;

import android.text.TextUtils;

import com.torneza.newlink.libbase.net.ApiParams;
import com.torneza.newlink.libbase.net.interceptor.HeaderInterceptor;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.Config;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 链接-httpCreator
 */

public class LinkHttpCreator extends ApiClient.BaseOkHttpCreator {

    @Override
    public OkHttpClient.Builder customize(OkHttpClient.Builder builder) {
        if (LibConfig.isLogEnv()) {
            // Registered before the header interceptor, so each request's URL is mapped by
            // UriConfig.mappingMockHost before headers are added. It exists only if
            // LibConfig.isLogEnv() was true when the client was built.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().url(UriConfig.mappingMockHost(chain.request().url().toString())).build());
                }
            });
        }

        // 添加通用interceptor
        builder.addInterceptor(new HeaderInterceptor() {
            @Override
            public ApiParams headers() {
                ApiParams params = new ApiParams();
                // The fixed headers carry the user agent with a LINK/ prefix, client info,
                // channel, app id, device id and the IM version flag.
                params.with("User-Agent", AppUtil.getUserAgent(LibConfig.getContext().getApplicationContext(), "LINK/"))
                        .with("Cydetec-Client-Info", Config.getClientInfo())
                        .with("package-channel", "link")
                        .with("Cydetec-App-Id", "cydetec-im")
                        .with("Cydetec-Device-Id", DeviceUtil.getDeviceID(LibConfig.getContext().getApplicationContext()))
                        .with("im-version", AgentConfig.isNewImVersion());
                // The token is read from shared preferences each time headers() runs. With no
                // stored token the header is left out rather than sent empty.
                String token = BaseSharedPreferences.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    params.with("Cydetec-access-token", token);
                }
                return params;
            }
        });
        return builder;
    }

}
