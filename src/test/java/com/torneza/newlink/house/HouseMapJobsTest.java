package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torneza.business_house_center.house.hosue_map_v2.MapHouseActivityV2;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_map.MapHousesActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Find projects on a map (district bubbles first). */
@RunWith(RobolectricTestRunner.class)
public class HouseMapJobsTest {

    /** A bubble of the map's answer: its aggregate record with that id. */
    private static JsonObject bubble(String id) {
        return StartApplication.server.records("newhouse/project/getAggregateResblockList.json").stream()
                .filter(r -> id.equals(r.get("id").getAsString())).findFirst().get();
    }

    @Test
    public void searchShowsProjectsForTheFirstWordTyped() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map")
                .act("click:img_search;type:et_search_key=望京");
        String screen = start.dump();
        assertTrue(screen, screen.contains("望京花园") && screen.contains("北京·朝阳"));
    }

    // the map opens with district bubbles; a district's bubble zooms in, a finger drags the map to a
    // bubble of two projects, whose tap opens the bottom drawer listing them
    @Test
    public void bubbleOfTwoProjectsOpensTheDrawer() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map");
        assertTrue(start.activity instanceof MapHousesActivity);
        String districts = start.dump();
        assertTrue(districts, districts.contains(": 朝阳 3") && districts.contains(": 海淀 1"));
        start.act("marker:朝阳;drag:39.9710,116.4930");
        assertTrue(start.dump().contains("Marker 5013: 酒仙桥商务中心 2"));
        start.act("marker:酒仙桥商务中心");
        String screen = start.dump();
        // the drawer lists the bubble's projects as the map's answer gives them
        String row = null;
        for (JsonElement project : bubble("5013").getAsJsonArray("resblocks")) {
            row = project.getAsJsonObject().get("description").getAsString();
            assertTrue(screen, screen.contains("tv_price: " + row));
        }
        // a row (the last) opens its project's detail
        start.act("tap:" + row);
        assertTrue(start.activity.getClass().getSimpleName(), start.activity instanceof HouseDetailActivity);
        assertTrue(start.dump(), start.dump().contains("tv_project_name: 酒仙桥商务中心公寓"));
    }

    // the 户型 filter brings back only the bubbles of the map's box with such rooms; the map stays there
    @Test
    public void roomFilterLeavesOutBubblesWithoutSuchRooms() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳;drag:39.9840,116.4800");
        assertTrue(start.dump().contains("Marker 5011: 望京花园"));
        String screen = start.act("tap:户型;tap:一居;click:tv_filter_sure").dump();
        assertTrue(screen, screen.contains("Marker 5013: 酒仙桥商务中心") && !screen.contains("望京花园") && !screen.contains("中关村学府"));
    }

    // the filter lies over the map: its open panel leaves the map its size, and 确定 shows the
    // projects of the map's box
    @Test
    public void filterSureShowsTheProjectsOfTheMap() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳");
        int mapHeight = start.find("fl_map").getHeight();
        start.act("tap:更多");
        assertEquals(mapHeight, start.find("fl_map").getHeight());
        String screen = start.act("tap:确定").dump();
        assertTrue(screen, screen.contains("Marker 5011: 望京花园") && screen.contains(": 酒仙桥商务中心 2"));
    }

    // 区域: a district, then a line, leaves out the box's bubbles elsewhere (the map says it got
    // none) and finds its own where the map is dragged to them
    @Test
    public void areaAndSubwayFiltersKeepToTheirPlace() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳");
        assertTrue(start.dump().contains("Marker 5011: 望京花园"));
        start.act("tap:区域;tap:区域#2;tap:海淀");
        assertEquals("未请求到数据", start.toasts.get(start.toasts.size() - 1));
        String screen = start.act("drag:39.9840,116.3070").dump();
        assertTrue(screen, screen.contains("Marker 5012: 中关村学府"));
        int toasts = start.toasts.size();
        start.act("tap:海淀;tap:地铁;tap:15号线");
        assertEquals("未请求到数据", start.toasts.get(toasts));
        screen = start.act("drag:39.9840,116.4800").dump();
        assertTrue(screen, screen.contains("Marker 5011: 望京花园") && screen.contains("Marker 5013: 酒仙桥商务中心"));
    }

    // the new map's 区域 → 地铁: a line without stations shows none, and the line after it its own
    @Test
    public void subwayLineAfterALineWithoutStationsShowsItsOwn() throws Exception {
        Start start = new Start().screen(MapHouseActivityV2.class.getName()).act("tap:区域;tap:地铁;tap:28号线");
        assertFalse(start.dump(), start.dump().contains("望京东"));
        String screen = start.act("tap:15号线").dump();
        assertTrue(screen, screen.contains("tv_filter_area_text: 望京东") && !screen.contains("国贸"));
    }

    // 更多 → 商业: the box keeps only the bubble of the commercial project, which opens its detail of
    // that type; 商业 and 在售 (no project is both) leave no bubble
    @Test
    public void propertyTypeFilterFindsTheCommercialProject() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳;tap:更多;tap:在售;tap:商业;tap:确定");
        assertEquals("未请求到数据", start.toasts.get(start.toasts.size() - 1));
        start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳;tap:更多;tap:商业;tap:确定");
        String screen = start.dump();
        assertTrue(screen, screen.contains("Marker 5013: 酒仙桥商务中心") && !screen.contains("望京花园"));
        start.act("marker:酒仙桥商务中心");
        assertTrue(start.activity instanceof HouseDetailActivity);
        screen = start.dump();
        assertTrue(screen, screen.contains("tv_project_name: 酒仙桥商务中心\n") && screen.contains("tv_property_type: 商业"));
    }

    // 更多 → 待售: the box keeps only the project not yet on sale, whose 更多楼盘信息 says 待售
    @Test
    public void saleStatusFilterFindsTheProjectNotYetOnSale() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳;tap:更多;tap:待售;tap:确定");
        assertFalse(start.dump(), start.dump().contains("望京花园"));
        String screen = start.act("marker:酒仙桥商务中心;tap:更多楼盘信息").dump();
        assertTrue(screen, screen.contains("tv_title: 酒仙桥商务中心\n") && screen.contains("tv_state: 待售"));
    }

    // search: each word's rows replace the earlier word's: a project without an alias shows no alias,
    // also in the row that showed another's, and a word that finds no project leaves none listed
    @Test
    public void searchRowsFollowTheLatestWord() {
        JsonObject aliased = StartApplication.server.records("newhouse/project/getResblockList.json").stream()
                .filter(r -> !r.get("resblockNickname").getAsString().isEmpty()).findFirst().get();
        JsonObject plain = StartApplication.server.records("newhouse/project/getResblockList.json").stream()
                .filter(r -> r.get("resblockNickname").getAsString().isEmpty()).findFirst().get();
        String alias = aliased.get("resblockNickname").getAsString();
        String name = plain.get("resblock_name").getAsString();
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("click:img_search;type:et_search_key=" + alias);
        assertTrue(start.dump(), start.dump().contains("tv_search_alias: 别名: " + alias));
        String screen = start.act("type:et_search_key=" + name).dump();
        assertTrue(screen, screen.contains("tv_search_name: " + name));
        assertFalse(screen, screen.contains("别名: " + alias));
        screen = start.act("type:et_search_key=无此楼盘").dump();
        assertFalse(screen, screen.contains(name));
    }

    // 关注 with no followed project in the box shows no bubble; tapping it again goes back to all
    // and the box's bubbles come back
    @Test
    public void focusTabWithNoFollowedProjectThenAllShowsTheBubblesAgain() {
        Start start = new Start().route("lianjiaatom://newhouse/project/map").act("marker:朝阳;click:iv_map_tab_focus");
        assertFalse(start.dump(), start.dump().contains("Marker 5011"));
        String screen = start.act("click:iv_map_tab_focus").dump();
        for (String id : new String[] {"5011", "5013"}) {
            assertTrue(screen, screen.contains("Marker " + id + ": " + bubble(id).get("name").getAsString()));
        }
    }
}
