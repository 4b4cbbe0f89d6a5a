/*
 * Routes the project web share page with a user id and a page URL and checks that the WebView
 * loaded exactly that URL. It then drives the send flow: 发送 offers 发送楼盘卡片, whose tap hands one
 * goToChat call with a card bundle to the host and finishes the page. A second page, for a name
 * the server does not know, must end in an error toast, and the hand-off count staying at 1 shows
 * no card was sent for it. web() finds the WebView by walking the decor view's tree.
 */
package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torneza.newlink.house.wap.HouseWapActivity;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

/** Project H5 page: send the project's card to the chat. */
@RunWith(RobolectricTestRunner.class)
public class HouseWapJobsTest {

    /**
     * Depth-first search for the first WebView under v; returns null when the tree holds none.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void projectPageSendsItsHouseCardToTheChat() throws Exception {
        // the page's project name comes from the part "ke.com/<city>/loupan/p_<name>" of its URL
        String url = "https://example.com/ke.com/bj/loupan/p_wjhy";
        // The userId parameter must reach the host as the chat's ucid.
        Start start = new Start().route("lianjiaatom://newhouse/wap/share?userId=u1&url=" + Uri.encode(url));
        assertTrue(start.activity instanceof HouseWapActivity);
        WebView web = web(start.activity.getWindow().getDecorView());
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        // the page has loaded: a project page shows the send button
        start.act("tap:发送");
        String screen = start.dump();
        assertTrue(screen, screen.contains("发送楼盘卡片"));
        start.act("tap:发送楼盘卡片");
        List<Map<String, Object>> chats = HostRoutes.handed("lianjiaatom://main/method/goToChat");
        assertEquals(1, chats.size());
        assertEquals("u1", chats.get(0).get("ucid"));
        android.os.Bundle message = (android.os.Bundle) chats.get(0).get("bundle");
        // msg_type is read as an int and must be 6, and the card JSON must carry the project name
        // and its buildingId.
        assertEquals(6, message.getInt("msg_type"));
        String card = message.getString("msg_content");
        assertTrue(card, card.contains("望京花园") && card.contains("\"buildingId\":\"R1001\""));
        assertTrue(start.activity.isFinishing());
        // a page of no project the server knows: its error, and no card reaches the chat
        start = new Start().route("lianjiaatom://newhouse/wap/share?userId=u1&url=" + Uri.encode("https://example.com/ke.com/bj/loupan/p_xyz"));
        start.act("tap:发送");
        // The most recent entry in start.toasts is the error.
        assertEquals("未找到该楼盘", start.toasts.get(start.toasts.size() - 1));
        // The host's record still holds the first page's call, so a count of 1 means the unknown
        // page sent nothing.
        assertEquals(1, HostRoutes.handed("lianjiaatom://main/method/goToChat").size());
    }
}
