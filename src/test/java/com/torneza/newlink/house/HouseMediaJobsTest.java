package com.torneza.newlink.house;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torneza.newlink.house.model.OnePriceFilterRequestInfo;
import com.torneza.newlink.house.sale.ResblockDynamicSaleListActivity;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H10 one-price sale list, H11 album, H12 floor plans. */
@RunWith(RobolectricTestRunner.class)
public class HouseMediaJobsTest {

    static Start open(Intent intent) {
        Start start = new Start();
        start.activity = Robolectric.buildActivity(intent.getComponent() == null ? null : classOf(intent), intent).setup().get();
        start.settle();
        return start;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void salesList() {
        OnePriceFilterRequestInfo info = new OnePriceFilterRequestInfo();
        info.resblock_id = "R1001";
        Intent intent = new Intent(Start.app(), ResblockDynamicSaleListActivity.class).putExtra("info", info);
        Start start = open(intent);
        String screen = HouseToolsJobsTest.waitFor(start, "1单元");
        System.out.println(screen);
        start.act("tap:销售状态");
        start.act("item:1");
        System.out.println(start.dump());
    }

    @Test
    public void albumFromDetail() {
        Start start = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1001");
        start.act("tap:效果图");
        start.act("tap:实景图");
        System.out.println(start.log);
    }
}
