// Stand-in for the maker's router library (com.cydetec.router2): URL router of the plug-in's pages and methods.
package com.cydetec.router2;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.cydetec.base.LibConfig;
import com.cydetec.router2.table.MapTable;
import com.cydetec.router2.table.RouteTableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the router. {@link #initialize(Context)} fills the table from the route table helpers of
 * BuildConfig.ALL_MODULES (com.cydetec.router2.&lt;Module&gt;RouteTableHelper, a missing one is
 * skipped) and starts running the generated ParamInjectors of every activity and fragment created.
 * {@link #create(String)} starts a request; a URL is looked up without its query, then by its
 * bare scheme ("https://"), which catches web links.
 */
public final class Router {
    static final String TAG = "Router";
    private static final String BUILD_CONFIG = "com.torneza.plugin.newlink.BuildConfig";

    private static final MapTable TABLE = new MapTable();
    private static final List<String> LOADED_MODULES = new ArrayList<>();
    private static boolean tablesLoaded;
    private static Context appContext;

    private Router() {
    }

    /**
     * Fills the route table (once) and, with an Application context, registers the callbacks that
     * run ParamInjectors. Safe to call more than once.
     */
    public static synchronized void initialize(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (appContext != app) {
                appContext = app;
                if (app instanceof Application) {
                    InjectorRunner.register((Application) app);
                }
            }
        }
        loadTables();
    }

    public static IRouter create(String url) {
        loadTables();
        return new RouterRequest(url);
    }

    /** The Class or Method the url is routed to, or null when nothing maps it. */
    public static synchronized Object target(String url) {
        loadTables();
        if (url == null) {
            return null;
        }
        String key = routeKey(url);
        Object target = TABLE.get(key);
        if (target == null && key.endsWith("/")) {
            target = TABLE.get(key.substring(0, key.length() - 1));
        }
        if (target == null) {
            int i = url.indexOf("://");
            if (i > 0) {
                target = TABLE.get(url.substring(0, i + 3));
            }
        }
        return target;
    }

    /** Runs the generated ParamInjector of target's class (and its superclasses), if there is one. */
    public static void inject(Object target) {
        InjectorRunner.inject(target);
    }

    /** The routes loaded so far (url keys). */
    public static synchronized List<String> routes() {
        loadTables();
        return TABLE.keys();
    }

    public static synchronized List<String> loadedModules() {
        return new ArrayList<>(LOADED_MODULES);
    }

    /** The context given to initialize, else the process's current application. */
    static Context appContext() {
        if (appContext == null) {
            Context app = LibConfig.currentApplication();
            if (app != null) {
                initialize(app);
            }
        }
        return appContext;
    }

    /** scheme://host/path of url, without query and fragment. */
    static String routeKey(String url) {
        String key = url.trim();
        int cut = key.length();
        int q = key.indexOf('?');
        if (q >= 0) {
            cut = q;
        }
        int h = key.indexOf('#');
        if (h >= 0 && h < cut) {
            cut = h;
        }
        return key.substring(0, cut);
    }

    static Uri parse(String url) {
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized void loadTables() {
        if (tablesLoaded) {
            return;
        }
        tablesLoaded = true;
        String modules;
        try {
            modules = (String) Class.forName(BUILD_CONFIG).getField("ALL_MODULES").get(null);
        } catch (Exception e) {
            Log.w(TAG, "no " + BUILD_CONFIG + ".ALL_MODULES: " + e);
            return;
        }
        if (modules == null) {
            return;
        }
        for (String module : modules.split(",")) {
            String name = module.trim();
            if (name.isEmpty()) {
                continue;
            }
            String helper = "com.cydetec.router2." + Character.toUpperCase(name.charAt(0)) + name.substring(1)
                    + "RouteTableHelper";
            try {
                RouteTableHelper tableHelper = (RouteTableHelper) Class.forName(helper).newInstance();
                tableHelper.fillMapping(TABLE);
                LOADED_MODULES.add(name);
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "no route table for module " + name + " (" + helper + "), skipped");
            } catch (Throwable e) {
                Log.w(TAG, "route table " + helper + " failed: " + e);
            }
        }
        Log.i(TAG, "route tables " + LOADED_MODULES + ": " + TABLE.size() + " routes");
    }
}
