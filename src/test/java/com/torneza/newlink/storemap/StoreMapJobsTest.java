package com.torneza.newlink.storemap;

import static com.torneza.newlink.manager.ManagerJobsTest.texts;
import static org.junit.Assert.assertTrue;

import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SM1: the store map opens from its route (the Baidu map itself is a stand-in here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class StoreMapJobsTest {

    @Test
    public void storeMapOpens() {
        Start start = new Start().route("lianjiaatom://newhouse/store/map");
        assertTrue(start.activity instanceof StoreMapActivity);
        assertTrue(texts(start).contains("门店分布地图"));
    }
}
