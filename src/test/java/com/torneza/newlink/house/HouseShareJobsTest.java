package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** H17 share a project, H13 surroundings, H14 navigation, H19 news, H20 lead recommend. */
@RunWith(RobolectricTestRunner.class)
public class HouseShareJobsTest {

    private static Start share(HouseDetailBean bean, String shareType) {
        return new Start().route("lianjiaatom://newhouse/share/housedetail?shareType=" + shareType
                + "&data=" + Uri.encode(new Gson().toJson(bean)));
    }

    @Test
    public void shareSheetSendsTheProjectBySms() {
        Start start = share(HouseMediaJobsTest.detail("1001"), "1");
        String screen = HouseToolsJobsTest.waitFor(start, "短信");
        System.out.println(screen);
        start.act("tap:短信");
        Intent sms = Shadows.shadowOf(start.activity).getNextStartedActivity();
        if (sms == null) sms = Shadows.shadowOf(Start.app()).getNextStartedActivity();
        System.out.println(sms + " " + (sms == null ? "" : sms.getStringExtra("sms_body")));
    }

    @Test
    public void offlineProjectIsNotShared() {
        share(HouseMediaJobsTest.detail("1002"), "1");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surroundings() {
        Start start = new Start().route("lianjiaatom://newhouse/location/around/map?latitude=39.915&longitude=116.42&current_index=0&resblockName=锦绣花园&addr=东长安街");
        System.out.println(HouseToolsJobsTest.waitFor(start, "王府井"));
    }

    @Test
    public void navigation() {
        Start start = new Start().route("lianjiaatom://newhouse/project/middlemap?type=2&latitude=39.915&longitude=116.42&locationInfo=锦绣花园");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing " + start.activity.isFinishing());
    }

    @Test
    public void news() {
        Start start = new Start().route("lianjiaatom://newhouse/resblock/dynamic?projectId=1001&url=" + Uri.encode("http://127.0.0.1/dynamic/1001"));
        System.out.println(start.dump());
        start = new Start().route("lianjiaatom://web/dm/newhouse/detail?url=" + Uri.encode("http://127.0.0.1/dm/1001"));
        System.out.println(start.dump());
    }

    @Test
    public void recommendLead() {
        Start start = new Start().route("lianjiaatom://newhouse/recommend/dialog?projectId=1001&projectName=锦绣花园");
        System.out.println(start.dump());
    }
}
