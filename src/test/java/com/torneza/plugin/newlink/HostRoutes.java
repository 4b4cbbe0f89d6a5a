/*
 * Registers this class's page activity and static methods as the host's routes in the router's
 * shared static table, so the plug-in's navigations and method calls land here during a
 * Robolectric run. register() clears the record and inserts only the routes no module table
 * already maps. Each page or method then passes its route and non-null parameters to hand, which
 * appends them to handed and prints them. Tests read the record back through handed(route).
 * webPageGoesTo drives a host web fragment's link handling instead of a route.
 */
package com.torneza.plugin.newlink;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.table.MapTable;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's routes that the plug-in opens or calls, as plain stand-ins: each prints the route and
 * what the plug-in handed it (a callback gets an empty answer) and keeps that for the tests. Pages
 * open {@link Page}, which closes at once; method routes run the methods below.
 */
public final class HostRoutes {
    /** What the host routes were handed, in order: "route", then the parameters by name. */
    public static final List<Map<String, Object>> handed = new ArrayList<>();

    /**
     * Page routes without their scheme; register prefixes each one before inserting it, so handed
     * records the prefixed form.
     */
    private static final String[] PAGES = {"platform/commonWeb", "customer/detail", "house/search",
            "flutter/boost/page", "vr/common/webview", "login/login", "idCard", "motionLiveness"};
    /**
     * Each row pairs a route URL with the name of a public static method below; each method hands
     * back METHODS[i][0] by its own row index, so reordering rows changes which URL a method
     * records (goToChatWithUcid reads row 1).
     */
    private static final String[][] METHODS = {{"lianjiaatom://main/method/goToChat", "goToChat"},
            {"lianjiaatom://main/method/goToChatWithUcid", "goToChatWithUcid"},
            {"lianjiaatom://main/method/goToChatWithText", "goToChatWithText"},
            {"lianjiaatom://main/method/goToChatWithImage", "goToChatWithImage"},
            {"lianjiaatom://main/method/goToChooseChatUserActivity", "goToChooseChatUserActivity"},
            {"lianjiaatom://main/method/sendMsgDirectly", "sendMsgDirectly"},
            {"lianjiaatom://newhouse/method/goToChatWithBundle", "goToChatWithBundle"},
            {"lianjiaatom://newhouse/method/goToChatWithNewHouseCard", "goToChatWithNewHouseCard"},
            {"lianjiaatom://platform/user", "user"},
            {"lianjiaatom://im/voicecall", "voiceCall"},
            {"linkalliance://fullChannel/queryAuthState", "queryAuthState"},
            {"linkalliance://flutter/getTopRouterInfo", "getTopRouterInfo"}};

    private HostRoutes() {
    }

    /** What the host route was handed, each time it was opened or called. */
    public static List<Map<String, Object>> handed(String route) {
        // Matches the "route" entry exactly, so a page route must be given without its query, as
        // Page records it.
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : handed) {
            if (route.equals(h.get("route"))) {
                out.add(h);
            }
        }
        return out;
    }

    /** Maps each host route that no route table maps. */
    static void register() {
        // Starts a fresh record, so handed only holds what happened after this register() call.
        handed.clear();
        // TABLE is one static table for the whole JVM, so entries inserted here stay for the later
        // tests in the same run.
        MapTable table = ReflectionHelpers.getStaticField(Router.class, "TABLE");
        for (String page : PAGES) {
            // A page a module table already maps keeps its own target; only the missing ones open
            // Page.
            if (table.get("lianjiaatom://" + page) == null) {
                table.insert("lianjiaatom://" + page, Page.class);
            }
        }
        for (String[] route : METHODS) {
            // Compares names only, so parameter types do not matter; once one method is inserted,
            // the null check keeps any later method of the same name from replacing it.
            for (Method m : HostRoutes.class.getMethods()) {
                if (m.getName().equals(route[1]) && table.get(route[0]) == null) {
                    table.insert(route[0], m);
                }
            }
        }
    }

    /**
     * Arguments alternate name and value. A pair whose value is null is dropped, and a trailing
     * name without a value is ignored: hand(u, "ucid", "7", "bundle", null) records {route=u,
     * ucid=7}.
     */
    private static void hand(String route, Object... namesAndValues) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("route", route);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                h.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        handed.add(h);
        // The printed copy leaves out "route", which the line already shows; the recorded map
        // keeps it.
        Map<String, Object> params = new LinkedHashMap<>(h);
        params.remove("route");
        Start.say("<-- host route " + route + " " + params);
    }

    /** A host page: takes the route (its data) and extras, and closes. */
    public static class Page extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Uri uri = getIntent().getData();
            // No extras gives an empty bundle, so the record then holds the route alone.
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            List<Object> params = new ArrayList<>();
            for (String key : extras.keySet()) {
                params.add(key);
                params.add(extras.get(key));
            }
            hand(uri == null ? "-" : uri.buildUpon().clearQuery().build().toString(), params.toArray());
            // Closing at once leaves this page finishing, so the follower in Start goes back to
            // the screen that opened it and passes on its result.
            finish();
        }
    }

    public static void goToChat(@Param("ucid") Object ucid, @Param("bundle") Object bundle) {
        hand(METHODS[0][0], "ucid", ucid, "bundle", bundle);
    }

    public static void goToChatWithUcid(@Param("ucid") Object ucid) {
        hand(METHODS[1][0], "ucid", ucid);
    }

    public static void goToChatWithText(@Param("ucid") Object ucid, @Param("message") Object message) {
        hand(METHODS[2][0], "ucid", ucid, "message", message);
    }

    public static void goToChatWithImage(@Param("ucid") Object ucid, @Param("content") Object content) {
        hand(METHODS[3][0], "ucid", ucid, "content", content);
    }

    public static void goToChooseChatUserActivity(@Param("type") Object type, @Param("content") Object content) {
        hand(METHODS[4][0], "type", type, "content", content);
    }

    public static void sendMsgDirectly(@Param("ucid") Object ucid, @Param("shareModel") Object shareModel, @Param("forward") Object forward) {
        hand(METHODS[5][0], "ucid", ucid, "shareModel", shareModel, "forward", forward);
    }

    public static void goToChatWithBundle(@Param("bundle") Object bundle) {
        hand(METHODS[6][0], "bundle", bundle);
    }

    public static void goToChatWithNewHouseCard(@Param("ucid") Object ucid, @Param("content") Object content) {
        hand(METHODS[7][0], "ucid", ucid, "content", content);
    }

    public static void user(@Param("id") Object id) {
        hand(METHODS[8][0], "id", id);
    }

    public static void voiceCall(@Param("ucid") Object ucid, @Param("name") Object name, @Param("phoneNum") Object phoneNum, @Param("type") Object type) {
        hand(METHODS[9][0], "ucid", ucid, "name", name, "phoneNum", phoneNum, "type", type);
    }

    /**
     * The callback itself is not recorded, only source; it is answered synchronously with an empty
     * string before this method returns.
     */
    public static void queryAuthState(@Param("source") Object source, @Param("callBack") IRouterCallback callBack) {
        hand(METHODS[10][0], "source", source);
        if (callBack != null) {
            callBack.callback("");
        }
    }

    public static void getTopRouterInfo(@Param("callback") IRouterCallback callback) {
        // Records the route with no parameters, then answers an empty string.
        hand(METHODS[11][0]);
        if (callback != null) {
            callback.callback("");
        }
    }

    /**
     * A host web page goes to url, as its script does when it answers (the time page with the
     * chosen time): the web container hands a link of an app scheme to the plug-in's light-app
     * plug-ins.
     */
    public static void webPageGoesTo(String url) {
        // A plain FragmentActivity is built and set up to hold the web fragment, since the
        // fragment needs a resumed activity to create its web view.
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> host =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        com.cydetec.common.browser.AuthorityWebViewFragment page = new com.cydetec.common.browser.AuthorityWebViewFragment();
        // commitNow attaches the fragment synchronously, so getWebView() below already has a view.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Start.say("<-- host web page goes to " + url);
        // Calls the web view client's decision directly with the URL, so nothing is loaded; only
        // the client's handling of the link runs.
        org.robolectric.Shadows.shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), url);
        // Takes the host activity down so it does not stay among the windows of later steps.
        host.pause().stop().destroy();
    }
}
