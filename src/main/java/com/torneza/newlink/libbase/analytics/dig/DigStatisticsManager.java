/*
 * Sends dig analytics events: static entry points build a record through DigDataFactory and hand
 * it to one shared upload client, together with device, session and token parameters. init must
 * run first to create the singleton; until then getInstance returns null and any post throws.
 * saveEvent moves building and sending onto the shared HTTP executor, while the deprecated post
 * methods do that work on the caller's thread. saveExposureEvent sends nothing itself; it only
 * tags a view with the event for exposure tracking.
 */
package com.torneza.newlink.libbase.analytics.dig;

import android.content.Context;
import android.view.View;

import com.torneza.newlink.httpservice.HttpExecutors;
import com.torneza.newlink.libbase.analytics.expose.viewtracker.model.Event;
import com.torneza.newlink.libbase.analytics.expose.viewtracker.model.ViewNameModel;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.Config;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.dig.DigApiClient;
import com.cydetec.common.dig.DigCallBack;
import com.cydetec.common.dig.DigConfig;
import com.cydetec.common.dig.DigHomeSendApiClient;
import com.cydetec.common.dig.DigParams;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DigStatisticsManager {

    /**
     * Volatile, so the double-checked locking in init publishes a fully constructed instance to
     * other threads.
     */
    private static volatile DigStatisticsManager sInstance;

    /**
     * Set only when getServerType runs and read only by the debug log in saveEventInner, so that
     * log may show null.
     */
    private static String dig_host;

    private DigApiClient mDigApiClient;

    private DigStatisticsManager(Context context) {
        // The client gets its upload address and logcat switch through DigUploadConfig.
        mDigApiClient = new DigHomeSendApiClient(context, null, new DigUploadConfig(), true);
    }

    public static void init(Context context) {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from both constructing it; later calls with another context are ignored.
        if (sInstance == null) {
            synchronized (DigStatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new DigStatisticsManager(context);
                }
            }
        }
    }

    private static DigStatisticsManager getInstance() {
        return sInstance;
    }
    public static String getSession() {
        return LibConfig.getSession();
    }

    /**
     * 通过事件id构造数据并上报
     * @param eventId
     * @param event
     * @param uiParams
     * @param actionMap
     */
    @Deprecated
    public static void postWithParams(String eventId, String event, HashMap<String, String> uiParams, Map<String, Object> actionMap) {
        DigPostItemData data = DigDataFactory.constructUploadData(eventId, event, uiParams, actionMap, null);

        getInstance().postData(data);
    }

    @Deprecated
    public static void post(String eventId, String event, String uiCode, Map<String, Object> actionMap) {
        // A null uiCode leaves this map empty, so the record gets no uiCode.
        HashMap<String, String> uiParams = new HashMap<>();
        if (uiCode != null) {
            uiParams.put(DigDataFactory.DigParamKey.DIG_UICODE_KEY, uiCode);
        }
        DigPostItemData data = DigDataFactory.constructUploadData(eventId, event, uiParams, actionMap, null);
        getInstance().postData(data);
    }

    /**
     * 不带埋点，只有event
     * @param event
     */
    @Deprecated
    public static void savePvEvent(String event) {
        savePvEventWithAction(event, null);
    }

    public static void savePvEventWithAction(String event, Map<String, Object> actionMap) {
        // Page views use the page event string both as the event name and as the uiCode.
        post(DigDataFactory.EventId.PV_EVENT, event, event, actionMap);
    }

    @Deprecated
    public static void saveClickEventWithAction(String uiCode, Map<String, Object> actionMap) {
        // The event name is read from the action map under LINKXINFANGAPP_CLICK and cast to
        // String, so that entry must be a String or absent, which gives a null event; actionMap
        // itself must be non-null.
        post(DigDataFactory.EventId.CLICK_EVENT, (String) actionMap.get(DigActionParams.LINKXINFANGAPP_CLICK), uiCode, actionMap);
    }

    private void postData(DigPostItemData dataItem) {
        // Each call uploads exactly one record as a single-element list; both callbacks are empty,
        // so callers never learn whether it succeeded.
        mDigApiClient.postMethod(Collections.singletonList(dataItem), new DigCallBack() {
            @Override
            public void success() {
            }

            @Override
            public void error(Throwable e) {
            }
        }, constructDigParam());
    }

    /**
     * Built afresh for every post, so the session and token reflect their values at send time.
     */
    private static DigParams constructDigParam() {
        DigParams params = new DigParams();
        params.setUdid(DeviceUtil.getDeviceID(LibConfig.getContext()));
        params.setUuid(DeviceUtil.getUUID(LibConfig.getContext()));
        params.setSsid(DigStatisticsManager.getSession());
        params.setToken(BaseSharedPreferences.getInstance().getToken());
        params.setUserAgent(AppUtil.getUserAgent(LibConfig.getContext(), "LINKNH/"));
        params.setPkgName(LibConfig.getContext().getPackageName());
        return params;
    }


    private class DigUploadConfig implements DigConfig {
        @Override
        public String getServerType() {
            // Also stores the returned address in dig_host as a side effect.
            return dig_host = AnalyticsEnv.getUploadServerType();
        }

        @Override
        public boolean isPrintLogCat() {
            // Logcat output is on for every non-release build.
            return !Config.isRelease();
        }
    }

    /**
     * 保存埋点信息
     * @param evt
     * @param event
     * @param uiCode
     * @param actionMap
     */
    /**
     * Same as the four-argument form with no uiCode (a null uiCode sends no uiCode field).
     */
    public static void saveEvent(final String evt, final String event, final Map<String, Object> actionMap) {
        saveEvent(evt, event, null, actionMap);
    }

    public static void saveEvent(final String evt, final String event, final String uiCode, final Map<String, Object> actionMap) {
        // The work runs on the shared executor, so the caller returns at once and the record's
        // time is taken when the task runs, not when saveEvent was called.
        HttpExecutors.sHttpExecutor.submit(new Runnable() {
            @Override
            public void run() {
                saveEventInner(evt, event, uiCode, actionMap);
            }
        });
    }

    /**
     * 曝光埋点
     * @param view
     * @param name
     * @param event
     * @param uiCode
     * @param actionMap
     */
    public static void saveExposureEvent(View view, String name, String event, String uiCode, Map<String, Object> actionMap) {
        // A null view, name, event or uiCode makes this a no-op; actionMap may be null.
        if (view == null || name == null || event == null || uiCode == null)
            return;
        // The second ViewNameModel value joins the name with view.toString(), tying it to this
        // view's string form; tagging the same view again overwrites both tags.
        Event e = new Event(name, event, uiCode, actionMap);
        // 曝光统计使用的view tag key
        view.setTag(-8002, new ViewNameModel(name, name + view.toString()));
        view.setTag(-8001, e);
    }

    /**
     * 保存埋点信息
     * @param evt
     * @param event
     * @param uiCode
     * @param actionMap
     */
    private static void saveEventInner(String evt, String event, String uiCode, Map<String, Object> actionMap) {
        LogUtil.d(String.format("host:%s, uicode:%s, event:%s, evt:%s, action:%s", dig_host, uiCode, event, evt, actionMap));
        HashMap<String, String> uiParams = new HashMap<>();
        if (uiCode != null) {
            uiParams.put(DigDataFactory.DigParamKey.DIG_UICODE_KEY, uiCode);
        }
        // A null actionMap becomes an empty map, which constructUploadData treats as no action.
        // The product id is always AnalyticsEnv.PRODUCTID, which only the first two flavor
        // branches in constructUploadData honour.
        DigPostItemData data = DigDataFactory.constructUploadData(evt, event, uiParams,
                actionMap == null ? new HashMap<String, Object>() : actionMap, AnalyticsEnv.PRODUCTID);

        // The logged duration covers only the postData call, not the building of the record.
        long time = System.currentTimeMillis();
        getInstance().postData(data);
        LogUtil.d("saveEvent: " + (System.currentTimeMillis() - time));
    }
}
