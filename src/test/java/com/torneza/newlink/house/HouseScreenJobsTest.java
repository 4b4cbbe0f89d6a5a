/*
 * Drives the project detail, document list and customer form through Start on a 360x640 dp window,
 * and checks the dumped screen text, the current activity, the action log and the server's request
 * records. Each test routes a fresh Start to a deep link and then runs tap or click actions. The
 * file-row test uses HouseToolsJobsTest.waitFor because the document list can fill in after the
 * first settle. It also installs an app through DeviceActions before opening the share menu, so
 * the share target is offered.
 */
package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torneza.newlink.house.house_detail.widgets.discount.DiscountHouseActivity;
import com.torneza.newlink.house.house_list.NewHousesListActivity;
import com.torneza.newlink.house.project.AddProjectPromptActivity;
import com.torneza.plugin.newlink.DeviceActions;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the project screens show inside a phone's window: the detail page's tabs and entries, the file rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HouseScreenJobsTest {
    /**
     * Every detail test opens project 1001, so the nearby and special-price checks below are
     * against that project's data.
     */
    private static final String DETAIL = "lianjiaatom://newhouse/resblock/detail?projectId=1001";

    @Test
    public void tabScrollsTheDetailToItsSection() {
        // Tapping the 楼盘信息 tab must bring its section into the window: the property-year field and
        // 更多楼盘信息 show, while 资料库(3) must not be in the dump.
        Start start = new Start().route(DETAIL).act("tap:楼盘信息");
        String screen = start.dump();
        assertTrue(screen, screen.contains("tv_property_year: 70年"));
        assertTrue(screen, screen.contains("更多楼盘信息"));
        assertFalse(screen, screen.contains("资料库(3)"));
    }

    @Test
    public void nearbyEntryOfTheDetailOpensTheNearbyList() {
        Start start = new Start().route(DETAIL).act("tap:周边楼盘");
        assertTrue(start.activity.getClass().getSimpleName(), start.activity instanceof NewHousesListActivity);
        // the projects near the detail's position, not the far one
        String screen = start.dump();
        assertTrue(screen, screen.contains("望京花园") && screen.contains("酒仙桥商务中心"));
        // The far project must stay out, so the nearby list is filtered by the detail's position
        // rather than listing everything.
        assertFalse(screen, screen.contains("中关村学府"));
    }

    @Test
    public void specialPriceHeaderOpensTheFullList() {
        Start start = new Start().route(DETAIL).act("tap:特价房(2)");
        assertTrue(start.activity.getClass().getSimpleName(), start.activity instanceof DiscountHouseActivity);
    }

    @Test
    public void tappingAFileRowAsksToSeeIt() {
        Start start = new Start().route("lianjiaatom://newhouse/project/information?id=1001");
        HouseToolsJobsTest.waitFor(start, "望京花园楼书");
        start.act("tap:望京花园楼书");
        // Only the presence of a validate request is checked, not its body or answer.
        assertFalse(StartApplication.server.records("newhouse/resblock/datum/validate.json").isEmpty());
        // WeChat is handed the file under its name and type
        DeviceActions.installApps("com.tencent.mm");
        start.act("tap:更多;tap:分享到微信");
        // The exact JSON key and value are matched, so the title must carry the .pdf extension.
        assertTrue(start.log.toString(), start.log.toString().contains("\"_wxobject_title\":\"望京花园楼书.pdf\""));
    }

    // the customer form's intent-project row opens the picker; the project picked there is
    // handed back to the form and saved with the customer's demand
    @Test
    public void intentProjectPickerHandsThePickedProjectBack() {
        // The form opens in edit mode for customer C1002, and clicking tv_intent_houses must
        // switch to AddProjectPromptActivity.
        Start start = new Start().route("local://entercustomer?isEdit=1&customerId=C1002").act("click:tv_intent_houses");
        assertTrue(start.activity.getClass().getName(), start.activity instanceof AddProjectPromptActivity);
        // Order matters: pick the project, confirm with the picker's right bar button to return to
        // the form, then submit the form.
        start.act("tap:望京花园;click:tv_bar_right;click:btn_submit");
        JsonObject saved = StartApplication.server.records("newhouse/customer/save.json").get(0);
        // favouriteProjects is compared as JSON text, so the id must be sent as the string "1001"
        // and not as a number; only the first demand entry is checked.
        assertEquals(saved.toString(), "[\"1001\"]",
                saved.getAsJsonArray("customerDemandList").get(0).getAsJsonObject().get("favouriteProjects").toString());
    }
}
