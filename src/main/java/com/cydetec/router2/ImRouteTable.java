/*
 * Fills a caller-supplied map with route keys, each a full URI string on the lianjialink or local
 * scheme, paired with the class that key opens. The caller passes one map into getClassMapping and
 * reads it afterwards; this table only writes to it and never reads it. No method routes are
 * supplied, so getMethodMapping leaves its map as it was. Map.put replaces an earlier value for an
 * equal key, so if another table puts one of these keys into the same map, whichever put runs last
 * decides the class.
 */
package com.cydetec.router2;

import com.torneza.newlink.ui.DebugActivity;
import com.torneza.newlink.ui.agent.AgentBusinessCardActivity;
import com.torneza.newlink.ui.agent.dispatch.AgentAuthorityStatusActivity;
import com.torneza.newlink.ui.agent.performance.MyPerformanceActivity;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.dispatch.WaitDispatchActivity;
import com.torneza.newlink.ui.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.ui.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.ui.customer.list.NewHouseCustomerListFragment;
import com.torneza.newlink.ui.customer.official.CustomerDynamicOfficialFragment;
import com.torneza.newlink.ui.customer.recommend.ReceiveRecommendActivity;
import com.torneza.newlink.ui.customer.search.NewhouseCustomerSearchFragment;
import com.torneza.newlink.ui.customer.sharepool.CustomerSharePoolActivity;
import com.torneza.newlink.ui.customer.sharepool.NewhouseCustomerSharePoolActivity;
import com.torneza.newlink.ui.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.house.feed.HouseDynamicOfficialActivity;
import com.torneza.newlink.ui.house.feed.HouseDynamicWebActivity;
import com.torneza.newlink.ui.house.file.preview.FilePreviewActivity;
import com.torneza.newlink.ui.house.file.share.ProjectFileShareActivity;
import com.torneza.newlink.ui.house.follow.MyFollowedResblockActivity;
import com.torneza.newlink.ui.house.list.FocusNewHousesListActivity;
import com.torneza.newlink.ui.house.list.NewHouseListFragment;
import com.torneza.newlink.ui.house.list.NewHousesListActivity;
import com.torneza.newlink.ui.house.map.MapHousesActivity;
import com.torneza.newlink.ui.house.search.NewHouseSearchHouseFragment;
import com.torneza.newlink.ui.house.wap.HouseWapActivity;
import com.torneza.newlink.ui.shangji.cbp.MyCustomerActivity;
import com.torneza.newlink.ui.shangji.list.OpportunityActivity;
import com.torneza.newlink.ui.shangji.ljcustomer.LJwCustomerActivity;
import com.torneza.newlink.ui.shangji.manager.NewHouseOpportunityForManagersFragment;
import com.torneza.newlink.ui.shangji.official.HuokeStateOfficialActivity;
import com.torneza.newlink.ui.shangji.official.LJwCustomerOfficialActivity2;
import com.torneza.newlink.ui.shangji.taojin.TaojinLibraryActivity;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabActivity;
import com.torneza.newlink.ui.work.bus.WorkBus;
import com.torneza.newlink.ui.work.report.NewReportActivity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 路由表
 */

public class ImRouteTable implements RouteTable {

    /**
     * Adds 39 entries, and every key in this list is distinct, so none overwrites another here;
     * their order only matters against entries other tables place in the same map.
     */
    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        map.put("lianjialink://newhouse/wap/share", HouseWapActivity.class);
        // Several keys under newhouse/fragment/ map to classes named as fragments; the table
        // records only the class, and how it is shown is left to the code that reads the map.
        map.put("lianjialink://newhouse/fragment/customer/feed", CustomerDynamicOfficialFragment.class);
        map.put("lianjialink://reportcreater", NewReportActivity.class);
        map.put("lianjialink://newhouse/project/map", MapHousesActivity.class);
        map.put("lianjialink://newhouse/customer/share", NewhouseCustomerSharePoolActivity.class);
        // WorkBus is the target of three keys here (this one, conversion/addcustomer and
        // store/share), so the class alone does not say which of the three URIs was used.
        map.put("lianjialink://newhouse/addcustomer", WorkBus.class);
        map.put("local://entercustomer", EnterCustomerActivity.class);
        map.put("lianjialink://newhouse/fragment/resblock/list", NewHouseListFragment.class);
        map.put("lianjialink://newhouse/resblock/detail", HouseDetailActivity.class);
        map.put("lianjialink://newhouse/houselist", NewHousesListActivity.class);
        map.put("lianjialink://newhouse/focuslist", FocusNewHousesListActivity.class);
        map.put("lianjialink://newhouse/performance/deal", MyPerformanceActivity.class);
        map.put("lianjialink://newhouse/conversion/addcustomer", WorkBus.class);
        map.put("lianjialink://newhouse/resblock/dynamic", HouseDynamicOfficialActivity.class);
        map.put("lianjialink://web/dm/newhouse/detail", HouseDynamicWebActivity.class);
        map.put("lianjialink://newhouse/fragment/opportunity/manager", NewHouseOpportunityForManagersFragment.class);
        map.put("lianjialink://newhouse/store/share", WorkBus.class);
        map.put("lianjialink://newhouse/fragment/customer/list", NewHouseCustomerListFragment.class);
        map.put("lianjialink://newhouse/datum/file/preview", FilePreviewActivity.class);
        map.put("lianjialink://newhouse/datum/image/preview", ProjectFileShareActivity.class);
        map.put("lianjialink://resblock/followed", MyFollowedResblockActivity.class);
        map.put("lianjialink://newhouse/fragment/resblock/search", NewHouseSearchHouseFragment.class);
        map.put("lianjialink://newhouse/customer/detail/public", CustomerSharePoolActivity.class);
        map.put("lianjialink://newhouse/customer/detail/private", CustomDetailActivity.class);
        map.put("lianjialink://newhouse/fragment/customer/search", NewhouseCustomerSearchFragment.class);
        map.put("lianjialink://newhouse/customer/choose", NewHouseChooseCustomerListActivity.class);
        map.put("lianjialink://newhouse/agent/mainpageinfo", AgentBusinessCardActivity.class);
        map.put("lianjialink://newhouse/customer/distributionlist", WaitDispatchActivity.class);
        map.put("lianjialink://newhouse/message/agent/dynamic", HuokeStateOfficialActivity.class);
        // These two keys differ only by the message/ segment and map to different classes; since
        // keys are whole strings, dropping that segment reaches LJwCustomerActivity instead.
        map.put("lianjialink://newhouse/message/customer/recommend", LJwCustomerOfficialActivity2.class);
        map.put("lianjialink://newhouse/customer/recommend", LJwCustomerActivity.class);
        map.put("lianjialink://newhouse/panning/waitgrablist", TaojinLibraryActivity.class);
        map.put("lianjialink://newhouse/opportunity", OpportunityActivity.class);
        map.put("lianjialink://newhouse/vipopportunity", YuecheGrabActivity.class);
        map.put("lianjialink://newhouse/customer/businessopportunity", MyCustomerActivity.class);
        map.put("lianjialink://newhouse/recommend/agentlist", SelectAgentCustomerTransferActivity.class);
        map.put("lianjialink://newhouse/debug_config", DebugActivity.class);
        // The capital S in dispatchStatus is part of the key, so with a map that compares Strings
        // by equals, a lowercase dispatchstatus misses this entry.
        map.put("lianjialink://newhouse/agent/dispatchStatus", AgentAuthorityStatusActivity.class);
        map.put("lianjialink://newhouse/customer/recommendpoollist", ReceiveRecommendActivity.class);
    }

    /**
     * Left empty, so this table adds no method routes and the map keeps whatever it held before
     * the call.
     */
    @Override
    public void getMethodMapping(Map<String, Method> map) {
    }

}
