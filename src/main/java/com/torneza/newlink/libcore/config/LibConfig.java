/*
 * Holds the plug-in's global settings as static fields, and each read falls back in the same
 * order. A value set on this class wins, else the answer of a host method route through callHost,
 * else a fixed default. The context is kept as the application context when one exists. Before
 * init, the context is taken from the running application by reflection, so reads work without a
 * host. Domain, environment and log switch are asked from the host on every read until set here;
 * the session is always asked.
 */
package com.torneza.newlink.libcore.config;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.torneza.newlink.libcore.bus.router.MethodRouterUri;
import com.cydetec.router2.Router;

import java.lang.reflect.Method;

/**
 * Global settings of the plug-in library: the context it runs in, the API domain, the environment
 * type and the host's log and session values.
 * <p>
 * The host sets the context through {@link #init(Context)}; until then the running application is
 * used. Domain, environment and log switch may be set before init (the start runner points the
 * domain at the local stand-in server with {@link #setDomain(String)}); unset values are asked
 * from the host through its method routes.
 */
public class LibConfig {

    private static Context sContext;
    private static String sDomain;
    private static Integer sEnvType;
    private static Boolean sLogEnv;

    public static void init(Context context) {
        setContext(context);
    }

    public static void setContext(Context context) {
        // The application context is kept rather than the given one, so a passed Activity is not
        // held by this static field; a context whose getApplicationContext is null is kept as
        // given.
        sContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /**
     * Never null once the application exists: falls back to the running application when the host
     * has not set a context yet.
     */
    public static Context getContext() {
        if (sContext == null) {
            sContext = currentApplication();
        }
        return sContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

    /**
     * @param domain full base URL of the API server, e.g. "http://127.0.0.1:8080/"; null or empty
     *               goes back to the host's domain or the release one
     */
    public static void setDomain(String domain) {
        sDomain = domain;
    }

    /**
     * The API base URL: the one set here, else the host's, else null (UriConfig then uses the
     * release domain).
     */
    public static String getDomain() {
        // null and "" both count as unset here, so setDomain(null) or setDomain("") hands the
        // choice back to the host.
        if (!TextUtils.isEmpty(sDomain)) {
            return sDomain;
        }
        Object domain = callHost(MethodRouterUri.Main.GET_DOMAIN);
        return domain instanceof String && !TextUtils.isEmpty((String) domain) ? (String) domain : null;
    }

    public static void setEnvType(int envType) {
        sEnvType = envType;
    }

    /**
     * One of UriConfig.ENV_*; release when neither set nor told by the host.
     */
    public static int getEnvType() {
        // Once setEnvType has run, this field is never null again and the host is no longer asked.
        if (sEnvType != null) {
            return sEnvType;
        }
        Object env = callHost(MethodRouterUri.Main.GET_EVT_TYPE);
        return env instanceof Integer ? (Integer) env : UriConfig.ENV_RELEASE;
    }

    public static void setLogEnv(boolean logEnv) {
        sLogEnv = logEnv;
    }

    public static boolean isLogEnv() {
        if (sLogEnv != null) {
            return sLogEnv;
        }
        Object log = callHost(MethodRouterUri.Main.IS_LOG_ENABLE);
        // Anything but a Boolean true from the host, including no answer, means logging is off.
        return log instanceof Boolean && (Boolean) log;
    }

    /**
     * The host's analytics session id, or "" without a host.
     */
    public static String getSession() {
        Object session = callHost(MethodRouterUri.Main.GET_SESSION);
        return session instanceof String ? (String) session : "";
    }

    /**
     * Any RuntimeException from the route call becomes null, so a missing host route leads each
     * getter to its default instead of failing.
     */
    private static Object callHost(String uri) {
        try {
            return Router.create(uri).call();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads the process's Application through ActivityThread.currentApplication by reflection; any
     * reflection failure gives null.
     */
    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            return (Context) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
