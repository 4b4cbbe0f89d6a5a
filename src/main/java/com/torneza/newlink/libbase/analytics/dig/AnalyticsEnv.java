/*
 * Supplies the dig product id and picks the upload address: release builds get the https address,
 * all others the test address.
 */
package com.torneza.newlink.libbase.analytics.dig;

import com.torneza.newlink.libcore.config.Config;

public class AnalyticsEnv {
    public final static String PRODUCTID = "a_app";

    static String getUploadServerType(){
        if (Config.isRelease()) {
            return "https://dig.tracker.example/alliance.gif";
        } else {
            return "http://test.dig.tracker.example/alliance.gif";
        }
    }
}
