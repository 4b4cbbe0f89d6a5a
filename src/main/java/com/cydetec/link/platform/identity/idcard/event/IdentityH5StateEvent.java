/*
 * Carries an identity H5 page's state callback as a raw JSON string.
 */
package com.cydetec.link.platform.identity.idcard.event;

/**
 * 监测身份认证H5页面状态的回调信息
 */
public class IdentityH5StateEvent {

    public String jsonObj;

    public IdentityH5StateEvent(String jsonObj) {
        this.jsonObj = jsonObj;
    }

}
