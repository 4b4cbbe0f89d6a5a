/*
 * Returns one hard-coded version string, the same on every call.
 */
package com.torneza.newlink.libcore.bus.router;

public class NHRouterFunction {
    public static String getNewHousePluginVersion() {
        //插件版本号
        return "5.15.0";
    }
}
