package com.torneza.newlink.onlinelook;

import static com.torneza.newlink.manager.ManagerJobsTest.assertShows;
import static com.torneza.newlink.manager.ManagerJobsTest.texts;
import static org.junit.Assert.assertTrue;

import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.onlinelook.livelookdetail.LiveDetailActivity;
import com.torneza.newlink.onlinelook.scheduledetail.ScheduleDetailsActivity;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Online viewing jobs (L1-L4) opened from their routes, on the seed data of manager.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OnlineLookJobsTest {


    // L2
    @Test
    public void addLookOpens() {
        Start start = new Start().route("lianjiaatom://newhouse/addlook");
        assertTrue(start.activity instanceof AddOnlineLookActivity);
    }

    // L3
    @Test
    public void onlineOrderDetailShowsTheChosenOrder() {
        Start start = new Start().route("lianjiaatom://newhouse/onlinelook/scheduledetail?orderId=VR7002");
        assertTrue(start.activity instanceof ScheduleDetailsActivity);
        assertShows(texts(start), "VR7002", "赵女士", "已完成", "张伟(A1001)", "北辰墅院1900");
    }

    // L4
    @Test
    public void liveOrderDetailShowsTheChosenOrder() {
        Start start = new Start().route("lianjiaatom://newhouse/livelook/scheduledetail?orderId=LV8001");
        assertTrue(start.activity instanceof LiveDetailActivity);
        assertShows(texts(start), "LV8001", "王先生", "望京金茂府");
    }
}
