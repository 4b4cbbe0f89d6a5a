/*
 * Runs Start.run() as a JUnit test under Robolectric, so the start command reads its system
 * properties and drives the app.
 */
package com.torneza.plugin.newlink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not a test; it runs only when named):
 *   mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Droute=URL|-Dscreen=CLASS [-Ddo=ACTIONS]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Start.run();
    }
}
