/*
 * Derives cache keys and query parameters from an HttpCall's request URL.
 */
package com.torneza.newlink.libcore.ui.interactive.presenter;

import android.text.TextUtils;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.libcore.secret.Md5Util;

import java.util.HashMap;
import java.util.Map;

public class LinkCallHelper {

    /**
     * 获取利用request的url做缓存文件的key
     */
    public static String getRequestCacheKey(HttpCall call) {
        if (call == null) {
            return "";
        }
        // The MD5 covers the full URI including its query, so each page or parameter set gets its
        // own key.
        return Md5Util.md5(call.request().url().uri().toString());
    }

    public static Map<String, String> getRequestParams(HttpCall call) {
        if (call == null) {
            return null;
        }
        String url = call.request().url().uri().toString();
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String[] url_split = url.split("[?]");
        // Only the text after the first '?' is kept; a URL with no query gives an empty string and
        // so an empty map.
        url = ((url_split.length > 1 && url_split[1] != null) ? url_split[1] : "");
        return parseParams(url);
    }

    /**
     * 从get  请求的url中 解析出请求的参数
     *
     * @param encode_url 编码后的url参数部分
     * @return 返回请求的参数
     */
    public static Map<String, String> parseParams(String encode_url) {
        Map<String, String> params = new HashMap<>();
        if (encode_url == null) {
            return params;
        }
        // No URL decoding is done. For a=1&b=&c=x=y&&d, a maps to 1 and b and d map to empty
        // strings. c maps to x, because text after a second '=' is dropped, and the empty segment
        // is skipped. A repeated key keeps its last value.
        String[] urls = encode_url.split("[&]");
        for (String url : urls) {
            String[] keyvalues = url.split("[=]");
            if (keyvalues.length > 1) {
                params.put(keyvalues[0], keyvalues[1]);
            } else if (keyvalues.length > 0 && !keyvalues[0].isEmpty()) {
                params.put(keyvalues[0], "");
            }
        }
        return params;
    }
}
