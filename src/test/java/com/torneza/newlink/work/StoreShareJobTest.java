package com.torneza.newlink.work;

import static org.junit.Assert.assertEquals;

import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.plugin.newlink.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** W5 my store share page: the share URL gets the city abbreviation and the agent id. */
@RunWith(RobolectricTestRunner.class)
public class StoreShareJobTest {
    @Before
    public void host() throws Exception {
        WorkHost.play();
    }

    @After
    public void leave() throws Exception {
        WorkHost.leave();
    }

    @Test
    public void storeShareOpensTheWebPageWithCityAndAgent() {
        // the host's sign-in: agent A2001 working in Shanghai
        AgentInfoVo login = new AgentInfoVo();
        login.id = "A2001";
        login.cityCode = "310000";
        BaseSharedPreferences.getInstance().setLoginResultInfo(login);

        new Start().route("lianjiaatom://newhouse/store/share?url=" + android.net.Uri.encode("https://m.example.com/store"));
        assertEquals(1, WorkHost.webUrls.size());
        assertEquals("https://m.example.com/sh/store/A2001", WorkHost.webUrls.get(0));
    }
}
