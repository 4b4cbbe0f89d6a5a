package com.cydetec.router2;

import com.torneza.newlink.customer.detail.CustomDetailActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;

/**
 * Routes of module "app" (BuildConfig.ALL_MODULES): the routes the plug-in's own code opens that
 * the other module tables do not map.
 */
public class AppRouteTableHelper implements RouteTableHelper {
    @Override
    public void fillMapping(RouteTable routeTable) {
        // BusUtil.goToCustomDetail opens a private customer's detail page.
        routeTable.insert("lianjiaatom://newhouse/customer/detail/private", CustomDetailActivity.class);
    }
}
