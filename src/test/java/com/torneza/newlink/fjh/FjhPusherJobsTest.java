/*
 * Covers the distribution screens: the team agent list, the home screen's status tabs and report
 * rows, and the search with its suggestion and result screens. Expected dates are rebuilt from the
 * fake server's own records through report and daysAgo, so the checks follow the day offsets
 * stored there, while the time 09:53 is fixed. Search tests type a key, wait out the throttle
 * through FjhScreens.waitThrottle, and then open a suggestion. The result screen's text or toast
 * then shows what the search matched.
 */
package com.torneza.newlink.fjh;

import static com.torneza.newlink.manager.ManagerJobsTest.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torneza.newlink.customer.qrvisit.QrCodeVisitActivity;
import com.torneza.newlink.fjh.pusher.detail.FenXiaoSearchResultActivity;
import com.torneza.newlink.fjh.pusher.search.FenxiaoSearchActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Distribution home, search, team agents. */
@RunWith(RobolectricTestRunner.class)
public class FjhPusherJobsTest {

    @Test
    public void agentListShowsTeamAndOpensAgentHome() {
        Start start = new Start().route("lianjiaatom://fenxiao/agentlist");
        String screen = start.dump();
        assertTrue(screen, screen.contains("张晓明"));
        assertTrue(screen, screen.contains("上门1 / 入客0"));
        // item:1 opens the second agent in the list and must land on that agent's home.
        start.act("item:1");
        assertEquals("com.torneza.newlink.fjh.pusher.detail.FenXiaoHomeAcitivity", start.activity.getClass().getName());
    }

    /** The report the server holds under that id. */
    private static JsonObject report(String id) {
        // Scans the register list in order and returns the first match. A missing id fails the
        // test with an AssertionError instead of returning null.
        for (JsonObject r : StartApplication.server.records("fjh/agent/register/list")) {
            if (id.equals(r.get("registerId").getAsString())) {
                return r;
            }
        }
        throw new AssertionError("no report " + id);
    }

    // the 已带看 tab dates its report on the day it was reported
    @Test
    public void homeShowsStatusTabsWithCountsAndReports() {
        Start start = new Start().route("lianjiaatom://fenxiao/home");
        String screen = start.dump();
        assertTrue(screen, screen.contains("已报备"));
        assertTrue(screen, screen.contains("已带看"));
        assertTrue(screen, screen.contains("望京澄园"));
        // The 已带看 tab must show 赵先生's row, dated from R8002's day offset.
        screen = start.act("tap:已带看").dump();
        assertTrue(screen, screen.contains("item_fenxiao_agent_title: 赵先生")
                && screen.contains("record_time_value: " + daysAgo(report("R8002").get("day").getAsInt(), "yyyy-MM-dd") + " 09:53"));
    }

    // a report row names its customer with the number, the day its report stays valid till and
    // the visit entry, unfolds its dated progress under a finger and folds it again; its QR visit
    // entry opens the QR visit of that report
    @Test
    public void homeReportRowShowsTheCustomerAndItsProgress() {
        JsonObject report = report("R8001");
        Start start = new Start().route("lianjiaatom://fenxiao/home");
        String screen = start.dump();
        // The valid-until label is R8001's expire_day formatted as a date, plus the fixed time and
        // the 前有效 suffix.
        assertTrue(screen, screen.contains("item_fenxiao_more_agent_title: 王女士") && screen.contains("13800008001")
                && screen.contains("录带看")
                && screen.contains("record_time_value: " + daysAgo(report.get("expire_day").getAsInt(), "yyyy-MM-dd") + " 09:53前有效"));
        // Unfolding shows the first progress entry, with its operator and its op_day date, and
        // swaps the label to 收起进度.
        screen = start.act("tap:展开全部进度").dump();
        assertTrue(screen, screen.contains("已报备") && screen.contains("操作人：张晓明") && screen.contains("收起进度")
                && screen.contains("item_record_time: "
                        + daysAgo(report.getAsJsonArray("progressList").get(0).getAsJsonObject().get("op_day").getAsInt(), "yyyy-MM-dd") + " 09:53"));
        screen = start.act("tap:收起进度").dump();
        // Folding must hide the operator line again and bring back the unfold label.
        assertTrue(screen, !screen.contains("操作人：张晓明") && screen.contains("展开全部进度"));
        // The QR tap saves a QR record for R8001 before the QR screen shows that report's customer
        // and project.
        start.act("tap:生成带看二维码");
        assertTrue(start.activity instanceof QrCodeVisitActivity);
        assertEquals("R8001", StartApplication.server.records("newhouse/visit/saveQrcode").get(0).get("register_id").getAsString());
        screen = start.dump();
        assertTrue(screen, screen.contains("tv_customer_name: 王女士") && screen.contains("tv_project_name: 望京澄园"));
    }

    @Test
    public void homeSearchEntryOpensSearch() {
        Start start = new Start().route("lianjiaatom://fenxiao/home");
        start.act("click:fenxiao_search_container");
        assertEquals(FenxiaoSearchActivity.class, start.activity.getClass());
    }

    @Test
    public void searchSuggestsProjectsAndOpensItsReports() {
        StartApplication.signIn("A1001");
        Start start = FjhScreens.open(FenxiaoSearchActivity.class);
        // Typing alone does not search; waitThrottle lets the delayed lookup run before the dump.
        start.act("type:et_search_key=望京");
        FjhScreens.waitThrottle(start);
        String sug = start.dump();
        assertTrue(sug, sug.contains("望京澄园"));
        // A project key suggests projects only, so the customer 赵先生 is absent.
        assertTrue(sug, !sug.contains("赵先生"));

        // Taking the first suggestion opens results for that project only, so 北苑云璞 does not
        // appear.
        start.act("item:0");
        assertEquals(FenXiaoSearchResultActivity.class, start.activity.getClass());
        String result = start.dump();
        assertTrue(result, result.contains("望京澄园"));
        assertTrue(result, !result.contains("北苑云璞"));
    }

    // the counts of a customer's search count that customer's reports only
    @Test
    public void customerSearchCountsThatCustomersReports() {
        StartApplication.signIn("A1001");
        Start start = FjhScreens.open(FenxiaoSearchActivity.class);
        start.act("type:et_search_key=赵");
        FjhScreens.waitThrottle(start);
        start.act("tap:赵先生");
        assertEquals(FenXiaoSearchResultActivity.class, start.activity.getClass());
        // String.valueOf turns a missing toast's null into the text "null", so the check fails by
        // comparison instead of by a null pointer.
        assertEquals("共找到1条报备", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
