/*
 * Maps operation-module route keys, including web page entries, to their classes in the caller's
 * map, and adds no method routes.
 */
package com.cydetec.router2;

import com.torneza.newlink.operation.global.bus.OperationBus;
import com.torneza.newlink.operation.global.bus.WebRouterActivity;
import com.torneza.newlink.operation.ui.active.WorldCupActivity;
import com.torneza.newlink.operation.ui.exhibition.ExhibitionListActivity;
import com.torneza.newlink.operation.ui.integral.IntegralRankActivity;
import com.torneza.newlink.operation.ui.performancerank.PerformanceRankActivity;
import com.torneza.newlink.operation.ui.subscribenews.SubscribeNewsListActivity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 路由表
 */

public class Module_operationRouteTable implements RouteTable {

    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        map.put("lianjialink://newhouse/activity/puzzle", WorldCupActivity.class);
        map.put("lianjialink://newhouse/webview", WebRouterActivity.class);
        map.put("lianjialink://newhouse/agent/integralrank", IntegralRankActivity.class);
        map.put("lianjialink://newhouse/dealnews", SubscribeNewsListActivity.class);
        map.put("local://webview", WebRouterActivity.class);
        // These two keys are bare scheme prefixes with nothing after the slashes; an exact lookup
        // of a full web address will not find them, so any match rests on the code that reads the
        // map.
        map.put("http://", OperationBus.class);
        map.put("https://", OperationBus.class);
        map.put("lianjialink://newhouse/agent/exhibitionList", ExhibitionListActivity.class);
        map.put("lianjialink://sales/rankList", PerformanceRankActivity.class);

    }

    @Override
    public void getMethodMapping(Map<String, Method> map) {
    }

}
