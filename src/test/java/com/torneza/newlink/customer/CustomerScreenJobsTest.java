/*
 * Drives the customer screens under Robolectric: each test routes a scheme URL through Start,
 * reads the dumped screen text, acts on it with semicolon-chained steps, and then checks the
 * screen and what the fake server recorded. Dump text is matched as "id: value" lines. Server
 * record counts are read before and after an action, so the checks hold whatever earlier records
 * the shared server holds.
 */
package com.torneza.newlink.customer;

import static com.torneza.newlink.manager.ManagerJobsTest.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.torneza.newlink.customer.detail.progress.CustomProgressDetailActivity;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the customer screens show inside the window: entries and row buttons a user can see and tap. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreenJobsTest {
    private static final String ROUTE_PREFIX = "lianjiaatom://newhouse/";

    @Test
    public void chooseCustomerShowsTheAddCustomerEntry() {
        String screen = new Start().route(ROUTE_PREFIX + "customer/choose").dump();
        assertTrue(screen, screen.contains("新增客户"));
        assertTrue(screen, screen.contains("搜索客户姓名或电话"));
    }

    // 维护进度: each group's detail holds the follow-up its row tells of, dated as the row, as its newest
    // progress and newest written follow-up; back leaves the row as it was
    @Test
    public void progressDetailShowsTheFollowUps() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/maintain/progresslist?customerId=C1001");
        String list = start.dump();
        // Group 1 captures a row's follow-up text and group 2 its date. The second label must sit
        // on the very next line of the dump, or the row is not matched.
        Matcher row = Pattern.compile("item_3_right: (.+)\n.*item_4_left: (.+)\n").matcher(list);
        int rows = 0;
        // rows doubles as the index passed to item:, so the n-th match must belong to the n-th
        // list item.
        for (; row.find(); rows++) {
            String detail = start.act("item:" + rows).dump();
            assertTrue(start.activity.getClass().getSimpleName(), start.activity instanceof CustomProgressDetailActivity);
            // The row uses slashes and the detail uses dashes, so the date is rewritten before it
            // is matched in the detail.
            String date = row.group(2).replace('/', '-');
            // The follow-up text is quoted so any regex characters in it match literally. The
            // progress date must come exactly two lines after the message, and the follow-up date
            // and content must follow further down, in that order.
            assertTrue(detail, Pattern.compile("progress_msg: " + Pattern.quote(row.group(1)) + "\n(.*\n){2}.*progress_detail_date: " + date
                    + "\n(.*\n)*.*tv_followup_date: " + date + "\n.*tv_followup_content: " + Pattern.quote(row.group(1)) + "\n").matcher(detail).find());
            // Back must give the identical dump, so the next item index still points at the next
            // matched row.
            assertEquals(list, start.act("back").dump());
        }
        // Each tv_building label marks one row, and splitting on it gives one more part than
        // labels, so every row must have been visited.
        assertEquals(list.split("tv_building: ").length - 1, rows);
    }

    @Test
    public void claimFromThePoolListIsPosted() {
        int before = StartApplication.server.records("newhouse/customer/sharedpool/claim.json").size();
        new Start().route(ROUTE_PREFIX + "customer/share").act("tap:认领");
        assertTrue(StartApplication.server.records("newhouse/customer/sharedpool/claim.json").size() > before);
    }

    @Test
    public void matchedCustomerRowOpensTheReport() {
        Start start = new Start().route(ROUTE_PREFIX + "matchcustomerlist?name=望京澄园").act("tap:报备");
        assertTrue(start.activity.getClass().getSimpleName(), start.activity instanceof NewReportActivity);
    }

    @Test
    public void reportRecordOffersToChangeTheVisitTime() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/report/record?customer_id=C1001");
        Matcher booked = Pattern.compile("tv_daikan_time: (.+)").matcher(start.dump());
        assertTrue(start.dump(), booked.find());
        // the picker offers the days until the report expires, none after: the day after tomorrow is chosen
        int validDays = 0;
        // Keeps the negated expire_day of the last R5001 record, read as a daysAgo offset: an
        // expire_day of -5 gives validDays 5.
        for (JsonObject r : StartApplication.server.records("newhouse/register/customerRegister")) {
            validDays = r.get("register_id").getAsString().equals("R5001") ? -r.get("expire_day").getAsInt() : validDays;
        }
        start.act("tap:修改预约时间;click:date_selector");
        try {
            // -(validDays + 1) is one day past expiry: with validDays 5 that is daysAgo(-6),
            // formatted the way the wheel labels its days.
            start.act("wheel:1=" + daysAgo(-(validDays + 1), "MM月dd日  E"));
            fail("a day after the report expires is offered");
        } catch (IllegalArgumentException expected) {
            // the wheel has no such day
        }
        String screen = start.act("wheel:1=" + daysAgo(-2, "MM月dd日  E") + ";wheel:2=10:00;tap:确定;click:sure").dump();
        // the time picked is posted, and the record shows it as the other rows show theirs (yyyy-MM-dd HH:mm)
        String picked = daysAgo(-2, "yyyy-MM-dd");
        // The posted reserve_time carries seconds, while the screen shows minutes only.
        assertEquals(picked + " 10:00:00", StartApplication.server.records("newhouse/visit/reserve").get(0).get("reserve_time").getAsString());
        assertTrue(screen, screen.contains("tv_daikan_time: " + picked + " 10:00\n") && !screen.contains(booked.group(1)));
    }
}
