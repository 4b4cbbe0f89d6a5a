/*
 * Robolectric tests of the in-app web container, driven through Start. openPage starts the page
 * from a bare caller activity, exactly as callers do, and opens the intent that call launched.
 * webView reaches the fragment's WebView, and lastUrl reads the last URL that WebView was told to
 * load. That one value shows both the page address and every javascript: callback the container
 * sends back to the page. Bridge methods are called with js: actions. PassStringDataEvents posted
 * on the default EventBus are collected while the test object is registered. tearDown unsubscribes
 * and clears the location property some tests set.
 */
package com.torneza.newlink.libcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torneza.model.event.PassStringDataEvent;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.torneza.newlink.work.report.history.ReportHistoryActivity;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app web container (CommonWebActivity / CommonWebFragment) and its JS bridge with
 * the WebViewPlugin. Under Robolectric the WebView loads nothing, so the tests read what the
 * container gives the WebView and call the bridge as the page's script would (the start's js:).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebJobsTest {

    /**
     * The host route that web links are handed to.
     */
    private static final String WEB = "lianjiaatom://platform/commonWeb";
    private static final String PAGE = "https://m.example.com/h5/activity?id=7";
    /**
     * Prefix of a Start action that calls a bridge method. The text after "=" is the method's
     * argument.
     */
    private static final String JS = "js:CydetecJsBridge.";

    private final List<PassStringDataEvent> pageEvents = new ArrayList<>();

    @Subscribe
    public void onPageEvent(PassStringDataEvent event) {
        pageEvents.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("standin.location");
    }

    /** Opens the web page as its callers do: the intent CommonWebActivity.startActivity(caller, url, title) starts. */
    private static Start openPage(String url, String title) {
        // The caller is built but never set up. It only records the intent that startActivity
        // launches.
        Activity caller = Robolectric.buildActivity(Activity.class).get();
        CommonWebActivity.startActivity(caller, url, title);
        return new Start().open(Shadows.shadowOf(caller).getNextStartedActivity());
    }

    private static WebView webView(Start start) {
        // Takes the container's first fragment to be the CommonWebFragment. Anything else fails
        // the cast.
        CommonWebFragment fragment = (CommonWebFragment) ((CommonWebActivity) start.activity)
                .getSupportFragmentManager().getFragments().get(0);
        return fragment.getWebView();
    }

    private static String lastUrl(Start start) {
        // Callbacks reach the page as javascript: URLs, so this stays the page address until the
        // container answers a bridge call.
        return Shadows.shadowOf(webView(start)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsTheGivenUrlUnderItsTitleWithTheTokenAndStaticData() {
        // the start's signed-in agent: the seed's first, A1001
        Start start = openPage(PAGE, "活动详情");
        assertEquals(PAGE, lastUrl(start));
        assertTrue(start.dump(), start.dump().contains("活动详情"));
        assertTrue(webView(start).getSettings().getUserAgentString().contains("/Cydetec/Alliance/"));
        // The token cookie is set on the portal domain with the signed-in agent's token, T-A1001.
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(".m.portal.example")),
                CookieManager.getInstance().getCookie(".m.portal.example").contains("cydetec_token=T-A1001"));

        String answer = start.act(JS + "getStaticData").log.toString();
        // 22 is the length of the marker "<-- page script gets: ", so the substring starts at the
        // latest answer's JSON, which runs up to the end of the line.
        answer = answer.substring(answer.lastIndexOf("<-- page script gets: ") + 22);
        JsonObject data = JsonParser.parseString(answer.substring(0, answer.indexOf('\n'))).getAsJsonObject();
        assertEquals("T-A1001", data.get("accessToken").getAsString());
        assertEquals("lianjiaatom", data.get("scheme").getAsString());
        assertEquals("A1001", data.getAsJsonObject("userInfo").get("userId").getAsString());
        assertEquals("张伟", data.getAsJsonObject("userInfo").get("nickName").getAsString());
        assertEquals("110000", data.getAsJsonObject("extraData").get("cityId").getAsString());
    }

    @Test
    public void pageWithoutTitleShowsNoneAndBackClosesIt() {
        Start start = openPage(PAGE, null);
        // A null title must not appear as the literal text "null".
        assertFalse(start.dump(), start.dump().contains("null"));
        start.act("back");
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void pageSchemeActionsGoToThePlugInTheRouterOrTheHostWebPage() {
        Start start = openPage(PAGE, "活动详情");

        // a time picked on the page goes out on the event bus (e.g. to the online-look form)
        start.act(JS + "actionWithUrlInNative=lianjiaatom://newhouseSelectTime?time=2024-12-20%2010%3A00");
        assertEquals(1, pageEvents.size());
        assertEquals("newhouseSelectTime", pageEvents.get(0).getKey());
        assertEquals("time=2024-12-20%2010%3A00", pageEvents.get(0).getString());

        // a plug-in route opens its screen
        start.act(JS + "actionWithUrlInNative=lianjiaatom://newhouse/createReport/reportList");
        // A plug-in route starts its screen over the page. back returns to the page for the next
        // step.
        assertTrue(start.activity instanceof ReportHistoryActivity);
        start.act("back");

        // a web link goes to the host's web page
        start.act(JS + "actionWithUrlInNative=https://m.example.com/h5/rule");
        // An https link is not loaded in place. It is handed to the host's web route with the link
        // as "url".
        assertEquals("https://m.example.com/h5/rule", HostRoutes.handed(WEB).get(0).get("url"));

        // closeWebInNative with an empty argument finishes the container.
        start.act(JS + "closeWebInNative=");
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void locationCallbackAnswersThePageFunctionOnlyWithPermission() {
        // Gives the device a position as latitude, longitude and city.
        System.setProperty("standin.location", "39.99,116.48,北京");
        Start start = openPage(PAGE, "活动详情");

        start.act(JS + "callAndBackInNative=lianjiaatom://newhouse/getlocation,page.onLocation");
        // With location switched off, the page gets no callback (the URL is unchanged) and a
        // prompt is shown instead.
        assertEquals(PAGE, lastUrl(start));
        assertTrue(start.dump(), start.dump().contains("当前没有打开定位服务"));

        // After 确定 the same call is answered.
        start.act("tap:确定"); // the app's settings page: the user turns the location on there
        start.act(JS + "callAndBackInNative=lianjiaatom://newhouse/getlocation,page.onLocation");
        String url = lastUrl(start);
        assertTrue(url, url.startsWith("javascript:page.onLocation({"));
        // The JSON passed to page.onLocation lies between the first "(" and the last ")". It reads
        // errorNo "1" and the position set above.
        JsonObject answer = JsonParser.parseString(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')'))).getAsJsonObject();
        assertEquals("1", answer.get("errorNo").getAsString());
        assertEquals(39.99, Double.parseDouble(answer.get("lat").getAsString()), 1e-6);
        assertEquals(116.48, Double.parseDouble(answer.get("lon").getAsString()), 1e-6);
    }

    @Test
    public void backGoesOnePageBackInThePage() {
        // link: navigates inside the WebView, so back steps back in its history instead of
        // finishing the activity.
        Start start = openPage(PAGE, "活动详情").act("link:https://m.example.com/h5/rules;back");
        // The trailing newline makes the check match the first page exactly and not the longer
        // /rules address.
        assertTrue(start.dump(), start.dump().contains("WebView page: " + PAGE + "\n"));
        assertFalse(start.activity.isFinishing());
    }

    @Test
    public void voiceRecordedOnThePageIsUploaded() {
        String record = "js:CydetecJsBridge.callAndBackInNative=lianjiaatom://newhouse_startRecord,page.onRecord";
        // the first call asks for the microphone; recording starts on the next
        Start start = openPage(PAGE, "活动详情").act(record + ";" + record
                + ";js:CydetecJsBridge.callAndBackInNative=lianjiaatom://newhouse_stopRecord,page.onRecord");
        // The server records the one upload of the recording.
        List<JsonObject> uploads = StartApplication.server.records("newhouse/upload/uploads3");
        assertEquals(1, uploads.size());
        // the page gets the address where the server serves the uploaded recording
        String url = lastUrl(start);
        assertTrue(url, url.startsWith("javascript:page.onRecord("));
        JsonObject answer = JsonParser.parseString(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')'))).getAsJsonObject();
        // The page is given the url the server stored for that upload.
        assertEquals(uploads.get(0).get("url").getAsString(), answer.get("url").getAsString());
    }

    @Test
    public void shareButtonAskedForByThePageOpensTheShareSheet() {
        Start start = openPage(PAGE, "活动详情");
        // The share config has to be in place before the share button is asked for, and tapping
        // that button opens the sheet.
        start.act(JS + "setShareConfigInNative={\"title\":\"年终团购\",\"description\":\"低至9折\",\"webUrl\":\"" + PAGE + "\"};"
                + JS + "setRightButtonInNative=share;tap:分享");
        String screen = start.dump();
        assertTrue(screen, screen.contains("微信") && screen.contains("复制链接"));
    }

    @Test
    public void unknownRightButtonAndForeignSchemeDoNothing() {
        Start start = openPage(PAGE, "活动详情");
        // An unknown button name adds no 分享 button.
        assertFalse(start.act(JS + "setRightButtonInNative=favorite").dump().contains("分享"));
        start.act(JS + "actionWithUrlInNative=otherapp://example.com/page");
        // A foreign scheme starts nothing: the container stays, nothing is asked of the system or
        // handed to the host, and the page is not closed.
        assertTrue(start.activity instanceof CommonWebActivity && !start.log.toString().contains("--> asks the system"));
        assertTrue(HostRoutes.handed(WEB).isEmpty());
        assertFalse(start.activity.isFinishing());
    }
}
