/*
 * Adds the core library's routes to a given RouteTable: one local dialog key mapped to
 * ErrorUpdateDialog, then reflected methods found by name on NHRouterFunction and on
 * BaseSharedPreferences, each under its own key.
 */
package com.cydetec.router2;

import com.torneza.newlink.libcore.bus.ErrorUpdateDialog;
import com.torneza.newlink.libcore.bus.router.NHRouterFunction;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;

import java.lang.reflect.Method;

public class Lib_core_newhouseRouteTableHelper implements RouteTableHelper {
    @Override
    public void fillMapping(RouteTable routeTable) {
        routeTable.insert("local://dialog/error", ErrorUpdateDialog.class);

        // Every declared method with the matching name is inserted, private ones included. A
        // rename silently drops the route, and an overload adds another method under the same key.
        Method[] methods  = NHRouterFunction.class.getDeclaredMethods();
        for (Method method :methods){
            if (method.getName().equals("getNewHousePluginVersion")){
                routeTable.insert("lianjiaatom://newhouse/method/pluginVersion", method);
            }
        }

        Method[] methods1 = BaseSharedPreferences.class.getDeclaredMethods();
        for (Method method : methods1) {
            if (method.getName().equals("obtainFjhUserInfo")) {
                routeTable.insert("lianjiaatom://login/method/getFjhConfigInfoVo", method);
            }
        }
    }
}
