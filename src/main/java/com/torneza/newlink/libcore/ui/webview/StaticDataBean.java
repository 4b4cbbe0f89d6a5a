/*
 * Collects the device, app, login and city details that the web bridge hands to pages as JSON.
 * buildStaticDataBean fills a new instance once from device info and stored preferences. reset
 * refreshes only the network field before each serialization. The constructor always creates the
 * nested beans, so their fields can be set without null checks.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.os.Build;
import android.text.TextUtils;

import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.manager.CityDataHelper;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;

public class StaticDataBean {
    public String deviceId;//电话的唯一标识
    public String appVersion;//app版本号
    public String sysModel;//系统型号
    public String sysVersion;//系统版本号
    public String accessToken;//登录的token
    public String scheme;//scheme
    public String network;
    public UserInfoBean userInfo;//用户信息
    public ExtraDataBean extraData;//额外的类容

    public StaticDataBean() {
        userInfo = new UserInfoBean();
        extraData = new ExtraDataBean();
    }

    public static class UserInfoBean {
        public String phoneNumber;//当前登录的手机号
        public String nickName; //当前登录用户的姓名
        public String userName; //当前登录用户的姓名
        public String agentId;
        public String userId;//当前登录用户的信息
    }

    public static class ExtraDataBean {
        public String cityId;//城市ID
        public String cityAbbr;//缩写
        public String cityName;//城市名字
    }

    /**
     * Login fields stay null when no login result is stored, and the token is copied only when it
     * is non-null. agentId takes the user id when CurrentAppConfig.isBaiChuanApp() is true and the
     * user code otherwise.
     */
    public static StaticDataBean buildStaticDataBean() {

        StaticDataBean staticDataBean = new StaticDataBean();
        staticDataBean.deviceId = DeviceUtil.getUUID(LibConfig.getContext());
        staticDataBean.appVersion = AppUtil.getVersionName(LibConfig.getContext().getApplicationContext());
        staticDataBean.sysModel = Build.MODEL;
        staticDataBean.sysVersion = Build.VERSION.RELEASE;
        staticDataBean.scheme = "lianjiaatom";

        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentInfoVo != null) {
            if (BaseSharedPreferences.getInstance().getToken() != null) {
                staticDataBean.accessToken = BaseSharedPreferences.getInstance().getToken();
            }

            staticDataBean.userInfo.phoneNumber = agentInfoVo.mobile;
            staticDataBean.userInfo.nickName = agentInfoVo.name;
            staticDataBean.userInfo.userName = agentInfoVo.name;
            staticDataBean.userInfo.userId = agentInfoVo.id;

            if (CurrentAppConfig.isBaiChuanApp()) {
                staticDataBean.userInfo.agentId = agentInfoVo.id;
            } else {
                staticDataBean.userInfo.agentId = agentInfoVo.usercode;
            }
        }

        // City fields need a stored city code; cityAbbr stays null when the lookup by city id
        // returns an empty value.
        CityCodeBean cityCodeBean = BaseSharedPreferences.getInstance().getCityCode();

        if (cityCodeBean != null) {
            String cityId = cityCodeBean.code;
            staticDataBean.extraData.cityId = cityId;
            staticDataBean.extraData.cityName = cityCodeBean.name;
            String abbrBycityId = CityDataHelper.getCityAbbr(cityId);
            if (!TextUtils.isEmpty(abbrBycityId)) {
                staticDataBean.extraData.cityAbbr = abbrBycityId;
            }
        }

        return staticDataBean;
    }

    /**
     * Only updates network: WIFI on a Wi-Fi connection and empty otherwise. It returns this so the
     * result can be serialized directly.
     */
    public StaticDataBean reset() {
        if (NetworkUtil.isWifiConnected(LibConfig.getContext())) {
            this.network = "WIFI";
        } else {
            this.network = "";
        }
        return this;
    }
}
