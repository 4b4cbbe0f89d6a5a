// Stand-in for the maker's event-tracking library (com.cydetec.common.dig): one tracked event.
package com.cydetec.common.dig;

import com.google.gson.JsonObject;

public class DigPostItemData {
    private String ucid;
    private String cityId;
    private String ssid;
    private String time;
    private String appVersion;
    private String productId;
    private String eventId;
    public String event;
    private String refer;
    private String uiCode;
    private JsonObject action;

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setUiCode(String uiCode) {
        this.uiCode = uiCode;
    }

    public void setAction(JsonObject action) {
        this.action = action;
    }
}
