/*
 * Request data holding a mobile number, a type and a device id; the constructor fills all of them
 * except ticket_id, which it leaves null.
 */
package com.torneza.newlink.fjh.register.model;

import android.content.Context;

import com.cydetec.common.utils.device.DeviceUtil;

public class AppGetAuthCode {
    public String mobile;
    public String type;
    public String device_id;
    public String ticket_id;

    public AppGetAuthCode(Context context ,String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
        //Android 加前级
        device_id = "Android" + "_" + DeviceUtil.getDeviceID(context);
    }
}
