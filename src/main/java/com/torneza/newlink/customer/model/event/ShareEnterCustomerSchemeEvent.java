/*
 * Event carrying a single scheme string, readable either as the public field mScheme or through
 * getScheme().
 */
package com.torneza.newlink.customer.model.event;

public class ShareEnterCustomerSchemeEvent {

    public String mScheme;

    public ShareEnterCustomerSchemeEvent(String scheme) {
        mScheme = scheme;
    }

    public String getScheme() {
        return mScheme;
    }
}
