/*
 * Robolectric tests for the new-house report form, its partner picker and the report history list.
 * A blank form is opened through the reportcreater route, and a prefilled one through
 * report_create with URL-encoded JSON params. Each test drives the form with Start step scripts,
 * then checks toasts, dumped screen text and the newhouse/register/save posts recorded by the
 * shared StartApplication.server, counting them before and after because records outlive each
 * test. The FJH tests switch the global CurrentAppConfig app, and each restores it in finally.
 */
package com.torneza.newlink.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.work.report.NewHouseSelectPartnerActivity;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.newlink.work.report.history.ReportHistoryActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** New-house report (报备) and report history. */
@RunWith(RobolectricTestRunner.class)
public class NewReportJobsTest {

    /** The report form as a caller (customer detail, house detail) opens it: project and customer chosen. */
    private static Start openWithProjectAndCustomer(String projectId, String resblockName) {
        // Values are spliced in without JSON escaping, so callers must pass ones with no quote or
        // backslash; customer C1001 with one phone is always used.
        String params = "{\"projectId\":\"" + projectId + "\",\"resblockName\":\"" + resblockName + "\","
                + "\"customerId\":\"C1001\",\"customerName\":\"王建国\",\"phone\":[\"13800001001\"]}";
        // Uri.encode percent-encodes the JSON so that its quotes, braces and Chinese text travel
        // as a single query parameter.
        return new Start().route("lianjiaatom://newhouse/agent/report_create?params=" + Uri.encode(params));
    }

    private static int saved() {
        return StartApplication.server.records("newhouse/register/save").size();
    }

    @Test
    public void emptyFormRefusesSubmitWithoutProjectAndOpensThePartnerPicker() {
        Start start = new Start().route("lianjiaatom://reportcreater");
        assertTrue(start.activity instanceof NewReportActivity);
        String screen = start.dump();
        // The dump lists views as id: text, so a channel item showing 请选择 means no channel is
        // chosen yet.
        assertTrue(screen, screen.contains("新房报备") && screen.contains("报备项目") && screen.contains("channel_item_2: 请选择"));

        int before = saved();
        start.act("click:summit_btn");
        // With no project chosen, submit stops at a toast and the save count does not move.
        assertEquals("请选择报备项目", ShadowToast.getTextOfLatestToast());
        assertEquals(before, saved());

        start.act("click:coworker");
        assertTrue(start.activity instanceof NewHouseSelectPartnerActivity);
        screen = start.dump();
        assertTrue(screen, screen.contains("刘思远") && screen.contains("陈静"));

        // The search is typed and then sent with the IME action; only the name containing 刘 may
        // remain.
        screen = start.act("type:et_search=刘;ime:et_search").dump();
        assertTrue(screen, screen.contains("刘思远") && !screen.contains("陈静"));
    }

    @Test
    public void pickedProjectFillsTheForm() {
        Start start = new Start().route("lianjiaatom://reportcreater");
        // Choosing a project returns to the form, which then shows that project's report rules.
        start.act("tap:报备项目;tap:中关村学府");
        assertTrue(start.activity instanceof NewReportActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("中关村学府报备规则"));
    }

    @Test
    public void reportWithChannelIsSaved() {
        Start start = openWithProjectAndCustomer("P3001", "望京澄园");
        String screen = start.dump();
        assertTrue(screen, screen.contains("望京澄园") && screen.contains("王建国"));

        int before = saved();
        // item:1 picks the second channel in the list; the save records it as CH02.
        start.act("click:channel;item:1;type:input=周末到访;click:summit_btn");
        List<JsonObject> saved = StartApplication.server.records("newhouse/register/save");
        assertEquals(before + 1, saved.size());
        JsonObject report = saved.get(0);
        assertEquals("C1001", report.get("customer_id").getAsString());
        assertEquals("P3001", report.get("project_id").getAsString());
        assertEquals("CH02", report.get("channel_id").getAsString());
        assertEquals("13800001001", report.get("phone").getAsString());
        assertEquals("周末到访", report.get("remark").getAsString());
        // Only checked to be set and positive; its exact value is not pinned.
        assertTrue(report.get("arrive_time").getAsLong() > 0);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelIsRequiredWhenTheServerOffersChannels() {
        Start start = openWithProjectAndCustomer("P3001", "望京澄园");
        int before = saved();
        // This project offers channels, so submitting without one is refused.
        start.act("click:summit_btn");
        assertEquals("请选择报备渠道", ShadowToast.getTextOfLatestToast());
        assertEquals(before, saved());
    }

    // a coworker removed after a refused submit is not posted with the report
    @Test
    public void removedCoworkerIsNotSaved() {
        Start start = openWithProjectAndCustomer("P3001", "望京澄园");
        // The partner is picked and confirmed with tv_bar_right; the refused submit must leave the
        // form in place with that partner still listed.
        start.act("click:coworker;tap:刘思远;click:tv_bar_right;click:summit_btn");
        assertEquals("请选择报备渠道", ShadowToast.getTextOfLatestToast());

        int before = saved();
        // deleteBtn removes the partner before the channel is chosen and the report is saved.
        start.act("click:deleteBtn;click:channel;item:1;click:summit_btn");
        List<JsonObject> saved = StartApplication.server.records("newhouse/register/save");
        assertEquals(before + 1, saved.size());
        JsonObject report = saved.get(0);
        // Passes when cooperation_ids is absent or empty; it fails only on a non-empty value.
        assertFalse(report.toString(), report.has("cooperation_ids") && !report.get("cooperation_ids").getAsString().isEmpty());
    }

    @Test
    public void idCardTailMustHaveTheProjectsLength() {
        Start start = openWithProjectAndCustomer("P3002", "北苑云璞");
        // This project asks for the last 4 ID digits, so the typed tail is measured against that
        // length.
        assertEquals("客户身份证后4位", ((TextView) start.find("tv_idcard_title")).getText().toString());

        int before = saved();
        // 12 has 2 characters where 4 are required, so the length check rejects it first.
        start.act("click:channel;item:0;type:et_idcard=12;click:summit_btn");
        assertEquals("身份证位数不符，请重新填写", ShadowToast.getTextOfLatestToast());
        // The length is right now, but X sits at the second position; X is accepted only as the
        // last character, as 123X below shows.
        start.act("type:et_idcard=1X23;click:summit_btn");
        assertEquals("身份证号中间位不能为X", ShadowToast.getTextOfLatestToast());
        assertEquals(before, saved());

        start.act("type:et_idcard=123X;click:summit_btn");
        List<JsonObject> saved = StartApplication.server.records("newhouse/register/save");
        assertEquals(before + 1, saved.size());
        assertEquals("123X", saved.get(0).get("idcard_num").getAsString());
    }

    @Test
    public void historyListsTheSeededReports() {
        Start start = new Start().route("lianjiaatom://newhouse/createReport/reportList");
        assertTrue(start.activity instanceof ReportHistoryActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("报备记录") && screen.contains("报备时间"));
        // the rows of the seeded reports (tap scrolls the list until it finds them, else fails)
        start.act("tap:望京澄园-新建;tap:北苑云璞-续报;tap:东坝寰庭-新建");
    }

    @Test
    public void aSavedReportHeadsTheHistory() {
        // A second customer, C1004, so that the new row can be told apart from seeded ones.
        String params = "{\"projectId\":\"P3001\",\"resblockName\":\"望京澄园\",\"buildType\":\"1\","
                + "\"customerId\":\"C1004\",\"customerName\":\"赵丽娜\",\"phone\":[\"13800001004\"]}";
        Start start = new Start().route("lianjiaatom://newhouse/agent/report_create?params=" + Uri.encode(params));
        // the form closes on success; the history is opened anew as the user would
        start.act("click:channel;item:1;click:summit_btn");
        // Reads every toast shown during the run, not only the latest one.
        assertTrue(start.toasts.toString(), start.toasts.contains("报备成功"));
        // the customer's phone is posted with the report
        assertEquals("13800001004", StartApplication.server.records("newhouse/register/save").get(0).get("phone").getAsString());
        // A fresh Start opens the history from its route, so it loads its list anew.
        String screen = new Start().route("lianjiaatom://newhouse/createReport/reportList").dump();
        assertTrue(screen, screen.contains("赵丽娜") && screen.contains("望京澄园-新建"));
        // The new report must come before the earlier row for the other customer, so the list is
        // newest first.
        assertTrue(screen, screen.indexOf("赵丽娜") < screen.indexOf("王建国"));
        assertFalse(screen, screen.contains("暂无"));
    }

    // in the FJH app the report form is FJH's, its leader filled from the signed-in agent
    @Test
    public void fjhReportFormFillsTheLeaderFromTheSignedInAgent() {
        // The current app is global, so it is saved here and restored in finally for the tests
        // that follow.
        CurrentAppConfig.CurrentApp before = CurrentAppConfig.getCurrentApp();
        // the host that loads the plug-in is the FJH app
        CurrentAppConfig.setCurrentApp(CurrentAppConfig.CurrentApp.FJH);
        try {
            Start start = new Start().route("lianjiaatom://reportcreater");
            String screen = start.dump();
            // In FJH mode the leader phone field opens with the signed-in agent's number already
            // filled.
            assertTrue(screen, screen.contains("et_leader_phone: 13800001001"));
        } finally {
            CurrentAppConfig.setCurrentApp(before);
        }
    }

    // FJH's chosen-customer way: the sex the user checks is the sex posted
    @Test
    public void fjhChosenCustomerCheckedFemaleIsPosted() {
        CurrentAppConfig.CurrentApp before = CurrentAppConfig.getCurrentApp();
        CurrentAppConfig.setCurrentApp(CurrentAppConfig.CurrentApp.FJH);
        try {
            Start start = openWithProjectAndCustomer("P3001", "望京澄园").act("click:female_select;click:summit_btn");
            List<JsonObject> saved = StartApplication.server.records("newhouse/register/save");
            assertEquals(start.toasts.toString(), 1, saved.size());
            // Checking female_select makes the save carry sex 2.
            assertEquals("2", saved.get(0).get("sex").getAsString());
        } finally {
            CurrentAppConfig.setCurrentApp(before);
        }
    }

    // FJH's hidden-number way: a masked number typed by hand is completed in the dialog, and the
    // full number is what the form then shows and posts
    @Test
    public void fjhCompletedTypedPhoneIsPosted() {
        CurrentAppConfig.CurrentApp before = CurrentAppConfig.getCurrentApp();
        CurrentAppConfig.setCurrentApp(CurrentAppConfig.CurrentApp.FJH);
        try {
            Start start = new Start().route("lianjiaatom://reportcreater");
            // report_way opens a wheel; choosing 隐号报备 there switches the form to the hidden-number
            // way.
            start.act("tap:报备项目;tap:中关村学府;click:report_way;wheel:1=隐号报备;tap:确定");
            start.act("type:et_own_name=张伟;type:et_customer_phone=138****1001;click:summit_btn");
            // A number with **** still in it is refused, and nothing is posted yet.
            assertEquals("请补全客户手机号", ShadowToast.getTextOfLatestToast());
            // The four code fields fill the four masked digits in order: 138****1001 with 1, 2, 3
            // and 4 becomes 13812341001.
            String screen = start.act("click:tv_go_complete_phone;type:et_code1=1;type:et_code2=2;type:et_code3=3;type:et_code4=4;tap:确定").dump();
            assertTrue(screen, screen.contains("et_customer_phone: 13812341001"));

            int count = saved();
            start.act("click:summit_btn");
            List<JsonObject> saved = StartApplication.server.records("newhouse/register/save");
            // Exactly one more save after the completed number proves that the refused attempt
            // above posted nothing.
            assertEquals(start.toasts.toString(), count + 1, saved.size());
            assertEquals("13812341001", saved.get(0).get("phone").getAsString());
        } finally {
            CurrentAppConfig.setCurrentApp(before);
        }
    }
}
