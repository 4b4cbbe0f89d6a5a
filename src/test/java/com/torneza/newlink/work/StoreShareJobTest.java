/*
 * Routing the store-share deep link with a page URL must hand exactly one commonWeb route to the
 * host. The URL in it is rewritten with the signed-in agent's city and id.
 */
package com.torneza.newlink.work;

import static org.junit.Assert.assertEquals;

import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** My store share page: the share URL gets the city abbreviation and the agent id. */
@RunWith(RobolectricTestRunner.class)
public class StoreShareJobTest {

    @Test
    public void storeShareOpensTheWebPageWithCityAndAgent() {
        // the start signs in the seed's first agent, A1001 working in Beijing
        new Start().route("lianjiaatom://newhouse/store/share?url=" + android.net.Uri.encode("https://m.example.com/store"));
        List<Map<String, Object>> web = HostRoutes.handed("lianjiaatom://platform/commonWeb");
        assertEquals(1, web.size());
        assertEquals("https://m.example.com/bj/store/A1001", web.get(0).get("url"));
    }
}
