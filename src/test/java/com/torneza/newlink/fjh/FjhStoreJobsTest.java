/*
 * Exercises the store screens: a seeded store's detail, its sell switch, its staff list and
 * commission switch, adding a store from a company's detail, and editing a store. Screens open by
 * Intent extras through FjhScreens or by route and are driven with Start's act commands. Each test
 * checks the screen dump and the requests the shared server recorded. The edit tests read the
 * seeded store records from that server to learn the values the save must carry.
 */
package com.torneza.newlink.fjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torneza.newlink.fjh.company.store.addstore.AddStoreActivity;
import com.torneza.newlink.fjh.company.store.detail.StoreDetailActivity;
import com.torneza.newlink.fjh.company.store.people.StorePeopleManagerActivity;
import com.torneza.newlink.fjh.company.store.people.view.CustomeCheckView;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Add store, store detail, store staff. */
@RunWith(RobolectricTestRunner.class)
public class FjhStoreJobsTest {

    @Test
    public void storeDetailShowsTheChosenStore() {
        // Only the store named by storeId may show, so the other store's name must be absent.
        String screen = FjhScreens.open(StoreDetailActivity.class, "storeId", "SH2002").dump();
        assertTrue(screen, screen.contains("示例房产亦庄店"));
        assertTrue(screen, screen.contains("亦庄荣华中路8号"));
        assertTrue(screen, !screen.contains("示例房产望京店"));
    }

    @Test
    public void storeSellSwitchStopsTheStoresSales() {
        Start start = FjhScreens.open(StoreDetailActivity.class, "storeId", "SH2001");
        // SH2001 starts on sale, and one click on the switch container flips the state text.
        assertEquals("在售", ((TextView) start.find("store_yingye_state")).getText().toString());
        start.act("click:check_switch_container");
        assertEquals("停售", ((TextView) start.find("store_yingye_state")).getText().toString());
    }

    @Test
    public void storeStaffListsAgentsOfTheStore() {
        String screen = FjhScreens.open(StorePeopleManagerActivity.class, "shop_id_key", "SH2001").dump();
        assertTrue(screen, screen.contains("张晓明"));
        assertTrue(screen, screen.contains("刘思远"));
        // The count text must agree with the two agents listed.
        assertTrue(screen, screen.contains("2人"));
    }

    @Test
    public void addStoreFromCompanyDetailRefusesEmptyNameThenSavesTheStore() {
        StartApplication.signIn("A1001");
        // The location property is set for this test only and cleared in finally, so later tests
        // never get this position; its first field is the latitude checked in the saved store.
        System.setProperty("standin.location", "39.9842,116.4801,北京,北京市朝阳区酒仙桥路10号");
        try {
            Start start = new Start().route("lianjiaatom://newhouse/company/detail?companyId=F1001").act("tap:添加#2");
            Activity add = start.activity;
            assertEquals(AddStoreActivity.class, add.getClass());
            assertTrue(start.dump().contains("tv_company_name_value: 北京示例房产经纪有限公司"));
            // Checks run in form order: the empty name is refused first, and once a name is typed
            // the missing city is refused.
            start.act("click:summit_btn");
            assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
            start.act("type:tv_company_store_name_value=示例房产酒仙桥店;click:summit_btn");
            assertEquals("请选择门店所在城市", ShadowToast.getTextOfLatestToast());

            start.act("click:tv_company_store_sz_city_value;tap:北京");
            assertTrue(start.dump(), start.dump().contains("tv_company_store_sz_city_value: 北京"));
            // The district is the first item of its list and the address comes from the map's
            // confirm, after which the district name shows.
            start.act("click:tv_company_store_sz_location_value;item:0;click:tv_company_store_detail_location_value;tap:确定");
            assertTrue(start.dump(), start.dump().contains("朝阳"));
            // the sell zone takes the zone a finger picks
            start.act("click:tv_store_sell_name_value;tap:望京;tap:保存");
            // The picked zone reaches the field only after 保存.
            assertEquals("望京", ((TextView) start.find("tv_store_sell_name_value")).getText().toString());
            start.act("click:summit_btn");

            List<JsonObject> saved = StartApplication.server.records("fjh/agent/fxsshop/saveshop");
            assertEquals(1, saved.size());
            JsonObject shop = saved.get(0);
            assertEquals("示例房产酒仙桥店", shop.get("shop_name").getAsString());
            // The company code is never typed; it comes from the company the form was opened from.
            assertEquals("FXS1001", shop.get("fxs_code").getAsString());
            assertEquals("110000", shop.get("address_city_id").getAsString());
            assertEquals("110105", shop.get("address_district_id").getAsString());
            // 39.9842 is the first field of the location property, which shows that the saved
            // coordinates come from it.
            assertEquals("39.9842", shop.get("lat").getAsString());
            assertEquals("1", shop.get("sell_status").getAsString());
            assertTrue(shop.toString(), shop.toString().contains("B611"));
            // The save answer may arrive after one settle, so the form gets up to 20 settles to
            // close before the new detail is checked.
            assertTrue(FjhScreens.settleUntilFinishing(start, add));
            // the new store's detail opens with what was saved
            assertEquals(StoreDetailActivity.class, start.activity.getClass());
            String detail = start.dump();
            assertTrue(detail, detail.contains("示例房产酒仙桥店") && detail.contains("store_yingye_state: 在售"));
            // as a seeded store's: the picked zone, the company, the staff and QR code buttons
            assertEquals("望京", ((TextView) start.find("store_managerment_sell")).getText().toString());
            assertTrue(detail, detail.contains("store_detail_info_company_value: 北京示例房产经纪有限公司")
                    && detail.contains("bottom_store_qrcode: 门店二维码") && detail.contains("bottom_store_manager_peo: 店员管理"));
            // back on the company, its store block counts and lists the new store
            String company = start.act("back").dump();
            assertTrue(company, company.contains("company_item_header_right_name: 3家"));
            // Expanding the company's store block must list the new store by name.
            company = start.act("click:company_item_header_right_container#3").dump();
            assertTrue(company, company.contains("示例房产酒仙桥店"));
        } finally {
            System.clearProperty("standin.location");
        }
    }

    // the store's staff block opens and lists its staff with their actions
    @Test
    public void storeDetailStaffBlockListsTheStaff() {
        Start start = FjhScreens.open(StoreDetailActivity.class, "storeId", "SH2001");
        String screen = start.dump();
        assertTrue(screen, screen.contains("店员信息"));
        // The staff names show only after the block's header is clicked.
        start.act("click:company_item_header_right_container");
        screen = start.dump();
        assertTrue(screen, screen.contains("张晓明"));
    }

    // a finger on the 佣金 switch of an agent without commission turns it on
    @Test
    public void staffCommissionSwitchTurnsOnUnderAFinger() {
        Start start = FjhScreens.open(StorePeopleManagerActivity.class, "shop_id_key", "SH2001");
        // The second agent starts with commission off, so the tap must turn it on.
        assertTrue(!((CustomeCheckView) start.find("yong_check_switch#2")).isChecked());
        start.act("tap:佣金#2");
        JsonObject sent = StartApplication.server.records("fjh/agent/fxsshop/setCommission").get(0);
        // The request must name that agent with status 1, and the switch stays checked afterwards.
        assertEquals("A2002", sent.get("shop_agentid").getAsString());
        assertEquals("1", sent.get("commission_status").getAsString());
        assertTrue(((CustomeCheckView) start.find("yong_check_switch#2")).isChecked());
    }

    // edit: the state field of a store being edited opens its states, and the state picked is saved
    @Test
    public void editStoreSavesTheStatePicked() {
        Start start = FjhScreens.open(StoreDetailActivity.class, "storeId", "SH2001");
        start.act("click:store_detail_info_name_container;click:store_base_info_store_edit");
        assertEquals(AddStoreActivity.class, start.activity.getClass());
        // the state of another seeded store that differs from this store's
        String now = StartApplication.server.records("fjh/agent/fxsshop/getShopDetail").get(0)
                .getAsJsonObject("shop_info").getAsJsonObject("sell_status").get("status").getAsString();
        // The seeded list must hold a store whose state differs from this store's. The loop keeps
        // the last such state; its text is then tapped, and its status is what the save must
        // carry.
        JsonObject other = null;
        for (JsonObject shop : StartApplication.server.records("fjh/agent/fxsshop/getShopLIst")) {
            if (!shop.getAsJsonObject("sell_status").get("status").getAsString().equals(now)) {
                other = shop.getAsJsonObject("sell_status");
            }
        }
        start.act("click:tv_store_state_name_value_edit;tap:" + other.get("status_text").getAsString() + ";click:summit_btn");
        List<JsonObject> saved = StartApplication.server.records("fjh/agent/fxsshop/saveshop");
        assertEquals(1, saved.size());
        // Editing keeps the store's own code, so the save names SH2001.
        assertEquals("SH2001", saved.get(0).get("shop_code").getAsString());
        assertEquals(other.get("status").getAsString(), saved.get(0).get("sell_status").getAsString());
    }

    // edit: the map confirmed before any place is found or picked keeps the store's address
    @Test
    public void editStoreKeepsItsAddressWhenTheMapIsConfirmedWithoutAPlace() {
        Start start = FjhScreens.open(StoreDetailActivity.class, "storeId", "SH2001");
        start.act("click:store_detail_info_name_container;click:store_base_info_store_edit");
        start.act("click:tv_company_store_detail_location_value;tap:确定");
        // Confirming the map with no place only shows this toast, and back leaves the map with the
        // store's address untouched.
        assertEquals("请选择见面地址", ShadowToast.getTextOfLatestToast());
        start.act("back;click:summit_btn");
        JsonObject seeded = StartApplication.server.records("fjh/agent/fxsshop/getShopDetail").get(0).getAsJsonObject("shop_info");
        List<JsonObject> saved = StartApplication.server.records("fjh/agent/fxsshop/saveshop");
        assertEquals(1, saved.size());
        // Address and latitude must equal the seeded detail's values, with the latitude compared
        // within 1e-6 because it travels as a number.
        assertEquals(seeded.get("address").getAsString(), saved.get(0).get("address").getAsString());
        assertEquals(seeded.get("lat").getAsDouble(), saved.get(0).get("lat").getAsDouble(), 1e-6);
    }

    // edit: moving the store to another city drops the old city's district, so it is asked for again
    @Test
    public void editStoreAsksForADistrictAgainAfterTheCityChanges() {
        Start start = FjhScreens.open(StoreDetailActivity.class, "storeId", "SH2001");
        start.act("click:store_detail_info_name_container;click:store_base_info_store_edit");
        // Picking 上海 replaces the city and drops the old district, so submit stops at the district
        // toast without recording a save.
        start.act("click:tv_company_store_sz_city_value;tap:上海;click:summit_btn");
        assertEquals("请选择门店所在区县", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartApplication.server.records("fjh/agent/fxsshop/saveshop").size());
    }
}
