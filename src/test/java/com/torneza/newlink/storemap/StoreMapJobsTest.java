package com.torneza.newlink.storemap;

import static com.torneza.newlink.manager.ManagerJobsTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** SM1: the store map (on the Baidu map stand-in) shows the seeded stores around the located position. */
@RunWith(RobolectricTestRunner.class)
public class StoreMapJobsTest {

    // the map opens; the located position loads the stores around it as name markers; tapping
    // one shows its info
    @Test
    public void storeMapMarksTheStoresAroundAndTappingOneShowsIt() throws Exception {
        String before = System.getProperty("standin.location");
        System.setProperty("standin.location", "39.9842,116.4801,北京");
        try {
            Start start = new Start().route("lianjiaatom://newhouse/store/map");
            assertTrue(start.dump().contains("门店分布地图"));
            BaiduMap map = ((StoreMapActivity) start.activity).mMapView.getBaiduMap();
            List<String> titles = new ArrayList<>();
            // the code draws the markers on a worker thread
            for (int i = 0; i < 200 && titles.size() < 4; i++) {
                Thread.sleep(10);
                start.settle();
                titles.clear();
                for (Marker m : map.getMarkersInBounds(null)) {
                    titles.add(m.getTitle());
                }
            }
            assertEquals("[location_market_float, 酒仙桥店, 将台店, 望京西店]", titles.toString());

            Marker store = map.getMarkersInBounds(null).get(2);
            Point p = map.getProjection().toScreenLocation(store.getPosition());
            MapView view = ((StoreMapActivity) start.activity).mMapView.getRealMapView();
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
            start.settle();
            Dialog detail = ShadowDialog.getLatestDialog();
            assertTrue(detail != null && detail.isShowing());
            assertShows(start.dump(), "门店名称：将台店", "门店地址：北京市朝阳区将台路5号", "门店创建时间：2023-08-01",
                    "门店维护人：李娜", "带看量：18个", "门店人数：8人");
        } finally {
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
    public void storeMapShowsTheStoresWhereTheMapIsMoved() throws Exception {
        System.setProperty("standin.location", "39.9842,116.4801,北京");
        try {
            Start start = new Start().route("lianjiaatom://newhouse/store/map");
            assertFalse(start.dump().contains("顺义店"));
            assertTrue(start.act("drag:40.1302,116.6545").dump().contains("Marker 顺义店"));
            start.act("marker:顺义店");
            assertShows(start.dump(), "门店名称：顺义店", "门店地址：北京市顺义区府前街9号", "门店维护人：赵磊");
        } finally {
            System.clearProperty("standin.location");
        }
    }
}
