// Stand-in for the maker's event-tracking library (com.cydetec.common.dig): request-wide parameters.
package com.cydetec.common.dig;

public class DigParams {
    private String udid;
    private String uuid;
    private String ssid;
    private String token;
    private String userAgent;
    private String pkgName;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }


}
