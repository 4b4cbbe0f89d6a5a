/*
 * Assembles one dig upload record from an event id, an event name, optional referer and uiCode
 * entries, and an optional action map. It fills in the user id and city from the stored login
 * info, the session from DigStatisticsManager, the current time and the app version. It then picks
 * the product id according to the app flavor and copies the remaining inputs across.
 * DigStatisticsManager hands the finished record to its upload client.
 */
package com.torneza.newlink.libbase.analytics.dig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.cydetec.common.dig.DigPostItemData;

import java.util.HashMap;
import java.util.Map;

/**
 * dig数据构造工厂
 */

public final class DigDataFactory {

    public interface EventId {
        /**
         * 新房页面浏览
         */
        String PV_EVENT = "1,3";

        /**
         * 查看电话记录
         */
        String RECORD_VISITATION_EVENT = "10345";

        /**
         * 页面点击
         */
        String CLICK_EVENT = "10240";
    }

    /**
     * These are the uiParams keys that constructUploadData reads: "f" becomes the record's refer
     * and "key" its uiCode. Any other key in that map is ignored.
     */
    public interface DigParamKey {
        String DIG_REFERER_KEY = "f";
        String DIG_UICODE_KEY = "key";
    }

    public final static String DIG_PID_VALUE = "linkxinfangapp";//新房appid
    public final static String DIG_PID_VALUE_BAICHUAN = "baichuan_app_xinfang";//联盟app

    /**
     * 通过事件id、事件构造dig发送数据
     *
     * @param eventId 事件id
     * @param event pv时事件为pagetype，click事件为uiCode
     * @param uiParams refer和uiCode参数
     * @param actionMap 额外参数
     * @param productId 为空时使用默认productId
     */
    public static DigPostItemData constructUploadData(String eventId, String event, HashMap<String, String> uiParams, Map<String, Object> actionMap, String productId) {

        DigPostItemData data = new DigPostItemData();

        //获得用户信息
        BaseSharedPreferences.getInstance().getLoginResultInfo();
        data.setUcid(BaseSharedPreferences.getInstance().getLoginResultInfo().id);
        data.setCityId(BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode);
        data.setSsid(DigStatisticsManager.getSession());
        // The time is wall-clock epoch milliseconds written as a decimal string.
        data.setTime(String.valueOf(System.currentTimeMillis()));
        data.setAppVersion(UriConfig.getDigVersionName());

        //dig上报productId：新房为"linkxinfangapp"
        if (CurrentAppConfig.isLinkApp()) {
            // Example: a null or empty productId gives DIG_PID_VALUE, while the "a_app" passed by
            // saveEventInner is used as is.
            if (TextUtils.isEmpty(productId)) {
                data.setProductId(DIG_PID_VALUE);
            } else {
                data.setProductId(productId);
            }
        }
        else if(CurrentAppConfig.isDeYouApp() || CurrentAppConfig.isCENTURY21App()) {
            if (TextUtils.isEmpty(productId)) {
                data.setProductId(DIG_PID_VALUE);
            } else {
                data.setProductId(productId);
            }
        }

        else{
            //"baichuan_app_xinfang"
            data.setProductId(DIG_PID_VALUE_BAICHUAN);
        }
        data.setEventId(eventId);
        data.event = event;

        //refer和uiCode参数
        if (uiParams != null && uiParams.size() != 0) {
            if (uiParams.containsKey(DigParamKey.DIG_REFERER_KEY)) {
                data.setRefer(uiParams.get(DigParamKey.DIG_REFERER_KEY));
            }
            if (uiParams.containsKey(DigParamKey.DIG_UICODE_KEY)) {
                data.setUiCode(uiParams.get(DigParamKey.DIG_UICODE_KEY));
            }
        }


        // A null or empty map leaves action unset, so the empty map that saveEventInner passes in
        // place of null produces no action field. Gson turns a map into a JSON object keyed by the
        // map keys, and the instanceof check keeps any other JSON shape out.
        if (actionMap!=null&&actionMap.size()!=0) {
            // 非空时转为json
            JsonElement e = new Gson().toJsonTree(actionMap);
            // 只接收json对象
            if (e instanceof JsonObject) {
                data.setAction((JsonObject) e);
            }
        }

        return data;
    }

}
