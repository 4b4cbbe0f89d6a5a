/*
 * Exercises the resblock search fragment and the project-select prompt through Start. The
 * suggestion test plays the host's side of an event-bus exchange: it posts
 * PlguinHouseSugSearchEvent commands into the app and registers Host on NewPluginEventBus to
 * collect what the list posts back. Host is unregistered in finally so a failed assertion does not
 * leave it subscribed. The select tests check the prompt's finish result, and they check that a
 * search text passed in the route filters the list, taking the expected names from the server's
 * own resblockSug records.
 */
package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torneza.model.event.PlguinHouseSugSearchEvent;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.torneza.plugin.newlink.Start;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Host search-box suggestions, and picking a project for a report or demand. */
@RunWith(RobolectricTestRunner.class)
public class HouseSearchJobsTest {

    /** Plays the host: receives what the suggestion list posts back. */
    public static class Host {
        /**
         * Exactly one entry is expected after a single tap, so a duplicate post fails the test.
         */
        final List<PlguinHouseSugSearchEvent> got = new ArrayList<>();

        @Subscribe
        public void on(PlguinHouseSugSearchEvent event) {
            // Keeping only type 4 keeps the type 1 and type 3 commands the test posts itself out
            // of got, should they reach this subscriber.
            if (event.getEventType() == 4) {
                got.add(event);
            }
        }
    }

    @Test
    public void keywordShowsMatchingSuggestionsAndATapReportsBack() {
        Start start = new Start().route("lianjiaatom://newhouse/fragment/resblock/search");
        Host host = new Host();
        NewPluginEventBus.register(host);
        try {
            // the host posts the keyword typed into its search box
            start.act("post:PlguinHouseSugSearchEvent=1,望京");
            String screen = start.dump();
            assertTrue(screen, screen.contains("望京花园") && screen.contains("望京SOHO公寓"));
            assertFalse(screen, screen.contains("中关村学府"));

            // The row view itself carries the click listener (as a finger tap reaches it).
            start.act("tap:望京SOHO公寓");
            assertEquals(1, host.got.size());
            assertEquals("望京SOHO公寓", host.got.get(0).getKeyWord());
            assertEquals("2", host.got.get(0).getExt());

            // A type 3 command with an empty keyword must clear the list, so no suggestion from
            // the earlier search remains in the dump.
            start.act("post:PlguinHouseSugSearchEvent=3,");
            assertFalse(start.dump().contains("望京花园"));
        } finally {
            NewPluginEventBus.unregister(host);
        }
    }

    @Test
    public void pickedProjectIsReturnedToTheCaller() {
        Start start = new Start().route("lianjiaatom://newhouse/report/project/select");
        assertTrue(start.activity instanceof NewHouseAddProjectPromptActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("望京花园") && screen.contains("中关村学府"));
        // The prompt is kept before the tap, because it finishes on the tap; its shadow still
        // holds the result code and intent afterwards.
        Activity prompt = start.activity;
        start.act("tap:中关村学府");
        ShadowActivity shadow = Shadows.shadowOf(prompt);
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The result carries the whole NewHousesSugItem as a Serializable under "data", and for
        // 中关村学府 its projectId must be 1002.
        assertEquals("1002", ((NewHousesSugItem) result.getSerializableExtra("data")).projectId);
    }

    // the search text the caller passes in is put into the search box and the list is searched with it
    @Test
    public void passedSearchTextFiltersTheProjects() {
        List<com.google.gson.JsonObject> seed = com.torneza.plugin.newlink.StartApplication.server.records("newhouse/project/resblockSug");
        // The search text is the last seeded record's name, so the expectation follows the server
        // data rather than a fixed name.
        String name = seed.get(seed.size() - 1).get("resblockName").getAsString();
        String screen = new Start().route("lianjiaatom://newhouse/report/project/select?data=" + name).dump();
        assertTrue(screen, screen.contains("et_search: " + name));
        for (com.google.gson.JsonObject r : seed) {
            String other = r.get("resblockName").getAsString();
            // A project is listed exactly when its name contains the search text. The trailing
            // newline stops a shorter name from matching as the prefix of a longer listed name.
            assertEquals(screen, other.contains(name), screen.contains("tv_project_name: " + other + "\n"));
        }
    }
}
