/*
 * Opens project details by route and checks what each seeded project shows. This covers its
 * blocks, the bottom bar's buttons, the empty-viewing session with sign-up, result and check-in,
 * following, recommended projects and the more-info page. Expected texts are built from the same
 * seeded records the shared server serves, read through seeded and HouseMediaJobsTest.detail, so
 * the checks follow the data rather than fixed copies of it. Day fields become date texts through
 * ManagerJobsTest.daysAgo, and the web pages the detail opens are checked through
 * HostRoutes.handed.
 */
package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.manager.ManagerJobsTest;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Project detail and empty-viewing (kongkan / sankan) on it. A tall screen shows every block. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailJobsTest {

    /**
     * Every test enters through the route and fails at once if anything but the detail screen
     * opened.
     */
    private static Start open(String projectId) {
        Start start = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=" + projectId);
        assertTrue(start.activity instanceof HouseDetailActivity);
        return start;
    }

    public static String text(Start start, String id) {
        return ((TextView) start.find(id)).getText().toString();
    }

    /**
     * Returns the first seeded detail record whose projectId matches. Optional.get throws
     * NoSuchElementException when none does, which fails the test at that point.
     */
    static JsonObject seeded(String projectId) {
        return StartApplication.server.records("newhouse/project/detail.json").stream()
                .filter(r -> projectId.equals(r.get("projectId").getAsString())).findFirst().get();
    }

    @Test
    public void detailShowsTheChosenProjectsBlocks() {
        HouseDetailBean record = HouseMediaJobsTest.detail("1001");
        // Expected texts come from the records, so the checks below keep up when the seeds change.
        String screen = open("1001").dump();
        // the library's files: those of the project's library records, which the app asks for
        int files = StartApplication.server.records("newhouse/resblock/datum/search.json").stream()
                .filter(r -> "1001".equals(r.get("projectId").getAsString()))
                .mapToInt(r -> r.getAsJsonArray("latestList").size() + r.getAsJsonArray("historyList").size()).sum();
        // the cooperation and the focus period run from and to the record's days, so they hold today
        String cooperation = ManagerJobsTest.daysAgo((int) record.base_info.cooperate_date_start, "yyyy/MM/dd") + "-"
                + ManagerJobsTest.daysAgo((int) record.base_info.cooperate_date_end, "yyyy/MM/dd");
        // The focus period is built like the cooperation, from the seeded focus_info days, but
        // with dashes in the dates.
        JsonObject focus = seeded("1001").getAsJsonObject("focus_info");
        String focusDays = ManagerJobsTest.daysAgo(focus.get("from_day").getAsInt(), "yyyy-MM-dd") + "-" + ManagerJobsTest.daysAgo(focus.get("to_day").getAsInt(), "yyyy-MM-dd");
        // Each text must appear somewhere in the one dump, and the failure message names the
        // missing text and shows the screen.
        for (String shown : new String[] {"望京花园", "资料库(" + files + ")", "别名:望京", "2-3居", cooperation, focusDays,
                "成交奖励5000元", "低密洋房，南北通透，近地铁", "报备后7天内带看有效", "成交总价2%", "户型(2)",
                "首付分期，团购享95折", "6月加推3号楼", "本月成交额外奖励2000元", "特价房(2)", "佣金高:成交佣金2%",
                "导航", "更多楼盘信息", "周边楼盘", "推荐客户"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        // a recommended project's bottom bar holds the recommend button alone
        assertFalse(screen, screen.contains("报备客户"));
        // the library's two tabs hold as many files as the header counts
        Start library = open("1001").act("tap:资料库(" + files + ")");
        // The two tabs' dumps are joined, so each file listed in either tab counts once.
        screen = library.dump() + library.act("tap:图片").dump();
        // Splitting on the size label gives one more piece than it has occurrences: two files
        // split into three pieces and count 2, which must equal the header's number.
        assertEquals(screen, files, screen.split("tv_size: ").length - 1);
        // a project with no library counts none; an unknown project is not found
        assertTrue(open("1002").dump().contains("tv_db: 资料库(0)"));
        // 9999 has no seeded record, so the detail shows its empty text.
        assertTrue(open("9999").dump().contains("没有数据哦"));
        // another project's bar offers the report, the online look and the follow
        screen = open("1003").dump();
        assertTrue(screen, screen.contains("报备客户") && screen.contains("线上带看") && screen.contains("tv_guanzhu: 关注"));
    }

    @Test
    public void newHouseAgentReportsACustomerFromTheDetail() {
        // a new-house agent (its sign-in switch NEWHOUSE_AGENT) may report on a project it does not maintain
        StartApplication.signIn("A1002");
        // Tapping 报备客户 as A1002 must not raise the no-permission toast.
        Start start = open("1003").act("tap:报备客户");
        assertFalse(start.toasts.toString(), start.toasts.contains("您暂无该楼盘的售卖权限"));
        // the report form opens on the project
        assertTrue(start.activity.getClass().getSimpleName(), start.activity instanceof NewReportActivity);
        assertTrue(start.dump(), start.dump().contains("item_2: 酒仙桥商务中心(酒仙桥商务)"));
    }

    @Test
    public void kongKanSignUpAndThinkAgainArePosted() {
        Start start = open("1001");
        // the session offered is the record's day ahead
        int day = seeded("1001").getAsJsonObject("kongkan_info").getAsJsonObject("detail").get("day").getAsInt();
        // The seeded day must be negative, which places the session ahead. The pattern's quoted
        // parts are literal, so the day's date appears twice around the fixed times.
        assertTrue(start.dump(), day < 0 && start.dump().contains("tv_kongkan_time: " + ManagerJobsTest.daysAgo(day, "yyyy-MM-dd '09:00 至 'yyyy-MM-dd '12:00'")));
        // Details start unfolded, so the first click folds them and hides the dress note, and the
        // second click restores them before the buttons are used.
        assertEquals("收起详情", text(start, "tv_show_detail_info"));
        // the details fold and unfold
        start.act("click:tv_show_detail_info");
        assertEquals("查看详情", text(start, "tv_show_detail_info"));
        assertFalse(start.dump().contains("请着正装"));
        start.act("click:tv_show_detail_info");
        // 再想想 turns the pair into 立即报名; signing up then asks for the check-in
        start.act("click:btn_think_again");
        // 再想想 posts status 2 and signing up posts status 1, both for kongkan 77 of project 1001,
        // while the commit button moves from 立即报名 to 去签到.
        assertEquals("2", StartApplication.server.records("newhouse/kongkan/feedback.json").get(0).get("status").getAsString());
        assertEquals("立即报名", text(start, "btn_commit"));
        start.act("click:btn_commit");
        JsonObject posted = StartApplication.server.records("newhouse/kongkan/feedback.json").get(0);
        assertEquals("1", posted.get("status").getAsString());
        assertEquals("1001", posted.get("project_id").getAsString());
        assertEquals("77", posted.get("kongkan_id").getAsString());
        assertEquals("去签到", text(start, "btn_commit"));
    }

    @Test
    public void passedKongKanShowsScoreAndResult() {
        Start start = open("1003");
        // Project 1003's exam is passed, so its score, its result text and a button to see the
        // result show.
        assertEquals("92", text(start, "tv_score"));
        assertEquals("考试通过", text(start, "tv_quize_des"));
        assertEquals("查看结果", text(start, "btn_commit"));
    }

    @Test
    public void sanKanCheckInNeedsLocationPermission() {
        Start start = open("1002");
        assertEquals("去签到", text(start, "btn_commit"));
        String screen = start.dump();
        // Only 1002's record is on screen: its sign-in place shows and 1001's texts do not.
        assertTrue(screen, screen.contains("中关村大街3号售楼处"));
        // the chosen project's record only: 1001's blocks stay away
        assertFalse(screen, screen.contains("望京花园"));
        assertFalse(screen, screen.contains("本月成交额外奖励2000元"));
        // no location permission: a dialog asks for it and no sign page opens
        start.act("click:btn_commit");
        // Without location permission the click opens a dialog and starts no activity.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(start.dump().contains("当前没有打开定位服务"));
        assertNull(Shadows.shadowOf(start.activity).getNextStartedActivity());
    }

    @Test
    public void sanKanCheckInOpensTheSignPage() throws Exception {
        Start start = open("1002");
        // no location permission: the dialog's 确定 opens the app's settings, where the user turns it on
        start.act("click:btn_commit;tap:确定;click:btn_commit");
        // the sign page is the host's web page, handed the url inside the sign link
        assertEquals("https://m.newhouse.example.com/sankan/sign", HostRoutes.handed("lianjiaatom://platform/commonWeb").get(0).get("url"));
    }

    // project detail: the bar's 关注 follows the project under a finger, then unfollows it on 已关注
    @Test
    public void followingAProjectTurnsTheButton() {
        Start start = open("1003");
        // The price shows before following, which confirms the bar belongs to 1003.
        assertEquals("210", text(start, "tv_total_price"));
        start.act("tap:关注");
        assertEquals("已关注", text(start, "tv_guanzhu"));
        List<JsonObject> sent = StartApplication.server.records("newhouse/resblock/attention/oper.json");
        assertEquals("1003", sent.get(0).get("projectId").getAsString());
        // Index 0 is read as the last request each time: type 1 on following and 0 on unfollowing,
        // both for 1003.
        assertEquals("1", sent.get(0).get("type").getAsString());
        start.act("tap:已关注");
        assertEquals("关注", text(start, "tv_guanzhu"));
        sent = StartApplication.server.records("newhouse/resblock/attention/oper.json");
        assertEquals("1003", sent.get(0).get("projectId").getAsString());
        assertEquals("0", sent.get(0).get("type").getAsString());
    }

    @Test
    public void recommendedProjectsOpenOnlyWithPermission() {
        Start start = open("1004");
        // 1004 shows its promotion text and one similar project.
        assertTrue(start.dump(), start.dump().contains("本期押宝望京SOHO公寓，成交另得3000元") && start.dump().contains("相似楼盘推荐(1)"));
        start.act("tap:酒仙桥商务中心");
        // A project without view permission only raises a toast, while one with permission opens
        // its detail with alias and name.
        assertTrue(start.toasts.toString(), start.toasts.contains("暂无该楼盘的查看权限"));
        String screen = start.act("tap:望京花园").dump();
        assertTrue(screen, screen.contains("别名:望京") && screen.contains("TextView: 望京花园"));
    }

    @Test
    public void kongKanExamOpensTheQuiz() {
        open("1004").act("tap:去考试");
        // The exam url carries kongkan id 80 of project 1004.
        assertEquals("https://m.newhouse.example.com/kongkan/quize?kongkanId=80", HostRoutes.handed("lianjiaatom://platform/commonWeb").get(0).get("url"));
    }

    // 项目详情: the dynamic reads its type, and 更多楼盘信息 the project's average price and property type
    @Test
    public void moreInfoShowsTheProjectsPriceAndTypeAndDynamicsTheirType() {
        HouseDetailBean record = HouseMediaJobsTest.detail("1001");
        Start start = open("1001");
        // The first dynamic's type must be part of its label.
        assertTrue(text(start, "tv_dynamic_tiaojia"), text(start, "tv_dynamic_tiaojia").contains(record.new_dynamic.list.get(0).type));
        start.act("tap:更多楼盘信息");
        // Average price and its unit are joined with no space between them.
        assertEquals(record.base_info.reference_avg_price + record.base_info.reference_avg_price_unit, text(start, "tv_cankao_price"));
        assertEquals(record.base_info.state_function_name, text(start, "tv_wuyeleixing"));
    }

    // project detail: the recommended projects' list is as tall as its cards, each card whole
    @Test
    public void recommendedProjectsShowEveryCardWhole() {
        RecyclerView list = (RecyclerView) open("1004").find("rv_benchmarking_house");
        // More than one card is required, so that the checks cover more than a single item.
        assertTrue(list.getAdapter().getItemCount() > 1);
        // Every adapter item must have a laid-out child, and each child's bottom must stay within
        // the list's height.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue("card " + i + " cut", list.getChildAt(i).getBottom() <= list.getHeight());
        }
    }
}
