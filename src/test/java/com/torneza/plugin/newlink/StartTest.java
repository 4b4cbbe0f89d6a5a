/*
 * Robolectric tests that drive the plug-in's debug pages through Start. One test opens the scheme
 * list by class name and taps a listed scheme; the other opens the debug page by its route and
 * picks one of its items. Each test asserts on the text dump of the screen and on the type of
 * Start.activity after the action.
 */
package com.torneza.plugin.newlink;

import static org.junit.Assert.assertTrue;

import com.torneza.newlink.debug.DebugActivity;
import com.torneza.newlink.debug.SchemeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The debug pages open what they list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void schemeListShowsTheRoutesAndOpensOne() throws Exception {
        Start start = new Start().screen(SchemeListActivity.class.getName());
        String screen = start.dump();
        assertTrue(screen, screen.contains("SchemeList"));
        assertTrue(screen, screen.contains("lianjiaatom://"));
        // The tap opens the scheme's route, the same route the second test opens directly, so it
        // should land on DebugActivity.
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
