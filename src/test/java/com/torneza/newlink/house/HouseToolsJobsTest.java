/*
 * Checks the discount-unit list and the project information page's document and image tabs, each
 * reached by routing a fresh Start. waitFor is the polling helper that other house tests also
 * call. It settles a Start until a text appears in its dump, at most 40 times, and returns the
 * last dump either way so callers assert on it themselves.
 */
package com.torneza.newlink.house;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torneza.newlink.house.house_detail.widgets.discount.DiscountHouseActivity;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Special-price units of a project; project documents and images. */
@RunWith(RobolectricTestRunner.class)
public class HouseToolsJobsTest {

    @Test
    public void discountListShowsTheProjectsUnits() {
        Start start = new Start().route("lianjiaatom://newhouse/discount?id=1001");
        assertTrue(start.activity instanceof DiscountHouseActivity);
        // The units arrive after the first settle, so the test waits for the first one.
        String screen = waitFor(start, "3号楼");
        for (String shown : new String[] {"3号楼", "A户型 2室1厅", "5号楼", "B户型 3室2厅", "现价: 560万"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        // 1002's unit stays away
        assertFalse(screen, screen.contains("C户型 1室1厅"));
    }

    @Test
    public void projectImageIsSharedToACoworker() {
        Start start = new Start().route("lianjiaatom://newhouse/project/information?id=1001");
        // act returns the same Start, so the tab tap and the wait chain.
        String screen = waitFor(start.act("tap:图片"), "沙盘图");
        assertTrue(screen, screen.contains("最新图片"));
        // Order matters: open the preview, use the bar's right button, then share, then pick the
        // colleague entry.
        start.act("click:iv_preview;click:tv_bar_right;click:tv_share;tap:发送给同事");
        // the host's co-worker picker gets the image downloaded from the server
        String path = (String) HostRoutes.handed("lianjiaatom://main/method/goToChooseChatUserActivity").get(0).get("content");
        // The host must receive the path of a downloaded file with content, not an empty file.
        assertTrue(path, new File(path).length() > 0);
    }

    /** The first answer of a cold server can come after Start's settle: settle again until it shows (bounded). */
    static String waitFor(Start start, String text) {
        // The dump is taken fresh on each round, and the bound keeps a text that never appears
        // from hanging the test.
        for (int i = 0; i < 40 && !start.dump().contains(text); i++) {
            start.settle();
        }
        // The dump is returned even when the text never showed, and the caller's assertion then
        // reports the screen.
        return start.dump();
    }

    @Test
    public void projectDocumentsListTheProjectsFiles() {
        Start start = new Start().route("lianjiaatom://newhouse/project/information?id=1001");
        String screen = waitFor(start, "望京花园楼书");
        for (String shown : new String[] {"文档", "图片", "最新资料", "望京花园楼书", "历史资料", "望京花园价目表"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
    }
}
