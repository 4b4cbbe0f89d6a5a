/*
 * Checks the identification method routes, which either open AgentIdentificationDialogActivity
 * with the text for the agent's state or open nothing. A1009 is asked to verify, and agreeing then
 * tapping the verify button hands the agent's empid to the host's id card route and finishes the
 * dialog. A1001 is offered a retry and an appeal. The quick route takes its state from the
 * URL-encoded jsonObj instead of from the signed-in agent.
 */
package com.torneza.newlink.fjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.cydetec.router2.Router;
import com.torneza.newlink.fjh.identification.AgentIdentificationDialogActivity;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Agent identity verification: the method routes check the state and open the matching dialog. */
@RunWith(RobolectricTestRunner.class)
public class FjhIdentificationJobsTest {

    @Test
    public void newHouseCheckOfAnUnverifiedAgentAsksToVerify() {
        StartApplication.signIn("A1009");
        Start start = new Start().route("lianjiaatom://checkIdentificationResult/method");
        assertTrue(start.activity instanceof AgentIdentificationDialogActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("实名认证"));
        assertTrue(screen, screen.contains("去认证（3天内有效）"));
        assertTrue(screen, screen.contains("我已阅读并同意《个人信息授权协议》"));
    }

    @Test
    public void agreedVerificationOpensTheHostsIdCardScanOnceTheCameraIsAllowed() {
        StartApplication.signIn("A1009");
        Start start = new Start().route("lianjiaatom://checkIdentificationResult/method")
                .act("click:cb_agree;tap:去认证（3天内有效）");
        // HostRoutes keeps what was handed to each host route; the first idCard hand-off must
        // carry E9001 as identity_user_empid.
        assertEquals("E9001", HostRoutes.handed("lianjiaatom://idCard").get(0).get("identity_user_empid"));
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void homeCheckAfterFailedFaceOffersRetryAndAppeal() {
        StartApplication.signIn("A1001");
        Start start = new Start().route("lianjiaatom://newhouse/identification/method");
        assertTrue(start.activity instanceof AgentIdentificationDialogActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("人脸识别未通过，请重新认证或提交申诉"));
        assertTrue(screen, screen.contains("重新认证"));
        assertTrue(screen, screen.contains("去申诉"));
    }

    @Test
    public void quickCheckShowsNoDialogWhileAppealingOrNotAllowed() {
        // Both states must open no activity at all.
        for (String state : new String[] {"{\"identifyState\":21,\"allowShow\":1}", "{\"identifyState\":1,\"allowShow\":0}"}) {
            // Navigates through Router directly instead of Start.route, since no screen is
            // expected to open. settle lets posted work run before the started activity is read.
            Router.create("lianjiaatom://newhouse/identification/quick/method?jsonObj=" + Uri.encode(state)).navigate(Start.app());
            new Start().settle();
            // getNextStartedActivity also takes the intent off Robolectric's queue, so each pass
            // sees only what its own state started.
            assertNull(state, Shadows.shadowOf(Start.app()).getNextStartedActivity());
        }
    }

    @Test
    public void quickCheckShowsReviewFailedDialog() {
        // The msg in jsonObj must reach the dialog unchanged.
        String state = "{\"identifyState\":90003,\"allowShow\":1,\"msg\":\"资质审核未通过：证件照片不清晰\"}";
        Start start = new Start().route("lianjiaatom://newhouse/identification/quick/method?jsonObj=" + Uri.encode(state));
        assertTrue(start.activity instanceof AgentIdentificationDialogActivity);
        assertTrue(start.dump(), start.dump().contains("资质审核未通过：证件照片不清晰"));
    }
}
