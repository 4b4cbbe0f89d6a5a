package com.torneza.newlink.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.manager.ui.CustomerOriginActivity;
import com.torneza.newlink.manager.ui.NewSignInActivity;
import com.torneza.newlink.manager.ui.RouteAreaDetailListActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Manager dashboards (M1-M9) opened from their routes, on the seed data of manager.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ManagerJobsTest {

    /** Every text the current screen shows (visible views, also below the fold), one a line. */
    public static String texts(Start start) {
        StringBuilder out = new StringBuilder();
        collect(start.activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static void assertShows(String screen, String... parts) {
        for (String part : parts) {
            assertTrue("missing " + part + " in\n" + screen, screen.contains(part));
        }
    }

    // M1
    @Test
    public void workloadShowsSummaryAndGroupsAndOpensTheAreaList() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata");
        assertShows(texts(start), "工作量", "42/35", "19/15", "朝阳大区", "2个组", "望京一组", "酒仙桥二组");
        start.act("tap:望京一组");
        // link_type 1 in the seed opens the area list of the tapped group
        assertTrue(start.activity instanceof RouteAreaDetailListActivity);
    }

    // M2
    @Test
    public void newCustomersRowOpensTheOriginChart() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/workloaddata");
        start.act("click:ll_daikan");
        assertTrue(start.activity instanceof CustomerOriginActivity);
    }



    // M5
    @Test
    public void dealDataOpensWithItsTimeTabs() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/dealdata");
        assertShows(texts(start), "带看成交", "今日", "本月");
    }

    // M6
    @Test
    public void customerTransformShowsRatesAndChannels() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/customertransform");
        assertShows(texts(start), "全部渠道", "全部区域", "新增客户", "客源认购转化率16.7%", "83.3%", "60.0%");
    }

    // M7
    @Test
    public void selfAchievementShowsFigures() {
        Start start = new Start().route("lianjiaatom://newhouse/agent/achievement");
        assertShows(texts(start), "320000", "3.00", "1.00");
    }

    // M8
    @Test
    public void projectDataShowsHotProjectsAndCounts() {
        Start start = new Start().route("lianjiaatom://newhouse/manage/projectdata");
        assertShows(texts(start), "热门项目 TOP2", "望京金茂府", "北辰墅院1900", "认购 5 套", "佣金 5万", "36");
    }

    // M9: the form refuses a missing remark, then a missing photo, and posts nothing
    @Test
    public void signInRefusesWithoutRemarkOrPhoto() {
        Start start = new Start().route("lianjiaatom://signin/detail");
        assertTrue(start.activity instanceof NewSignInActivity);
        assertShows(texts(start), "门店", "公司", "案场", "其他");
        start.act("click:summit_container");
        assertEquals("请添加备注", ShadowToast.getTextOfLatestToast());
        start.act("type:et_remark=到店签到;click:summit_container");
        assertEquals("请提交照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartApplication.server.records("newhouse/channel/sign.json").size());
    }
}
