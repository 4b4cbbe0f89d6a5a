/*
 * Fills the house-center module's route table by binding each string route path to a target. Most
 * paths map to an activity or fragment class. The rest map to java.lang.reflect.Method objects,
 * found by scanning a class's declared methods by name. The caller creates the table and calls
 * fillMapping, and the helper keeps no state, so every call writes the same entries again. A
 * second fillMapping overload takes the older table type from the table package and hands it to a
 * shared default routine instead of writing entries itself.
 */
package com.cydetec.router2;

import com.torneza.business_house_center.bus.HouseRouterFunction;
import com.torneza.business_house_center.house.TestActivity;
import com.torneza.business_house_center.house.album.NewHousePreViewDownloadActivityL;
import com.torneza.business_house_center.house.album.NewHouseSelectPicActivity;
import com.torneza.business_house_center.house.around.HouseAroundDetailActivity;
import com.torneza.business_house_center.house.bigimg.NewHouseBigImagePreviewActivity;
import com.torneza.business_house_center.house.feed.HouseDynamicOfficialActivity;
import com.torneza.business_house_center.house.feed.HouseDynamicWebActivity;
import com.torneza.business_house_center.house.file.list.FileTabListActivity;
import com.torneza.business_house_center.house.file.preview.FilePreviewActivity;
import com.torneza.business_house_center.house.file.share.ProjectFileShareActivity;
import com.torneza.business_house_center.house.home_house.HomeHouseFragment;
import com.torneza.business_house_center.house.hosue_map_v2.MapHouseActivityV2;
import com.torneza.business_house_center.house.hosue_map_v2.view.fragment.MapProjectDetailFragment;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.HouseShareTransActivity;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.HouseShareWidget;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.IMUtils;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.NewChatAnChangTransActivity;
import com.torneza.business_house_center.house.house_detail.widgets.discount.DiscountHouseActivity;
import com.torneza.business_house_center.house.house_detail.widgets.share.HouseCommonShareActivity;
import com.torneza.business_house_center.house.house_list.FocusNewHousesListActivity;
import com.torneza.business_house_center.house.house_list.MyFollowedResblockActivity;
import com.torneza.business_house_center.house.house_list.NewHouseListFragment;
import com.torneza.business_house_center.house.house_list.NewHousesListActivity;
import com.torneza.business_house_center.house.house_list.NewHousesListForWebActivity;
import com.torneza.business_house_center.house.house_map.MapHousesActivity;
import com.torneza.business_house_center.house.house_map.MapHousesMiddleActivity;
import com.torneza.business_house_center.house.map_near.MapNearByActivity;
import com.torneza.business_house_center.house.previewfile.FilePicPreviewActivity;
import com.torneza.business_house_center.house.recommend.HouseRecommendAcitivity;
import com.torneza.business_house_center.house.recommend.dialog.HouseRecommendDialogActivity;
import com.torneza.business_house_center.house.search.NewHouseSearchHouseFragment;
import com.torneza.business_house_center.house.wap.HouseWapActivity;
import com.torneza.newlink.aiassistant.dialog.AIFloatAuthDialogActivity;
import com.torneza.newlink.aiassistant.router.RouterFunction;
import com.cydetec.router2.table.RouteTableHelper$_CC;
import com.cydetec.router2.v2.RouteTable;
import com.cydetec.router2.v2.RouteTableHelper;

import java.lang.reflect.Method;

/**
 * Has no fields, so one instance can fill any number of tables.
 */
public class Business_house_centerRouteTableHelper implements RouteTableHelper {
    /**
     * Each insert call passes a path, a target, false and an int; here the int is 0 for every
     * activity class, 1 for every fragment class and 2 for every reflected method, so a new entry
     * that keeps to this pattern for its kind of target stays consistent with the rest.
     */
    public void fillMapping(RouteTable routeTable) {
        // No path string is inserted twice in this method, so the order of the inserts does not
        // decide which target a path ends up with.
        routeTable.insert("lianjiaatom://newhouse/resblock/dynamic", HouseDynamicOfficialActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/recommendhouselist", HouseRecommendAcitivity.class, false, 0);
        // A fragment target, hence the 1 as the last argument; the same holds for the three other
        // fragment routes below.
        routeTable.insert("lianjiaatom://newhouse/fragment/home/list", HomeHouseFragment.class, false, 1);
        routeTable.insert("lianjiaatom://newhouse/houselist", NewHousesListActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/project/map", MapHousesActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/location/around/map", HouseAroundDetailActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/recommend/dialog", HouseRecommendDialogActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/share/wechat", HouseCommonShareActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/datum/image/preview", ProjectFileShareActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/project/middlemap", MapHousesMiddleActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/discount", DiscountHouseActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/share/housedetail", HouseShareTransActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/focuslist", FocusNewHousesListActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/datum/file/preview", FilePreviewActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/open/single/big_image", NewHouseBigImagePreviewActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/wap/share", HouseWapActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/file/image/preview", FilePicPreviewActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/project/new/map/around", MapNearByActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/select/images", NewHouseSelectPicActivity.class, false, 0);
        routeTable.insert("lianjiaatom://ai/float/showAuth", AIFloatAuthDialogActivity.class, false, 0);
        routeTable.insert("lianjiaatom://web/dm/newhouse/detail", HouseDynamicWebActivity.class, false, 0);
        routeTable.insert("linkalliance://newhouse/house/list/common", NewHousesListForWebActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/defaulthouselist", NewHousesListForWebActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/fragment/resblock/search", NewHouseSearchHouseFragment.class, false, 1);
        routeTable.insert("lianjiaatom://newhouse/fragment/resblock/list", NewHouseListFragment.class, false, 1);
        routeTable.insert("lianjiaatom://newhouse/im/agent/list", NewChatAnChangTransActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/test", TestActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/open/house/photo", NewHousePreViewDownloadActivityL.class, false, 0);
        routeTable.insert("lianjiaatom://resblock/followed", MyFollowedResblockActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/fragment/map/project/list", MapProjectDetailFragment.class, false, 1);
        routeTable.insert("lianjiaatom://newhouse/project/information", FileTabListActivity.class, false, 0);
        routeTable.insert("lianjiaatom://newhouse/project/new/map", MapHouseActivityV2.class, false, 0);
        // getDeclaredMethods covers every method HouseShareWidget declares, whatever its access,
        // in no guaranteed order, and only the one named shareVX is kept. If the name is absent,
        // nothing is inserted and no error is raised. If several overloads share the name, each is
        // inserted under the same path, and which one lasts depends on insert.
        for (Method method : HouseShareWidget.class.getDeclaredMethods()) {
            if (method.getName().equals("shareVX")) {
                routeTable.insert("lianjiaatom://newhouse/share/wx", method, false, 2);
            }
        }
        // Same name scan for one method of HouseRouterFunction; renaming
        // navigateToHouseNoticeDetail without changing this string drops the route with no error.
        for (Method method : HouseRouterFunction.class.getDeclaredMethods()) {
            if (method.getName().equals("navigateToHouseNoticeDetail")) {
                routeTable.insert("lianjiaatom://newhouse/method/house/goToNoticeDetail", method, false, 2);
            }
        }
        // One pass over RouterFunction binds eight method names to eight distinct paths, and any
        // method whose name is not listed is skipped.
        for (Method method : RouterFunction.class.getDeclaredMethods()) {
            // Read once per method so that each branch of the chain compares the same string.
            String name = method.getName();
            if (name.equals("buildInputCustomerFloatWindow")) {
                routeTable.insert("lianjiaatom://newhouse/build/assistant/float/window", method, false, 2);
            } else if (name.equals("hideInputCustomerFloatWindow")) {
                routeTable.insert("lianjiaatom://newhouse/hide/assistant/float/window", method, false, 2);
            } else if (name.equals("destroyInputCustomerFloatWindow")) {
                routeTable.insert("lianjiaatom://newhouse/destroy/assistant/float/window", method, false, 2);
            } else if (name.equals("getSmartStationEntranceData")) {
                routeTable.insert("lianjiaatom://newhouse/smart/station/entrance", method, false, 2);
            } else if (name.equals("fragmentHiddenChange")) {
                routeTable.insert("lianjiaatom://newhouse/smart/fragment/float/hide/change", method, false, 2);
            } else if (name.equals("houseSourceFragmentHiddenChange")) {
                routeTable.insert("lianjiaatom://newhouse/smart/house/source/fragment/hide/change", method, false, 2);
            } else if (name.equals("fragmentOpenFloatWindow")) {
                routeTable.insert("lianjiaatom://newhouse/smart/fragment/float/show", method, false, 2);
            } else if (name.equals("fragmentCloseFloatWindow")) {
                routeTable.insert("lianjiaatom://newhouse/smart/fragment/float/hide", method, false, 2);
            }
        }
        // Last reflected route: sendHouseCardToIM from IMUtils is bound to the project-card path.
        for (Method method : IMUtils.class.getDeclaredMethods()) {
            if (method.getName().equals("sendHouseCardToIM")) {
                routeTable.insert("lianjiaatom://newhouse/send/projectcard", method, false, 2);
            }
        }
    }

    // Older table type: handled by the interface's default implementation.
    public void fillMapping(com.cydetec.router2.table.RouteTable routeTable) {
        // Passes this helper and the older table to the shared static default routine; none of the
        // v2 mappings above are written here, so what this table receives rests entirely on that
        // routine.
        RouteTableHelper$_CC.$default$fillMapping(this, routeTable);
    }
}
