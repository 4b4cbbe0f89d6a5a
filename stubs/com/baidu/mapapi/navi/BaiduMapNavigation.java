// Stand-in for the Baidu map SDK (com.baidu.mapapi): navigation hand-off to the Baidu Map app or its web page: checks the arguments and opens the web page with an Intent.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class BaiduMapNavigation {

    private static boolean sSupportWebNavi = true;

    public static void setSupportWebNavi(boolean support) {
        sSupportWebNavi = support;
    }

    private static void check(NaviParaOption option, Context context) {
        if (option == null || context == null) {
            throw new IllegalNaviArgumentException("para or context can not be null.");
        }
        if (option.endPoint == null && (option.endName == null || option.endName.isEmpty())) {
            throw new IllegalNaviArgumentException("endPoint and endName can not both be null.");
        }
    }

    /** The Baidu Map app is not installed here: false, or the web page when web navigation is on. */
    public static boolean openBaiduMapNavi(NaviParaOption option, Context context) {
        check(option, context);
        if (sSupportWebNavi) {
            openWebBaiduMapNavi(option, context);
        }
        return false;
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        check(option, context);
        String url = "https://example.com/direction?origin=" + point(option.startPoint, option.startName)
                + "&destination=" + point(option.endPoint, option.endName) + "&mode=driving&output=html&src=newlink";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String point(LatLng latLng, String name) {
        if (latLng == null) {
            return Uri.encode(name == null ? "" : name);
        }
        String p = String.format(Locale.US, "latlng:%f,%f", latLng.latitude, latLng.longitude);
        return Uri.encode(name == null || name.isEmpty() ? p : p + "|name:" + name);
    }

    public static void finish(Context context) {
    }
}
