/*
 * Login request data; both constructors build device_id as "Android_" plus DeviceUtil's id, and
 * the longer one also sets city_id and name.
 */
package com.torneza.newlink.fjh.register.model;

import android.content.Context;

import com.cydetec.common.utils.device.DeviceUtil;

public class AppLoginRequest {
    public String mobile;
    public String sms_code;
    public String device_id;
    public long city_id;
    public String name;

    /**
     * Leaves city_id at 0 and name null.
     */
    public AppLoginRequest(Context context ,String mobile, String sms_code) {
        this.mobile = mobile;
        this.sms_code = sms_code;
        device_id = "Android" + "_" + DeviceUtil.getDeviceID(context);
    }

    public AppLoginRequest(Context context, String mobile, String sms_code, long city_id, String name) {
        this(context ,mobile, sms_code);
        this.city_id = city_id;
        this.name = name;
    }
}
