/*
 * Builds router URLs for Flutter pages, starts those pages with or without a request code, and
 * reads back the results they return. Every start goes through buildUrl; the fragment variant may
 * start the resolved activity itself, so that the result reaches the fragment.
 */
package com.torneza.newlink.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cydetec.router2.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages of the host's Flutter container by their Flutter route (e.g. "newhouse/test"),
 * through the router URL {@value #FLUTTER_PAGE_URL}&lt;route&gt;; extra params become query
 * parameters of that URL.
 */
public class FlutterNavigation {

    public static final String FLUTTER_PAGE_URL = "lianjiaatom://flutter/boost/page?flutter_url=";
    public static final String FLUTTER_SCHEME = "lianjiaatom://flutter/boost/page";

    /**
     * Extra under which a Flutter page hands back its result map.
     */
    public static final String RESULT_KEY = "_flutter_result_";

    public static boolean start(Context context, String route) {
        return start(context, route, null);
    }

    public static boolean start(Context context, String route, Map<String, ?> params) {
        // A null context, a null route or a route of only spaces returns false before any routing.
        if (context == null || route == null || route.trim().length() == 0) {
            return false;
        }
        return Router.create(buildUrl(route, params)).navigate(context);
    }

    /**
     * Starts the page so that its result comes back to the fragment's onActivityResult.
     */
    public static boolean startForResult(Fragment fragment, String route, Map<String, ?> params, int requestCode) {
        if (fragment == null || fragment.getActivity() == null || route == null || route.trim().length() == 0) {
            return false;
        }
        String url = buildUrl(route, params);
        // When the URL resolves to an Activity class, the fragment starts it itself, so
        // onActivityResult lands on the fragment rather than on its activity.
        Object target = Router.target(url);
        if (target instanceof Class && Activity.class.isAssignableFrom((Class<?>) target)) {
            Intent intent = new Intent(fragment.getActivity(), (Class<?>) target);
            intent.setData(Uri.parse(url));
            // Query parameters become string extras; for the buildUrl example that is flutter_url
            // = "newhouse/test" and id = "5".
            intent.putExtras(toBundle(Uri.parse(url)));
            fragment.startActivityForResult(intent, requestCode);
            return true;
        }
        // Any other target goes through the router from the host activity, so in that case the
        // result reaches the activity.
        return Router.create(url).requestCode(requestCode).navigate(fragment.getActivity());
    }

    public static boolean startForResult(Activity activity, String route, Map<String, ?> params, int requestCode) {
        if (activity == null || route == null || route.trim().length() == 0) {
            return false;
        }
        return Router.create(buildUrl(route, params)).requestCode(requestCode).navigate(activity);
    }

    /**
     * The result a Flutter page returned: the map under {@link #RESULT_KEY} when there is one,
     * else every extra as text; null without data.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getResultParams(Intent data) {
        // A null intent or an intent without extras gives null, not an empty map.
        if (data == null || data.getExtras() == null) {
            return null;
        }
        Bundle extras = data.getExtras();
        HashMap<String, String> result = new HashMap<>();
        Object packed = extras.get(RESULT_KEY);
        // A packed result map wins over the other extras; keys and non-null values are turned into
        // text with String.valueOf, and null values stay null.
        if (packed instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) packed).entrySet()) {
                result.put(String.valueOf(entry.getKey()),
                        entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            return result;
        }
        // Without a packed map, each extra is copied as text; for example, an Integer 3 becomes
        // "3".
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            result.put(key, value == null ? null : String.valueOf(value));
        }
        return result;
    }

    /**
     * The route is trimmed but not encoded, while param keys and values are encoded; params start
     * with '&' because the base URL already holds a query. Example: route "newhouse/test" with
     * {id: 5} gives FLUTTER_PAGE_URL + "newhouse/test&id=5"; a null key is skipped, and a null
     * value yields "id=".
     */
    static String buildUrl(String route, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder(FLUTTER_PAGE_URL).append(route.trim());
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                sb.append('&').append(Uri.encode(entry.getKey())).append('=')
                        .append(entry.getValue() == null ? "" : Uri.encode(String.valueOf(entry.getValue())));
            }
        }
        return sb.toString();
    }

    private static Bundle toBundle(Uri uri) {
        Bundle bundle = new Bundle();
        // getQueryParameter decodes each value and keeps only the first value of a repeated name.
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        return bundle;
    }
}
