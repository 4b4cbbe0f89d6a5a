/*
 * Robolectric tests of the store map route, which check the store markers and the info shown for a
 * tapped marker. Each test sets the system property standin.location to "latitude,longitude,city"
 * before routing, so the map starts at that position. The property is JVM-wide, so each test
 * removes or restores it in finally, keeping it from leaking into later tests. The dumped screen
 * is checked with ManagerJobsTest.assertShows.
 */
package com.torneza.newlink.storemap;

import static com.torneza.newlink.manager.ManagerJobsTest.assertShows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SM1: the store map (on the Baidu map stand-in) shows the seeded stores around the located position. */
@RunWith(RobolectricTestRunner.class)
public class StoreMapJobsTest {

    // the map opens; the located position loads the stores around it as name markers: the one in
    // view shows; tapping it shows its info
    @Test
    public void storeMapMarksTheStoresAroundAndTappingOneShowsIt() {
        // The previous value is kept so that finally can put back exactly what was there.
        String before = System.getProperty("standin.location");
        System.setProperty("standin.location", "39.9842,116.4801,北京");
        try {
            Start start = new Start().route("lianjiaatom://newhouse/store/map");
            // at the map's zoom the nearest store lies in view
            String screen = start.dump();
            assertShows(screen, "门店分布地图", "Marker location_market_float", "Marker 酒仙桥店: 酒仙桥店");
            // Tapping the marker by its title opens the store's info.
            start.act("marker:酒仙桥店");
            assertShows(start.dump(), "门店名称：酒仙桥店", "门店地址：北京市朝阳区酒仙桥路12号", "门店创建时间：2023-05-10",
                    "门店维护人：张伟", "带看量：30个", "门店人数：12人");
        } finally {
            // A missing previous value is cleared, not set, because System.setProperty throws on a
            // null value.
            if (before == null) {
                System.clearProperty("standin.location");
            } else {
                System.setProperty("standin.location", before);
            }
        }
    }

    // a finger drags the map to another district: the stores around the new centre are loaded
    // and shown; tapping one shows its info
    @Test
    public void storeMapShowsTheStoresWhereTheMapIsMoved() {
        System.setProperty("standin.location", "39.9842,116.4801,北京");
        try {
            Start start = new Start().route("lianjiaatom://newhouse/store/map");
            // Before the drag, the farther store is not loaded.
            assertFalse(start.dump().contains("顺义店"));
            // The drag moves the map centre to the new coordinates; only then must the 顺义店 marker
            // appear.
            assertTrue(start.act("drag:40.1302,116.6545").dump().contains("Marker 顺义店"));
            start.act("marker:顺义店");
            assertShows(start.dump(), "门店名称：顺义店", "门店地址：北京市顺义区府前街9号", "门店维护人：赵磊");
        } finally {
            // This test clears the property instead of restoring an earlier value.
            System.clearProperty("standin.location");
        }
    }
}
