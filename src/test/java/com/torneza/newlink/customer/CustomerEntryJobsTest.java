package com.torneza.newlink.customer;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerEntryJobsTest {
    /** A finger tap at the given fraction of the view's width, at its middle. */
    static void touch(View v, float fraction) {
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() * fraction;
        float y = v.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void explore2() {
        Start start = new Start().route("lianjiaatom://newhouse/customer/distributionlist").act("click:tv_bar_right;tap:王建国;click:tv_bar_right");
        start.act("tap:郑凯");
        start.act("type:input=周末带看;click:tv_submit");
        System.out.println(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println(StartApplication.server.records("newhouse/customer/alloccustomers"));
        start = new Start().route("lianjiaatom://newhouse/create/dijie?customerId=C1001").act("click:tv_customer_city;tap:确定;click:tv_dijie_city");
        start.act("tap:确定;click:tv_submit");
        System.out.println(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println(StartApplication.server.records("newhouse/localguide/createOrderInfo"));
    }

    @Test
    public void explore() {
        Start start = new Start().route("local://entercustomer");
        start.act("type:et_own_name=陈晨;type:et_own_telephone=13812345678;tap:男");
        touch(start.find("rating_bar"), 0.7f);
        start.act("click:tv_delegate_source;tap:确定");
        start.act("click:btn_submit");
        System.out.println(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println(StartApplication.server.records("newhouse/customer/save.json"));
        new Start().route("lianjiaatom://newhouse/fragment/customer/list");
    }
}
