/*
 * Robolectric tests that drive the customer-entry form, batch dispatch, the local-guide order and
 * the customer search screen. Each test opens a page from a route string with Start and plays a
 * semicolon-separated act script. It then checks the dumped screen, the toasts and the JSON bodies
 * that the StartApplication server recorded for a request path. A save is proven by the fields of
 * element 0 of a path's records. A refusal is proven by a record count that does not change.
 */
package com.torneza.newlink.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.torneza.newlink.R;
import com.torneza.newlink.customer.search.NewhouseCustomerSugActivity;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.ConfigInfoV2;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Customer jobs that go through pickers: new customer, dispatch, local-guide order, search key. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEntryJobsTest {
    private static final String ROUTE_PREFIX = "lianjiaatom://newhouse/";

    /**
     * Returns the JSON bodies the StartApplication server holds for a request path; tests read
     * element 0 as the saved body, or compare sizes before and after.
     */
    private static List<JsonObject> records(String path) {
        return StartApplication.server.records(path);
    }

    @Test
    public void newCustomerThroughThePickersIsSavedAndListed() {
        // The steps run in order: type the name and phone, tap the sex label, set four stars, then
        // open the delegate-source picker, which the next script answers.
        Start start = new Start().route("local://entercustomer")
                .act("type:et_own_name=陈晨;type:et_own_telephone=13812345678;tap:男;rate:rating_bar=4;click:tv_delegate_source");
        // The two wheel levels, once confirmed, must appear in tv_delegate_source joined by a
        // hyphen before submit.
        start.act("wheel:1=网络咨询;wheel:2=线上留资;tap:确定");
        assertTrue(start.dump().contains("tv_delegate_source: 网络咨询-线上留资"));
        start.act("click:btn_submit");
        assertEquals(start.activity.getString(R.string.toast_add_customer_success), ShadowToast.getTextOfLatestToast());
        // The saved body carries codes, not labels: 男 becomes sex 1, four stars becomes intention
        // 4, and the two wheel picks become the level values "2" and "21"; the phone is only
        // checked to appear somewhere in the body.
        JsonObject saved = records("newhouse/customer/save.json").get(0);
        assertEquals("陈晨", saved.get("name").getAsString());
        assertEquals(1, saved.get("sex").getAsInt());
        assertEquals(4, saved.get("intention").getAsInt());
        assertEquals("2", saved.get("delegateFirstLevel").getAsString());
        assertEquals("21", saved.get("delegateSecondLevel").getAsString());
        assertTrue(saved.toString(), saved.toString().contains("13812345678"));
        // A fresh Start on the private list proves that the customer is listed after saving, not
        // only posted.
        String list = new Start().route(ROUTE_PREFIX + "fragment/customer/list").dump();
        assertTrue(list, list.contains("陈晨"));
    }

    @Test
    public void adviserTypedMainPhoneIsSaved() {
        // The advisor role is stored in the config before the form opens; with it, submit succeeds
        // without a delegate source and shows a different success toast.
        ConfigInfoV2 config = new ConfigInfoV2();
        config.switchVoList = Collections.singletonList(AgentConfig.ROLE_ADVISOR);
        BaseSharedPreferences.getInstance().setConfigInfo(config);
        Start start = new Start().route("local://entercustomer")
                .act("type:et_own_name=陈晨;type:et_own_telephone=13812345678;tap:男;rate:rating_bar=4;click:btn_submit");
        assertEquals("录入商机成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = records("newhouse/customer/save.json").get(0);
        assertTrue(saved.toString(), saved.toString().contains("13812345678"));
    }

    @Test
    public void noStarsOrNoDelegateSourceIsRefused() {
        // Counting first lets the final assert prove that neither refused submit posted, whatever
        // earlier tests stored.
        int before = records("newhouse/customer/save.json").size();
        Start start = new Start().route("local://entercustomer")
                .act("type:et_own_name=陈晨;type:et_own_telephone=13812345678;tap:女;click:btn_submit");
        // With no stars, the intention prompt comes first; only after one star is set does the
        // missing delegate source become the refusal.
        assertEquals(start.activity.getString(R.string.input_select_buy_willing), ShadowToast.getTextOfLatestToast());
        start.act("rate:rating_bar=1;click:btn_submit");
        assertEquals(start.activity.getString(R.string.please_select_delegate_source), ShadowToast.getTextOfLatestToast());
        assertEquals(before, records("newhouse/customer/save.json").size());
    }

    @Test
    public void clearedMainPhoneIsRefusedBesideAnAddedNumber() {
        int before = records("newhouse/customer/save.json").size();
        // A second number is added before the main phone is cleared, so the check must look at the
        // main field itself and not at whether any number exists.
        Start start = new Start().route("local://entercustomer")
                .act("type:et_own_name=陈晨;type:et_own_telephone=13812345678;click:btn_add_other_phone;type:et_phone_num=13900001234");
        start.act("type:et_own_telephone=;tap:男;rate:rating_bar=4;click:tv_delegate_source;wheel:1=网络咨询;wheel:2=线上留资;tap:确定;click:btn_submit");
        assertEquals(start.activity.getString(R.string.input_telephone_null), ShadowToast.getTextOfLatestToast());
        assertEquals(before, records("newhouse/customer/save.json").size());
    }

    @Test
    public void workplacePickShowsAsATagWhenThePickerOpensAgain() {
        Start start = new Start().route("local://entercustomer").act("click:tv_workplace;tap:亦庄;click:tv_bar_right");
        assertTrue(start.dump().contains("tv_workplace: 大兴-亦庄"));
        // Reopening the picker must show the earlier pick as a blue tag rather than start empty.
        String screen = start.act("click:tv_workplace").dump();
        assertTrue(screen, screen.contains("TagBlue: 亦庄"));
    }

    @Test
    public void chosenCustomerIsDispatchedToThePickedAgent() {
        // The bar button enters batch selection, one customer is ticked, and the bar button then
        // leads to the agent list.
        Start start = new Start().route(ROUTE_PREFIX + "customer/distributionlist")
                .act("click:tv_bar_right;tap:王建国");
        assertTrue(start.dump().contains("分配(1)"));
        start.act("click:tv_bar_right;tap:郑凯");
        assertTrue(start.dump().contains("郑凯 20230301"));
        start.act("type:input=周末带看;click:tv_submit");
        JsonObject saved = records("newhouse/customer/alloccustomers").get(0);
        assertEquals("D3001", saved.get("customer_ids").getAsString());
        assertEquals("A301", saved.get("allocated_agent_id").getAsString());
        assertEquals("周末带看", saved.get("remark").getAsString());
        // start.toasts holds every toast shown, so the success message is found even if a later
        // toast follows it.
        assertTrue(start.toasts.toString(), start.toasts.contains("分配成功"));
    }

    @Test
    public void localGuideOrderIsCreatedForThePickedCity() {
        Start start = new Start().route(ROUTE_PREFIX + "create/dijie?customerId=C1001").act("click:tv_dijie_city;wheel:1=保定;tap:确定");
        assertTrue(start.dump().contains("tv_dijie_city: 保定"));
        start.act("type:input=周六到达;click:tv_submit");
        // The order pairs the route's customer ID with the customer's city ID, the picked guide
        // city ID, the customer's full phone and the typed remark.
        JsonObject saved = records("newhouse/localguide/createOrderInfo").get(0);
        assertEquals("C1001", saved.get("customer_id").getAsString());
        assertEquals("110000", saved.get("customer_city_id").getAsString());
        assertEquals("130600", saved.get("guide_city_id").getAsString());
        assertEquals("13800001001", saved.get("phone").getAsString());
        assertEquals("周六到达", saved.get("launch_remark").getAsString());
        assertTrue(start.toasts.toString(), start.toasts.contains("地接订单已提交"));
    }

    @Test
    public void typingWaitsForTheSearchKeyWhichHandsTheKeywordBack() {
        Start start = new Start().route(ROUTE_PREFIX + "customer/choose").act("click:rl_search;type:et_search=王");
        Activity sug = start.activity;
        assertTrue(sug instanceof NewhouseCustomerSugActivity);
        // Typing alone must leave the suggestion activity open; only the search key finishes it.
        assertFalse(sug.isFinishing());
        // the soft keyboard's search key: the keyword goes back and the list shows its customers
        String screen = start.act("ime:et_search").dump();
        assertTrue(sug.isFinishing());
        assertEquals(10001, Shadows.shadowOf(sug).getResultCode());
        assertEquals("王", Shadows.shadowOf(sug).getResultIntent().getStringExtra("query"));
        assertTrue(screen, screen.contains("王建国"));
        // A seeded customer whose name lacks the keyword must be gone, so the list was filtered
        // rather than reloaded in full.
        assertFalse(screen, screen.contains("李秀兰"));
    }
}
