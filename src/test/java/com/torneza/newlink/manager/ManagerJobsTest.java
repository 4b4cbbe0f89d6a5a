package com.torneza.newlink.manager;

import static com.torneza.newlink.house.HouseDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.github.mikephil.charting.charts.PieChart;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.manager.ui.CustomerOriginActivity;
import com.torneza.newlink.manager.ui.IncreasedCustomerActivity;
import com.torneza.newlink.manager.ui.NewVisitActivity;
import com.torneza.newlink.manager.ui.SubscribeListActivity;
import com.torneza.newlink.manager.ui.NewSignInActivity;
import com.torneza.newlink.manager.ui.RouteAreaDetailListActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;
import com.torneza.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Manager dashboards opened from their routes, on the seed data of manager.json. */
@RunWith(RobolectricTestRunner.class)
public class ManagerJobsTest {

    /** What the start's dump prints: the texts of the views inside the window. */
    public static String texts(Start start) {
        return start.dump();
    }

    /** The view lies inside the window with a size (a zero-size view is not there). */
    private static boolean inWindow(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    /**
     * Points the app at a server that answers every request with this error (errno, error,
     * data null) and runs the body; the stand-in server is put back after.
     */
    public static void withServerError(int errno, String error, Runnable body) throws IOException {
        final byte[] answer = ("{\"errno\":" + errno + ",\"error\":\"" + error + "\",\"data\":null}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        refusing.start();
        try {
            LibConfig.setDomain("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            body.run();
        } finally {
            LibConfig.setDomain(StartApplication.server.baseUrl());
            refusing.stop(0);
        }
    }

    public static void assertShows(String screen, String... parts) {
        for (String part : parts) {
            assertTrue("missing " + part + " in\n" + screen, screen.contains(part));
        }
    }

    /** The start's actions that turn 自定义 to the days fromDaysAgo..toDaysAgo before today on the wheels and confirm. */
    public static String customRange(int fromDaysAgo, int toDaysAgo) {
        return "tap:自定义;click:left_time_view;" + wheels(fromDaysAgo) + "tap:确定;click:right_time_view;" + wheels(toDaysAgo)
                + "tap:确定;click:btn_confirm";
    }

    private static String wheels(int daysAgo) {
        return daysAgo(daysAgo, "'wheel:1='yyyy'年;wheel:2='MM'月;wheel:3='dd'日;'");
    }

    /** The day daysAgo before the app's today (the stand-in server's clock) in the pattern. */
    public static String daysAgo(int daysAgo, String pattern) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(StandInServer.now()); // the app's clock
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(day.getTime());
    }

    /** The name of the agent the server holds under that id. */
    public static String agentName(String id) {
        for (JsonObject agent : StartApplication.server.records("fjh/agent/agent/info")) {
            if (id.equals(agent.get("id").getAsString())) {
                return agent.get("name").getAsString();
            }
        }
        return null;
    }

    /**
     * The numbers of the figures (业绩N, 客增/有效 a/b, ...) of the page's row named name, by label, up to
     * the next row (nameId: the rows' name view); name null: of all the page's rows added up.
     */
    private static Map<String, List<Long>> rowFigures(String screen, String nameId, String name) {
        Map<String, List<Long>> figures = new TreeMap<>();
        boolean inRow = false;
        for (String line : screen.replace(" (below the window)", "").split("\n")) {
            Matcher m = Pattern.compile("#\\w+: (\\D+?) ?([\\d/]+)$").matcher(line);
            if (line.contains("#" + nameId + ": ")) {
                inRow = name == null || line.endsWith("#" + nameId + ": " + name);
            } else if (inRow && m.find()) {
                String[] parts = m.group(2).split("/");
                List<Long> sum = figures.containsKey(m.group(1)) ? figures.get(m.group(1)) : new ArrayList<Long>();
                for (int i = 0; i < parts.length; i++) {
                    long n = Long.parseLong(parts[i]);
                    if (i < sum.size()) {
                        sum.set(i, sum.get(i) + n);
                    } else {
                        sum.add(n);
                    }
                }
                figures.put(m.group(1), sum);
            }
        }
        return figures;
    }

    /** The numbers the pattern's group 1 finds on the page, in their order. */
    private static List<Long> numbers(String screen, String pattern) {
        List<Long> numbers = new ArrayList<>();
        for (Matcher m = Pattern.compile(pattern).matcher(screen); m.find(); ) {
            numbers.add(Long.parseLong(m.group(1)));
        }
        return numbers;
    }

    /** The sum of the numbers the pattern's group 1 finds on the page. */
    private static long sum(String screen, String pattern) {
        long sum = 0;
        for (long n : numbers(screen, pattern)) {
            sum += n;
        }
        return sum;
    }

    // the region lists its groups; a group opens its teams, titled with its agents' number
    @Test
    public void workloadShowsSummaryAndGroupsAndOpensTheAreaList() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 0));
        String screen = start.dump();
        assertShows(screen, "工作量", "朝阳大区", "2个组", "望京一组");
        start.act("tap:望京一组");
        // link_type 1 in the seed opens the area list of the tapped group, titled with its member count
        assertTrue(start.activity instanceof RouteAreaDetailListActivity);
        String area = texts(start);
        assertShows(area, "望京一组一队", "望京一组二队");
        assertTrue(area, !area.contains("酒仙桥二组一队"));
        int members = 0; // the agents of the teams listed
        for (JsonObject team : StartApplication.server.records("newhouse/manager/workload/org/detail.json")) {
            for (JsonObject agent : StartApplication.server.records("newhouse/manager/workload/agent/detail.json")) {
                members += area.contains("tv_agent_name: " + team.get("name").getAsString())
                        && agent.get("org_code").equals(team.get("code")) ? 1 : 0;
            }
        }
        assertShows(area, "tv_title: 望京一组（" + members + "人）");
        assertShows(screen, "酒仙桥二组");
    }

    // the 今日 span starts at the start of today, so a custom range taken over from it can
    // end today
    @Test
    public void todaysSpanStartsAtTheStartOfToday() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata");
        String today = daysAgo(0, "yyyy/MM/dd");
        start.act("tap:自定义;click:right_time_view;tap:确定");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.shownToastCount() == 0);
        assertEquals(today, ((TextView) start.find("left_time_view").findViewById(R.id.tv_time)).getText().toString());
        assertEquals(today, ((TextView) start.find("right_time_view").findViewById(R.id.tv_time)).getText().toString());
    }

    // over a custom period 2 to 1 days ago (the records of today and 20 days ago left out) a group's
    // row is the sum of its teams' rows on its drill-down, a team's row the sum of its agents' rows on its
    // own, and an agent's 业绩 and 客增/有效 those of his deals and customers of those days
    @Test
    public void workloadCustomPeriodShowsItsFigures() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata");
        String region = start.act(customRange(2, 1)).dump();
        String teams = start.act("tap:酒仙桥二组").dump();
        assertEquals(rowFigures(region, "tv_group_name", "酒仙桥二组"), rowFigures(teams, "tv_agent_name", null));
        String agents = start.act("tap:酒仙桥二组一队").dump();
        Map<String, List<Long>> team = rowFigures(teams, "tv_agent_name", "酒仙桥二组一队");
        assertEquals(team, rowFigures(agents, "tv_agent_name", null));
        assertTrue(agents, agents.split("tv_agent_name: ").length > 2 && team.get("客增/有效").get(0) > 0);
        for (JsonObject agent : StartApplication.server.records("newhouse/manager/workload/agent/detail.json")) {
            String id = agent.get("agent_id").getAsString();
            if (!agents.contains("tv_agent_name: " + agentName(id))) {
                continue;
            }
            long achievements = deals(agentName(id), 2, 1)[2];
            long customers = 0;
            long valid = 0;
            for (JsonObject customer : StartApplication.server.records("newhouse/manager/customer/search.json")) {
                boolean his = inside(customer, 2, 1) && id.equals(customer.get("agentId").getAsString());
                customers += his ? 1 : 0;
                valid += his ? customer.get("valid").getAsLong() : 0;
            }
            Map<String, List<Long>> row = rowFigures(agents, "tv_agent_name", agentName(id));
            assertEquals(agents, Collections.singletonList(achievements), row.get("业绩"));
            assertEquals(agents, Arrays.asList(customers, valid), row.get("客增/有效"));
        }
    }

    /** The record's day lies fromDaysAgo..toDaysAgo before today. */
    private static boolean inside(JsonObject record, int fromDaysAgo, int toDaysAgo) {
        int day = record.get("day").getAsInt();
        return day <= fromDaysAgo && day >= toDaysAgo;
    }

    /**
     * The agent's 认购, 合作认购 and 业绩 as the manager's deal records from far to near days ago hold them:
     * the deals the agent is on, the cooperative ones among them, the agent's own shares.
     */
    public static long[] deals(String agent, int far, int near) {
        long[] figures = new long[3];
        for (JsonObject deal : StartApplication.server.records("newhouse/manager/deal/search.json")) {
            for (JsonElement on : deal.getAsJsonArray("agent_list")) {
                if (inside(deal, far, near) && agent.equals(on.getAsJsonObject().get("agent_name").getAsString())) {
                    figures[0]++;
                    figures[1] += deal.get("cooperation").getAsInt();
                    figures[2] += on.getAsJsonObject().get("achievements").getAsLong();
                }
            }
        }
        return figures;
    }

    // 业绩 tapped twice sorts the area list by achievements ascending
    @Test
    public void workloadAreaListSortsByAchievementsAscending() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 0));
        String area = start.act("tap:望京一组;tap:业绩;tap:业绩").dump();
        List<Long> shown = numbers(area, "tv_agent_yeji: 业绩(\\d+)");
        List<Long> ascending = new ArrayList<>(shown);
        Collections.sort(ascending);
        assertTrue(area, shown.size() > 1 && shown.equals(ascending) && shown.get(0) < shown.get(shown.size() - 1));
    }

    // over 20 to 2 days ago the origin screen draws the two pies from those days' customers (each
    // ring's slices add up to the customers listed), its totals those of the workload, and lists the
    // legends; "more" opens the new customers of those days, as many as the workload counts; 重复 keeps
    // the duplicated ones, as many as the origin counts
    @Test
    public void newCustomersShowOriginPiesAndTheCustomerList() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 2));
        String counted = text(start, "tv_first_increase_and_effective_count");
        boolean entryShown = inWindow(start.find("ll_daikan"));
        start.act("click:ll_daikan");
        assertTrue(start.activity instanceof CustomerOriginActivity);
        ShadowLooper.idleMainLooper(CustomerOriginActivity.CHART_POST_DELAY, TimeUnit.MILLISECONDS);
        PieChart outer = (PieChart) start.activity.findViewById(R.id.chart);
        PieChart inner = (PieChart) start.activity.findViewById(R.id.chart_internal);
        assertEquals(3, outer.getData().getDataSet().getEntryCount());
        assertEquals(2, inner.getData().getDataSet().getEntryCount());
        boolean piesShown = inWindow(outer) && inWindow(inner) && inWindow(start.find("more_layout"));
        String origin = start.dump();
        start.act("click:more_layout");
        assertTrue(start.activity instanceof IncreasedCustomerActivity);
        String list = start.dump();
        assertShows(list, "孙女士", "钱先生", daysAgo(20, "yyyy-MM-dd"));
        assertFalse(list, list.contains("王先生"));
        int listed = list.split("tv_customer_name: ").length - 1;
        assertEquals(counted.substring(0, counted.indexOf('/')), String.valueOf(listed));
        assertEquals(listed, outer.getData().getYValueSum(), 0);
        assertEquals(listed, inner.getData().getYValueSum(), 0);
        assertTrue("pies or \"more\" not in the window", piesShown);
        assertShows(origin, "新增/有效 " + counted, "线上渠道", "门店到访", "楼盘推广", "转介绍", "自然到访");
        assertTrue("entry not in the window", entryShown);
        Matcher repeated = Pattern.compile("tv_customer_repeat: 重复客户 (\\d+)").matcher(origin);
        assertTrue(origin, repeated.find());
        String duplicated = start.act("tap:重复;tap:重复#2").dump();
        assertEquals(duplicated, repeated.group(1), String.valueOf(duplicated.split("tv_customer_name: ").length - 1));
        for (JsonObject customer : StartApplication.server.records("newhouse/manager/customer/search.json")) {
            String name = "tv_customer_name: " + customer.get("name").getAsString();
            assertEquals(duplicated, list.contains(name) && customer.get("duplicate").getAsInt() == 1, duplicated.contains(name));
        }
    }

    // 经纪人 lists each agent's new/valid customers of the period (the "all" row first, the
    // workload's totals); choosing an agent lists that agent's new customers only, as many as his row reads
    @Test
    public void newCustomersNarrowToTheChosenAgent() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 0));
        String counted = text(start, "tv_first_increase_and_effective_count");
        start.act("click:ll_daikan;click:more_layout;tap:经纪人");
        String agents = start.dump();
        assertShows(agents, "新增/有效 " + counted, "全部经纪人");
        assertShows(agents.substring(agents.indexOf("tv_filter: 全部经纪人")), "tv_middle_text: " + counted);
        Matcher his = Pattern.compile("tv_filter: 张伟\\s+\\S+tv_middle_text: (\\d+)/").matcher(agents);
        assertTrue(agents, his.find());
        String screen = start.act("tap:张伟").dump();
        assertShows(screen, "王先生", "钱先生");
        assertFalse(screen, screen.contains("孙女士"));
        assertEquals(his.group(1), String.valueOf(screen.split("经纪人：张伟").length - 1));
    }

    // an agent row without a status text (none here has one) shows no status label
    @Test
    public void agentRowsWithoutAStatusShowNoStatusLabel() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act("click:ll_daikan;click:more_layout;tap:经纪人");
        ListView agents = (ListView) start.find("lv_group");
        for (int i = 0; i < agents.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, agents.getChildAt(i).findViewById(R.id.tv_agent_status).getVisibility());
        }
    }

    // the visits of 20 to 2 days ago with their days, projects and agents, as many as the
    // workload's 带看 counts; a row without non-main agents shows the "none" placeholder
    @Test
    public void newVisitsListTheSeededVisits() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 2));
        String counted = text(start, "tv_see_count") + "/" + text(start, "tv_by_see_count");
        boolean entryShown = inWindow(start.find("ll_customer"));
        start.act("click:ll_customer");
        assertTrue(start.activity instanceof NewVisitActivity);
        String screen = start.dump();
        assertEquals(counted.substring(0, counted.indexOf('/')), String.valueOf(screen.split("tv_customer_name: ").length - 1));
        assertShows(screen, "带看/来访机构 " + counted, "钱先生", "亦庄悦澜", daysAgo(20, "yyyy/MM/dd"), "首看",
                "赵女士", "北辰墅院1900", daysAgo(2, "yyyy/MM/dd"), "复看", "张伟", "李娜", "无");
        assertFalse(screen, screen.contains("王先生"));
        assertTrue("entry not in the window", entryShown);
        // the agent filter counts each agent's visits of the period (one agent each here): they add up to the list's
        String filter = start.act("click:tv_bar_right").dump();
        assertEquals(counted, sum(filter, "tv_middle_text: (\\d+)") + "/" + sum(filter, "tv_right_text: (\\d+)"));
    }

    // the deals of 20 to 2 days ago with achievements, main and cooperating agents: as many as the
    // workload's 认购, its 合作 the list's, its 业绩 theirs added up; each row is its deal record; a
    // manager of another region sees his region's deals
    @Test
    public void dealsListTheSeededSubscriptions() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 2));
        String counted = text(start, "tv_rengou_count") + "/" + text(start, "tv_rengou_kuazu_count");
        String achievements = text(start, "tv_total_perfm");
        boolean entryShown = inWindow(start.find("ll_rengou"));
        start.act("click:ll_rengou");
        assertTrue(start.activity instanceof SubscribeListActivity);
        String screen = start.dump();
        assertShows(screen, "主成交/合作成交 " + counted);
        assertEquals(counted.substring(0, counted.indexOf('/')), String.valueOf(rowsAreTheirDeals(screen, "A1001", 2)));
        assertEquals(achievements, String.valueOf(sum(screen, "tv_achievent: 业绩(\\d+)")));
        assertTrue("entry not in the window", entryShown);
        // the agent filter counts each agent's deals of the period: choosing her lists as many
        Matcher hers = Pattern.compile("tv_filter: 李娜\\s+\\S+tv_middle_text: (\\d+)").matcher(start.act("click:tv_bar_right").dump());
        assertTrue(hers.find());
        assertEquals(hers.group(1), String.valueOf(start.act("tap:李娜").dump().split("tv_customer_name: ").length - 1));
        // another region's agent: the workload is his region's, its 认购 the rows of the list it opens
        StartApplication.signIn("A3001");
        start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 0));
        assertEquals(regionOf("A3001").get("name").getAsString(), text(start, "group_circle_name"));
        counted = text(start, "tv_rengou_count");
        screen = start.act("click:ll_rengou").dump();
        assertEquals(screen, counted, String.valueOf(rowsAreTheirDeals(screen, "A3001", 0)));
    }

    /** The region (code, name) that 带看成交 lists the agent in. */
    private static JsonObject regionOf(String agent) {
        JsonObject day = StartApplication.server.records("newhouse/manager/statistics/deal.json").get(0);
        String code = null;
        for (JsonElement r : day.getAsJsonArray("regions")) {
            code = r.getAsJsonObject().getAsJsonArray("agent_ids").contains(new JsonPrimitive(agent))
                    ? r.getAsJsonObject().get("code").getAsString() : code;
        }
        for (JsonElement r : day.getAsJsonObject("left").getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("list")) {
            if (r.getAsJsonObject().get("code").getAsString().equals(code)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Checks each row of the deal list against the deal record of its number (customer, project and type,
     * day, 业绩, each agent's share) and that the rows are the deals of 20 to toDaysAgo days ago of the
     * agent's region (the one 带看成交 lists him in); their number.
     */
    private static int rowsAreTheirDeals(String screen, String agent, int toDaysAgo) {
        String region = regionOf(agent).get("code").getAsString();
        String[] rows = screen.split("tv_customer_name: ");
        int theirs = 0;
        for (JsonObject deal : StartApplication.server.records("newhouse/manager/deal/search.json")) {
            boolean listed = false;
            for (int i = 1; i < rows.length; i++) {
                if (rows[i].contains("tv_subscribe_stamp: " + deal.get("deal_no").getAsString())) {
                    listed = true;
                    assertShows(rows[i], deal.get("customer_name").getAsString(), "业绩" + deal.get("achievements").getAsString(),
                            "tv_house_name: " + deal.get("resblock_name").getAsString() + "|" + deal.get("resblock_type").getAsString(),
                            "tv_subscribe_time: " + daysAgo(deal.get("day").getAsInt(), "yyyy/MM/dd"));
                    for (JsonElement part : deal.getAsJsonArray("agent_list")) {
                        assertShows(rows[i], part.getAsJsonObject().get("agent_name").getAsString()
                                + "（业绩" + part.getAsJsonObject().get("achievements").getAsString() + "）");
                    }
                }
            }
            boolean theirsInside = inside(deal, 20, toDaysAgo) && deal.get("region_code").getAsString().equals(region);
            assertEquals(screen, theirsInside, listed);
            theirs += theirsInside ? 1 : 0;
        }
        assertEquals(screen, rows.length - 1, theirs);
        return theirs;
    }

    // over 20 days ago to today the regions' 认购套数 bars add up to the period's deals, each bar
    // filled as far against its width as its value against the longest's; 我的区域 is the signed-in
    // agent's region (she is in it), another agent's shows his; 今日 reads yesterday's deals and
    // achievements below today's, and today's 带看认购比 as a percent
    @Test
    public void dealDataShowsTheSeededSummary() throws Exception {
        Start start = new Start().route("lianjiaatom://newhouse/manage/dealdata").act("tap:今日");
        long[] yesterday = new long[2]; // deals, achievements
        for (JsonObject day : StartApplication.server.records("newhouse/manager/statistics/deal.json")) {
            long[] figures = day.get("day").getAsInt() == 1 ? yesterday : new long[2];
            figures[0] += day.getAsJsonObject("overview").get("deal").getAsLong();
            figures[1] += day.getAsJsonObject("overview").get("achievements").getAsLong();
        }
        String day = start.activity.getString(R.string.str_day_unit);
        assertEquals(start.activity.getString(R.string.str_last_deal_project_commission, day, String.valueOf(yesterday[0])),
                text(start, "tv_lastmounth_commission"));
        assertEquals(start.activity.getString(R.string.str_last_agent_achievement, day,
                PriceUtil.formatBigPrice(start.activity, yesterday[1])), text(start, "tv_lastmounth_achievement"));
        assertTrue(text(start, "visit_subscribe_ratio_str"), Pattern.matches("带看认购比 [\\d.]+%", text(start, "visit_subscribe_ratio_str")));
        start.act(customRange(20, 0));
        String screen = start.dump();
        assertShows(screen, "带看成交", "全部区域", "认购套数", "朝阳大区", "海淀大区", "带看认购比");
        Matcher deals = Pattern.compile("project_commission_num: (\\d+)").matcher(screen);
        assertTrue(screen, deals.find());
        assertEquals(Integer.parseInt(deals.group(1)), barsMatchTheirShares(start, screen, "套"));
        StartApplication.signIn("A1002");
        screen = new Start().route("lianjiaatom://newhouse/manage/dealdata").act(customRange(20, 0) + ";click:my_block_data_layout").dump();
        assertShows(screen, "经纪人业绩", "李娜");
        assertFalse(screen, screen.contains("周立") || screen.contains("朝阳大区"));
        StartApplication.signIn("A3001");
        start = new Start().route("lianjiaatom://newhouse/manage/dealdata").act(customRange(20, 0) + ";click:my_block_data_layout");
        screen = start.dump();
        assertShows(screen, "周立");
        assertFalse(screen, screen.contains("李娜"));
        barsMatchTheirShares(start, screen, "元");
    }

    /** Checks each bar's drawn fill against its width to be its value's share of the largest; the values' sum. */
    private static int barsMatchTheirShares(Start start, String screen, String unit) throws Exception {
        List<Long> bars = numbers(screen, "tv_value: (\\d+)" + unit);
        int sum = 0;
        for (int i = 0; i < bars.size(); i++) {
            View bar = start.find("progressBar#" + (i + 1));
            Canvas canvas = new Canvas();
            bar.draw(canvas);
            ShadowCanvas drawn = Shadows.shadowOf(canvas); // the track, then the fill when there is one
            float fill = drawn.getRoundRectPaintHistoryCount() > 1 ? drawn.getLastDrawnRoundRect().right : 0;
            assertEquals(screen, bars.get(i) / (float) Collections.max(bars), fill / bar.getWidth(), 0.01f);
            sum += bars.get(i);
        }
        assertTrue(screen, !bars.isEmpty());
        return sum;
    }

    // an error answer hides the figures and bars and shows the no-data state
    @Test
    public void dealDataErrorShowsTheNoDataState() throws Exception {
        withServerError(500, "统计服务异常", new Runnable() {
            @Override
            public void run() {
                Start start = new Start().route("lianjiaatom://newhouse/manage/dealdata");
                String screen = start.dump();
                assertShows(screen, "带看成交", "暂无数据");
                assertTrue(screen, !screen.contains("带看认购比") && !screen.contains("朝阳大区"));
                assertEquals(View.GONE, start.activity.findViewById(R.id.container_content).getVisibility());
            }
        });
    }

    // today's rates over all channels and areas, then over 20 days ago to today a channel and an
    // area together; the 3/7/15-day rates are made of the reported customers' first visits
    @Test
    public void customerTransformShowsRatesAndChannels() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/customertransform").act("tap:今日");
        assertShows(start.dump(), "全部渠道", "全部区域", "新增客户", "报备", "带看", "客源认购转化率19.0%", "85.7%",
                "tv_fifteen_first_record_rate: 50.0%");
        // the channels count the period's new customers of each
        assertShows(start.act(customRange(20, 0) + ";click:tv_left_condition").dump(), "线上渠道", "tv_filter_value_rate: 27");
        start.act("tap:线上渠道;click:tv_right_condition;tap:朝阳");
        assertShows(start.dump(), "tv_left_condition: 线上渠道", "tv_right_condition: 朝阳", "客源认购转化率15.0%", "85.0%",
                "tv_three_first_record_rate: 23.5%", "tv_fifteen_first_record_rate: 64.7%");
        // each stage's bar is shorter than the one above it (its count against the first's)
        float[] bars = new float[4];
        for (int i = 0; i < 4; i++) {
            bars[i] = ((CommonHorizontalProgressBar) start.find("bar_progress#" + (i + 1))).getProgress();
        }
        assertTrue(java.util.Arrays.toString(bars), bars[0] > bars[1] && bars[1] > bars[2] && bars[2] > bars[3] && bars[3] > 0);
    }

    // over 20 days ago to today the signed-in agent's figures follow the deals listed: 业绩 sums
    // his parts, 认购 counts the rows, 合作 the rows tagged 合作; each row is the manager's deal record
    // of its number (amount, day), a 主成交 row names him (我) its main agent, and a row's whole 业绩
    // figure is bold; another agent signed in sees her own
    @Test
    public void selfAchievementShowsFigures() {
        for (String agent : new String[]{"A1001", "A1002"}) {
            StartApplication.signIn(agent);
            Start start = new Start().route("lianjiaatom://newhouse/agent/achievement").act(customRange(20, 0));
            String screen = start.dump();
            String name = agentName(agent);
            String[] rows = screen.split("tv_customer_name: ");
            long parts = 0;
            int cooperations = 0;
            for (int i = 1; i < rows.length; i++) {
                Matcher no = Pattern.compile("tv_subscribe_stamp: (\\S+)").matcher(rows[i]);
                assertTrue(rows[i], no.find());
                JsonObject deal = null;
                for (JsonObject d : StartApplication.server.records("newhouse/manager/deal/search.json")) {
                    deal = d.get("deal_no").getAsString().equals(no.group(1)) ? d : deal;
                }
                assertShows(rows[i], "业绩" + deal.get("achievements").getAsString(), "tv_subscribe_time: "
                        + daysAgo(deal.get("day").getAsInt(), "yyyy/MM/dd"));
                Matcher part = Pattern.compile("(我|" + name + ")（业绩(\\d+)）").matcher(rows[i]);
                assertTrue(rows[i], part.find());
                parts += Long.parseLong(part.group(2));
                cooperations += rows[i].contains("tv_tag: 合作") ? 1 : 0;
                assertTrue(rows[i], !rows[i].contains("tv_tag: 主成交") || part.group(1).equals("我"));
            }
            assertShows(screen, "tv_self_achievement: " + parts, "tv_self_subscribe_count: " + (rows.length - 1) + ".00",
                    "tv_self_subscribe_cooperate: " + cooperations + ".00");
            assertTrue(screen, rows.length > 1);
            TextView figure = (TextView) start.find("tv_achievent");
            android.text.Spanned text = (android.text.Spanned) figure.getText();
            android.text.style.StyleSpan bold = text.getSpans(0, text.length(), android.text.style.StyleSpan.class)[0];
            assertEquals(text.toString(), text.length(), text.getSpanEnd(bold));
        }
    }

    // a custom period 20 to 2 days ago shows those days' counts and hot projects, and its new
    // cooperation projects; on both a project's 认购 and 带看 count its deals and visits of those days;
    // over a period through today a new project reads the same 报备 and 佣金 as on 全部合作项目
    @Test
    public void projectDataShowsHotProjectsAndCounts() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/projectdata").act(customRange(20, 2));
        String screen = start.dump();
        assertShows(screen, "热门项目 TOP2", "望京澄园", "佣金 4万", "北辰墅院1900", "佣金 9.6万", "new_add_project_num: 1");
        projectsCountTheirRecords(screen);
        String list = start.act("click:increased_projects_layout").dump();
        assertShows(list, "亦庄悦澜", "佣金 3万");
        assertFalse(list, list.contains("北辰墅院1900"));
        projectsCountTheirRecords(list);
        String[] news = start.act("back;" + customRange(22, 0) + ";click:increased_projects_layout").dump().split("tv_house_title: ");
        String[] whole = start.act("back;click:all_city_layout").dump().split("tv_house_title: ");
        for (int i = 1; i < news.length; i++) {
            String same = null;
            for (int j = 1; j < whole.length; j++) {
                same = whole[j].split("[ \\n]")[0].equals(news[i].split("[ \\n]")[0]) ? whole[j] : same;
            }
            assertTrue(news[i], same != null);
            assertEquals(figure(same, "report"), figure(news[i], "report"));
            assertEquals(figure(same, "subscribe_commission"), figure(news[i], "subscribe_commission"));
        }
        assertTrue(Arrays.toString(news), news.length > 1);
    }

    /** The text of the row's view ID. */
    private static String figure(String row, String id) {
        Matcher text = Pattern.compile("#" + id + ": (.*)").matcher(row.replace(" (below the window)", ""));
        assertTrue(row, text.find());
        return text.group(1);
    }

    /** Each project row's 认购 and 带看 are the numbers of its deal and visit records of 20 to 2 days ago. */
    private static void projectsCountTheirRecords(String screen) {
        String[] rows = screen.split("tv_house_title: ");
        for (int i = 1; i < rows.length; i++) {
            String project = rows[i].split("[ \\n]")[0];
            int deals = 0;
            for (JsonObject deal : StartApplication.server.records("newhouse/manager/deal/search.json")) {
                deals += inside(deal, 20, 2) && deal.get("resblock_name").getAsString().equals(project) ? 1 : 0;
            }
            int visits = 0;
            for (JsonObject visit : StartApplication.server.records("newhouse/manager/visit/search.json")) {
                boolean at = false;
                for (JsonElement seen : visit.getAsJsonArray("visits")) {
                    at |= seen.getAsJsonObject().getAsJsonArray("projects").contains(new JsonPrimitive(project));
                }
                visits += inside(visit, 20, 2) && at ? 1 : 0;
            }
            assertShows(rows[i].replace(" (below the window)", ""), "subscribe_count: 认购 " + deals + " 套", "#visit: " + visits + "\n");
        }
        assertTrue(screen, rows.length > 1);
    }

    // 认购量 ascending puts the project with the fewest subscriptions first
    @Test
    public void wholeProjectsSortBySubscriptionsAscending() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/projectdata");
        String list = start.act("click:all_city_layout;tap:认购量").dump();
        assertTrue(list, list.indexOf("亦庄悦澜") >= 0 && list.indexOf("亦庄悦澜") < list.indexOf("tv_house_title: 望京澄园"));
    }

    // the form refuses a missing location fix, then a missing remark, then a missing photo, and posts nothing
    @Test
    public void signInRefusesWithoutRemarkOrPhoto() {
        Start start = new Start().route("lianjiaatom://signin/detail");
        assertTrue(start.activity instanceof NewSignInActivity);
        assertShows(start.dump(), "门店", "公司", "案场", "其他");
        start.act("click:summit_container");
        assertEquals("请定位当前位置", ShadowToast.getTextOfLatestToast());
        System.setProperty("standin.location", SIGN_IN_AT);
        try {
            start.act("click:lyt_location;click:summit_container");
        } finally {
            System.clearProperty("standin.location");
        }
        assertEquals("请添加备注", ShadowToast.getTextOfLatestToast());
        start.act("type:et_remark=到店签到;click:summit_container");
        assertEquals("请提交照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartApplication.server.records("newhouse/channel/sign.json").size());
    }

    /** The device's position at the store (bd09ll, city, address). */
    private static final String SIGN_IN_AT = "39.9966,116.47,北京,望京街道";

    // the photo taken with the camera is uploaded, and the sign-in is posted
    @Test
    public void signInWithRemarkAndPhotoIsPosted() throws Exception {
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        System.setProperty("standin.location", SIGN_IN_AT);
        Start start;
        try {
            start = new Start().route("lianjiaatom://signin/detail");
        } finally {
            System.clearProperty("standin.location");
        }
        start.act("type:et_remark=到店签到;click:tv_add_photo;pick:" + photo + ";click:summit_container");
        assertEquals("提交成功", start.toasts.get(start.toasts.size() - 1));
        JsonObject sign = StartApplication.server.records("newhouse/channel/sign.json").get(0);
        assertEquals("到店签到", sign.get("remark").getAsString());
        assertEquals("望京街道", sign.get("address").getAsString());
    }
}
