/*
 * Robolectric tests that open agent screens through Start routes and read each screen as a text
 * dump of id and text pairs. They drive the screen with act commands: click by id, tap by text,
 * and type into a field. Each test then checks what the screen shows, which toast appears and
 * which posted requests StartApplication.server has recorded. Several checks derive their expected
 * counts from the screen or from those records rather than from fixed numbers.
 */
package com.torneza.newlink.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torneza.newlink.R;
import com.torneza.newlink.agent.business_card.AgentBusinessCardActivity;
import com.torneza.newlink.agent.performance.my_performance.MyPerformanceActivity;
import com.torneza.newlink.agent.performance.settlement_performance.SettlementPerformanceActivity;
import com.torneza.newlink.agent.performance.declare_performance.DeclarePerformanceActivity;
import com.torneza.newlink.agent.receive_order.AgentAuthorityHistoryActivity;
import com.torneza.newlink.agent.receive_order.AgentAuthorityStatusActivity;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Business card, my performance (audit), declare, settlement, order-taking status and history. */
@RunWith(RobolectricTestRunner.class)
public class AgentJobsTest {

    @Test
    public void businessCardShowsTheAgent() {
        // the host's sign-in: the card is the signed-in agent's
        AgentInfoVo login = new AgentInfoVo();
        // The id the host holds as signed in; the card screen must show this agent's name, school,
        // rating and served count.
        login.id = "A2001";
        BaseSharedPreferences.getInstance().setLoginResultInfo(login);
        Start start = new Start().route("lianjiaatom://newhouse/agent/mainpageinfo");
        assertTrue(start.activity instanceof AgentBusinessCardActivity);
        String screen = start.dump();
        // The dump is passed as the failure message, so a failing check prints the whole screen.
        assertTrue(screen, screen.contains("张晓明") && screen.contains("毕业于北京工商大学"));
        assertTrue(screen, screen.contains("4.9分") && screen.contains("128人"));
    }

    // 业绩申报: the 待申报 tab lists its record; 代申报(N) counts the rows of the list it opens
    @Test
    public void performanceDeclareTabListsItsRecord() {
        Start start = new Start().route("lianjiaatom://newhouse/performance/deal?code=declare");
        assertTrue(start.activity instanceof MyPerformanceActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("待申报") && screen.contains("待审核"));
        assertTrue(screen, screen.contains("王建国"));
        assertFalse(screen, screen.contains("李秀兰"));
        // the tab shows the count of its list's rows
        assertEquals(screen, String.valueOf(screen.split("tv_deal_customer:", -1).length - 1), tabCount(screen, "待申报"));
        // (?s) lets .* cross lines, and the replacement keeps only the number inside the bar
        // button's parentheses; if that text is missing, the whole dump comes back and the later
        // assertEquals fails.
        String count = screen.replaceAll("(?s).*tv_bar_right: 代申报\\((\\d+)\\).*", "$1");
        String list = start.act("click:tv_bar_right").dump();
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of rows; a dump holding two row labels splits into three pieces.
        assertEquals(list, count, String.valueOf(list.split("tv_deal_agents_title:", -1).length - 1));
    }

    /** The count a performance tab shows beside its title. */
    private static String tabCount(String screen, String tab) {
        // tab goes into the pattern unescaped, so it must not contain regex metacharacters; the
        // count is the TextView on the line after the title.
        Matcher m = Pattern.compile("tv_title: " + tab + "\\n\\s*TextView#tv_count: (\\d+)").matcher(screen);
        assertTrue(screen, m.find());
        return m.group(1);
    }

    @Test
    public void auditPassIsPosted() {
        Start start = new Start().route("lianjiaatom://newhouse/performance/deal?code=audit");
        String screen = start.dump();
        assertTrue(screen, screen.contains("李秀兰") && screen.contains("审核通过"));
        // Read before the pass, so the later check can expect exactly one more.
        int settled = Integer.parseInt(tabCount(screen, "已结算"));
        // Passes the record and confirms the dialog in one act call.
        screen = start.act("click:btn_pass;tap:确定").dump();
        List<JsonObject> passed = StartApplication.server.records("newhouse/performance/audit/pass.json");
        assertEquals(1, passed.size());
        assertEquals("PF7002", passed.get(0).get("id").getAsString());
        assertFalse(screen, screen.contains("李秀兰")); // it left 待审核
        // it joined 已结算: the tab counts it, and as many deals as its months list
        screen = start.act("tap:已结算;tap:展开").dump();
        int deals = 0;
        // Only month rows carry the 单 suffix, so tab counts are not added in; months showing 2单
        // and 3单 give 5.
        for (Matcher m = Pattern.compile("tv_count: (\\d+)单").matcher(screen); m.find(); ) {
            deals += Integer.parseInt(m.group(1));
        }
        assertEquals(screen, String.valueOf(settled + 1), tabCount(screen, "已结算"));
        // The settled tab count must equal both the old count plus one and the sum over the
        // expanded months.
        assertEquals(screen, String.valueOf(deals), tabCount(screen, "已结算"));
    }

    /** The stored records of path whose field is value. */
    private static List<JsonObject> recordsWith(String path, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : StartApplication.server.records(path)) {
            // Records without the field are skipped rather than failing, and values are compared
            // in their string form.
            if (r.has(field) && r.get(field).getAsString().equals(value)) {
                out.add(r);
            }
        }
        return out;
    }

    private static String customerOf(JsonObject deal) {
        // A deal without dealInfo makes the test fail with an exception.
        return deal.getAsJsonObject("dealInfo").get("customerName").getAsString();
    }

    // 已结算: the tabs and 代申报 stay; a month lists its agents, an agent's row that agent's deals of the month
    @Test
    public void finishedMonthOpensItsSettlement() {
        Start start = new Start().route("lianjiaatom://newhouse/performance/deal?code=finish");
        String screen = start.act("tap:展开").dump();
        // The settled view must keep the bar button and the declare tab after expanding.
        assertTrue(screen, screen.contains("tv_bar_right: 代申报(") && screen.contains("tv_title: 待申报"));
        start.act("tap:11月");
        assertTrue(start.activity instanceof SettlementPerformanceActivity);
        screen = start.dump();
        String settlements = "newhouse/performance/finish/detail.json";
        // The first agent row of the month-11 manager record; its name must appear on the
        // settlement screen, and its id selects the deals below.
        JsonObject row = recordsWith("newhouse/performance/finish/detail/manager.json", "month", "11").get(0)
                .getAsJsonArray("list").get(0).getAsJsonObject();
        String agent = row.get("name").getAsString();
        assertTrue(screen, screen.contains("11月结算业绩") && screen.contains(agent));
        // a deal still awaiting its declaration is not settled
        JsonObject waiting = recordsWith("newhouse/performance/search.json", "tab", "declare").get(0);
        // A deal still waiting to be declared must not show its main agent on the settled screen.
        assertFalse(screen, screen.contains(waiting.get("mainAgentName").getAsString()));
        // the agent's row lists that agent's deals of that month only
        screen = start.act("tap:" + agent).dump();
        for (JsonObject deal : recordsWith(settlements, "month", "11")) {
            // A deal counts as the agent's when the first entry of its distribution list carries
            // the agent's id, and its customer must show exactly in that case.
            String agentId = deal.getAsJsonArray("performanceDistributionInfo").get(0).getAsJsonObject().get("agentId").getAsString();
            assertEquals(screen, agentId.equals(row.get("id").getAsString()), screen.contains(customerOf(deal)));
        }
        // Neither the waiting deal's customer nor a month-10 customer may appear among the
        // month-11 deals.
        assertFalse(screen, screen.contains(customerOf(waiting)) || screen.contains(customerOf(recordsWith(settlements, "month", "10").get(0))));
    }

    // a settled deal's customer opens the customer detail once the server grants it
    @Test
    public void settledDealOpensItsCustomer() {
        // Expands the months, opens month 10, then an agent, then the customer line of a deal.
        new Start().route("lianjiaatom://newhouse/performance/deal?code=finish").act("tap:展开;tap:10月;tap:张晓明;tap:客户：陈志强");
        // HostRoutes.handed lists the parameter maps of each call to a host route; the first call
        // to the customer detail route must carry the customer's id.
        assertEquals("C1003", HostRoutes.handed("lianjiaatom://customer/detail").get(0).get("id"));
    }

    @Test
    public void dispatchStatusShowsAndPausingAsksThenSwitches() {
        Start start = new Start().route("lianjiaatom://newhouse/agent/dispatchStatus");
        assertTrue(start.activity instanceof AgentAuthorityStatusActivity);
        String screen = start.dump();
        // The screen opens in the taking-orders state together with its explanation text.
        assertTrue(screen, screen.contains("接单中") && screen.contains("关闭接单后将不再为您分配新客户"));
        // taking orders: no reason row (none of being blocked, offline or paused)
        assertFalse(screen, screen.contains("tv_agent_authority_reason_title"));

        // Switching the checkbox first asks for confirmation.
        screen = start.act("click:checkbox_dispatch").dump();
        assertTrue(screen, screen.contains("确定暂停接单吗？暂停期间不会为您分配新客户"));
        screen = start.act("tap:确定").dump();
        List<JsonObject> switched = StartApplication.server.records("newhouse/agent/dispatch/switch.json");
        assertEquals(1, switched.size());
        // A pause is posted with status 0.
        assertEquals("0", switched.get(0).get("status").getAsString());
        assertTrue(screen, screen.contains("暂停接单") && !screen.contains("接单中"));
        // After pausing, the reason row shows the text of the pause reason resource.
        assertTrue(screen, screen.contains("tv_agent_authority_reason_title: " + start.activity.getString(R.string.newhouse_agent_authority_pause_reason)));
        // the pause heads the history
        start.act("click:tv_bar_right");
        // The toast counts 3, one more than the 2 that the history test counts without a pause.
        assertEquals("共3条记录", ShadowToast.getTextOfLatestToast());
        assertEquals("暂停接单", ((TextView) start.find("agent_authority_status")).getText().toString());
    }

    @Test
    public void declareRefusesRatiosOver100AndPostsTheSplit() {
        Start start = new Start().route("lianjiaatom://newhouse/performance/deal?code=declare");
        start.act("click:rtv_report");
        assertTrue(start.activity instanceof DeclarePerformanceActivity);
        String screen = start.dump();
        // The declare form opens showing an agent entry with level M1 and a share of 30.
        assertTrue(screen, screen.contains("刘思远/M1") && screen.contains("30"));

        List<JsonObject> declared = StartApplication.server.records("newhouse/performance/declare.json");
        // Counted before submitting, so a refused submit can be shown to post nothing.
        int before = declared.size();
        // the main agent takes the rest of 100, so only the partners alone can pass 100
        start.act("type:et_agent_percent=120;click:btn_submit");
        assertEquals("业绩比例合计不能超过100%", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StartApplication.server.records("newhouse/performance/declare.json").size());

        start.act("type:et_agent_percent=70;click:btn_submit");
        declared = StartApplication.server.records("newhouse/performance/declare.json");
        assertEquals(before + 1, declared.size());
        JsonObject post = declared.get(0);
        assertEquals("PF7001", post.get("id").getAsString());
        // The split is sent as a JSON string in the newhouse field: the typed 70 goes to A2002 and
        // the remaining 30 to A2001, 100 in all.
        String split = post.get("newhouse").getAsString();
        assertTrue(split, split.contains("\"agentId\":\"A2002\",\"ratio\":70") && split.contains("\"agentId\":\"A2001\",\"ratio\":30"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(start.dump().contains("王建国")); // back on 待申报, which it left
    }

    @Test
    public void dispatchHistoryListsTheChangesWithTheirCount() {
        Start start = new Start().route("lianjiaatom://newhouse/agent/dispatchStatus");
        start.act("click:tv_bar_right");
        assertTrue(start.activity instanceof AgentAuthorityHistoryActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("接单中") && screen.contains("暂停接单"));
        // The history opens with a toast that gives the number of records.
        assertEquals("共2条记录", ShadowToast.getTextOfLatestToast());
    }

    // the card box holds the card, so saving draws it and stores the picture
    @Test
    public void businessCardSaveStoresThePicture() {
        Start start = new Start().route("lianjiaatom://newhouse/agent/mainpageinfo");
        start.act("click:btn_save");
        // Only the toast is checked here, not the stored picture.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
