package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;


/** H21: pick a project for a report or demand. */
@RunWith(RobolectricTestRunner.class)
public class HouseSearchJobsTest {

    @Test
    public void h21PickedProjectIsReturnedToTheCaller() {
        Start start = new Start().route("lianjiaatom://newhouse/report/project/select");
        assertTrue(start.activity instanceof NewHouseAddProjectPromptActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("望京花园") && screen.contains("中关村学府"));
        Activity prompt = start.activity;
        start.act("tap:中关村学府");
        ShadowActivity shadow = Shadows.shadowOf(prompt);
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("1002", ((NewHousesSugItem) result.getSerializableExtra("data")).projectId);
    }
}
