/*
 * Robolectric tests for the customer pages. Each test opens a page by route (one test uses an
 * explicit intent), plays a semicolon-separated act script, and checks the dumped screen and the
 * toasts. It also checks routes handed to the host through HostRoutes and the JSON that the
 * StartApplication server holds for a path. Many expected values are read from those same seeded
 * records, and their day fields are turned into date strings with daysAgo. Saves are proven by
 * element 0 of a path's records and refusals by an unchanged count. Loops over fixtures assert a
 * non-zero hit count so they cannot pass on empty data.
 */
package com.torneza.newlink.customer;

import static com.torneza.newlink.manager.ManagerJobsTest.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torneza.newlink.R;
import com.torneza.newlink.customer.comment.DealCommentActivity;
import com.torneza.newlink.customer.model.request.DealCommentInfo;
import com.torneza.newlink.customer.detail.CustomDetailActivity;
import com.torneza.newlink.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.customer.transform.ReccomendCustomerActivity;
import com.torneza.newlink.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.customer.detail.info.CustomerInfoActivity;
import com.torneza.newlink.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.customer.search.NewhouseCustomerSugActivity;
import com.torneza.newlink.customer.sharepool.CustomerSharePoolActivity;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The customer jobs, each opened from the start as the host opens it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
    private static final String ROUTE_PREFIX = "lianjiaatom://newhouse/";

    /**
     * Returns what the StartApplication server holds for a path: seeded data for list and detail
     * paths, and posted bodies for save paths.
     */
    private static List<JsonObject> records(String path) {
        return StartApplication.server.records(path);
    }

    /** The stored record of customer ID under path. */
    private static JsonObject customer(String path, String id) {
        // Linear scan comparing customerId as a string; the first match wins, so a later record
        // with the same ID is never returned.
        for (JsonObject r : records(path)) {
            if (r.get("customerId").getAsString().equals(id)) {
                return r;
            }
        }
        // When nothing matches, callers that chain getAsJsonObject or get on the result fail the
        // test with a NullPointerException.
        return null;
    }

    private static JsonObject last(String path) {
        List<JsonObject> list = records(path);
        // Asserting first turns a missing post into a failure that names the path, instead of an
        // IndexOutOfBoundsException.
        assertFalse("nothing stored under " + path, list.isEmpty());
        // Returns element 0, the same record the entry tests treat as the one just saved.
        return list.get(0);
    }

    @Test
    public void privateCustomerListShowsSeededCustomers() {
        String screen = new Start().route(ROUTE_PREFIX + "fragment/customer/list").dump();
        assertTrue(screen, screen.contains("王建国"));
        // One list row is expected to show the room count, the area range and the price range
        // together.
        assertTrue(screen, screen.contains("3室 90-120㎡ 300-400万"));
        assertTrue(screen, screen.contains("状态"));
    }

    // 最近委托 lists the newest entrusted customer first
    @Test
    public void recentEntrustSortPutsNewestFirst() {
        // The sort choices sit behind the third filter tab.
        String screen = new Start().route(ROUTE_PREFIX + "fragment/customer/list").act("click:ll_filter_3;tap:最近委托").dump();
        // The indexOf chain proves both presence and order: the first term rejects a missing first
        // name, and any later missing name gives -1, which makes the comparison before it false.
        assertTrue(screen, screen.indexOf("赵丽娜") >= 0 && screen.indexOf("赵丽娜") < screen.indexOf("李秀兰")
                && screen.indexOf("李秀兰") < screen.indexOf("王建国") && screen.indexOf("王建国") < screen.indexOf("陈志强"));
    }

    // 状态: a state row keeps the customers whose list record is in the state the row's value names
    @Test
    public void stateFilterNarrowsTheList() {
        // The route's own click leaves the state panel open for the first pass of the loop.
        Start start = new Start().route(ROUTE_PREFIX + "fragment/customer/list").act("click:ll_filter_1");
        ListView states = (ListView) start.find("lv_state");
        // Three rows are expected; the loop starts at 1, so it taps rows 1 and 2 and never row 0.
        assertEquals(3, states.getAdapter().getCount());
        for (int i = 1; i < states.getAdapter().getCount(); i++) {
            NewHouseFilterBean state = (NewHouseFilterBean) states.getAdapter().getItem(i);
            // When i is 1 the panel is still open; from i = 2 on, the script first reopens it with
            // ll_filter_1 and then taps the row by its name.
            String screen = start.act((i == 1 ? "" : "click:ll_filter_1;") + "tap:" + state.name).dump();
            assertTrue(screen, screen.contains("tv_filter_1: " + state.name));
            // Every seeded list record must be shown exactly when its processState equals the
            // row's value, so both wrongly kept and wrongly dropped customers fail; the message
            // carries the state, the name and the screen.
            for (JsonObject c : records("newhouse/customer/private/search.json")) {
                assertEquals(state.name + " " + c.get("name").getAsString() + "\n" + screen,
                        c.get("processState").getAsString().equals(state.value), screen.contains(c.get("name").getAsString()));
            }
        }
    }

    @Test
    public void chooseCustomerListsMineAndOpensTheSearch() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/choose");
        assertTrue(start.dump().contains("王建国"));
        start.act("click:rl_search");
        // The search row opens the suggestion activity rather than filtering in place.
        assertTrue(start.activity instanceof NewhouseCustomerSugActivity);
    }

    @Test
    public void editPrefillsTheFormAndSavesIt() {
        // isEdit=1 together with a customer ID opens the entry form filled from that customer's
        // record.
        Start start = new Start().route("local://entercustomer?isEdit=1&customerId=C1002");
        String screen = start.dump();
        assertTrue(screen, screen.contains("et_own_name: 李秀兰"));
        // the phone of a customer on record is locked ([disabled]); the name is edited
        start.act("type:et_own_name=李秀芳;click:btn_submit");
        JsonObject saved = last("newhouse/customer/save.json");
        // Matching the quoted JSON pair proves the edited text was sent in the name field, not
        // just somewhere in the body.
        assertTrue(saved.toString(), saved.toString().contains("\"name\":\"李秀芳\""));
        assertTrue(saved.toString(), saved.toString().contains("C1002"));
    }

    @Test
    public void privateDetailShowsTheChosenCustomer() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1001");
        assertTrue(start.activity instanceof CustomDetailActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("王建国"));
        assertTrue(screen, screen.contains("客户编号：C1001"));
        // the newest remark, dated its record's day on the app's clock
        JsonObject remark = customer("newhouse/customer/private/detail.json", "C1001").getAsJsonObject("remark").getAsJsonArray("list").get(0).getAsJsonObject();
        // The regex ties text and date together: the record's remark on a tv_remark_content line,
        // then a later-starting line ending in tv_remark_date with the date daysAgo gives for
        // remark_day, so the right text beside a wrong date fails.
        assertTrue(screen, Pattern.compile("tv_remark_content: " + remark.get("remark").getAsString() + "\n.*tv_remark_date: "
                + daysAgo(remark.get("remark_day").getAsInt(), "yyyy/MM/dd") + "\n").matcher(screen).find());
        // converting to a second-hand customer (not kept here) tells its answer and closes
        start.act("click:btn_edit;tap:转二手房;tap:确定;tap:取消");
        // The toast is looked up among all collected toasts because the script's last tap follows
        // it.
        assertTrue(start.toasts.toString(), start.toasts.contains("已转为二手房客户"));
    }

    @Test
    public void analysisCardOpensItsDetail() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1001");
        // The analysis card must show the first business circle before its link is tapped.
        assertTrue(start.dump(), start.dump().contains("tv_first_circle: 望京"));
        start.act("click:tv_web");
        // The tap leaves the app: HostRoutes keeps what was handed to the host's common-web route,
        // and element 0's url must be this customer's analysis page.
        assertEquals("https://m.newhouse.example.com/customer/analysis/C1001",
                HostRoutes.handed("lianjiaatom://platform/commonWeb").get(0).get("url"));
    }

    @Test
    public void editFromTheDetailMenuPrefillsTheForm() {
        // The detail menu entry opens the same prefilled form as the isEdit route, with the
        // customer's sex radio checked.
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1003").act("click:btn_edit;tap:编辑客户");
        String screen = start.dump();
        assertTrue(screen, screen.contains("et_own_name: 陈志强") && screen.contains("rb_own_sex_male: 男 [checked]"));
        // the saved edit is what the detail and the form tell of the customer next time
        start.act("type:et_own_name=陈志刚;click:rb_own_sex_female;click:btn_submit");
        // A fresh Start reloads the detail, so the new name and 女士 must come from the saved record
        // rather than from a page still in memory.
        start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1003");
        screen = start.dump();
        assertTrue(screen, screen.contains("tv_customer_name: 陈志刚") && screen.contains("tv_customer_sex: 女士"));
        screen = start.act("click:btn_edit;tap:编辑客户").dump();
        assertTrue(screen, screen.contains("et_own_name: 陈志刚") && screen.contains("rb_own_sex_female: 女 [checked]"));
    }

    @Test
    public void filterTabNarrowsTheWaitingCustomers() {
        // Tapping the 全部 tab offers the level choices; only customers of the picked level remain.
        String screen = new Start().route(ROUTE_PREFIX + "customer/distributionlist").act("tap:全部;tap:B级").dump();
        assertTrue(screen, screen.contains("李秀兰"));
        assertFalse(screen, screen.contains("王建国"));
    }

    @Test
    public void detailOpensTheFullInfo() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1004").act("click:tv_customer_complete");
        assertTrue(start.activity instanceof CustomerInfoActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("婚姻状况：已婚"));
        assertTrue(screen, screen.contains("13800001004"));
        // the report is shared with its card: the title, words and button of the customer's report
        screen = start.act("click:tv_share").dump();
        assertTrue(screen, screen.contains("textview: 微信") && screen.contains("textview: 发送给同事"));
        start.act("tap:发送给同事");
        // The card is the bundle handed to the host's chat route, turned into one string for the
        // substring checks below.
        String card = String.valueOf(HostRoutes.handed("lianjiaatom://main/method/goToChat").get(0).get("bundle"));
        JsonObject report = customer("newhouse/customer/private/detail.json", "C1004").getAsJsonObject("homeReport");
        // Each pair maps a card key to the report field that must fill it, for example textTitle
        // to imTitle; the isEmpty check keeps an empty seeded value from matching trivially.
        for (String[] f : new String[][] {{"textTitle", "imTitle"}, {"pushContent", "imWord"}, {"desc", "imDesc"}, {"text", "imbuttonWord"}}) {
            String value = report.get(f[1]).getAsString();
            assertTrue(card, !value.isEmpty() && card.contains("\"" + f[0] + "\":\"" + value + "\""));
        }
    }

    @Test
    public void writeRemarkFromDetailIsSaved() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1001").act("click:ll_write_remark");
        assertTrue(start.activity instanceof WriteCustomRemarkActivity);
        start.act("type:et_remark=客户想看三居室;click:tv_bar_right");
        // The remark post must carry both the typed text and the customer's ID.
        JsonObject saved = last("newhouse/customer/private/remark/save.json");
        assertTrue(saved.toString(), saved.toString().contains("客户想看三居室"));
        assertTrue(saved.toString(), saved.toString().contains("C1001"));
        String detail = start.dump();
        // After saving, the page goes back to the detail, which must show the new remark as the
        // newest and a total of three.
        assertTrue(detail, detail.contains("tv_remark_content: 客户想看三居室") && detail.contains("tv_remark_num: 查看全部3条"));
        String list = start.act("click:tv_remark_num").dump();
        // The full list must hold the new remark and no 1970 date, the year a zero epoch timestamp
        // formats to.
        assertTrue(list, list.contains("客户想看三居室") && !list.contains("1970"));
    }

    // each maintain group of the customer's maintain record reads its own progress state
    @Test
    public void progressListShowsTheMaintainGroups() {
        String screen = new Start().route(ROUTE_PREFIX + "customer/maintain/progresslist?customerId=C1001").dump();
        // The customer's maintain record is found by customer_id; get() on the Optional fails the
        // test if the seed has no record for C1001.
        JsonObject mine = records("newhouse/maintaingroup/selfMaintainList").stream()
                .filter(r -> r.get("customer_id").getAsString().equals("C1001")).findFirst().get();
        for (JsonElement g : mine.getAsJsonArray("selfFollowInfoList")) {
            // Each group name must be followed by two whole lines and then a line holding
            // my_custom_sign_status with that group's own processState, so a state shown under the
            // wrong group fails.
            assertTrue(screen, Pattern.compile("tv_building: " + g.getAsJsonObject().get("maintainGroup").getAsString()
                    + "\n(.*\n){2}.*my_custom_sign_status: " + g.getAsJsonObject().get("processState").getAsString() + "\n").matcher(screen).find());
        }
    }

    @Test
    public void detailProgressRowOpensTheFullList() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1003");
        // the progress row and its 查看全部 lie in the window; no analysis data: its section and its 查看详情 stay hidden
        String screen = start.dump();
        // The trailing newline pins the count to exactly one, so a longer number such as 10 would
        // not match; the analysis link must be absent.
        assertTrue(screen, screen.contains("tv_seeall: 查看全部1条\n") && !screen.contains("查看详情"));
        // The captured day count is reused below as the offset for the group's last progress date.
        Matcher days = Pattern.compile("tv_last_maintain_time: (\\d+)天未维护").matcher(screen);
        assertTrue(screen, days.find());
        start.act("tap:查看全部1条");
        assertTrue(start.dump(), start.activity instanceof MyCustomProgressListActivity);
        String list = start.dump();
        assertTrue(list, list.contains("tv_building: 亦庄维护组"));
        // the group's last progress lies as many days back as the customer has gone unmaintained
        assertTrue(list, list.contains("item_4_left: " + daysAgo(Integer.parseInt(days.group(1)), "yyyy/MM/dd")));
        // the group's 维护进度 holds the progress its row tells of
        Matcher message = Pattern.compile("item_3_right: (.+)").matcher(list);
        assertTrue(list, message.find());
        String detail = start.act("item:0").dump();
        assertTrue(detail, detail.contains("progress_msg: " + message.group(1)));
    }

    @Test
    public void unattendIsPostedAfterConfirm() {
        // This route takes the customer ID in its name parameter; the dialog's 确定 sends the post.
        new Start().route(ROUTE_PREFIX + "customer/unattend?name=C1001").act("type:et_remark=出差两周;click:btnSubmit;tap:确定");
        JsonObject saved = last("newhouse/customer/tempattention/add.json");
        assertEquals("C1001", saved.get("customerId").getAsString());
    }

    @Test
    public void sharePoolListOpensDetailAndClaims() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/share");
        String screen = start.dump();
        assertTrue(screen, screen.contains("孙海涛"));
        assertTrue(screen, screen.contains("原经纪人离职"));
        start.act("item:0");
        assertTrue(start.activity instanceof CustomerSharePoolActivity);
        assertTrue(start.dump().contains("客户编号：S2001"));
        // Row 0 opened the pool detail, and the bottom bar claims that same customer, posting its
        // ID.
        start.act("click:share_bottom_container");
        assertEquals("S2001", last("newhouse/customer/sharedpool/claim.json").get("customerId").getAsString());
    }

    @Test
    public void waitDispatchListsWaitingCustomers() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/distributionlist");
        String screen = start.dump();
        assertTrue(screen, screen.contains("待分配客户"));
        assertTrue(screen, screen.contains("批量选择"));
        // a finger on the first row's 分配 dispatches that row's customer to the agent picked
        JsonObject first = records("newhouse/customer/managerbusinesslist").get(0);
        JsonObject agent = records("newhouse/agent/getAgentListByManagerId").get(0);
        start.act("tap:分配;tap:" + agent.get("name").getAsString() + ";click:tv_submit");
        JsonObject saved = last("newhouse/customer/alloccustomers");
        assertEquals(first.get("customerId").getAsString(), saved.get("customer_ids").getAsString());
        assertEquals(agent.get("id").getAsString(), saved.get("allocated_agent_id").getAsString());
    }

    @Test
    public void dispatchAgentWithALevelStillShowsTheName() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/distributionlist").act("tap:分配");
        // The name and level are joined by a middle dot; the name must still be shown when a level
        // is present.
        assertTrue(start.dump(), start.dump().contains("tv_agent_name: 何静·M3"));
    }

    @Test
    public void transferAgentListShowsTheSections() {
        Start start = new Start().route(ROUTE_PREFIX + "recommend/agentlist?customerId=C1001");
        // Each section container is searched for its own tv_agent_baseinfo, so a name placed in
        // the wrong section fails.
        assertEquals("刘芳", ((android.widget.TextView) start.find("ll_history").findViewById(R.id.tv_agent_baseinfo)).getText().toString());
        assertEquals("王强", ((android.widget.TextView) start.find("ll_same_group").findViewById(R.id.tv_agent_baseinfo)).getText().toString());
        String screen = start.dump();
        assertTrue(screen, screen.contains("最近转给") && screen.contains("同组经纪人") && screen.contains("推荐经纪人"));
    }

    @Test
    public void tappingTheTransferSearchFieldAgainKeepsTheTypedName() {
        Start start = new Start().route(ROUTE_PREFIX + "recommend/agentlist?customerId=C1001")
                .act("click:et_search;type:et_search=王;click:et_search");
        // Clicking the field again after typing must keep the typed text and leave the list
        // filtered.
        assertEquals("王", ((TextView) start.find("et_search")).getText().toString());
        assertFalse(start.dump(), start.dump().contains("陈思远"));
    }

    @Test
    public void clearingTheBusinessCirclesAfterADistrictWithoutCirclesKeepsTheScreen() {
        Start start = new Start().route(ROUTE_PREFIX + "select/intention/businesscircle")
                .act("tap:望京;tap:门头沟;click:clear_all;tap:海淀;tap:中关村;click:tv_bar_right");
        assertTrue(start.dump(), start.activity instanceof SelectAgentCustomerTransferActivity);
    }

    @Test
    public void aDistrictWithoutCirclesShowsNoCirclesOfAnother() {
        Start start = new Start().route(ROUTE_PREFIX + "select/intention/businesscircle").act("tap:门头沟");
        // After a district without circles is tapped, a circle that belongs to another district
        // must not stay shown.
        assertFalse(start.dump(), start.dump().contains("酒仙桥"));
    }

    // from the detail's menu: a customer whose detail shows his demand is recommended to the agent picked
    @Test
    public void recommendToAnAgentIsPosted() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1003");
        JsonObject demand = customer("newhouse/customer/private/detail.json", "C1003").getAsJsonArray("demandInfo").get(0).getAsJsonObject();
        // The budget is read from the first demand entry of the seeded detail and must follow the
        // 预算： label.
        assertTrue(start.dump(), start.dump().contains("tv_budget: 预算：" + demand.get("budget").getAsString()));
        start.act("click:btn_edit;tap:推荐给新房经纪人;tap:陈思远");
        // The recommend menu entry lists agents, and tapping one opens the recommend form.
        assertTrue(start.activity.getClass().getSimpleName(), start.activity instanceof ReccomendCustomerActivity);
        start.act("type:et_remark=客户想换区域;click:tv_submit");
        JsonObject saved = last("newhouse/recommend/nh2nh");
        // The post must hold both the agent ID and the customer ID, and the next check needs the
        // typed remark too.
        assertTrue(saved.toString(), saved.toString().contains("A200") && saved.toString().contains("C1003"));
        assertTrue(saved.toString(), saved.toString().contains("客户想换区域"));
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localGuideOrderNeedsAGuideCity() {
        int before = records("newhouse/localguide/createOrderInfo").size();
        Start start = new Start().route(ROUTE_PREFIX + "create/dijie?customerId=C1003");
        assertTrue(start.dump(), start.dump().contains("tv_customer_name: 陈志强"));
        start.act("click:tv_submit");
        assertEquals("请选择地接城市", ShadowToast.getTextOfLatestToast());
        // Without a guide city the submit is refused by toast and no order is posted.
        assertEquals(before, records("newhouse/localguide/createOrderInfo").size());
    }

    @Test
    public void detailOrdersAndCancelsTheLocalGuide() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1003")
                .act("click:btn_edit;tap:发起地接订单;click:tv_dijie_city;tap:确定;click:tv_submit");
        String screen = start.dump();
        assertTrue(screen, screen.contains("tv_dijie_status: 待接单") && screen.contains("tv_dijie_city: 天津"));
        // Cancelling needs a typed reason in the dialog; reopening the menu afterwards must offer
        // a new order again.
        screen = start.act("click:btn_edit;tap:取消地接订单;type:dialog_edit_input=客户改期;click:dialog_header_right;click:btn_edit").dump();
        assertTrue(screen, screen.contains("tv_dijie_status: 已取消") && screen.contains("title_menu: 发起地接订单"));
        assertEquals("客户改期", last("newhouse/localguide/cancelOrderInfo").get("cancel_reason").getAsString());
    }

    @Test
    public void receivedRecommendationsAreListed() {
        String screen = new Start().route(ROUTE_PREFIX + "customer/recommendpoollist").dump();
        assertTrue(screen, screen.contains("吴磊"));
        assertTrue(screen, screen.contains("新房推荐"));
    }

    @Test
    public void matchedCustomersOfAProject() {
        String screen = new Start().route(ROUTE_PREFIX + "matchcustomerlist?name=望京澄园").dump();
        assertTrue(screen, screen.contains("共匹配到2位客户"));
        // The header counts the matched customers and a row shows its match percentage.
        assertTrue(screen, screen.contains("tv_match_degreed_precent: 92%"));
    }

    // a match marked inaccurate with a picked reason; a customer without reasons shows none of another's
    @Test
    public void inaccurateMatchIsSentWithItsReason() {
        Start start = new Start().route(ROUTE_PREFIX + "matchcustomerlist?name=望京澄园")
                .act("click:tv_match_no_accurate;back;click:tv_match_no_accurate#2");
        assertFalse(start.dump(), start.dump().contains("预算不符"));
        start.act("back;click:tv_match_no_accurate;tap:预算不符;click:btn_submit");
        // feadback_reason is sent as a JSON array in string form, here holding the single picked
        // reason.
        assertEquals("[\"预算不符\"]", last("newhouse/match/checkCustomerMatch").get("feadback_reason").getAsString());
    }

    @Test
    public void reportRecordsOfOneCustomer() {
        String screen = new Start().route(ROUTE_PREFIX + "customer/report/record?customer_id=C1001").dump();
        assertTrue(screen, screen.contains("望京澄园"));
        // Only the route's customer's records are listed; a project that appears only in another
        // customer's records must be absent.
        assertFalse(screen, screen.contains("北苑云璞"));
    }

    @Test
    public void localGuideOrderIsPrefilled() {
        String screen = new Start().route(ROUTE_PREFIX + "create/dijie?customerId=C1001").dump();
        assertTrue(screen, screen.contains("王建国"));
        // The phone is shown masked, keeping its first three and last four digits.
        assertTrue(screen, screen.contains("138****1001"));
    }

    // 客户动态: each column's entries are the report records' events (a report, a visit of a visited
    // record), each on its record's day on the app's clock, and the column shows its newest
    @Test
    public void feedColumnsOpenTheirDetail() {
        Start start = new Start().route(ROUTE_PREFIX + "fragment/customer/feed");
        // Each column row holds the tab label, the record field used as the day offset, the middle
        // text and the suffix; the report column takes every record, and the visit column only
        // records whose status_text is 已到访.
        String[][] columns = {{"报备进度", "day", " 报备 ", " 成功"}, {"客户到访提醒", "arrive_day", " 已到访 ", ""}};
        for (String[] c : columns) {
            Map<String, String> expected = new java.util.HashMap<>();
            String newest = "";
            for (JsonObject r : records("newhouse/register/customerRegister")) {
                if (c[1].equals("day") || r.get("status_text").getAsString().equals("已到访")) {
                    String event = r.get("customer_name").getAsString() + c[2] + r.get("resblock_name").getAsString() + c[3];
                    // Two records that build the same event text collapse into one map entry
                    // holding the later record's date.
                    expected.put(event, daysAgo(r.get(c[1]).getAsInt(), "yyyy-MM-dd"));
                    // Zero-padded yyyy-MM-dd strings compare in date order, so compareTo keeps the
                    // latest; on equal dates the event seen first stays newest.
                    newest = newest.isEmpty() || expected.get(event).compareTo(expected.get(newest)) > 0 ? event : newest;
                }
            }
            String screen = start.act("tap:" + c[0]).dump();
            Map<String, String> shown = new java.util.HashMap<>();
            // Each tv_time line followed by a tv_content line gives one shown entry keyed by its
            // content; the two maps must be equal, so an extra or a missing event fails.
            for (Matcher m = Pattern.compile("tv_time: (.+)\\n.*tv_content: (.+)\\n").matcher(screen); m.find(); ) {
                shown.put(m.group(2), m.group(1));
            }
            assertEquals(screen, expected, shown);
            String feed = start.act("back").dump();
            // Back on the feed, the column's summary row must show its label, the newest event's
            // date and that event, in that order.
            assertTrue(feed, Pattern.compile("tv_type: " + c[0] + "\\n.*tv_timestamp: " + expected.get(newest) + "\\n.*tv_content: " + newest + "\\n")
                    .matcher(feed).find());
        }
    }

    @Test
    public void fixPhoneShowsTheMaskedNumber() {
        String screen = new Start().route(ROUTE_PREFIX + "fixphone/view?customerId=C1001&phone=138****1001&titleText=补录号码").dump();
        assertTrue(screen, screen.contains("补录号码"));
        // The third character of the masked number is 8, and it is shown in the third digit box.
        assertTrue(screen, screen.contains("tv_phone_3: 8"));
    }

    @Test
    public void searchFragmentLoadsOnTheHostKeyword() {
        Start start = new Start().route(ROUTE_PREFIX + "fragment/customer/search");
        // The post step delivers a SearchContentRefreshEvent carrying the keyword and a flag, in
        // place of the host.
        String screen = start.act("post:SearchContentRefreshEvent=王,false").dump();
        assertTrue(screen, screen.contains("王建国"));
        assertFalse(screen, screen.contains("李秀兰"));
        assertFalse(screen, screen.contains("赵丽娜"));
    }

    @Test
    public void searchFragmentWhoseViewIsRebuiltStillLoadsOnTheHostKeyword() {
        Start start = new Start().route(ROUTE_PREFIX + "fragment/customer/search");
        FragmentManager manager = ((FragmentActivity) start.activity).getSupportFragmentManager();
        Fragment fragment = manager.getFragments().get(0);
        // Detach and then attach, each with commitNow, tear down and rebuild the fragment's view
        // at once; the event posted afterwards must still reach the rebuilt fragment.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        String screen = start.act("post:SearchContentRefreshEvent=王,false").dump();
        assertTrue(screen, screen.contains("王建国"));
    }

    @Test
    public void emptyNameIsRefusedAndNothingSaved() {
        int before = records("newhouse/customer/save.json").size();
        Start start = new Start().route("local://entercustomer").act("click:btn_submit");
        assertEquals(start.activity.getString(R.string.please_input_customer_name), ShadowToast.getTextOfLatestToast());
        // With name and phone filled in, the next refusal is for sex, so the name check runs first
        // and the save count stays the same.
        start.act("type:et_own_name=陈晨;type:et_own_telephone=13812345678;click:btn_submit");
        assertEquals(start.activity.getString(R.string.please_select_customer_sex), ShadowToast.getTextOfLatestToast());
        assertEquals(before, records("newhouse/customer/save.json").size());
    }

    @Test
    public void dealCommentIsSavedWithTheDeal() {
        // nothing in the kept tree opens this screen (the detail page hides its deal-comment row and
        // sets no listener on it): it is opened here with the extras that row's handler would give
        DealCommentInfo deal = new DealCommentInfo();
        deal.customer_id = "C1001";
        deal.customer_name = "王建国";
        deal.deal_no = "D7001";
        deal.resblock_name = "望京澄园";
        // The deal rides in the data extra, which the comment above gives as what the row's
        // handler would pass.
        Start start = new Start().open(new Intent(Start.app(), DealCommentActivity.class).putExtra("data", deal));
        start.act("type:et_note=服务很专业;click:btn_submit");
        JsonObject saved = last("newhouse/customer/addDealComment");
        assertTrue(saved.toString(), saved.toString().contains("D7001"));
        assertTrue(saved.toString(), saved.toString().contains("服务很专业"));
    }

    @Test
    public void invalidFromDetailMenuNeedsAReason() {
        // The menu entry at index 2 opens the invalidation screen, which lists the reasons.
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1001").act("click:btn_edit;item:2");
        assertTrue(start.activity instanceof MarkInvalidationActivity);
        assertTrue(start.dump().contains("已在别处成交"));
        start.act("click:btnSubmit");
        // Submitting with no reason checked is refused by toast.
        assertEquals(start.activity.getString(R.string.invalid_marked_reason_checked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takeARecommendedCustomer() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/recommendpoollist").act("click:btn_add_private");
        String screen = start.dump();
        JsonObject saved = last("newhouse/customer/recommendcreate");
        assertTrue(saved.toString(), saved.toString().contains("R4001"));
        // Taking the customer posts a create carrying R4001 and removes both the pending label and
        // the button from the row.
        assertFalse(screen, screen.contains("待处理") || screen.contains("btn_add_private"));
        // the taken customer opens as the new private customer and stands in the private list
        start.act("tap:吴磊");
        Object id = HostRoutes.handed("lianjiaatom://customer/detail").get(0).get("id");
        // The detail route handed to the host must carry the id from the create record.
        assertEquals(saved.get("id").getAsString(), id);
        String list = new Start().route(ROUTE_PREFIX + "fragment/customer/list").dump();
        assertTrue(list, list.contains("吴磊"));
    }

    @Test
    public void contactDialogOffersTheCustomersNumbers() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1001").act("click:ll_contact");
        String screen = start.dump();
        assertTrue(screen, screen.contains("13800001001"));
        start.act("click:contact_tele");
        // start.log records the DIAL intent that was handed to the system, with the customer's
        // number.
        assertTrue(start.log.toString(), start.log.toString().contains("--> asks the system: android.intent.action.DIAL tel:13800001001"));
        // chatting with a customer who has no app account (C1003) is refused with a toast that names the customer
        String name = customer("newhouse/customer/private/search.json", "C1003").get("name").getAsString();
        start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1003").act("click:ll_contact;click:iv_chat");
        // The expected toast is the format string filled with the customer's name from the seeded
        // list.
        assertEquals(start.activity.getString(R.string.newhouse_user_unresgiter, name), ShadowToast.getTextOfLatestToast());
    }

    // after the host signed the agent out (detail still open), chatting with a maintaining
    // agent from the contact dialog hands the chat to the host's IM route instead of throwing
    @Test
    public void chatAfterSignOutGoesToTheHost() {
        StartApplication.signIn("A1001");
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1003");
        // Signing out after the detail has loaded leaves the page open with no signed-in agent.
        StartApplication.signIn("");
        start.act("item:0");
        assertTrue(start.dump(), start.dump().contains("李娜"));
        start.act("click:iv_chat");
        List<Map<String, Object>> chats = HostRoutes.handed("lianjiaatom://main/method/goToChatWithUcid");
        assertEquals(1, chats.size());
        // Exactly one chat is handed to the host, carrying the maintaining agent's ucid.
        assertEquals("A101", chats.get(0).get("ucid"));
    }

    // each 更多 filter (purpose, total price, area, property type, attribute with service time, circle
    // manager, source) keeps only the customers whose records meet it once saved; a row tells the days
    // since the customer's last maintenance
    @Test
    public void moreFiltersKeepTheCustomersThatMeetThem() {
        // Each case pairs the script that sets one filter with the comma-joined names that must
        // remain.
        String[][] cases = {
                {"tap:投资", "李秀兰"},
                {"tap:总价;tap:300万以上", "王建国,赵丽娜,陈志强"},
                {"tap:面积;tap:120㎡以上", "陈志强"},
                {"tap:物业类型;tap:别墅", "陈志强"},
                {"tap:客户属性;tap:优质客户;tap:服务时间;tap:7天内", "王建国"},
                {"tap:圈经理;tap:圈经理客户", "李秀兰"},
                {"tap:客户来源;tap:自主开发", "王建国"}};
        for (String[] c : cases) {
            // Every case opens a fresh list page, so filters from earlier cases never accumulate.
            String screen = new Start().route(ROUTE_PREFIX + "fragment/customer/list").act("click:ll_filter_4;" + c[0] + ";tap:保存").dump();
            List<String> kept = Arrays.asList(c[1].split(","));
            for (String name : new String[] {"王建国", "赵丽娜", "李秀兰", "陈志强"}) {
                // For each of the four seeded names, being shown must equal being kept, which
                // catches both over-filtering and under-filtering.
                assertEquals(c[0] + "\n" + screen, kept.contains(name), screen.contains(name));
            }
            // Only the cases that keep C1003 alone (area and property type) also check his line
            // against notMaintainDay.
            if (c[1].equals("陈志强")) {
                JsonObject chen = customer("newhouse/customer/private/search.json", "C1003");
                assertTrue(screen, screen.contains("tv_last_maintain_time: " + chen.get("notMaintainDay").getAsInt() + "天未维护"));
            }
        }
    }

    @Test
    public void fixPhoneSavesTheFullNumber() {
        new Start().route(ROUTE_PREFIX + "fixphone/view?customerId=C1001&phone=138****1001&titleText=补录号码")
                .act("type:et_code1=1;type:et_code2=2;type:et_code3=3;type:et_code4=4;tap:确定");
        JsonObject saved = last("customer/customer/updateCustomerPhone");
        // The four boxes fill the four masked digits in order: 138, then 1234, then 1001, giving
        // 13812341001.
        assertTrue(saved.toString(), saved.toString().contains("13812341001"));
    }

    @Test
    public void incompleteNumberIsNotSent() {
        int before = records("customer/customer/updateCustomerPhone").size();
        new Start().route(ROUTE_PREFIX + "fixphone/view?customerId=C1001&phone=138****1001&titleText=补录号码")
                .act("type:et_code1=1;type:et_code2=2;tap:确定");
        // Only two of the four boxes are filled, so 确定 must post nothing.
        assertEquals(before, records("customer/customer/updateCustomerPhone").size());
    }

    @Test
    public void emptyRemarkCannotBeSaved() {
        int before = records("newhouse/customer/private/remark/save.json").size();
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1001").act("click:ll_write_remark;type:et_remark=   ;click:tv_bar_right");
        // A remark of spaces only leaves the bar button disabled and posts nothing, so whitespace
        // counts as empty.
        assertFalse(start.find("tv_bar_right").isEnabled());
        assertEquals(before, records("newhouse/customer/private/remark/save.json").size());
    }

    // 报备记录: a customer the pages call reported (C1003: his group and his list state 已报备) has its
    // report records: each record the server holds for it, with its state and its day on the app's clock
    @Test
    public void reportedCustomersShowTheirRecords() {
        String screen = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=C1003").act("click:rl_report_record").dump();
        int shown = 0;
        for (JsonObject r : records("newhouse/register/customerRegister")) {
            if (r.get("customer_id").getAsString().equals("C1003")) {
                shown++;
                // Each record needs its project, then its date with 10:00 on the next line, then
                // at most one line in between, then its status.
                assertTrue(screen, Pattern.compile("tv_house_name: " + r.get("resblock_name").getAsString() + "\\n.*tv_report_time: "
                        + daysAgo(r.get("day").getAsInt(), "yyyy-MM-dd") + " 10:00\\n(.*\\n)?.*tv_report_status: " + r.get("status_text").getAsString())
                        .matcher(screen).find());
            }
        }
        // shown > 0 keeps the test from passing on a seed with no records for C1003, and the
        // empty-state text must be absent.
        assertTrue(screen, shown > 0 && !screen.contains("没有数据哦"));
    }

    // 查看报告 on a customer whose record holds no report tells that the customer has no report yet
    @Test
    public void viewReportWithoutReportSaysSo() {
        // The first detail record whose homeReport.isHas is false supplies the ID; get() fails the
        // test if there is none.
        String id = records("newhouse/customer/private/detail.json").stream()
                .filter(r -> !r.getAsJsonObject("homeReport").get("isHas").getAsBoolean()).findFirst().get().get("customerId").getAsString();
        Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=" + id).act("click:tv_customer_complete;tap:查看报告");
        assertTrue(start.activity instanceof CustomerInfoActivity);
        String toast = ShadowToast.getTextOfLatestToast();
        assertEquals(start.activity.getString(R.string.report_check_prompt), toast);
    }

    // a recommended customer's maintain line reads as such, with the days its record has gone unmaintained
    @Test
    public void recommendedCustomerMaintainLine() {
        int seen = 0;
        for (JsonObject r : records("newhouse/customer/private/detail.json")) {
            JsonObject base = r.getAsJsonObject("baseInfo");
            if (base.get("recommendStatus").getAsInt() != 1) {
                continue;
            }
            seen++;
            Start start = new Start().route(ROUTE_PREFIX + "customer/detail/private?customerId=" + r.get("customerId").getAsString());
            // The expected line is the recommend label followed by the days string filled with
            // notMaintainDay, and it must end the line.
            String line = start.activity.getString(R.string.recommend_customer_people)
                    + start.activity.getString(R.string.str_no_maintain_day, base.get("notMaintainDay").getAsInt());
            assertTrue(start.dump(), start.dump().contains("tv_last_maintain_time: " + line + "\n"));
        }
        // seen > 0 makes sure at least one recommended record was opened.
        assertTrue(seen > 0);
    }

    // a recommendation received before yesterday shows its date, not 昨天
    @Test
    public void olderRecommendationShowsItsDate() {
        String screen = new Start().route(ROUTE_PREFIX + "customer/recommendpoollist").dump();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        int seen = 0;
        for (JsonObject r : records("newhouse/customer/recommendpoollist")) {
            // ctime is stored in seconds; multiplying by 1000L gives milliseconds as a long, so 5
            // becomes 5000.
            long millis = r.get("ctime").getAsLong() * 1000L;
            // Only records whose day offset from now is below -1 are checked; these must show the
            // full date and minute.
            if (com.torneza.newlink.libbase.util.DateUtil.getDayOffset(millis, System.currentTimeMillis()) < -1) {
                seen++;
                assertTrue(screen, screen.contains("tv_time: " + format.format(new java.util.Date(millis)) + "\n"));
            }
        }
        // Fails if no seeded record was old enough to be checked.
        assertTrue(seen > 0);
    }
}
