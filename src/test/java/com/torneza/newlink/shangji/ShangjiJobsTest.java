/*
 * Robolectric tests that open the leads screens by their deep-link routes, drive them with
 * scripted steps through Start.act, and check the dumped view text, the records the server took,
 * the routes handed to the host and the system intents in the log. Every test builds its own Start
 * and reads its activity, dump, find and log after each act, so each act's script runs in order
 * against whatever screen the previous step left. Most assertions pass the dumped screen or the
 * activity class name as their message, so a failure shows what was actually there. Dates and
 * countdowns are compared on the app's clock through ManagerJobsTest.daysAgo and
 * StandInServer.now. The helpers assertDated, texts and secondsLeft turn screen text into values
 * to compare.
 */
package com.torneza.newlink.shangji;

import static com.torneza.newlink.manager.ManagerJobsTest.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.torneza.newlink.customer.detail.CustomDetailActivity;
import com.torneza.newlink.customer.dispatch.WaitDispatchActivity;
import com.torneza.newlink.customer.entering.EnterCustomerActivity;
import com.torneza.newlink.customer.sharepool.CustomerSharePoolActivity;
import com.torneza.newlink.shangji.cbp.MyCustomerActivity;
import com.torneza.newlink.shangji.list.OpportunityActivity;
import com.torneza.newlink.shangji.ljcustomer.LJwCustomerActivity;
import com.torneza.newlink.shangji.official.HuokeStateOfficialActivity;
import com.torneza.newlink.shangji.official.LJwCustomerOfficialActivity2;
import com.torneza.newlink.shangji.taojin.TaojinLibraryActivity;
import com.torneza.newlink.shangji.yueche.YuecheGrabActivity;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;
import com.torneza.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The leads (shangji) jobs from their routes; evaluating a car-booking service is in ShangjiEvaluateTest. */
@RunWith(RobolectricTestRunner.class)
public class ShangjiJobsTest {

    @Test
    public void opportunityListShowsThisPeriodsLeads() {
        // The route alone decides the screen; the next line checks it landed on
        // OpportunityActivity before any text is read.
        Start start = new Start().route("lianjiaatom://newhouse/opportunity");
        assertTrue(start.activity instanceof OpportunityActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("本期机会"));
        assertTrue(screen, screen.contains("赵先生"));
        assertTrue(screen, screen.contains("亦庄三居，近地铁"));
        // after a call, 标记无效 posts the lead's phone and takes the lead out of the list
        screen = start.act("tap:打电话;tap:确定;tap:取消;tap:标记无效;tap:电话空号;click:btnSubmit;tap:确定").dump();
        assertTrue(start.activity instanceof OpportunityActivity);
        assertEquals("13800003001", StartApplication.server.records("newhouse/customer/shangji/invalid.json").get(0).get("phone").getAsString());
        assertFalse(screen, screen.contains("赵先生"));
        assertTrue(screen, screen.contains("孙女士"));
        // The list reloads after the removal, and its toast counts the one lead left, 孙女士.
        assertEquals("共1个机会", ShadowToast.getTextOfLatestToast());
        // after a call the signed-in agent may add the lead: 添加客户 opens the customer entry
        start.act("tap:打电话;tap:确定;tap:取消;tap:添加客户");
        // The class name is the message, so a wrong landing screen is named in the failure.
        assertTrue(start.activity.getClass().getName(), start.activity instanceof EnterCustomerActivity);
    }

    @Test
    public void helperProspectsShowStatsAndTheTabsNarrowTheList() {
        Start start = new Start().route("lianjiaatom://newhouse/customer/recommend");
        assertTrue(start.activity instanceof LJwCustomerActivity);
        String screen = start.dump();
        // The banner's three numbers come from the seeded stats as one sentence, so all of them
        // are checked at once.
        assertTrue(screen, screen.contains("线下客户5个，昨日推送2个，为您节省3小时"));
        assertTrue(screen, screen.contains("TextView: 已回收"));
        assertTrue(screen, screen.contains("钱先生"));
        assertFalse(screen, screen.contains("韩先生"));
        // 李女士 marked invalid leaves 待处理 and shows under 无效 (below)
        screen = start.act("tap:标为无效;tap:电话空号;click:btnSubmit;tap:确定").dump();
        assertTrue(start.activity instanceof LJwCustomerActivity);
        assertFalse(screen, screen.contains("李女士"));
        // Both tab counts move together: 待处理 drops to 1 and 无效 rises to 2, which is 杨女士 plus the
        // newly marked 李女士.
        assertTrue(screen, screen.contains("tv_undeal_count: 1") && screen.contains("tv_invalid_count: 2"));
        screen = start.act("click:tab_hasadd").dump();
        assertTrue(screen, screen.contains("韩先生"));
        assertFalse(screen, screen.contains("钱先生"));
        // the added customer is in the private list: 客户详情 opens the host's customer detail
        start.act("tap:客户详情");
        // handed returns the parameter maps given to the host for that route. "C3103".equals(...)
        // yields false instead of throwing when the first hand-off has no id, so the failure
        // prints the handed list.
        assertTrue(HostRoutes.handed("lianjiaatom://customer/detail").toString(),
                "C3103".equals(HostRoutes.handed("lianjiaatom://customer/detail").get(0).get("id")));
        screen = start.act("click:tab_invalid").dump();
        assertTrue(screen, screen.contains("杨女士") && screen.contains("李女士"));
        assertFalse(screen, screen.contains("韩先生"));
    }

    // the recommendation messages, each dated by its record, open the prospects they tell of
    @Test
    public void customerRecommendationMessagesShowTheFeed() {
        Start start = new Start().route("lianjiaatom://newhouse/message/customer/recommend");
        assertTrue(start.activity instanceof LJwCustomerOfficialActivity2);
        String screen = start.dump();
        assertTrue(screen, screen.contains("为您推荐1位意向望京澄园的客户"));
        assertTrue(screen, screen.contains("为您推荐1位意向北苑云璞的客户"));
        // Each message of the recommendation feed must sit under the date its record's day gives.
        assertDated(screen, "newhouse/message/customer/recommend.json");
        // a message opens the recommended customers, among them the prospect it tells of
        start.act("tap:为您推荐1位意向望京澄园的客户查看详情");
        assertTrue(start.activity.getClass().getName(), start.activity instanceof LJwCustomerActivity);
        // dump is called twice: once for the message and once for the check. Both read the
        // recommended-customers screen.
        assertTrue(start.dump(), start.dump().contains("钱先生"));
    }

    /** Each message of the feed shows the day its record gives, on the app's clock. */
    private static void assertDated(String screen, String path) {
        for (JsonObject message : StartApplication.server.records(path)) {
            int row = screen.indexOf("tv_content: " + message.get("content").getAsString());
            String time = "tv_time: " + daysAgo(message.get("day").getAsInt(), "yyyy-MM-dd");
            // row > 0 rejects a missing row (-1) and also a row at index 0, which could have no
            // time label above it. If no label precedes the row, lastIndexOf gives -1, startsWith
            // at a negative offset is false, and the check fails.
            assertTrue(time + "\n" + screen, row > 0 && screen.startsWith(time, screen.lastIndexOf("tv_time: ", row)));
        }
    }

    // the status messages, each dated by its record, open the customers they name
    @Test
    public void agentStatusMessagesShowTheFeed() {
        Start start = new Start().route("lianjiaatom://newhouse/message/agent/dynamic");
        assertTrue(start.activity instanceof HuokeStateOfficialActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("获客动态"));
        assertTrue(screen, screen.contains("客户王建国已被标记为有效"));
        assertTrue(screen, screen.contains("客户周敏已回收至公池"));
        assertDated(screen, "newhouse/message/agent/dynamic.json");
        // a message opens the customer it names: a private one, or one of the share pool
        start.act("tap:客户王建国已被标记为有效查看详情");
        assertTrue(start.activity.getClass().getName(), start.activity instanceof CustomDetailActivity);
        // The private customer's detail must show the id C1001 that the message names.
        assertTrue(start.dump(), start.dump().contains("客户编号：C1001"));
        // back returns to the feed so the second message can be tapped from there.
        start.act("back;tap:客户周敏已回收至公池查看详情");
        assertTrue(start.activity.getClass().getName(), start.activity instanceof CustomerSharePoolActivity);
        assertTrue(start.dump(), start.dump().contains("客户编号：S2002"));
    }

    @Test
    public void goldPanningShowsLiveLeadsAndHistory() {
        Start start = new Start().route("lianjiaatom://newhouse/panning/waitgrablist");
        assertTrue(start.activity instanceof TaojinLibraryActivity);
        String screen = start.dump();
        // The count in the tab label is the number of leads still waiting, here two.
        assertTrue(screen, screen.contains("待抢(2)"));
        assertTrue(screen, screen.contains("周先生"));
        // A lead that is not yet open shows both its countdown suffix and the grab tip.
        assertTrue(screen, screen.contains("秒后开抢") && screen.contains("抢到后请尽快联系客户"));
        screen = start.act("tap:历史").dump();
        assertTrue(screen, screen.contains("郑先生"));
        // The history tab replaces the live list; it does not add to it.
        assertFalse(screen, screen.contains("周先生"));
        // history rows keep no grab tips
        assertFalse(screen, screen.contains("抢到后请尽快联系客户") || screen.contains("秒后开抢"));
    }

    // a lead whose countdown has run out is grabbed: it leaves 待抢 (the list's next poll) and
    // is live under 我抢到的: its phone, IM, add and invalid buttons show, and its recall deadline,
    // where the countdown the lead showed before the grab ends
    @Test
    public void openLeadIsGrabbed() throws Exception {
        Start start = new Start().route("lianjiaatom://newhouse/panning/waitgrablist");
        // The seconds left before the grab are read as minutes*60 + seconds from the two countdown
        // views. For example, 02 and 30 give 150.
        long left = Integer.parseInt(((TextView) start.find("taojin_count_down_minute_tv")).getText().toString()) * 60
                + Integer.parseInt(((TextView) start.find("taojin_count_down_second_tv")).getText().toString());
        // The timestamp is taken before the tap, so a correct deadline is strictly later than it.
        long grabbed = StandInServer.now(); // the app's clock, which the deadline is on
        // the success dialog turns the screen to 我抢到的 two seconds after the grab's answer
        String screen = start.act("tap:抢单;wait:5").dump();
        assertTrue(screen, screen.contains("待抢(1)"));
        int row = screen.indexOf("taojin_project_name: 周先生");
        // 周先生 must come before 冯女士, so the slice below ends inside this screen, at the next lead.
        assertTrue(screen, row >= 0 && screen.indexOf("taojin_project_name: 冯女士") > row);
        // Searching from row + 1 skips the row's own taojin_project_name label, so the slice ends
        // at the next lead's label.
        String lead = screen.substring(row, screen.indexOf("taojin_project_name:", row + 1));
        assertTrue(lead, lead.contains("taojin_phone_tv: 电话") && lead.contains("taojin_im_tv: IM")
                && lead.contains("taojin_add_private_tv: 加为私客") && lead.contains("taojin_mark_invalid_tv: 标为无效"));
        // The capture is 19 characters, the length of yyyy/MM/dd HH:mm:ss, which the next step
        // parses.
        Matcher tips = Pattern.compile("taojin_tips_tv: 请在(.{19})前回访").matcher(lead);
        assertTrue(lead, tips.find());
        long deadline = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(tips.group(1)).getTime();
        // The deadline must be after the grab and no later than the countdown plus one minute.
        // With left = 150, the bound is grabbed + 210000 ms.
        assertTrue(tips.group(1) + " after " + left + "s", deadline > grabbed && deadline <= grabbed + (left + 60) * 1000);
        // The tab now reads 待抢(1). Tapping it shows the next poll's list, where the grabbed lead
        // is gone and 吴女士 is shown.
        screen = start.act("tap:待抢(1)").dump();
        assertTrue(screen, screen.contains("吴女士") && !screen.contains("周先生"));
    }

    // a car-booking lead is grabbed only once its countdown ends, then counts down to its
    // recall; it is live under 我抢到的: add, invalid and phone buttons show, and the phone calls it
    @Test
    public void carBookingLeadIsGrabbedOnlyOnceItsCountdownEnds() {
        Start start = new Start().route("lianjiaatom://newhouse/vipopportunity");
        // Clicked before the countdown ends, nothing is grabbed: no grabbed row
        // (owner_grab_push_time) appears, and the state still reads 后开抢.
        String screen = start.act("click:being_grab_button").dump();
        assertFalse(screen, screen.contains("owner_grab_push_time"));
        assertTrue(screen, screen.contains("being_grab_state: 后开抢"));
        // After fifty seconds the state reads 后回收 and the minute is not 00, so the countdown is
        // now to the recall and still running.
        screen = start.act("wait:50").dump();
        assertTrue(screen, screen.contains("being_grab_state: 后回收") && !screen.contains("being_grab_minute: 00"));
        // the success dialog turns to 我抢到的, where the grabbed lead stands; the next poll counts 待抢
        screen = start.act("click:being_grab_button;wait:5").dump();
        assertTrue(screen, screen.contains("待抢(0)"));
        // The grabbed row is found by its push time, 09:00. The lead with 08:00 is a different
        // one, used in myLiveLeadCountsDownToItsRecall.
        int row = screen.indexOf("owner_grab_push_time: 推送时间：12-10 09:00");
        assertTrue(screen, row >= 0 && screen.indexOf("owner_grab_title", row) > row);
        // The slice runs from the push time to the next owner_grab_title, so the button checks see
        // only this lead's views.
        String lead = screen.substring(row, screen.indexOf("owner_grab_title", row));
        assertTrue(lead, lead.contains("owner_grab_button_one: 添加私客") && lead.contains("owner_grab_button_two: 标记无效")
                && lead.contains("owner_grab_button_three: 电话联系"));
        start.act("tap:电话联系");
        // The phone button is expected to send a DIAL intent with the lead's number, which the log
        // records.
        assertTrue(start.log.toString(), start.log.toString().contains("--> asks the system: android.intent.action.DIAL tel:13800006001"));
    }

    @Test
    public void carBookingShowsPendingAndMyGrabbedLeads() {
        Start start = new Start().route("lianjiaatom://newhouse/vipopportunity");
        assertTrue(start.activity instanceof YuecheGrabActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("约车客户请在30分钟内联系"));
        assertTrue(screen, screen.contains("看房时间："));
        screen = start.act("tap:我抢到的").dump();
        assertTrue(screen, screen.contains("东坝寰庭"));
        // the rules are numbered once
        screen = start.act("click:tv_bar_right").dump();
        // The exact prefix "tv_content: 1. " fails when the number is doubled, as in "1. 1.".
        assertTrue(screen, screen.contains("tv_content: 1. 抢单成功后请在规定时间内联系客户"));
    }

    // a live lead of 我抢到的 offers its actions and the phone dials its number; marked invalid,
    // it offers none when the list is read again
    @Test
    public void myLiveLeadIsCalled() {
        Start start = new Start().route("lianjiaatom://newhouse/panning/waitgrablist");
        String screen = start.act("tap:我抢到的").dump();
        // The live lead shows its add and invalid actions before anything is done to it.
        assertTrue(screen, screen.contains("韦先生") && screen.contains("加为私客") && screen.contains("标为无效"));
        start.act("tap:电话");
        // The log line proves the dial was asked of the system with this lead's number.
        assertTrue(start.log.toString(), start.log.toString().contains("--> asks the system: android.intent.action.DIAL tel:13800004802"));
        // Tapping 历史 and then 我抢到的 makes the list be read again, so the check sees the state after
        // the mark, not the row the dialog left.
        screen = start.act("tap:标为无效;tap:电话空号;click:btnSubmit;tap:确定;tap:历史;tap:我抢到的").dump();
        // The slice requires 韦先生 to come before 冯女士. If it does not, substring throws and the test
        // fails.
        String lead = screen.substring(screen.indexOf("taojin_project_name: 韦先生"), screen.indexOf("taojin_project_name: 冯女士"));
        // The bare "电话" covers the phone button too: an invalid lead keeps none of the three
        // actions.
        assertFalse(lead, lead.contains("加为私客") || lead.contains("标为无效") || lead.contains("电话"));
    }

    // my live lead counts down to its recall
    @Test
    public void myLiveLeadCountsDownToItsRecall() {
        Start start = new Start().route("lianjiaatom://newhouse/vipopportunity");
        String screen = start.act("tap:我抢到的").dump();
        assertTrue(screen, screen.contains("owner_grab_push_time: 推送时间：12-10 08:00"));
        // secondsLeft reads the recall countdown of the first owner_grab_minute/second views on
        // screen.
        int left = secondsLeft(start);
        start.act("wait:5");
        // After wait:5 the count must have dropped, but by less than a minute, so it is ticking
        // and not reset or stuck.
        assertTrue(left + " then " + secondsLeft(start), secondsLeft(start) < left && secondsLeft(start) > left - 60);
        // marked invalid, it shows its reason and no actions when the list is read again
        screen = start.act("tap:标记无效;tap:电话空号;type:et_remark=空号打不通;click:cb_rule;click:btnSubmit;tap:历史;tap:我抢到的").dump();
        // The slice runs from this lead's push time to the next title, so the reason and the
        // missing buttons are checked on this lead alone.
        String lead = screen.substring(screen.indexOf("推送时间：12-10 08:00"), screen.indexOf("owner_grab_title", screen.indexOf("推送时间：12-10 08:00")));
        // With no owner_grab_minute in the slice, an invalid lead shows no countdown either.
        assertTrue(lead, lead.contains("owner_grab_invalid_reason: 空号打不通") && !lead.contains("owner_grab_button") && !lead.contains("owner_grab_minute"));
    }

    // the car-booking screen that the system recreates (e.g. the device turns) shows its
    // pending lead again
    @Test
    public void carBookingScreenRecreatedShowsThePendingLeadAgain() {
        Start start = new Start().route("lianjiaatom://newhouse/vipopportunity");
        // recreate builds a new activity instance; settle lets it reach the resumed state before
        // it is read.
        start.activity.recreate();
        start.settle();
        // The new instance is taken from the lifecycle registry's resumed activities rather than
        // from start.activity.
        Activity again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertTrue(again.getClass().getName(), again instanceof YuecheGrabActivity);
        // The screen is read as the plain texts of the new window, so it does not depend on Start
        // knowing the new instance.
        String texts = texts(again.getWindow().getDecorView());
        assertTrue(texts, texts.contains("推送时间：12-10 09:00") && texts.contains("望京澄园"));
    }

    /**
     * texts collects every TextView's text under a view, one per line, depth first and parent
     * before children. A view that is neither a TextView nor a group gives an empty string.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // The instanceof test runs in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * secondsLeft returns minutes*60 + seconds. For example, "29" and "45" give 1785.
     */
    private static int secondsLeft(Start start) {
        return Integer.parseInt(((TextView) start.find("owner_grab_minute")).getText().toString()) * 60
                + Integer.parseInt(((TextView) start.find("owner_grab_second")).getText().toString());
    }

    // the manager card counts the customers awaiting allocation, tells the deadline its record
    // gives (days from the app's today) and opens them; a dispatch leaves one fewer on the card
    @Test
    public void managerCardShowsCustomersAwaitingAllocation() {
        // The route opens only the manager card's fragment screen, and the card is checked on it.
        Start start = new Start().route("lianjiaatom://newhouse/fragment/opportunity/manager");
        assertTrue(start.dump(), start.dump().contains("您有2个客源待分配"));
        // The deadline is days relative to the app's today, taken from the record, so the expected
        // text follows the seed.
        int deadline = StartApplication.server.records("newhouse/customer/managerSharePoolStatus").get(0).get("deadline_day").getAsInt();
        // The quotes in the pattern keep 00:00 as literal text, so only the month and day come
        // from the date.
        assertTrue(start.dump(), start.dump().contains("请在" + daysAgo(deadline, "MM月dd日 '00:00'") + "前完成分配"));
        start.act("click:rl_title");
        assertTrue(start.activity instanceof WaitDispatchActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("王建国") && screen.contains("李秀兰"));
        // The script picks 王建国 and then the agent 郑凯, submits, and goes back. The card must then
        // count one customer fewer, 2 → 1.
        start.act("click:tv_bar_right;tap:王建国;click:tv_bar_right;tap:郑凯;click:tv_submit;back");
        assertTrue(start.dump(), start.dump().contains("您有1个客源待分配"));
    }

    @Test
    public void myCustomerOpportunitiesShowTabCountsAndRecords() {
        Start start = new Start().route("lianjiaatom://newhouse/customer/businessopportunity");
        assertTrue(start.activity instanceof MyCustomerActivity);
        String screen = start.dump();
        // Each tab label carries its count, so 待处理(1) means one unhandled opportunity is listed.
        assertTrue(screen, screen.contains("待处理(1)"));
        assertTrue(screen, screen.contains("线上咨询客户"));
        assertTrue(screen, screen.contains("项目名称：望京澄园"));
        assertFalse(screen, screen.contains("IM咨询客户"));
        // The tab is tapped by its full label, count included, so a count other than 1 fails here.
        start.act("tap:已处理(1)");
        screen = start.dump();
        assertTrue(screen, screen.contains("IM咨询客户"));
    }
}
