package com.torneza.newlink.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.github.mikephil.charting.charts.PieChart;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.LibConfig;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Manager dashboards (M1-M9) opened from their routes, on the seed data of manager.json. */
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
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("'wheel:1='yyyy'年;wheel:2='MM'月;wheel:3='dd'日;'", Locale.CHINA).format(day.getTime());
    }

    /** The day daysAgo before today in the pattern. */
    public static String daysAgo(int daysAgo, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(day.getTime());
    }

    // M1
    @Test
    public void workloadShowsSummaryAndGroupsAndOpensTheAreaList() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata");
        String screen = start.dump();
        assertShows(screen, "工作量", "tv_total_perfm: 1250000", "tv_first_increase_and_effective_count: 42/35",
                "tv_second_increase_and_effective_count: 19/15", "朝阳大区", "2个组", "望京一组");
        start.act("tap:望京一组");
        // link_type 1 in the seed opens the area list of the tapped group, titled with its member count
        assertTrue(start.activity instanceof RouteAreaDetailListActivity);
        String area = texts(start);
        assertShows(area, "望京一组（8人）", "望京一组一队", "望京一组二队");
        assertTrue(area, !area.contains("酒仙桥二组一队"));
        assertShows(screen, "酒仙桥二组");
    }

    // M1: the 今日 span starts at the start of today, so a custom range taken over from it can
    // end today
    @Test
    public void todaysSpanStartsAtTheStartOfToday() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata");
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
        start.act("tap:自定义;click:right_time_view;tap:确定");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.shownToastCount() == 0);
        assertEquals(today, ((TextView) start.find("left_time_view").findViewById(R.id.tv_time)).getText().toString());
        assertEquals(today, ((TextView) start.find("right_time_view").findViewById(R.id.tv_time)).getText().toString());
    }

    // M1: a custom period 20 to 2 days ago adds up those days' figures, its group opens on those
    // days' teams (with their valid new customers), and a team on its agents' figures
    @Test
    public void workloadCustomPeriodShowsItsFigures() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata");
        assertShows(start.act(customRange(20, 2)).dump(), "tv_total_perfm: 11250000", "业绩7200000");
        assertShows(start.act("tap:望京一组").dump(), "望京一组一队", "业绩4500000", "客增/有效 135/112", "望京一组二队", "业绩2700000");
        assertShows(start.act("tap:望京一组一队").dump(), "张伟", "客增/有效 108/90", "认领/有效 54/45", "来访机构 26", "合作 16");
    }

    // M1: 业绩 tapped twice sorts the area list by achievements ascending
    @Test
    public void workloadAreaListSortsByAchievementsAscending() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata");
        String area = start.act("tap:望京一组;tap:业绩;tap:业绩").dump();
        assertTrue(area, area.indexOf("望京一组二队") >= 0 && area.indexOf("望京一组二队") < area.indexOf("望京一组一队"));
    }

    // M2: over 20 to 2 days ago the origin screen draws the two pies from those days' levels, its
    // totals those of the workload, and lists the legends with their shares; "more" opens the new
    // customers of those days
    @Test
    public void newCustomersShowOriginPiesAndTheCustomerList() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 2));
        assertShows(start.dump(), "tv_first_increase_and_effective_count: 378/315");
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
        assertTrue("pies or \"more\" not in the window", piesShown);
        assertShows(origin, "新增/有效 378/315", "重复客户 36", "线上渠道", "门店到访", "楼盘推广", "转介绍", "自然到访");
        // 转介绍's share of the period's new customers (90 of 378)
        assertTrue(origin, origin.matches("(?s).*origin_info: 转介绍\\s+\\S+origin_percent: 23\\.8%.*"));
        assertTrue("entry not in the window", entryShown);
    }

    // M2: 经纪人 lists each agent's new/valid customers of the period (the "all" row first, the page's
    // own totals); choosing an agent lists that agent's new customers only
    @Test
    public void newCustomersNarrowToTheChosenAgent() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 0));
        start.act("click:ll_daikan;click:more_layout;tap:经纪人");
        String agents = start.dump();
        assertShows(agents, "新增/有效 420/350", "全部经纪人");
        assertShows(agents.substring(agents.indexOf("tv_filter: 全部经纪人")), "tv_middle_text: 420/350");
        assertShows(agents.substring(agents.indexOf("tv_filter: 张伟")), "tv_middle_text: 120/100");
        String screen = start.act("tap:张伟").dump();
        assertShows(screen, "王先生", "钱先生");
        assertFalse(screen, screen.contains("孙女士"));
    }

    // M3: the visits of 20 to 2 days ago with their days, projects and agents; a row without
    // non-main agents shows the "none" placeholder
    @Test
    public void newVisitsListTheSeededVisits() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 2));
        boolean entryShown = inWindow(start.find("ll_customer"));
        start.act("click:ll_customer");
        assertTrue(start.activity instanceof NewVisitActivity);
        String screen = start.dump();
        assertShows(screen, "带看/来访机构 2/1", "钱先生", "亦庄悦澜", daysAgo(20, "yyyy/MM/dd"), "首看",
                "赵女士", "北辰墅院1900", daysAgo(2, "yyyy/MM/dd"), "复看", "张伟", "李娜", "无");
        assertFalse(screen, screen.contains("王先生"));
        assertTrue("entry not in the window", entryShown);
        // the agent filter counts each agent's visits of the period: 张伟's one, not at an agency
        String filter = start.act("click:tv_bar_right").dump();
        assertShows(filter.substring(filter.indexOf("tv_filter: 张伟"), filter.indexOf("tv_filter: 李娜")), "tv_middle_text: 1", "tv_right_text: 0");
    }

    // M4: the deals of 20 to 2 days ago with achievements, main and cooperating agents
    @Test
    public void dealsListTheSeededSubscriptions() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata").act(customRange(20, 2));
        boolean entryShown = inWindow(start.find("ll_rengou"));
        start.act("click:ll_rengou");
        assertTrue(start.activity instanceof SubscribeListActivity);
        String screen = start.dump();
        assertShows(screen, "主成交/合作成交 2/1", "业绩450000", "亦庄悦澜|住宅", "RG20240520003",
                "北辰墅院1900|别墅", "李娜（业绩280000）");
        assertFalse(screen, screen.contains("望京澄园"));
        assertTrue("entry not in the window", entryShown);
        // the agent filter counts each agent's deals of the period: 李娜's one, a cooperation
        String filter = start.act("click:tv_bar_right").dump();
        assertShows(filter.substring(filter.indexOf("tv_filter: 李娜"), filter.indexOf("tv_filter: 陈晨")), "tv_middle_text: 1", "tv_right_text: 1");
    }



    // M5: over 20 days ago to today the regions' 认购套数 bars add up to the period's deals, each bar
    // as long against its own maximum as its value against the longest's; 我的区域 is the signed-in
    // agent's region (she is in it), another agent's shows his
    @Test
    public void dealDataShowsTheSeededSummary() throws Exception {
        Start start = new Start().route("lianjiaatom://newhouse/manage/dealdata").act(customRange(20, 0));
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

    /** Checks each bar's progress against its maximum to be its value's share of the largest; the values' sum. */
    private static int barsMatchTheirShares(Start start, String screen, String unit) throws Exception {
        Matcher values = Pattern.compile("tv_value: (\\d+)" + unit).matcher(screen);
        java.util.List<Integer> bars = new java.util.ArrayList<>();
        while (values.find()) {
            bars.add(Integer.parseInt(values.group(1)));
        }
        java.lang.reflect.Field max = CommonHorizontalProgressBar.class.getDeclaredField("mMaxValue");
        max.setAccessible(true);
        int sum = 0;
        for (int i = 0; i < bars.size(); i++) {
            CommonHorizontalProgressBar bar = (CommonHorizontalProgressBar) start.find("progressBar#" + (i + 1));
            assertEquals(screen, bars.get(i) / (float) java.util.Collections.max(bars), bar.getProgress() / max.getFloat(bar), 0.01f);
            sum += bars.get(i);
        }
        assertTrue(screen, !bars.isEmpty());
        return sum;
    }

    // M5: an error answer hides the figures and bars and shows the no-data state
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

    // M6: today's rates over all channels and areas, then over 20 days ago to today a channel and an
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

    // M7: over 20 days ago to today the signed-in agent's figures follow the deals listed: 业绩 sums
    // his parts, 认购 counts the rows, 合作 the rows tagged 合作; each row is the manager's deal record
    // of its number (amount, day), a 主成交 row names him (我) its main agent, and a row's whole 业绩
    // figure is bold; another agent signed in sees her own
    @Test
    public void selfAchievementShowsFigures() {
        for (String agent : new String[]{"A1001", "A1002"}) {
            StartApplication.signIn(agent);
            Start start = new Start().route("lianjiaatom://newhouse/agent/achievement").act(customRange(20, 0));
            String screen = start.dump();
            String name = StartApplication.server.records("fjh/agent/agent/info").stream()
                    .filter(a -> a.get("id").getAsString().equals(agent)).findFirst().get().get("name").getAsString();
            String[] rows = screen.split("tv_customer_name: ");
            long parts = 0;
            int cooperations = 0;
            for (int i = 1; i < rows.length; i++) {
                Matcher no = Pattern.compile("tv_subscribe_stamp: (\\S+)").matcher(rows[i]);
                assertTrue(rows[i], no.find());
                com.google.gson.JsonObject deal = null;
                for (com.google.gson.JsonObject d : StartApplication.server.records("newhouse/manager/deal/search.json")) {
                    deal = d.get("deal_no").getAsString().equals(no.group(1)) ? d : deal;
                }
                assertShows(rows[i], "业绩" + deal.get("achievements").getAsString(), "tv_subscribe_time: "
                        + new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(StandInServer.now() - deal.get("day").getAsLong() * 86400000L)));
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

    // M8: a custom period 20 to 2 days ago shows those days' counts and hot projects, and its new
    // cooperation projects
    @Test
    public void projectDataShowsHotProjectsAndCounts() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/projectdata").act(customRange(20, 2));
        assertShows(start.dump(), "热门项目 TOP2", "望京澄园", "认购 4 套", "佣金 4万", "北辰墅院1900", "认购 2 套", "佣金 9.6万", "15.4%",
                "new_add_project_num: 1");
        String list = start.act("click:increased_projects_layout").dump();
        assertShows(list, "亦庄悦澜", "佣金 3万");
        assertFalse(list, list.contains("北辰墅院1900"));
    }

    // M8: 认购量 ascending puts the project with the fewest subscriptions first
    @Test
    public void wholeProjectsSortBySubscriptionsAscending() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/projectdata");
        String list = start.act("click:all_city_layout;tap:认购量").dump();
        assertTrue(list, list.indexOf("亦庄悦澜") >= 0 && list.indexOf("亦庄悦澜") < list.indexOf("tv_house_title: 望京澄园"));
    }

    // M9: the form refuses a missing remark, then a missing photo, and posts nothing
    @Test
    public void signInRefusesWithoutRemarkOrPhoto() {
        Start start = new Start().route("lianjiaatom://signin/detail");
        assertTrue(start.activity instanceof NewSignInActivity);
        assertShows(start.dump(), "门店", "公司", "案场", "其他");
        start.act("click:summit_container");
        assertEquals("请添加备注", ShadowToast.getTextOfLatestToast());
        start.act("type:et_remark=到店签到;click:summit_container");
        assertEquals("请提交照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartApplication.server.records("newhouse/channel/sign.json").size());
    }

    // M9: the photo taken with the camera is uploaded, and the sign-in is posted
    @Test
    public void signInWithRemarkAndPhotoIsPosted() throws Exception {
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Start start = new Start().route("lianjiaatom://signin/detail");
        start.act("type:et_remark=到店签到;click:tv_add_photo;pick:" + photo + ";click:summit_container");
        assertEquals("提交成功", start.toasts.get(start.toasts.size() - 1));
        assertEquals("到店签到", StartApplication.server.records("newhouse/channel/sign.json").get(0).get("remark").getAsString());
    }
}
