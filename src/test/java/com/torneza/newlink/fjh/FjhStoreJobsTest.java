package com.torneza.newlink.fjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torneza.newlink.fjh.company.store.addstore.AddStoreActivity;
import com.torneza.newlink.fjh.company.store.detail.StoreDetailActivity;
import com.torneza.newlink.fjh.company.store.people.StorePeopleManagerActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F8 add store, F9 store detail, F10 store staff. */
@RunWith(RobolectricTestRunner.class)
public class FjhStoreJobsTest {

    @Test
    public void storeDetailShowsTheChosenStore() {
        String screen = FjhScreens.open(StoreDetailActivity.class, "storeId", "SH2002").dump();
        assertTrue(screen, screen.contains("示例房产亦庄店"));
        assertTrue(screen, screen.contains("亦庄荣华中路8号"));
        assertTrue(screen, !screen.contains("示例房产望京店"));
    }

    @Test
    public void storeStaffListsAgentsOfTheStore() {
        String screen = FjhScreens.open(StorePeopleManagerActivity.class, "shop_id_key", "SH2001").dump();
        assertTrue(screen, screen.contains("张晓明"));
        assertTrue(screen, screen.contains("刘思远"));
        assertTrue(screen, screen.contains("2人"));
    }

    @Test
    public void addStoreRefusesEmptyName() {
        Start start = FjhScreens.open(AddStoreActivity.class, "companyId", "F1001");
        start.act("click:summit_btn");
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApplication.server.records("fjh/agent/fxsshop/saveshop").isEmpty());
    }
}
