/*
 * Holds process-wide HTTP logging settings in static fields of the nested Settings class. The
 * defaults are logging on, response logging on and the tag "HTTP". The synchronized setters return
 * the single instance, created on first use of SingletonHolder, so calls can be chained, e.g.
 * HttpService.loggable(false).setHttpTAG("API"). The getters read the fields without locking.
 */
package com.torneza.newlink.httpservice.client;

import com.torneza.newlink.httpservice.utils.Util;

public class HttpService
{

    private HttpService()
    {
        // No instances.
    }

    /** Net Http 'loggable' */
    public static synchronized HttpService loggable(boolean loggable)
    {
        HttpService.Settings.sLoggable = loggable;
        return HttpService.SingletonHolder.instance;
    }
    
    /** Http tag */
    public static synchronized HttpService setHttpTAG(String tag)
    {
        // A null tag fails here with NullPointerException("tag == null") and keeps the previous
        // tag.
        Util.checkNotNull(tag, "tag == null");
        HttpService.Settings.sHttpTag = tag;
        return HttpService.SingletonHolder.instance;
    }

    /** Enable response log */
    public static synchronized HttpService enableResponseLog(
            boolean enableResponseLog)
    {
        HttpService.Settings.sEnableResponseLog = enableResponseLog;
        return HttpService.SingletonHolder.instance;
    }

    public static String getHttpTAG()
    {
        return HttpService.Settings.sHttpTag;
    }

    public static boolean enableResponseLog()
    {
        return Settings.sEnableResponseLog;
    }

    public static boolean loggable()
    {
        return Settings.sLoggable;
    }

    private static class SingletonHolder
    {
        private static HttpService instance = new HttpService();
    }

    private static class Settings
    {
        private static boolean sEnableResponseLog = true;
        private static boolean sLoggable = true;
        private static String sHttpTag = "HTTP";
    }
}
