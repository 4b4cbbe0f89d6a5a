/*
 * Robolectric tests that open the visit-record screens through Start routes, drive them with act
 * scripts, and check both the text Start dumps and the posts the test server recorded. A submit is
 * proved to post exactly once by comparing saved() sizes taken before and after the action. The
 * post read at index 0 is then unpacked with visitOf. reportOf and reportedOf look up the server's
 * report records, so expected values come from the same data the screens show rather than being
 * written out here.
 */
package com.torneza.newlink.work;

import static com.torneza.newlink.manager.ManagerJobsTest.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torneza.newlink.work.visit.RecordVisitationActivity;
import com.torneza.newlink.work.visit.RecordVisititionEditActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Record a customer visit (带看登记) and view / edit a recorded visit. */
@RunWith(RobolectricTestRunner.class)
public class VisitJobsTest {

    private static List<JsonObject> saved() {
        // The posts the server has recorded for the saveVisit path, re-read on each call so a size
        // taken before an action can be compared with one taken after it.
        return StartApplication.server.records("newhouse/visit/saveVisit");
    }

    /** The one visit of a saveVisit post (the app sends its visits as a JSON array in formData). */
    private static JsonObject visitOf(JsonObject post) {
        // formData holds the visits as a JSON string, not as a nested object, so it is parsed a
        // second time; get(0) throws if the array is empty.
        return JsonParser.parseString(post.get("formData").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void recordVisitPicksAProjectNeedsATimeAndSaves() {
        Start start = new Start().route("lianjiaatom://newhouse/customer/record/visiting?id=C1001");
        assertTrue(start.activity instanceof RecordVisitationActivity);
        String screen = start.dump();
        // The customer's reportable projects are listed by name, and the counter starts at zero of
        // two.
        assertTrue(screen, screen.contains("望京澄园") && screen.contains("东坝寰庭") && screen.contains("已选0/2个项目"));
        assertFalse(screen, screen.contains("北苑云璞"));

        // Actions are separated by semicolons and run in order; tap picks a row by its shown text
        // and click picks a view by its id name.
        start.act("tap:望京澄园;click:next_step");
        screen = start.dump();
        assertTrue(screen, screen.contains("王建国/13800001001") && screen.contains("带看时间"));

        int before = saved().size();
        start.act("click:btn_submit");
        assertEquals("请选择到场时间", ShadowToast.getTextOfLatestToast());
        // Submitting with no visit time only shows the toast, so the recorded count must not move.
        assertEquals(before, saved().size());

        // The date selector is opened and confirmed as it stands, which supplies a time, so the
        // same submit now posts once.
        start.act("click:relative_record_detail_data_select;tap:确定;click:btn_submit");
        assertEquals(before + 1, saved().size());
        // The post at index 0 is read as the one just sent.
        JsonObject visit = visitOf(saved().get(0));
        assertEquals("R5001", visit.get("registerId").getAsString());
        assertEquals("P3001", visit.get("projectId").getAsString());
        assertTrue(visit.get("visitTime").getAsLong() > 0);
        assertEquals("带看登记成功", ShadowToast.getTextOfLatestToast());
        // A successful save also finishes the activity.
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void nextStepNeedsAProjectAndASameDayRepeatStopsThere() {
        Start start = new Start().route("lianjiaatom://newhouse/customer/record/visiting?id=C1001");
        // Next step with no project picked only shows the toast, and the screen stays on the
        // project list.
        start.act("click:next_step");
        assertEquals("请选择带看项目", ShadowToast.getTextOfLatestToast());

        // 东坝寰庭's report is marked invalid and the server finds a visit of it today
        String screen = start.dump();
        assertTrue(screen, screen.contains("报备无效"));
        start.act("tap:东坝寰庭;click:next_step");
        assertEquals("该客户今日已有带看记录，请勿重复登记", ShadowToast.getTextOfLatestToast());
        screen = start.dump();
        assertFalse(screen, screen.contains("王建国/13800001001"));
        // After the same-day refusal the picked project is still counted and the customer form
        // never opened.
        assertTrue(screen, screen.contains("已选1/2个项目"));
    }

    /** The report record the server holds for the customer (its first), or under that report id. */
    public static JsonObject reportOf(String customerId) {
        for (JsonObject r : StartApplication.server.records("newhouse/register/customerRegister")) {
            // Either id is accepted, so the argument may be a customer id or a report id; the
            // first matching record wins.
            if (r.get("customer_id").getAsString().equals(customerId) || r.get("register_id").getAsString().equals(customerId)) {
                return r;
            }
        }
        // No match fails the test with an AssertionError instead of returning null.
        throw new AssertionError("no report of " + customerId);
    }

    /** The reported customer the server holds under the report's id (its channel). */
    private static JsonObject reportedOf(JsonObject report) {
        for (JsonObject c : StartApplication.server.records("newhouse/register/getCustomerByAgentProject")) {
            // JsonElement equality is used, so register_id must have the same JSON type in both
            // records, not just the same text.
            if (c.get("register_id").equals(report.get("register_id"))) {
                return c;
            }
        }
        throw new AssertionError("no reported customer of " + report);
    }

    // 录带看 on a customer whose report is live opens the form with the reported project
    @Test
    public void recordVisitOfALiveReportOpensItsProject() {
        JsonObject report = reportOf("C1004");
        // act returns the Start, so the route and the tap chain into one expression.
        Start start = new Start().route("lianjiaatom://newhouse/customer/detail/private?customerId=C1004").act("tap:录带看");
        assertTrue(start.activity.getClass().getName(), start.activity instanceof RecordVisitationActivity);
        assertTrue(start.dump(), start.dump().contains("project_name: " + report.get("resblock_name").getAsString()));
    }

    // 定位带看 of a report record: the position check loads the project and the customers reported
    // there, as the report record reads; the picked customer's visit is saved under its report
    @Test
    public void locatedVisitFromTheReportRecordsIsSaved() {
        // The location property is set before routing and cleared in finally, so a failed
        // assertion cannot leave it set for later tests.
        System.setProperty("standin.location", "39.99,116.47");
        try {
            JsonObject report = reportOf("C1003");
            String name = report.get("customer_name").getAsString();
            Start start = new Start().route("lianjiaatom://newhouse/customer/report/record?customer_id=C1003");
            String screen = start.act("tap:定位带看").dump();
            // The expected report time is the report's day counted back from today with daysAgo,
            // at 10:00.
            assertTrue(screen, screen.contains(report.get("resblock_name").getAsString() + "|住宅") && screen.contains("cus_name: " + name)
                    && screen.contains("report_time: 报备时间：" + daysAgo(report.get("day").getAsInt(), "yyyy-MM-dd") + " 10:00"));

            int before = saved().size();
            // The customer row is tapped by the name taken from the report, so the test follows
            // whatever customer the data holds.
            start.act("tap:" + name + ";click:next_step;click:btn_submit");
            assertEquals(before + 1, saved().size());
            JsonObject visit = visitOf(saved().get(0));
            assertEquals(report.get("register_id").getAsString(), visit.get("registerId").getAsString());
            // the channel the customer was reported through
            assertEquals(reportedOf(report).get("channel_id").getAsString(), visit.get("channelId").getAsString());
            assertEquals("定位带看成功", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("standin.location");
        }
    }

    // the recorded visit shows the project, the visit day and the channel of its visit record
    @Test
    public void recordedVisitOpensReadOnly() {
        // The expected values come from the server's first visit-info record.
        JsonObject record = StartApplication.server.records("newhouse/visit/getVisitInfo").get(0);
        // record_edit_mode=2 opens the record read-only: the dump must show no 提交 button, unlike
        // mode 3 below.
        Start start = new Start().route("lianjiaatom://newhouse/work/record/visit?id=V6001&record_edit_mode=2");
        assertTrue(start.activity instanceof RecordVisititionEditActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("带看详情") && screen.contains("project_name: " + record.get("resblockName").getAsString())
                && screen.contains("王建国/13800001001") && screen.contains("btn_date_select: " + daysAgo(record.get("day").getAsInt(), "yyyy-MM-dd")));
        // the accompanying agent with the org, the channel and the remark of the record
        assertTrue(screen, screen.contains("tv_record_by_people_demo_name: 刘洋")
                && screen.contains("channel_select: " + record.getAsJsonObject("channel").get("name").getAsString())
                && screen.contains("客户对三居感兴趣，周末复看"));
        assertFalse(screen, screen.contains("提交"));
    }

    @Test
    public void recordedVisitIsEditedAndResubmitted() {
        JsonObject record = StartApplication.server.records("newhouse/visit/getVisitInfo").get(0);
        Start start = new Start().route("lianjiaatom://newhouse/work/record/visit?id=V6001&record_edit_mode=3");
        String screen = start.dump();
        assertTrue(screen, screen.contains(record.get("resblockName").getAsString()) && screen.contains("提交"));

        int before = saved().size();
        start.act("click:relative_record_zhiye;tap:置业顾问吴磊;type:et_remark_content=客户有复访意向;click:btn_submit");
        assertEquals(before + 1, saved().size());
        JsonObject visit = visitOf(saved().get(0));
        assertEquals(record.get("registerId").getAsString(), visit.get("registerId").getAsString());
        // visitTime is in seconds, so it is multiplied by 1000 for the formatter. The edit is
        // expected to keep the record's day at 00:00.
        assertEquals(daysAgo(record.get("day").getAsInt(), "yyyy-MM-dd 00:00"),
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(visit.get("visitTime").getAsLong() * 1000));
        assertEquals("客户有复访意向", visit.get("remarks").getAsString());
        // Picking 置业顾问吴磊 in the consultant list is expected to send consultant id S02.
        assertEquals("S02", visit.getAsJsonObject("consultant").get("id").getAsString());
        assertEquals("带看修改成功", ShadowToast.getTextOfLatestToast());
    }
}
