/*
 * Robolectric tests that open the project-list screens by route through Start, drive them with
 * scripted taps, and check which project names the list's adapter holds afterwards. The names
 * helper reads rows straight from the pull-refresh widget's adapter, so each assertion checks the
 * list's data and its order, not only what is drawn. Records kept by StartApplication.server are
 * read back to compare what a screen shows or posts with the seeded data. The last tests call
 * NewHouseListViewModel and NormalHouseCardView directly to pin down filter-request rules and card
 * reuse.
 */
package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyrivia.support.recycleview.PullRefreshRecyclerWidget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_list.FocusNewHousesListActivity;
import com.torneza.newlink.house.house_list.MyFollowedResblockActivity;
import com.torneza.newlink.house.house_list.NewHousesListActivity;
import com.torneza.newlink.house.house_list.NewHousesListForWebActivity;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.house.house_list.view.NormalHouseCardView;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.ListFilterBean;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterBean;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.recommend.HouseRecommendAcitivity;
import com.torneza.newlink.manager.ManagerJobsTest;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Project lists (filters, preset list, focus list, followed list, recommend list). */
@RunWith(RobolectricTestRunner.class)
public class HouseListJobsTest {

    /**
     * The cast from the view found under "pull_refresh_view" to a generic widget is unchecked,
     * hence the suppression; the returned names keep adapter order, so list equality also checks
     * that order.
     */
    @SuppressWarnings("unchecked")
    private static List<String> names(Start start) {
        PullRefreshRecyclerWidget<NewhousesItem> list = (PullRefreshRecyclerWidget<NewhousesItem>) start.find("pull_refresh_view");
        List<String> names = new ArrayList<>();
        for (NewhousesItem item : list.getAdapter().getList()) {
            names.add(item.resblockName);
        }
        return names;
    }

    @Test
    public void projectListShowsTheSeedAndTheRoomFilterNarrowsIt() {
        Start start = new Start().route("lianjiaatom://newhouse/defaulthouselist");
        assertTrue(start.activity instanceof NewHousesListForWebActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("望京花园") && screen.contains("户型") && screen.contains("排序"));
        // With no filter applied, all three seeded projects are listed in the server's order.
        assertEquals(Arrays.asList("望京花园", "中关村学府", "酒仙桥商务中心"), names(start));

        // The steps run in order: the room panel must be open before 二居 can be tapped, and 确定
        // applies the choice and reloads the list.
        start.act("tap:户型;tap:二居;tap:确定");
        assertEquals(Arrays.asList("望京花园", "中关村学府"), names(start));
        // After filtering, the filter bar's title shows the chosen option's name instead of 户型.
        assertTrue(start.dump().contains("TextView#tv_filter_title_text: 二居"));
    }

    @Test
    public void moreFilterNarrowsByPropertyType() {
        Start start = new Start().route("lianjiaatom://newhouse/defaulthouselist");
        // Picking 商业 under 更多 leaves only the commercial project, so this filter is sent to the
        // server along with the others.
        start.act("tap:更多;tap:商业;tap:确定");
        assertEquals(Arrays.asList("酒仙桥商务中心"), names(start));
    }

    @Test
    @SuppressWarnings("unchecked")
    @Config(qualifiers = "w320dp-h470dp") // a short window: two rows fill it, the third page waits for a scroll
    public void loadMoreAppendsTheNextPage() {
        Start start = new Start().route("lianjiaatom://newhouse/defaulthouselist");
        PullRefreshRecyclerWidget<NewhousesItem> list = (PullRefreshRecyclerWidget<NewhousesItem>) start.find("pull_refresh_view");
        // Pages of two (the page's initPageLimit); a filter change reloads from the first page.
        list.setPageLimit(2);
        // Opening 户型 and confirming with nothing picked changes no filter value but still reloads
        // from the first page, now under the page limit of 2, so exactly two rows show.
        start.act("tap:户型;tap:确定");
        assertEquals(Arrays.asList("望京花园", "中关村学府"), names(start));
        // Scrolling to the last row asks for the page after the rows shown.
        list.getRecyclerView().scrollToPosition(1);
        // settle lets the load-more request finish before the adapter is read; the third project
        // is appended, not put in place of the first two.
        start.settle();
        assertEquals(Arrays.asList("望京花园", "中关村学府", "酒仙桥商务中心"), names(start));
    }

    @Test
    public void presetListShowsTheSearchRecords() {
        Start start = new Start().route("lianjiaatom://newhouse/houselist");
        assertTrue(start.activity instanceof NewHousesListActivity);
        assertEquals(Arrays.asList("望京花园", "中关村学府", "酒仙桥商务中心"), names(start));
        // a list of type 3 (新上楼盘) opened with no title takes its type's default title
        String screen = new Start().route("lianjiaatom://newhouse/houselist?type=3").dump();
        assertTrue(screen, screen.contains("TextView: 新上楼盘"));
    }

    @Test
    public void focusListShowsCountAndProject() {
        Start start = new Start().route("lianjiaatom://newhouse/focuslist");
        assertTrue(start.activity instanceof FocusNewHousesListActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("共2个聚焦楼盘") && screen.contains("tv_content: 本期主推楼盘成交，每套另得5000元奖励"));
        assertEquals(Arrays.asList("望京花园", "中关村学府"), names(start));
        // the period under 进行中 runs from and to its record's days (today inside)
        JsonObject focus = StartApplication.server.records("newhouse/resblock/focus/lists.json").get(0);
        // The check first proves the seeded record spans today (from-day not negative, to-day
        // negative), then rebuilds the expected text as both days formatted yyyy.MM.dd and joined
        // by "-".
        assertTrue(screen, focus.get("focus_from_day").getAsInt() >= 0 && focus.get("focus_to_day").getAsInt() < 0 && screen.contains("tv_focus_date: "
                + ManagerJobsTest.daysAgo(focus.get("focus_from_day").getAsInt(), "yyyy.MM.dd") + "-" + ManagerJobsTest.daysAgo(focus.get("focus_to_day").getAsInt(), "yyyy.MM.dd")));
        start.act("tap:去押宝;tap:往期主推");
        // HostRoutes.handed keeps the maps handed to the common web route in call order, so index
        // 0 comes from 去押宝 and index 1 from 往期主推.
        List<Map<String, Object>> pages = HostRoutes.handed("lianjiaatom://platform/commonWeb");
        assertEquals("https://m.newhouse.example.com/focus/bet", pages.get(0).get("url"));
        assertEquals("https://m.newhouse.example.com/focus/history?cityId=110000", pages.get(1).get("url"));
        // under the banner header, a finger on the last row opens that row's own project
        start.act("tap:中关村学府");
        assertTrue(start.activity instanceof HouseDetailActivity);
        String detail = start.dump();
        assertTrue(detail, detail.contains("tv_project_name: 中关村学府") && !detail.contains("望京花园"));
    }

    @Test
    public void unfollowPostsAttentionOperAfterConfirm() {
        Start start = new Start().route("lianjiaatom://resblock/followed");
        assertTrue(start.activity instanceof MyFollowedResblockActivity);
        assertEquals(Arrays.asList("望京花园", "酒仙桥商务中心"), names(start));
        // Counting stored posts beforehand makes the later check about exactly one new post.
        int before = StartApplication.server.records("newhouse/resblock/attention/oper.json").size();
        // The click lands on the first row's unfollow control; nothing may be posted until the
        // confirmation dialog has been answered.
        start.act("click:ll_unfollow_layout");
        assertTrue(start.dump().contains("确定取消关注该楼盘吗？"));
        start.act("tap:确定");
        List<JsonObject> stored = StartApplication.server.records("newhouse/resblock/attention/oper.json");
        assertEquals(before + 1, stored.size());
        // The post names project 1001 with type "0", and once it succeeds the unfollowed project
        // leaves the list.
        assertEquals("1001", stored.get(0).get("projectId").getAsString());
        assertEquals("0", stored.get(0).get("type").getAsString());
        assertEquals(Arrays.asList("酒仙桥商务中心"), names(start));
    }

    @Test
    public void recommendListUsesTheProjectListAndItsFilterBar() {
        Start start = new Start().route("lianjiaatom://newhouse/recommendhouselist");
        assertTrue(start.activity instanceof HouseRecommendAcitivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("搜索楼盘名称") && screen.contains("区域"));
        assertEquals(3, names(start).size());
    }

    @Test
    public void filterRulesNoLimitRoomAndIncompleteSortSendNothing() {
        NewHouseListViewModel model = new NewHouseListViewModel();
        // The request object read back below is the one the filter methods write into.
        model.getHouseRequest();
        FilterOptionBean room = new FilterOptionBean();
        MultiFilterBean noLimit = new MultiFilterBean();
        noLimit.name = "不限";
        room.options = new ArrayList<>(Arrays.asList(noLimit));
        // A room filter whose only option is 不限 gives an empty title and leaves room_count_list
        // null, so no room limit is sent.
        assertEquals("", model.getRoomFilterRequest(room));
        assertNull(model.getHouseRequest().room_count_list);

        MultiFilterBean two = new MultiFilterBean();
        two.name = "二居";
        two.data = "2";
        MultiFilterBean three = new MultiFilterBean();
        three.name = "三居";
        three.data = "3";
        room.options = new ArrayList<>(Arrays.asList(two, three));
        room.is_multi = true;
        // With two room options chosen, the title is the first option's name and the request holds
        // every option's data as a JSON array string: "2" and "3" become ["2","3"].
        assertEquals("二居", model.getRoomFilterRequest(room));
        assertEquals("[\"2\",\"3\"]", model.getHouseRequest().room_count_list);

        ListFilterBean sort = new ListFilterBean();
        sort.name = "总价从低到高";
        sort.data = new ListFilterBean.SortData();
        sort.data.sort_field = "total_price";
        // A sort that sets only sort_field counts as incomplete: it gives an empty title and
        // leaves sort_field null in the request.
        assertEquals("", model.getSortFilterRequest(sort));
        assertNull(model.getHouseRequest().sort_field);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reusedCardDropsTheTypeAndAddressTheNextProjectLacks() {
        Start start = new Start().route("lianjiaatom://newhouse/defaulthouselist");
        List<NewhousesItem> rows = ((PullRefreshRecyclerWidget<NewhousesItem>) start.find("pull_refresh_view")).getAdapter().getList();
        NormalHouseCardView card = (NormalHouseCardView) start.find("cv_house_cardview");
        assertEquals(rows.get(0).propertyTypeText, ((TextView) card.findViewById(R.id.tv_house_type)).getText().toString());
        // the card, reused for the next project, which names no property type, city or district
        NewhousesItem next = new Gson().fromJson(new Gson().toJson(rows.get(1)), NewhousesItem.class);
        next.propertyTypeText = "";
        next.cityName = "";
        next.districtName = "";
        // The same card that showed row 0 is given the copy, so old type and address text would
        // remain unless setData clears it.
        card.setData(next);
        assertEquals(next.resblockName, ((TextView) card.findViewById(R.id.tv_houses_title)).getText().toString());
        assertEquals("", ((TextView) card.findViewById(R.id.tv_house_type)).getText().toString());
        assertEquals("", ((TextView) card.findViewById(R.id.tv_house_address)).getText().toString());
    }

    // 更多筛选: a 特色 tag removed while another group is shown leaves the other 特色 choice on, so a tap
    // on it turns it off instead of adding it a second time
    @Test
    public void filterMoreTagRemovedFromAnotherGroupKeepsTheOtherFeature() throws Exception {
        // screen opens the activity by class name with no route; the steps cross from the 特色 group
        // to 类型 and back, as the comment above describes.
        Start start = new Start().screen("com.torneza.newlink.house.filtermore.HouseFilterMoreActivity")
                .act("tap:近期开盘;tap:现房;tap:类型;tap:现房;tap:特色");
        assertTrue(start.dump(), start.dump().contains("TagGreen: 近期开盘"));
        // After the extra tap the tag must be off, not chosen a second time.
        String screen = start.act("tap:近期开盘#1").dump();
        org.junit.Assert.assertFalse(screen, screen.contains("TagGreen: 近期开盘"));
    }
}
