/*
 * Drives the online-viewing screens under Robolectric. Each test routes into a screen with Start,
 * acts on its views by tap or click, and reads the rendered text with texts or dump. It then
 * checks what the seeded server recorded through StartApplication.server.records on an endpoint
 * path. The form's time and live-session choices arrive through HostRoutes.webPageGoesTo, which
 * delivers the route a host web page sends back, and the form's own requests to the host are read
 * back with HostRoutes.handed. A Start stays usable after a tap opens another screen, so one test
 * can follow a flow or keep an earlier screen open to see it reload.
 */
package com.torneza.newlink.onlinelook;

import static com.torneza.newlink.manager.ManagerJobsTest.agentName;
import static com.torneza.newlink.manager.ManagerJobsTest.assertShows;
import static com.torneza.newlink.manager.ManagerJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonObject;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.onlinelook.livelookdetail.LiveDetailActivity;
import com.torneza.newlink.onlinelook.mainlook.OnlineLookActivity;
import com.torneza.newlink.onlinelook.scheduledetail.ScheduleDetailsActivity;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Online viewing jobs opened from their routes, on the seed data of manager.json. */
@RunWith(RobolectricTestRunner.class)
public class OnlineLookJobsTest {

    // the hub lists the VR schedules (default statuses), the live viewings and the projects;
    // a schedule row opens its order detail
    @Test
    public void viewingHubListsSchedulesLivesAndProjects() {
        // The hub opens on the VR tab, and the statuses text is the filter's default label, so it
        // is checked on the first screen before any tab is tapped.
        Start start = new Start().route("lianjiaatom://newhouse/looklist");
        assertTrue(start.activity instanceof OnlineLookActivity);
        assertShows(texts(start), "VR带看", "直播带看", "待带看,已完成", "王先生", "赵女士",
                "开始时间：2024-06-08 10:30");
        // tab returns the whole screen only after the pager has slid, so the live tab's rows are
        // read from its result rather than from a plain texts call.
        assertShows(tab(start, "直播带看"), "待直播", "开始时间：2024-06-12 19:00");
        assertShows(tab(start, "线上带看楼盘"), "望京花园");
        tab(start, "线上带看日程");
        // Coming back to the VR tab before tapping makes the tapped row a VR schedule, which opens
        // ScheduleDetailsActivity; a live row would open LiveDetailActivity instead.
        tab(start, "VR带看");
        start.act("tap:赵女士");
        // start.activity follows the newest screen, so the detail opened by the tap is checked on
        // the same Start.
        assertTrue(start.activity instanceof ScheduleDetailsActivity);
        assertShows(texts(start), "VR7002");
    }

    // the hub shows one 返回; the schedule filter is closed on arrival and opens under its title
    @Test
    public void scheduleFilterOpensUnderItsTitle() {
        Start start = new Start().route("lianjiaatom://newhouse/looklist");
        String screen = texts(start);
        // A single back label is proved by its first and last index being equal; a second back on
        // any nested page would make them differ.
        assertTrue(screen, screen.indexOf(": 返回") >= 0 && screen.indexOf(": 返回") == screen.lastIndexOf(": 返回"));
        // The confirm view's id shows up in the dump only while the filter panel is open, so its
        // absence proves the panel starts closed.
        assertFalse(screen, screen.contains("tv_filter_sure"));
        screen = start.act("tap:待带看,已完成").dump();
        // dump lists views in layout order, so the title id coming before the confirm id shows the
        // panel laid out under its title.
        assertTrue(screen, screen.indexOf("tv_filter_title_text") < screen.indexOf("tv_filter_sure"));
    }

    /** Taps a tab and lets its page slide into the window (the pager scrolls as it is drawn). */
    private static String tab(Start start, String title) {
        start.act("tap:" + title);
        // The decor view is drawn rather than the pager alone, so every page in the window gets
        // its scroll step.
        View window = start.activity.getWindow().getDecorView();
        // A 1x1 bitmap only gives draw a target; its pixels are never read, because drawing is
        // what advances the pager's scroll.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms idling followed by a draw give the slide about one second of
        // main-looper time; fewer rounds could leave the old page's text in the window.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            window.draw(canvas);
        }
        return texts(start);
    }

    private static Start addLook() throws Exception {
        // The default form is a VR viewing (type 1) for one customer on one project; the customer
        // and project ids here are the ones the time-page link and the posted order are checked
        // against.
        return addLook(1, "{\"customerId\":\"C2001\",\"name\":\"王先生\",\"selectPhone\":\"13800001234\",\"from\":\"1\"}",
                "[{\"projectId\":\"P5001\",\"projectName\":\"望京澄园\"}]");
    }

    /** The form as a caller opens it: the viewing type, the chosen customer and projects. */
    private static Start addLook(int visitType, String customer, String houses) throws Exception {
        // Customer and houses are JSON, URL-encoded as UTF-8 so that braces, quotes and Chinese
        // text survive as single query values.
        return new Start().route("lianjiaatom://newhouse/addlook?visit_type=" + visitType + "&customer="
                + URLEncoder.encode(customer, "UTF-8") + "&houses=" + URLEncoder.encode(houses, "UTF-8"));
    }

    /** 王建国 (a customer of the private list) on 望京花园 (a project of the project list). */
    private static final String WANG = "{\"customerId\":\"C1001\",\"name\":\"王建国\",\"selectPhone\":\"13800001001\",\"from\":\"1\"}";
    /**
     * WANG and WANGJING are used together by the two tests that create an order and then read it
     * back from the hub.
     */
    private static final String WANGJING = "[{\"projectId\":\"1001\",\"projectName\":\"望京花园\"}]";

    // the VR viewing made for 王建国 on 望京花园 heads the hub's schedules and opens
    // its detail, which names the consultant the time page chose
    @Test
    public void aNewOnlineViewingHeadsTheScheduleAndOpensItsDetail() throws Exception {
        // The hub is opened before the order is made so that it is still alive to receive the
        // form's refresh event; opening it afterwards would not exercise the reload.
        Start hub = new Start().route("lianjiaatom://newhouse/looklist");
        Start start = addLook(1, WANG, WANGJING);
        // Clicking the time row only asks the host for the time page; the next line delivers the
        // page's answer, with the timestamp in seconds and the consultant the detail later names.
        start.act("click:rl_start_time_container");
        HostRoutes.webPageGoesTo("lianjiaatom://newhouseSelectTime?timestamp=1718028000&consultantId=A1002");
        start.act("click:add_look_commit_tv");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the open hub's schedule list reloads on the form's refresh event
        String screen = texts(hub);
        // The new row must come before the seeded customer's row, that is, head the list.
        int row = screen.indexOf("tv_name: 王建国");
        assertTrue(screen, row >= 0 && row < screen.indexOf("tv_name: 王先生"));
        // The project name is searched from the new row onward and must come before the next row,
        // so it belongs to this order.
        assertTrue(screen, screen.indexOf("tv_project_name: 望京花园", row) < screen.indexOf("tv_name: 王先生"));
        hub.act("tap:王建国");
        assertTrue(hub.activity instanceof ScheduleDetailsActivity);
        // The agent line joins A1002's seeded name with its id in parentheses, the same form as
        // the seeded detail shows.
        assertShows(texts(hub), "王建国", "待带看", "VR带看", "望京花园", "tvAgent: " + agentName("A1002") + "(A1002)");
    }

    // a live viewing gets its booking page from the server; the session the page sends
    // back is posted, the order stands in the hub's live list and its detail tells the session and
    // its consultant
    @Test
    public void aNewLiveViewingBooksItsSessionAndShowsInTheLiveList() throws Exception {
        Start start = addLook(2, WANG, WANGJING);
        // The live row fetches the booking page from the server and hands its url to the host's
        // common web route; handed keeps each call's parameters in order, so index 0 is that first
        // hand-off.
        start.act("click:rl_appoint_live_container");
        assertEquals("https://m.newhouse.example.com/visitlive/reserve",
                HostRoutes.handed("lianjiaatom://platform/commonWeb").get(0).get("url"));
        // The page's answer carries title, display time, project and consultant as URL-encoded
        // query values, and the detail later shows them exactly as given.
        HostRoutes.webPageGoesTo("lianjiaatom://newhouseLiveInfo?title=" + URLEncoder.encode("望京花园直播讲房", "UTF-8")
                + "&reservationTimeFormat=" + URLEncoder.encode("06-20 19:00", "UTF-8") + "&projectName=" + URLEncoder.encode("望京花园", "UTF-8")
                + "&consultantId=A1002");
        start.act("click:add_look_commit_tv");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Here the hub opens only after submitting, so the order comes from the live list's first
        // load rather than from a refresh.
        Start hub = new Start().route("lianjiaatom://newhouse/looklist");
        assertShows(tab(hub, "直播带看"), "望京花园", "开始时间：06-20 19:00");
        hub.act("tap:王建国");
        assertTrue(hub.activity instanceof LiveDetailActivity);
        assertShows(texts(hub), "tv_live_title: 望京花园直播讲房", "tv_live_date: 06-20 19:00", "tvAgent: " + agentName("A1002") + "(A1002)");
    }

    // a VR viewing needs a start time per project; once the time picker answers, the order
    // is posted with the customer, type and the project's time
    @Test
    public void addLookRefusesWithoutTimeThenPostsTheOrder() throws Exception {
        // This Start uses the two-argument defaults: a VR viewing, the customer C2001 and the
        // project P5001.
        Start start = addLook();
        assertTrue(start.activity instanceof AddOnlineLookActivity);
        assertShows(texts(start), "VR带看", "王先生", "带看项目（1）");
        // A submit without a time is refused by toast and no create request is recorded, so the
        // time check runs before any network call.
        start.act("click:add_look_commit_tv");
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartApplication.server.records("newhouse/visitonline/ordercreate").size());

        // the time row opens the host's time page for the customer and project; the page sends
        // back the chosen time (2024-06-10 14:00 in seconds)
        start.act("click:rl_start_time_container");
        // The time page's url must lead with the form's customer and project ids as its first
        // query values.
        String page = (String) HostRoutes.handed("lianjiaatom://platform/commonWeb").get(0).get("url");
        assertTrue(page, page.startsWith("https://m.newhouse.example.com/visitonline/timeswitch?customerId=C2001&projectId=P5001&"));
        // The consultant G9 sent back here must come out in the project's time entry of the posted
        // order.
        HostRoutes.webPageGoesTo("lianjiaatom://newhouseSelectTime?timestamp=1718028000&consultantId=G9");
        start.act("click:add_look_commit_tv");
        List<JsonObject> orders = StartApplication.server.records("newhouse/visitonline/ordercreate");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals("C2001", order.get("customerId").getAsString());
        assertEquals("13800001234", order.get("customerPhone").getAsString());
        // type is posted as a string and equals the visit_type the route gave.
        assertEquals("1", order.get("type").getAsString());
        String times = order.get("projectTimeDtoList").toString();
        // The posted time is formatted text rather than seconds, so a whole-hour pick ends in zero
        // minutes and seconds.
        assertTrue(times, times.contains("P5001") && times.contains("G9") && times.contains(":00:00"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    // no customer chosen -> refused before anything else
    @Test
    public void addLookRefusesWithoutCustomer() {
        // With no customer in the route, the customer check fires first, before the time check.
        Start start = new Start().route("lianjiaatom://newhouse/addlook?visit_type=1");
        start.act("click:add_look_commit_tv");
        assertEquals("请选择带看客户", ShadowToast.getTextOfLatestToast());
    }

    // an empty form's 添加楼盘 box opens the project picker, whose pick joins the form
    @Test
    public void addLookPicksTheFirstProjectFromTheEmptyBox() {
        Start start = new Start().route("lianjiaatom://newhouse/addlook?visit_type=1");
        assertShows(texts(start), "带看项目（0）");
        // An act string runs its steps in order, split by semicolons: the tap opens the picker,
        // and the click on the first row container picks the first project.
        start.act("tap:添加楼盘;click:rl_house_select_container");
        assertShows(texts(start), "已选 1 套楼盘");
        // Submitting the picker returns to the form, so start.activity is the form again.
        start.act("click:select_house_submit");
        assertTrue(start.activity instanceof AddOnlineLookActivity);
        assertShows(texts(start), "带看项目（1）", "望京花园");
    }

    @Test
    public void onlineOrderDetailShowsTheChosenOrder() {
        // The order detail opens straight from its orderId, without passing through the hub.
        Start start = new Start().route("lianjiaatom://newhouse/onlinelook/scheduledetail?orderId=VR7002");
        assertTrue(start.activity instanceof ScheduleDetailsActivity);
        assertShows(texts(start), "VR7002", "赵女士", "已完成", "张伟(A1001)", "北辰墅院1900");
    }

    @Test
    public void liveOrderDetailShowsTheChosenOrder() {
        Start start = new Start().route("lianjiaatom://newhouse/livelook/scheduledetail?schedule_id=LV8002");
        assertTrue(start.activity instanceof LiveDetailActivity);
        // The detail reads the schedule_id order only; the check below makes sure the other seeded
        // customer's name is absent.
        assertShows(texts(start), "LV8002", "李秀兰", "中关村学府");
        String screen = start.dump();
        assertFalse(screen, screen.contains("王先生"));
        // the state reads the order record's status text, beside the sharing and cancel its status 2 offers
        JsonObject order = StartApplication.server.records("newhouse/visitlive/detail").stream()
                .filter(o -> o.get("orderId").getAsString().equals("LV8002")).findFirst().get();
        assertShows(screen, "tvState: " + order.get("statusText").getAsString(), "分享", "取消日程");
    }

    // a confirmed order offers its cards and shares to the customer's chat
    @Test
    public void confirmedOnlineOrderSharesToTheCustomersChat() {
        Start start = new Start().route("lianjiaatom://newhouse/onlinelook/scheduledetail?orderId=VR7003");
        assertShows(texts(start), "发起支付", "邀请定金", "分享");
        // The IM share both routes the host to a chat with the customer's ucid and records a share
        // request for this order.
        start.act("tap:分享;tap:IM");
        assertEquals("UC2003", HostRoutes.handed("lianjiaatom://main/method/goToChatWithUcid").get(0).get("ucid"));
        assertEquals("VR7003", StartApplication.server.records("newhouse/visitonline/sharetocustomer").get(0).get("orderId").getAsString());
    }

    // the live order's pay card is sent for that order
    @Test
    public void liveOrderSendsItsPayCard() {
        Start start = new Start().route("lianjiaatom://newhouse/livelook/scheduledetail?schedule_id=LV8002");
        start.act("tap:发起支付");
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        JsonObject card = StartApplication.server.records("newhouse/visitonline/sendpaycard").get(0);
        assertEquals("LV8002", card.get("orderId").getAsString());
        // The pay card for a live order is posted with type 2, beside its own orderId.
        assertEquals("2", card.get("type").getAsString());
    }

    // the order's cancel button shows its word and asks first
    @Test
    public void onlineOrderCancelButtonShowsItsWordAndAsks() {
        Start start = new Start().route("lianjiaatom://newhouse/onlinelook/scheduledetail?orderId=VR7001");
        // Only the confirm dialog is checked; the tap is expected to ask, not to post a cancel.
        assertTrue(start.dump().contains("取消日程"));
        start.act("tap:取消日程");
        assertTrue(start.dump().contains("确定取消日程吗？"));
    }

    @Test
    public void liveOrderCancelButtonShowsItsWordAndAsks() {
        // The live detail's cancel behaves like the VR one: a dialog before any cancel.
        Start start = new Start().route("lianjiaatom://newhouse/livelook/scheduledetail?schedule_id=LV8001");
        assertTrue(start.dump().contains("取消日程"));
        start.act("tap:取消日程");
        assertTrue(start.dump().contains("确定取消日程吗？"));
    }
}
