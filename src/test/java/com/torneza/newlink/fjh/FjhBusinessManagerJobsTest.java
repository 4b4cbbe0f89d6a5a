/*
 * Checks the business manager route for two signed-in agents. A1001 sees the manager's name and
 * phone. A1009 gets the auth dialog instead, with the name absent, and cancelling it finishes the
 * activity. signIn runs before route in both tests, because the screen is opened for whoever is
 * signed in at that point.
 */
package com.torneza.newlink.fjh;

import static org.junit.Assert.assertTrue;

import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My exclusive business manager, behind the FJH auth check. */
@RunWith(RobolectricTestRunner.class)
public class FjhBusinessManagerJobsTest {

    @Test
    public void verifiedAgentSeesManagerNameAndPhone() {
        StartApplication.signIn("A1001");
        String screen = new Start().route("lianjiaatom://agent/businessmanager").dump();
        assertTrue(screen, screen.contains("李经理"));
        assertTrue(screen, screen.contains("13700003001"));
    }

    @Test
    public void unverifiedAgentGetsAuthDialogAndScreenClosesOnCancel() {
        StartApplication.signIn("A1009");
        Start start = new Start().route("lianjiaatom://agent/businessmanager");
        String screen = start.dump();
        assertTrue(screen, screen.contains("完成认证后才能使用该功能"));
        assertTrue(screen, !screen.contains("李经理"));
        start.act("tap:取消");
        assertTrue(start.activity.isFinishing());
    }
}
