/*
 * Walks the company flows: the manager entry, creating a company, adding a bank account, applying
 * for cooperation and reading the company detail. Each test signs an agent in where the screen
 * depends on it, and opens either a route or, through FjhScreens.open, an activity with extras. It
 * then drives the screen with act strings and reads both the dump and the fake server's records
 * under each endpoint path. Empty record lists before the final submit show that a failed check
 * posts nothing. A later detail route or block shows the saved data as the next screen sees it.
 */
package com.torneza.newlink.fjh;

import static com.torneza.newlink.manager.ManagerJobsTest.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torneza.newlink.fjh.company.account.AddAccountActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.robolectric.annotation.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Create/manage company, bank account, company detail. */
@RunWith(RobolectricTestRunner.class)
public class FjhCompanyJobsTest {

    @Test
    public void companyManagerWithoutCompanyOffersCreateChoices() {
        // A1001 has no company, so the manager screen offers the create choice instead of
        // forwarding.
        StartApplication.signIn("A1001");
        Start start = new Start().route("lianjiaatom://newhouse/company/manager");
        String screen = start.dump();
        assertTrue(screen, screen.contains("创建公司"));
        start.act("click:tv_left_btn");
        assertEquals("com.torneza.newlink.fjh.company.basicinfo.AddCompanyInfoActivity", start.activity.getClass().getName());
    }

    @Test
    public void companyManagerWithCompanyOpensItsScheme() {
        // A3001's company is F1001, so the route forwards straight to the detail screen with that
        // id as the companyId extra.
        StartApplication.signIn("A3001");
        Start start = new Start().route("lianjiaatom://newhouse/company/manager");
        assertEquals("com.torneza.newlink.fjh.company.detail.CompanyDetailActivity", start.activity.getClass().getName());
        assertEquals("F1001", start.activity.getIntent().getStringExtra("companyId"));
    }

    @Test
    public void addCompanyRefusesEmptyNameThenSavesAndOpensAccount() {
        StartApplication.signIn("A1001");
        Start start = new Start().route("lianjiaatom://newhouse/add/company?editType=1");
        // Submitting an empty form must stop at the name check, and the empty
        // createDistributorInfo list shows that nothing was posted.
        start.act("click:summit_btn");
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApplication.server.records("fjh/agent/fxs/createDistributorInfo").isEmpty());
        // a name the lookup does not know gets no code, and the lookup's not-found text
        start.act("type:et_company_name_value=北京未登记房产有限公司;click:et_credit_code_value");
        assertEquals("未查到该公司的统一社会信用代码，请核对公司名称", ShadowToast.getTextOfLatestToast());
        // On a failed lookup the code field stays empty.
        assertEquals("", ((android.widget.TextView) start.find("et_credit_code_value")).getText().toString());

        // One chain fills the whole form. A known name fills the credit code through the lookup,
        // tv_long_time picks the term later posted as "long", and item:0 chooses the first
        // ratepayer type.
        start.act("type:et_company_name_value=北京望京新居房产经纪有限公司;click:et_credit_code_value;"
                + "type:et_company_address_value=北京市朝阳区广顺北大街33号;click:tv_license_expiry_date_value;click:tv_long_time;"
                + "type:et_legal_person_name_value=李卫东;click:tv_ratepayer_type_value;item:0;click:summit_btn");
        List<JsonObject> saved = StartApplication.server.records("fjh/agent/fxs/createDistributorInfo");
        assertEquals(1, saved.size());
        JsonObject company = saved.get(0);
        assertEquals("北京望京新居房产经纪有限公司", company.get("name").getAsString());
        assertEquals("91110105MA01WXYZ9K", company.get("cred_business_license_no").getAsString());
        assertEquals("long", company.get("cred_license_validity").getAsString());
        // No step types a city, yet the record must carry 110000.
        assertEquals("110000", company.get("city_id").getAsString());
        // A successful save moves straight on to the account form.
        assertEquals(AddAccountActivity.class, start.activity.getClass());
    }

    @Test
    public void addAccountRefusesMissingFieldsThenStoresTheCompleteAccount() {
        StartApplication.signIn("A1001");
        // Opens the account form directly, with company_id F1001 as its extra.
        Start start = FjhScreens.open(AddAccountActivity.class, "company_id", "F1001");
        // Each click checks the fields in order (account name, bank, then number), so each toast
        // names the first field still missing.
        start.act("click:company_add_bank_btn");
        assertEquals("账号名称不能为空", ShadowToast.getTextOfLatestToast());
        start.act("type:add_bank_account_value=北京示例房产经纪有限公司;click:company_add_bank_btn");
        assertEquals("开户行不能为空", ShadowToast.getTextOfLatestToast());
        start.act("type:add_bank_account_bank_value=招商银行北京望京支行;click:company_add_bank_btn");
        assertEquals("银行账号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApplication.server.records("fjh/agent/fxs/createAccount").isEmpty());

        // Only with all three fields filled does createAccount get its single record. The record
        // carries the company from the extra and the agent from the sign-in.
        start.act("type:add_bank_account_num_value=6225880187654321;click:company_add_bank_btn");
        List<JsonObject> saved = StartApplication.server.records("fjh/agent/fxs/createAccount");
        assertEquals(1, saved.size());
        assertEquals("北京示例房产经纪有限公司", saved.get(0).get("accountName").getAsString());
        assertEquals("招商银行北京望京支行", saved.get(0).get("bankBranch").getAsString());
        assertEquals("6225880187654321", saved.get(0).get("bankAccount").getAsString());
        assertEquals("F1001", saved.get(0).get("companyId").getAsString());
        assertEquals("A1001", saved.get(0).get("agentId").getAsString());
        assertTrue(start.activity.isFinishing());
        // A fresh detail route reads 2个, one more than the 1个 the detail test expects for F1001.
        String detail = new Start().route("lianjiaatom://newhouse/company/detail?companyId=F1001").dump();
        assertTrue(detail, detail.contains("2个")); // the company's accounts count the new one
    }

    @Test
    public void applyCooperationPostsCityChannelAndContact() {
        StartApplication.signIn("A1001");
        Start start = new Start().route("lianjiaatom://newhouse/company/detail?companyId=F1001");
        assertEquals("申请合作", ((android.widget.TextView) start.find("company_bottom_btn")).getText().toString());
        // Choosing 上海 here is what makes the posted agreement carry city_id 310000.
        start.act("click:company_bottom_btn;click:company_cooration_city_name_container;tap:上海");
        // The channel taken by item:0 is the one whose person is posted as fjh_chargeperson_ucid.
        start.act("click:company_cooration_channel_name_container;item:0");
        start.act("type:company_cooration_channel_connect_name_value=王建国;type:company_cooration_channel_phone_name_value=13800001001;"
                + "type:company_cooration_channel_email_name_value=wang@example.com;click:tv_right_btn");
        // The first right-button click only shows the confirm step, and the agreement list is
        // still empty. The second click posts.
        String sure = start.dump();
        assertTrue(sure, sure.contains("孙渠道"));
        assertTrue(StartApplication.server.records("fjh/fxs/createAgreement").isEmpty());

        start.act("click:tv_right_btn");
        List<JsonObject> saved = StartApplication.server.records("fjh/fxs/createAgreement");
        assertEquals(1, saved.size());
        JsonObject agreement = saved.get(0);
        assertEquals("310000", agreement.get("city_id").getAsString());
        assertEquals("F1001", agreement.get("company_id").getAsString());
        // credit_code is never typed. It is F1001's own code, the same one the detail screen
        // shows.
        assertEquals("91110105MA01ABCD1X", agreement.get("credit_code").getAsString());
        assertEquals("U5003", agreement.get("fjh_chargeperson_ucid").getAsString());
        assertEquals("王建国", agreement.get("fxs_chargeperson_name").getAsString());
        assertEquals("wang@example.com", agreement.get("fxs_chargeperson_email").getAsString());
        assertEquals("FJH_FX_contract", agreement.get("application").getAsString());
        // the company's cooperation block counts and lists the applied agreement for its city
        String detail = start.act("click:company_item_header_right_container#2").dump();
        assertTrue(detail, detail.contains("2个") && detail.contains("company_widget_item_title: 上海新房合作协议")
                && detail.indexOf("审核中") > detail.indexOf("上海新房合作协议"));
    }

    // the cooperation block lists the agreement in force with the year it runs
    @Test
    public void companyDetailShowsInfoAccountsStoresAndCooperationButton() {
        Start start = new Start().route("lianjiaatom://newhouse/company/detail?companyId=F1001");
        String screen = start.dump();
        assertTrue(screen, screen.contains("北京示例房产经纪有限公司"));
        assertTrue(screen, screen.contains("91110105MA01ABCD1X"));
        assertTrue(screen, screen.contains("结算账户"));
        assertTrue(screen, screen.contains("1个"));
        // The expected year comes from the first agreement's coop_day in the companyinfo record,
        // so the check follows whatever day offset the server data holds.
        JsonObject agreement = StartApplication.server.records("fjh/agent/fxs/companyinfo").get(0)
                .getAsJsonObject("cooperation_info").getAsJsonArray("list").get(0).getAsJsonObject();
        // Only the year is formatted, since the expected subtitle spans that whole calendar year.
        String year = daysAgo(agreement.get("coop_day").getAsInt(), "yyyy");
        screen = start.act("click:company_item_header_right_container#2").dump();
        assertTrue(screen, screen.contains("company_widget_item_subtitle: 合作有效期:" + year + "-01-01至" + year + "-12-31")
                && screen.indexOf("合作中") > screen.indexOf("合作有效期"));
    }

    // the detail blocks sit in the scrolling part, so the store block below shows too
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void companyDetailShowsTheStoreBlockInTheScrollingPart() {
        // On a 320dp-square screen the lower blocks start out of view. The oversized scrollTo is
        // clamped to the bottom, and settle lets layout finish before the dump.
        Start start = new Start().route("lianjiaatom://newhouse/company/detail?companyId=F1001");
        start.find("scroll_view").scrollTo(0, 100000);
        start.settle();
        String screen = start.dump();
        assertTrue(screen, screen.contains("门店信息") && screen.contains("申请合作"));
    }
}
