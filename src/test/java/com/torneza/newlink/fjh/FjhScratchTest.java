package com.torneza.newlink.fjh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FjhScratchTest {
    static void all(View v, java.util.List<View> out, int id) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out, id);
    }

    @Test
    public void scratch() throws Exception {
        FjhScreens.signIn("A1001", "110000", "北京");
        System.setProperty("standin.location", "39.99,116.47,北京,北京市朝阳区望京街道阜通东大街1号");
        Start start = new Start().route("lianjiaatom://newhouse/company/detail?companyId=F1001");
        Activity detail = start.activity;
        java.util.List<View> adds = new java.util.ArrayList<>();
        all(detail.getWindow().getDecorView(), adds, Start.app().getResources().getIdentifier("company_item_header_add_container", "id", Start.app().getPackageName()));
        for (View a : adds) {
            ViewGroup p = (ViewGroup) a.getParent();
            System.out.println("ADD shown=" + a.isShown() + " header=" + ((TextView) p.getChildAt(0)).getText());
        }
        adds.get(adds.size() - 1).performClick();
        start.settle();
        start.act("back");
        Activity add = start.activity;
        start.act("type:tv_company_store_name_value=示例房产酒仙桥店;click:tv_company_store_sz_city_value");
        Activity cities = start.activity;
        start.act("tap:上海");
        System.out.println("CITY finishing=" + cities.isFinishing());
        FjhScreens.returnResult(start, add, cities);
        start.act("click:tv_company_store_sz_location_value;item:0;click:tv_company_store_detail_location_value");
        Activity map = start.activity;
        start.act("tap:确定");
        FjhScreens.returnResult(start, add, map);
        start.act("click:summit_btn");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("REC " + StartApplication.server.records("fjh/agent/fxsshop/saveshop"));
        System.clearProperty("standin.location");
    }
}
