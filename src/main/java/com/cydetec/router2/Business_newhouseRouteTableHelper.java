/*
 * Fills a route table that is passed in with the new-house module's links from URI strings to
 * screen classes, bus classes and reflected methods, all in one fillMapping call. Most keys use
 * the lianjiaatom scheme. Their targets are activity or fragment classes, bus classes that take
 * several keys, or java.lang.reflect.Method objects found by name on AgentIdentifiCationPresenter.
 * The helper keeps no state. Everything it produces goes into the given RouteTable, so RouteTable
 * decides how keys are matched and what a repeated key does.
 */
package com.cydetec.router2;

import com.torneza.newlink.agent.business_card.AgentBusinessCardActivity;
import com.torneza.newlink.agent.performance.my_performance.MyPerformanceActivity;
import com.torneza.newlink.agent.receive_order.AgentAuthorityStatusActivity;
import com.torneza.newlink.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.customer.dijieorder.DiJieOrderActivity;
import com.torneza.newlink.customer.dispatch.WaitDispatchActivity;
import com.torneza.newlink.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.customer.list.NewHouseCustomerListFragment;
import com.torneza.newlink.customer.list.NewHouseMatchCustomerListActivity;
import com.torneza.newlink.customer.official.CustomerDynamicOfficialFragment;
import com.torneza.newlink.customer.official.CustomerFeedDetailActivity;
import com.torneza.newlink.customer.qrvisit.QrCodeVisitActivityV2;
import com.torneza.newlink.customer.recommend.ReceiveRecommendActivity;
import com.torneza.newlink.customer.reportrecord.CustomerReportRecordActivity;
import com.torneza.newlink.customer.search.NewhouseCustomerSearchFragment;
import com.torneza.newlink.customer.sharepool.CustomerSharePoolActivity;
import com.torneza.newlink.customer.sharepool.NewhouseCustomerSharePoolActivity;
import com.torneza.newlink.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.customer.unattend.MarkUnattendActivity;
import com.torneza.newlink.debug.DebugActivity;
import com.torneza.newlink.fjh.busismanager.MyBussManagerActivity;
import com.torneza.newlink.fjh.company.basicinfo.AddCompanyInfoActivity;
import com.torneza.newlink.fjh.company.basicinfo.CompanyManagerActivity;
import com.torneza.newlink.fjh.company.detail.CompanyDetailActivity;
import com.torneza.newlink.fjh.findpwd.FindPasswordActivity;
import com.torneza.newlink.fjh.identification.AgentIdentifiCationPresenter;
import com.torneza.newlink.fjh.identification.AgentIdentificationDialogActivity;
import com.torneza.newlink.fjh.identification.AgentidentficationFlutterActivity;
import com.torneza.newlink.fjh.pusher.agentlist.FenXiaoAgentListActivity;
import com.torneza.newlink.fjh.pusher.detail.FenXiaoHomeAcitivity;
import com.torneza.newlink.fjh.register.UserRegisterActivity;
import com.torneza.newlink.house.ChooseBusinessActivity;
import com.torneza.newlink.house.album.NewHousePreViewDownloadActivityL;
import com.torneza.newlink.house.album.NewHouseSelectPicActivity;
import com.torneza.newlink.house.around.HouseAroundDetailActivity;
import com.torneza.newlink.house.feed.HouseDynamicOfficialActivity;
import com.torneza.newlink.house.feed.HouseDynamicWebActivity;
import com.torneza.newlink.house.file.list.FileTabListActivity;
import com.torneza.newlink.house.file.preview.FilePreviewActivity;
import com.torneza.newlink.house.file.share.ProjectFileShareActivity;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_detail.widgets.bottom.HouseShareTransActivity;
import com.torneza.newlink.house.house_detail.widgets.discount.DiscountHouseActivity;
import com.torneza.newlink.house.house_list.FocusNewHousesListActivity;
import com.torneza.newlink.house.house_list.MyFollowedResblockActivity;
import com.torneza.newlink.house.house_list.NewHouseListFragment;
import com.torneza.newlink.house.house_list.NewHousesListActivity;
import com.torneza.newlink.house.house_list.NewHousesListForWebActivity;
import com.torneza.newlink.house.house_map.MapHousesActivity;
import com.torneza.newlink.house.house_map.MapHousesMiddleActivity;
import com.torneza.newlink.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.house.recommend.HouseRecommendAcitivity;
import com.torneza.newlink.house.recommend.dialog.HouseRecommendDialogActivity;
import com.torneza.newlink.house.search.NewHouseSearchHouseFragment;
import com.torneza.newlink.house.wap.HouseWapActivity;
import com.torneza.newlink.manager.ui.CustomerTransformedActivity;
import com.torneza.newlink.manager.ui.DealDataActivity;
import com.torneza.newlink.manager.ui.NewSignInActivity;
import com.torneza.newlink.manager.ui.ProjectDataActivity;
import com.torneza.newlink.manager.ui.RouteManageActivity;
import com.torneza.newlink.manager.ui.SelfAchievementActivity;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.onlinelook.livelookdetail.LiveDetailActivity;
import com.torneza.newlink.onlinelook.mainlook.OnlineLookActivity;
import com.torneza.newlink.onlinelook.scheduledetail.ScheduleDetailsActivity;
import com.torneza.newlink.operation.global.bus.OperationBus;
import com.torneza.newlink.operation.ui.active.WorldCupActivity;
import com.torneza.newlink.operation.ui.exhibition.ExhibitionListActivity;
import com.torneza.newlink.operation.ui.integral.IntegralRankActivity;
import com.torneza.newlink.operation.ui.performancerank.PerformanceRankActivity;
import com.torneza.newlink.operation.ui.subscribenews.SubscribeNewsListActivity;
import com.torneza.newlink.shangji.cbp.MyCustomerActivity;
import com.torneza.newlink.shangji.list.OpportunityActivity;
import com.torneza.newlink.shangji.ljcustomer.LJwCustomerActivity;
import com.torneza.newlink.shangji.manager.NewHouseOpportunityForManagersFragment;
import com.torneza.newlink.shangji.official.HuokeStateOfficialActivity;
import com.torneza.newlink.shangji.official.LJwCustomerOfficialActivity2;
import com.torneza.newlink.shangji.taojin.TaojinLibraryActivity;
import com.torneza.newlink.shangji.yueche.YuecheGrabActivity;
import com.torneza.newlink.storemap.StoreMapActivity;
import com.torneza.newlink.work.bus.WorkBus;
import com.torneza.newlink.work.report.FillPhoneTransActivity;
import com.torneza.newlink.work.report.NewHouseSelectPartnerActivity;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.newlink.work.report.history.ReportHistoryActivity;
import com.torneza.newlink.work.visit.RecordVisitationActivity;
import com.torneza.newlink.work.visit.RecordVisititionEditActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;

import java.lang.reflect.Method;

/**
 * Implementing RouteTableHelper lets a router fill a table through fillMapping alone. The class
 * has no fields, so each call just repeats the same inserts into whatever table it is given.
 */
public class Business_newhouseRouteTableHelper implements RouteTableHelper {
    /**
     * The method first inserts 91 key-to-class entries in a fixed order, then scans the
     * presenter's declared methods for three names. routeTable must not be null, because the first
     * insert dereferences it without a check.
     */
    @Override
    public void fillMapping(RouteTable routeTable) {
        // Each right-hand side is a class literal that is resolved at compile time, so deleting or
        // moving a target class breaks the build. The key strings are plain text and nothing
        // checks them.
        routeTable.insert("lianjiaatom://newhouse/customer/maintain/progresslist", MyCustomProgressListActivity.class);
        routeTable.insert("lianjiaatom://newhouse/message/customer/recommend", LJwCustomerOfficialActivity2.class);
        routeTable.insert("lianjiaatom://newhouse/company/detail", CompanyDetailActivity.class);
        // Not every key uses the newhouse host. The fenxiao, resblock, signin, sales, agent, web
        // and reportcreater hosts also appear, so a search or rename by the newhouse prefix alone
        // would miss those entries.
        routeTable.insert("lianjiaatom://fenxiao/home", FenXiaoHomeAcitivity.class);
        routeTable.insert("lianjiaatom://newhouse/datum/image/preview", ProjectFileShareActivity.class);
        routeTable.insert("lianjiaatom://newhouse/recommend/agentlist", SelectAgentCustomerTransferActivity.class);
        routeTable.insert("lianjiaatom://newhouse/select/intention/businesscircle", ChooseBusinessActivity.class);
        routeTable.insert("lianjiaatom://newhouse/report/project/select", NewHouseAddProjectPromptActivity.class);
        routeTable.insert("lianjiaatom://newhouse/manage/customertransform", CustomerTransformedActivity.class);
        routeTable.insert("lianjiaatom://newhouse/panning/waitgrablist", TaojinLibraryActivity.class);
        routeTable.insert("lianjiaatom://resblock/followed", MyFollowedResblockActivity.class);
        routeTable.insert("lianjiaatom://newhouse/customer/distributionlist", WaitDispatchActivity.class);
        routeTable.insert("lianjiaatom://newhouse/agent/dispatchStatus", AgentAuthorityStatusActivity.class);
        // This is the only key in this helper that uses the local scheme instead of lianjiaatom.
        routeTable.insert("local://entercustomer", EnterCustomerActivity.class);
        routeTable.insert("lianjiaatom://newhouse/customer/unattend", MarkUnattendActivity.class);
        // Keys with a fragment path segment, here and in the list, search, manager and feed
        // entries below, point at classes named as fragments rather than activities. Whatever
        // reads the table must therefore accept targets other than activities.
        routeTable.insert("lianjiaatom://newhouse/fragment/resblock/search", NewHouseSearchHouseFragment.class);
        routeTable.insert("lianjiaatom://newhouse/livelook/scheduledetail", LiveDetailActivity.class);
        routeTable.insert("lianjiaatom://newhouse/fragment/resblock/list", NewHouseListFragment.class);
        routeTable.insert("lianjiaatom://newhouse/manage/projectdata", ProjectDataActivity.class);
        routeTable.insert("lianjiaatom://newhouse/dealnews", SubscribeNewsListActivity.class);
        routeTable.insert("lianjiaatom://newhouse/register", UserRegisterActivity.class);
        routeTable.insert("lianjiaatom://newhouse/performance/deal", MyPerformanceActivity.class);
        routeTable.insert("lianjiaatom://signin/detail", NewSignInActivity.class);
        routeTable.insert("lianjiaatom://newhouse/activity/puzzle", WorldCupActivity.class);
        routeTable.insert("lianjiaatom://newhouse/customer/record/visiting", RecordVisitationActivity.class);
        routeTable.insert("lianjiaatom://newhouse/wap/share", HouseWapActivity.class);
        routeTable.insert("lianjiaatom://newhouse/houselist", NewHousesListActivity.class);
        routeTable.insert("lianjiaatom://newhouse/create/dijie", DiJieOrderActivity.class);
        routeTable.insert("lianjiaatom://newhouse/cooperate/agent/select", NewHouseSelectPartnerActivity.class);
        routeTable.insert("lianjiaatom://newhouse/fragment/customer/search", NewhouseCustomerSearchFragment.class);
        routeTable.insert("lianjiaatom://sales/rankList", PerformanceRankActivity.class);
        routeTable.insert("lianjiaatom://newhouse/datum/file/preview", FilePreviewActivity.class);
        routeTable.insert("lianjiaatom://agent/businessmanager", MyBussManagerActivity.class);
        routeTable.insert("lianjiaatom://newhouse/add/company", AddCompanyInfoActivity.class);
        routeTable.insert("lianjiaatom://newhouse/fragment/opportunity/manager", NewHouseOpportunityForManagersFragment.class);
        routeTable.insert("lianjiaatom://newhouse/agent/integralrank", IntegralRankActivity.class);
        routeTable.insert("lianjiaatom://newhouse/customer/businessopportunity", MyCustomerActivity.class);
        routeTable.insert("lianjiaatom://newhouse/agent/achievement", SelfAchievementActivity.class);
        routeTable.insert("lianjiaatom://newhouse/store/map", StoreMapActivity.class);
        routeTable.insert("lianjiaatom://newhouse/message/agent/dynamic", HuokeStateOfficialActivity.class);
        routeTable.insert("lianjiaatom://newhouse/customer/share", NewhouseCustomerSharePoolActivity.class);
        routeTable.insert("lianjiaatom://newhouse/find/password", FindPasswordActivity.class);
        routeTable.insert("lianjiaatom://newhouse/project/information", FileTabListActivity.class);
        routeTable.insert("lianjiaatom://newhouse/recommend/dialog", HouseRecommendDialogActivity.class);
        routeTable.insert("lianjiaatom://newhouse/customer/qrcode/visit", QrCodeVisitActivityV2.class);
        routeTable.insert("lianjiaatom://newhouse/focuslist", FocusNewHousesListActivity.class);
        routeTable.insert("lianjiaatom://newhouse/agent/mainpageinfo", AgentBusinessCardActivity.class);
        routeTable.insert("lianjiaatom://newhouse/recommendhouselist", HouseRecommendAcitivity.class);//需求输入页面,推荐楼盘列表页
        // WorkBus is the target of three different keys, two for adding customers and one for
        // store sharing. Removing one of these lines leaves the other two still routed to the same
        // class.
        routeTable.insert("lianjiaatom://newhouse/conversion/addcustomer", WorkBus.class); //	客源录入bus
        routeTable.insert("lianjiaatom://newhouse/addcustomer", WorkBus.class); //	客源录入bus
        routeTable.insert("lianjiaatom://newhouse/store/share", WorkBus.class);
        routeTable.insert("lianjiaatom://fenxiao/agentlist", FenXiaoAgentListActivity.class);  //组内拓客成员列表
        routeTable.insert("lianjiaatom://newhouse/customer/recommendpoollist", ReceiveRecommendActivity.class);
        routeTable.insert("lianjiaatom://newhouse/fragment/customer/list", NewHouseCustomerListFragment.class);
        routeTable.insert("lianjiaatom://newhouse/addlook", AddOnlineLookActivity.class);
        routeTable.insert("lianjiaatom://newhouse/location/around/map", HouseAroundDetailActivity.class);
        routeTable.insert("lianjiaatom://newhouse/resblock/detail", HouseDetailActivity.class);
        routeTable.insert("lianjiaatom://newhouse/debug_config", DebugActivity.class);
        routeTable.insert("lianjiaatom://newhouse/company/manager", CompanyManagerActivity.class);
        routeTable.insert("lianjiaatom://newhouse/createReport/reportList", ReportHistoryActivity.class);
        routeTable.insert("lianjiaatom://newhouse/fragment/customer/feed", CustomerDynamicOfficialFragment.class);
        routeTable.insert("lianjiaatom://newhouse/customer/detail/public", CustomerSharePoolActivity.class);
        routeTable.insert("lianjiaatom://newhouse/project/middlemap", MapHousesMiddleActivity.class);
        routeTable.insert("lianjiaatom://newhouse/open/house/photo", NewHousePreViewDownloadActivityL.class);
        routeTable.insert("lianjiaatom://newhouse/share/housedetail", HouseShareTransActivity.class);
        routeTable.insert("lianjiaatom://newhouse/onlinelook/scheduledetail", ScheduleDetailsActivity.class);
        routeTable.insert("lianjiaatom://newhouse/certification/check", AgentidentficationFlutterActivity.class);
        routeTable.insert("lianjiaatom://newhouse/agent/exhibitionList", ExhibitionListActivity.class);
        routeTable.insert("lianjiaatom://newhouse/project/map", MapHousesActivity.class);
        routeTable.insert("lianjiaatom://newhouse/defaulthouselist", NewHousesListForWebActivity.class);
        // This key and the earlier message/customer/recommend key differ only by the message
        // segment. They reach different classes: LJwCustomerActivity here and
        // LJwCustomerOfficialActivity2 there. A change to one path should not be copied to the
        // other without checking which screen is meant.
        routeTable.insert("lianjiaatom://newhouse/customer/recommend", LJwCustomerActivity.class);
        routeTable.insert("lianjiaatom://web/dm/newhouse/detail", HouseDynamicWebActivity.class);
        routeTable.insert("lianjiaatom://newhouse/work/record/visit", RecordVisititionEditActivity.class);
        routeTable.insert("lianjiaatom://newhouse/fixphone/view", FillPhoneTransActivity.class);
        routeTable.insert("lianjiaatom://newhouse/discount", DiscountHouseActivity.class);
        routeTable.insert("lianjiaatom://newhouse/matchcustomerlist",NewHouseMatchCustomerListActivity.class);
        routeTable.insert("lianjiaatom://newhouse/opportunity",OpportunityActivity.class);
        routeTable.insert("lianjiaatom://newhouse/vipopportunity",YuecheGrabActivity.class);
        routeTable.insert("lianjiaatom://newhouse/looklist",OnlineLookActivity.class);
        routeTable.insert("lianjiaatom://newhouse/select/images", NewHouseSelectPicActivity.class);
        // NewReportActivity is reachable by two keys, a short reportcreater one and a
        // newhouse/agent one. Both must be kept if callers use either form.
        routeTable.insert("lianjiaatom://reportcreater",NewReportActivity.class);
        routeTable.insert("lianjiaatom://newhouse/agent/report_create",NewReportActivity.class);
        routeTable.insert("lianjiaatom://newhouse/manage/workloaddata",RouteManageActivity.class);
        routeTable.insert("lianjiaatom://newhouse/customer/report/record", CustomerReportRecordActivity.class);
        routeTable.insert("lianjiaatom://newhouse/customer/choose", NewHouseChooseCustomerListActivity.class); //客户实勘，客源协助匹配页面选择客户列表
        // The last path segment repeats the target's class name, but the key is a plain string.
        // Renaming CustomerFeedDetailActivity would leave this key unchanged.
        routeTable.insert("lianjiaatom://newhouse/office/CustomerFeedDetailActivity", CustomerFeedDetailActivity.class);
        routeTable.insert("lianjiaatom://newhouse/resblock/dynamic", HouseDynamicOfficialActivity.class); //楼盘动态

        // Unlike the other keys, these two are bare scheme strings with no host or path, and both
        // map to OperationBus. Whether full web addresses reach that class depends on RouteTable's
        // matching rules.
        routeTable.insert("http://", OperationBus.class); //运营模块bus
        routeTable.insert("https://", OperationBus.class); //运营模块bus
        routeTable.insert("lianjiaatom://newhouse/manage/dealdata", DealDataActivity.class);
        routeTable.insert("lianjiaatom://newhouse/identification/activity", AgentIdentificationDialogActivity.class);
        // getDeclaredMethods returns every method declared directly on
        // AgentIdentifiCationPresenter, private ones included and inherited ones excluded, in no
        // guaranteed order. The loop below keeps only three names.
        Method[] methods = AgentIdentifiCationPresenter.class.getDeclaredMethods();
        // Methods are matched by name string alone. A renamed presenter method is silently left
        // out of the table, with no compile or runtime error here. If a name were overloaded, each
        // overload would be inserted under the same key in whatever order the array holds.
        for (Method method : methods) {
            // For example, a declared method named checkNewHouseIdentification takes this branch,
            // and its Method object is stored under the checkIdentificationResult key.
            if (method.getName().equals("checkNewHouseIdentification")) {
                // This key's host is checkIdentificationResult rather than newhouse, unlike the
                // two method keys below.
                routeTable.insert("lianjiaatom://checkIdentificationResult/method", method);
            } else if (method.getName().equals("checkHomeIndentification")) {
                // The string must equal the declared method name exactly, including its
                // Indentification spelling, because equals compares character by character and
                // case-sensitively.
                routeTable.insert("lianjiaatom://newhouse/identification/method", method);
            } else if (method.getName().equals("checkHomeQuickIndentification")) {
                // Because of the else-if chain, a method that matches one name is not tested
                // against the later ones. Since a name can equal only one of the three strings,
                // each method lands under at most one key.
                routeTable.insert("lianjiaatom://newhouse/identification/quick/method", method);
            }
        }
    }
}
