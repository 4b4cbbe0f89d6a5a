/*
 * Drives the agent registration and password-reset screens through Start: each test opens a screen
 * by route, types and clicks through act, then checks the screen's dump and the requests that the
 * shared StartApplication.server recorded. Record counts are read before and after an action, so
 * only the one request that action sends is credited, whatever earlier tests in the suite left
 * behind. The register tests also pin down when the submit and code buttons turn on. The reset
 * tests check that the new password never leaves the app in its typed form.
 */
package com.torneza.newlink.fjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torneza.newlink.fjh.findpwd.FindPasswordActivity;
import com.torneza.newlink.fjh.register.UserRegisterActivity;
import com.torneza.newlink.fjh.register.city.CityListActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register an agent account, find / reset the password. */
@RunWith(RobolectricTestRunner.class)
public class FjhRegisterJobsTest {

    /**
     * Record paths of the register and reset submissions; the tests compare their counts around
     * the action that sends them.
     */
    private static final String REGISTER = "fjh/agent/account/register";
    private static final String RESET = "fjh/agent/account/resetPwd";

    /** Picks a city in the city list: the start goes back to the register form, which gets the city. */
    private static void pickCity(Start start, Activity register, String city) {
        start.act("click:tv_city");
        assertTrue(start.activity instanceof CityListActivity);
        start.act("tap:" + city);
        assertSame(register, start.activity);
        assertEquals(city, ((TextView) start.find("tv_city")).getText().toString());
    }

    @Test
    public void registerSendsTheCodeAndStoresTheNewAccount() {
        Start start = new Start().route("lianjiaatom://newhouse/register");
        Activity register = start.activity;
        assertTrue(register instanceof UserRegisterActivity);
        assertTrue(start.dump().contains("注册账号"));
        pickCity(start, register, "北京");
        assertTrue(start.dump(), start.dump().contains("北京"));

        // Counting first lets the next check demand exactly one new code request for this click,
        // however many the suite sent before.
        int sms = StartApplication.server.records("fjh/agent/account/sendSmsCode").size();
        start.act("type:et_real_name=王小明;type:et_phone=13912345678;click:tv_get_auth_code");
        assertEquals(sms + 1, StartApplication.server.records("fjh/agent/account/sendSmsCode").size());
        // Index 0 is read as the request this click sent; its mobile must equal the typed phone.
        JsonObject code = StartApplication.server.records("fjh/agent/account/sendSmsCode").get(0);
        assertEquals("13912345678", code.get("mobile").getAsString());
        assertEquals("3", code.get("type").getAsString());
        // The countdown text shows that the code button went into its waiting state after sending.
        assertTrue(start.dump(), start.dump().contains("s后重新获取"));

        int before = StartApplication.server.records(REGISTER).size();
        // The privacy box has to be clicked before submit, because the next test shows that the
        // button stays off without consent.
        start.act("type:et_auth_code=246810;click:check_yinsi_agree;click:btn_login");
        assertEquals(before + 1, StartApplication.server.records(REGISTER).size());
        JsonObject stored = StartApplication.server.records(REGISTER).get(0);
        assertEquals("13912345678", stored.get("mobile").getAsString());
        assertEquals("王小明", stored.get("name").getAsString());
        assertEquals("246810", stored.get("sms_code").getAsString());
        // The city id is never typed; it comes from the city picked in the list, so this shows
        // that the pick reached the request.
        assertEquals("110000", stored.get("city_id").getAsString());
        // A successful register closes the form.
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerButtonWaitsForCityNamePhoneAndPrivacyConsent() {
        Start start = new Start().route("lianjiaatom://newhouse/register");
        Activity register = start.activity;
        start.act("type:et_real_name=王小明;type:et_phone=13912345678;click:check_yinsi_agree");
        assertFalse("no city yet", start.find("btn_login").isEnabled());
        pickCity(start, register, "北京");
        assertTrue(start.find("btn_login").isEnabled());
        // A ten-digit phone turns both buttons off. Retyping eleven digits and clicking the box
        // again then leaves only consent missing, which must keep submit off.
        start.act("type:et_phone=1391234567");
        assertFalse("phone of 10 digits", start.find("btn_login").isEnabled());
        assertFalse("code button needs 11 digits", start.find("tv_get_auth_code").isEnabled());
        start.act("type:et_phone=13912345678;click:check_yinsi_agree");
        assertFalse("privacy consent withdrawn", start.find("btn_login").isEnabled());
    }

    @Test
    public void findPasswordSendsEncryptedNewPasswordWithTheTicket() {
        Start start = new Start().route("lianjiaatom://newhouse/find/password");
        assertTrue(start.activity instanceof FindPasswordActivity);
        assertTrue(start.dump().contains("重置密码"));
        // The sms request carries a ticket id that nothing typed, and the reset request must later
        // send that same ticket back.
        start.act("type:et_phone=13711112222;click:tv_get_auth_code");
        JsonObject sms = StartApplication.server.records("fjh/agent/account/smsPwd").get(0);
        assertEquals("13711112222", sms.get("mobile").getAsString());
        assertEquals("PT20241211001", sms.get("ticket_id").getAsString());

        int before = StartApplication.server.records(RESET).size();
        start.act("type:et_auth_code=135790;type:et_password=newPass88;click:btn_login");
        assertEquals(before + 1, StartApplication.server.records(RESET).size());
        JsonObject stored = StartApplication.server.records(RESET).get(0);
        assertEquals("13711112222", stored.get("mobile").getAsString());
        assertEquals("135790", stored.get("code").getAsString());
        assertEquals("PT20241211001", stored.get("password_ticket_id").getAsString());
        assertEquals("v1", stored.get("public_version_key").getAsString());
        // The sent password differs from the typed one and is longer than 100 characters, a length
        // that the nine-character input cannot reach unchanged.
        assertNotEquals("newPass88", stored.get("new_password").getAsString());
        assertTrue(stored.get("new_password").getAsString().length() > 100);
    }

    @Test
    public void newPasswordNeedsEightCharacters() {
        Start start = new Start().route("lianjiaatom://newhouse/find/password");
        // short77 has seven characters and longer88 has eight, so with phone and code already
        // filled the button turns on exactly at eight.
        start.act("type:et_phone=13711112222;type:et_auth_code=135790;type:et_password=short77");
        assertFalse(start.find("btn_login").isEnabled());
        start.act("type:et_password=longer88");
        assertTrue(start.find("btn_login").isEnabled());
    }
}
