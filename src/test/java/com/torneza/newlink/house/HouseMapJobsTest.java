package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_map.MapHousesActivity;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** H15: find projects on a map (district bubbles first). */
@RunWith(RobolectricTestRunner.class)
public class HouseMapJobsTest {

    @Test
    public void h15SearchShowsProjectsForTheFirstWordTyped() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map")
                .act("click:img_search;type:et_search_key=望京");
        String screen = start.dump();
        assertTrue(screen, screen.contains("望京花园") && screen.contains("北京·朝阳"));
    }

    // the map opens with district bubbles; a district's bubble zooms in, a finger drags the map to a
    // bubble of two projects, whose tap opens the bottom drawer listing them
    @Test
    public void h15BubbleOfTwoProjectsOpensTheDrawer() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map");
        assertTrue(start.activity instanceof MapHousesActivity);
        String districts = start.dump();
        assertTrue(districts, districts.contains(": 朝阳 3") && districts.contains(": 海淀 1"));
        start.act("marker:朝阳;drag:39.9710,116.4930");
        assertTrue(start.dump().contains("Marker 5013: 酒仙桥商务中心 2"));
        start.act("marker:酒仙桥商务中心");
        String screen = start.dump();
        assertTrue(screen, screen.contains("tv_price: 酒仙桥商务中心 7.2万/平") && screen.contains("tv_price: 酒仙桥商务中心公寓 6.8万/平"));
        // a row opens its project's detail
        start.act("tap:酒仙桥商务中心公寓 6.8万/平");
        assertTrue(start.activity.getClass().getSimpleName(), start.activity instanceof HouseDetailActivity);
        assertTrue(start.dump(), start.dump().contains("tv_project_name: 酒仙桥商务中心公寓"));
    }

    // H15: the 户型 filter brings back only the bubbles with such rooms
    @Test
    public void h15RoomFilterLeavesOutBubblesWithoutSuchRooms() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳;drag:39.9840,116.4800");
        assertTrue(start.dump().contains("Marker 5011: 望京花园"));
        String screen = start.act("tap:户型;tap:一居;click:tv_filter_sure").dump();
        assertTrue(screen, screen.contains("Marker 5012: 中关村学府") && !screen.contains("望京花园"));
    }

    // the filter lies over the map: its open panel leaves the map its size, and 确定 shows the
    // projects of the map's box
    @Test
    public void h15FilterSureShowsTheProjectsOfTheMap() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳");
        int mapHeight = start.find("fl_map").getHeight();
        start.act("tap:更多");
        assertEquals(mapHeight, start.find("fl_map").getHeight());
        String screen = start.act("tap:确定").dump();
        assertTrue(screen, screen.contains(": 望京花园 6.5万/平") && screen.contains(": 酒仙桥商务中心 2"));
    }

    // issue 42: the 户型 panel lies on a solid background over the map, and a chosen option's word
    // reads on a background of its own, apart from an option not chosen
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void h15RoomPanelShowsTheChosenOptionReadablyOverTheMap() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳;tap:户型;tap:二居");
        View panel = (View) start.find("fv_multi_view").getParent();
        assertEquals(255, ((ColorDrawable) panel.getBackground()).getAlpha());
        TextView chosen = (TextView) start.find("tv_option_text#3");
        TextView other = (TextView) start.find("tv_option_text#4");
        assertEquals("二居", chosen.getText().toString());
        int chosenBackground = centre(chosen);
        assertTrue(distance(chosen.getCurrentTextColor(), chosenBackground) > 150);
        assertTrue(distance(centre(other), chosenBackground) > 30);
    }

    private static int centre(TextView option) {
        Bitmap art = ((BitmapDrawable) option.getBackground()).getBitmap();
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    private static int distance(int one, int two) {
        return Math.abs(Color.red(one) - Color.red(two)) + Math.abs(Color.green(one) - Color.green(two))
                + Math.abs(Color.blue(one) - Color.blue(two));
    }
}
