/*
 * Adds six route keys for manager and agent data screens to the caller's map, and no method
 * routes.
 */
package com.cydetec.router2;

import com.torneza.newlink.manager.ui.CustomerTransformedActivity;
import com.torneza.newlink.manager.ui.DealDataActivity;
import com.torneza.newlink.manager.ui.NewSignInActivity;
import com.torneza.newlink.manager.ui.ProjectDataActivity;
import com.torneza.newlink.manager.ui.RouteManageActivity;
import com.torneza.newlink.manager.ui.SelfAchievementActivity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 路由表
 */

public class Module_managerRouteTable implements RouteTable {

    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        // Four keys share newhouse/manage/, but nothing groups them by prefix: each full URI is
        // its own key, and agent/achievement and signin/detail are stored the same way.
        map.put("lianjialink://newhouse/manage/workloaddata", RouteManageActivity.class);
        map.put("lianjialink://newhouse/manage/dealdata", DealDataActivity.class);
        map.put("lianjialink://newhouse/manage/customertransform", CustomerTransformedActivity.class);
        map.put("lianjialink://newhouse/agent/achievement", SelfAchievementActivity.class);
        map.put("lianjialink://signin/detail", NewSignInActivity.class);
        map.put("lianjialink://newhouse/manage/projectdata", ProjectDataActivity.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> map) {
    }

}
