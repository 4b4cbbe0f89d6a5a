package com.cydetec.router2;

import com.torneza.newlink.libcore.bus.ErrorUpdateDialog;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 路由表
 */

public class Lib_coreRouteTable implements RouteTable {

    /**
     * The only class route from this module is the error update dialog.
     */
    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        map.put("local://dialog/error", ErrorUpdateDialog.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> map) {
    }

}
