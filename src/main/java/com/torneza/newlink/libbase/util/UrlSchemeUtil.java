package com.torneza.newlink.libbase.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * scheme相关
 * 格式：redirect://action?param1=1&param2=2
 * 格式：redirect://path?param1=1&param2=2
 */
public class UrlSchemeUtil {

    public final static String HTTP = "http";
    public final static String HTTPS = "https";

    private static final String PARAMS = "?";
    private static final String SUFFIX_SCHEME = "://";

    private static final String IS_FROM_FLUTTER = "fromFlutter";

    public static String decodeUrl(String resolveUrl) {
        if (resolveUrl == null) {
            return null;
        }
        try {
            // Percent escapes are decoded as UTF-8 and plus signs become spaces, so "a%20b+c"
            // gives "a b c".
            return URLDecoder.decode(resolveUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param url scheme协议
     * @return 获取scheme scheme://action?param1=1
     */
    public static String getScheme(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        return uri.getScheme();
    }

    /**
     * @param url scheme协议
     * @return 获取action action?param1=1
     */
    public static String getAction(String url) {
        if (TextUtils.isEmpty(url)) return url;

        int idx = url.indexOf(PARAMS);
        if (idx == -1) return url;

        return url.substring(0, idx);
    }


    /**
     * @param url scheme协议
     * @return 获取path redirect://house/searchpage?param1=1
     */
    public static String getPath(String url) {
        int start = url.indexOf(SUFFIX_SCHEME);
        int end = url.indexOf(PARAMS);
        if (start != -1) {
            start = start + SUFFIX_SCHEME.length();
            return url.substring(start, end != -1 ? end : url.length());
        }

        return null;
    }

    //获取url后缀的参数
    public static String getQueryParameter(String url, String paramName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) return null;
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(paramName);
    }

    /**
     * scheme 参数解析
     * redirect://action?param1=1&param2=2
     */
    public static Map<String, String> urlResolve(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        Set<String> queryParams = uri.getQueryParameterNames();

        if (queryParams.size() > 0) {
            Map<String, String> params = new Hashtable<>();
            for (String name : queryParams) {
                // Each name maps to its first value, so a repeated key keeps only its first
                // occurrence.
                params.put(name, uri.getQueryParameter(name));
            }
            return params;
        }
        return null;
    }

    /**
     * scheme 参数解析
     * redirect://path?param1=1&param2=2
     */
    public static Bundle resolveToBundle(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        Set<String> queryParams = uri.getQueryParameterNames();

        // With no query parameters the result is null, not an empty Bundle.
        if (queryParams.size() > 0) {
            Bundle bundle = new Bundle();
            for (String name : queryParams) {
                bundle.putString(name, uri.getQueryParameter(name));
                // The fromFlutter string is replaced by a boolean under the same key, so
                // "fromFlutter=true" reads back through getBoolean as true. Any other text gives
                // false.
                if (name.equals(IS_FROM_FLUTTER)) {
                    bundle.putBoolean(name, Boolean.parseBoolean(uri.getQueryParameter(name)));
                }
            }
            return bundle;
        }
        return null;
    }


}
