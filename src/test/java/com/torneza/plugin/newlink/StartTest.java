package com.torneza.plugin.newlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydetec.router2.Router;
import com.torneza.newlink.debug.DebugActivity;
import com.torneza.newlink.debug.SchemeListActivity;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.client.IApiClientListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The start: the plug-in's init runs to its end, and the debug pages open what they list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void initReachesItsEnd() throws Exception {
        // initApiClient() is init()'s last step: the client's base URL is the stand-in server's
        Field listener = ApiClient.class.getDeclaredField("sNetProtocolData");
        listener.setAccessible(true);
        assertEquals(StartApplication.server.baseUrl(), ((IApiClientListener) listener.get(null)).getBaseUrl());
        assertTrue(Router.routes().contains("lianjiaatom://newhouse/debug_config"));
        assertTrue(Router.routes().contains("lianjiaatom://newhouse/customer/detail/private"));
    }

    @Test
    public void schemeListShowsTheRoutesAndOpensOne() throws Exception {
        Start start = new Start().screen(SchemeListActivity.class.getName());
        String screen = start.dump();
        assertTrue(screen, screen.contains("SchemeList"));
        assertTrue(screen, screen.contains("lianjiaatom://"));
        start.act("tap:lianjiaatom://newhouse/debug_config");
        assertTrue(start.activity instanceof DebugActivity);
    }

    @Test
    public void debugPageShowsItsFourItemsAndOpensTheSchemeList() throws Exception {
        Start start = new Start().route("lianjiaatom://newhouse/debug_config");
        assertTrue(start.activity instanceof DebugActivity);
        String screen = start.dump();
        for (String item : new String[] {"flutter 路由", "scheme List", "报备", "分享"}) {
            assertTrue(screen, screen.contains(item));
        }
        start.act("item:1");
        assertTrue(start.activity instanceof SchemeListActivity);
    }
}
