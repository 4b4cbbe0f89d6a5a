package com.torneza.newlink.libcore.config;

import android.text.TextUtils;

import com.cydetec.common.utils.system.AppUtil;

public class UriConfig {

    public static final String HTTPS_HEAD = "https://";

    // release域名
    public static final String SERVER_DOMAIN = "api.link.cydetec.com/";

    public static final int ENV_RELEASE = 0;
    public static final int ENV_PRE = 10;
    public static final int ENV_QA = 20;
    public static final int ENV_DEBUG = 30;

    public static String getLinkUriBase() {
        String domain = LibConfig.getDomain();
        return TextUtils.isEmpty(domain) ? HTTPS_HEAD + SERVER_DOMAIN : domain;
    }

    public static String getDigVersionName() {
        return isRelease() ? AppUtil.getVersionName(LibConfig.getContext().getApplicationContext())
                : AppUtil.getVersionName(LibConfig.getContext().getApplicationContext()) + ".1";
    }

    public static boolean isRelease(){
        return LibConfig.getEnvType() == ENV_RELEASE;
    }

    public static boolean isDebug() {
        // QA, DEBUG and any higher value count as debug; PRE is neither release nor debug.
        return LibConfig.getEnvType() >= ENV_QA;
    }

}
