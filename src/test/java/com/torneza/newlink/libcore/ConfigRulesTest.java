package com.torneza.newlink.libcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library's settings: API domain and the preference store's fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

    @Test
    public void withoutADomainTheReleaseServerIsUsed() {
        try {
            LibConfig.setDomain(null);
            assertEquals("https://api.link.cydetec.com/", UriConfig.getLinkUriBase());
            assertEquals(UriConfig.ENV_RELEASE, LibConfig.getEnvType());
        } finally {
            LibConfig.setDomain(StartApplication.server.baseUrl());
        }
    }

    @Test
    public void cityFallsBackToTheSignedInAgentsCityUntilOneIsChosen() {
        BaseSharedPreferences sp = BaseSharedPreferences.getInstance();
        AgentInfoVo agent = new AgentInfoVo();
        agent.cityCode = "110000";
        agent.cityName = "北京";
        sp.setLoginResultInfo(agent);
        assertEquals("110000", sp.getCityCode().code);
        sp.save("cityCode", new CityCodeBean("310000", "上海"));
        BaseSharedPreferences.close();
        assertEquals("310000", BaseSharedPreferences.getInstance().getCityCode().code);
    }

    @Test
    public void unreadableOrRemovedObjectsReadAsNull() {
        BaseSharedPreferences sp = BaseSharedPreferences.getInstance();
        sp.getSpHelper().put("login_result_info", "{not json");
        assertNull(sp.getObject("login_result_info", AgentInfoVo.class));
        assertNull(BaseSharedPreferences.getAgentId());
        sp.setFjhUserInfo(new AgentInfoVo());
        sp.save("fjh_user_info", null);
        assertEquals(false, sp.getSpHelper().contains("fjh_user_info"));
    }
}
