/*
 * Adds this module's route entries to a shared RouteTable when fillMapping is called. Each insert
 * binds one URL string to the activity class that should open for it. The method only adds
 * entries; it never reads or removes them.
 */
package com.cydetec.router2;

import com.torneza.newlink.agent.receive_order.AgentAuthorityStatusActivity;
import com.torneza.newlink.customer.detail.CustomDetailActivity;
import com.torneza.newlink.operation.global.bus.WebRouterActivity;
import com.torneza.newlink.shangji.cbp.MyCustomerActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;

/**
 * Routes of module "app" (BuildConfig.ALL_MODULES): the routes the plug-in's own code opens that
 * the other module tables do not map, and the @Route URLs of built classes that no other loaded
 * table maps, each bound to the class the annotation stands on (no built class has a @Route
 * method).
 */
public class AppRouteTableHelper implements RouteTableHelper {
    @Override
    public void fillMapping(RouteTable routeTable) {
        // BusUtil.goToCustomDetail opens a private customer's detail page.
        routeTable.insert("lianjiaatom://newhouse/customer/detail/private", CustomDetailActivity.class);
        // @Route of WebRouterActivity: the new-house web container.
        routeTable.insert("local://webview", WebRouterActivity.class);
        // This URL and the local one above both bind to WebRouterActivity, so a caller using
        // either scheme reaches the same web container.
        routeTable.insert("lianjialink://newhouse/webview", WebRouterActivity.class);
        // @Route of AgentAuthorityStatusActivity and MyCustomerActivity (the business table maps
        // the same pages under its own scheme).
        routeTable.insert("lianjialink://newhouse/agent/dispatchStatus", AgentAuthorityStatusActivity.class);
        // Each page gets one URL here, bound to the class that carries its annotation.
        routeTable.insert("lianjialink://newhouse/customer/businessopportunity", MyCustomerActivity.class);
    }
}
