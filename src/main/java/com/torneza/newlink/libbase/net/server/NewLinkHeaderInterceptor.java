/*
 * Builds the header map for the HeaderInterceptor base: a fixed user agent, client info from
 * Config, channel and app id, plus the access token when one is saved.
 */
package com.torneza.newlink.libbase.net.server;

import android.text.TextUtils;

import com.torneza.newlink.httpservice.interceptor.HeaderInterceptor;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * 新房 Link 的通用请求头：客户端信息、渠道、App id，已登录时带上 access token
 */
public class NewLinkHeaderInterceptor extends HeaderInterceptor {

    @Override
    public Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "LINK/Android");
        headers.put("Cydetec-Client-Info", Config.getClientInfo());
        headers.put("package-channel", "link");
        headers.put("Cydetec-App-Id", "cydetec-im");
        // Read each time headers() runs, so the header follows whatever token is currently stored.
        String token = BaseSharedPreferences.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Cydetec-access-token", token);
        }
        return headers;
    }
}
