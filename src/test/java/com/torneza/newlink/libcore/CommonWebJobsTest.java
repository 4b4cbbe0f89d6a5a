package com.torneza.newlink.libcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.cydetec.common.browser.AuthorityWebViewFragment;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.table.MapTable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torneza.model.event.PassStringDataEvent;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.torneza.newlink.work.report.history.ReportHistoryActivity;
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Job X8: the in-app web container (CommonWebActivity / CommonWebFragment) and its JS bridge with
 * the WebViewPlugin. Under Robolectric the WebView loads nothing, so the tests read what the
 * container gives the WebView and call the bridge object the page's JS would call.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebJobsTest {

    private static final String WEB = "lianjiaatom://platform/commonWeb";
    private static final String PAGE = "https://m.example.com/h5/activity?id=7";

    /** What the host's web page route was given (the host's part, played here). */
    static final List<String> hostWebUrls = new ArrayList<>();

    public static void commonWeb(@Param("url") String url) {
        hostWebUrls.add(url);
    }

    private final List<PassStringDataEvent> pageEvents = new ArrayList<>();

    @Subscribe
    public void onPageEvent(PassStringDataEvent event) {
        pageEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        hostWebUrls.clear();
        table().insert(WEB, CommonWebJobsTest.class.getMethod("commonWeb", String.class));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("standin.location");
        Field map = MapTable.class.getDeclaredField("table");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(table())).remove(WEB);
    }

    private static MapTable table() throws Exception {
        Field f = Router.class.getDeclaredField("TABLE");
        f.setAccessible(true);
        return (MapTable) f.get(null);
    }

    /** Opens the web page the way callers do: CommonWebActivity.startActivity(context, url, title). */
    private static Start openPage(String url, String title) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebActivity.startActivity(caller, url, title);
        return new Start().open(Shadows.shadowOf(caller).getNextStartedActivity());
    }

    private static WebView webView(Start start) {
        CommonWebFragment fragment = (CommonWebFragment) ((CommonWebActivity) start.activity)
                .getSupportFragmentManager().getFragments().get(0);
        return fragment.getWebView();
    }

    /** Calls a method of the page's JS bridge object, as the page's script would. */
    private static Object js(Start start, String method, String... args) throws Exception {
        Object bridge = Shadows.shadowOf(webView(start)).getJavascriptInterface(AuthorityWebViewFragment.JS_BRIDGE_NAME);
        assertNotNull("no JS bridge", bridge);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        Object answer = m.invoke(bridge, (Object[]) args);
        start.settle();
        return answer;
    }

    private static String lastUrl(Start start) {
        return Shadows.shadowOf(webView(start)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsTheGivenUrlUnderItsTitleWithTheTokenAndStaticData() throws Exception {
        AgentInfoVo agent = new AgentInfoVo();
        agent.id = "1000001";
        agent.usercode = "U1000001";
        agent.name = "张晓明";
        agent.mobile = "13800000000";
        agent.cityCode = "110000";
        agent.cityName = "北京";
        BaseSharedPreferences.getInstance().setLoginResultInfo(agent);
        BaseSharedPreferences.getInstance().setToken("token-x8");

        Start start = openPage(PAGE, "活动详情");
        assertEquals(PAGE, lastUrl(start));
        assertTrue(start.dump(), start.dump().contains("活动详情"));
        assertTrue(webView(start).getSettings().getUserAgentString().contains("/Cydetec/Alliance/"));
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(".m.portal.example")),
                CookieManager.getInstance().getCookie(".m.portal.example").contains("cydetec_token=token-x8"));

        JsonObject data = JsonParser.parseString((String) js(start, "getStaticData")).getAsJsonObject();
        assertEquals("token-x8", data.get("accessToken").getAsString());
        assertEquals("lianjiaatom", data.get("scheme").getAsString());
        assertEquals("1000001", data.getAsJsonObject("userInfo").get("userId").getAsString());
        assertEquals("张晓明", data.getAsJsonObject("userInfo").get("nickName").getAsString());
        assertEquals("110000", data.getAsJsonObject("extraData").get("cityId").getAsString());
    }

    @Test
    public void pageWithoutTitleShowsNoneAndBackClosesIt() {
        Start start = openPage(PAGE, null);
        assertFalse(start.dump(), start.dump().contains("null"));
        start.act("back");
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void pageSchemeActionsGoToThePlugInTheRouterOrTheHostWebPage() throws Exception {
        Start start = openPage(PAGE, "活动详情");

        // a time picked on the page goes out on the event bus (e.g. to the online-look form)
        js(start, "actionWithUrlInNative", "lianjiaatom://newhouseSelectTime?time=2024-12-20%2010%3A00");
        assertEquals(1, pageEvents.size());
        assertEquals("newhouseSelectTime", pageEvents.get(0).getKey());
        assertEquals("time=2024-12-20%2010%3A00", pageEvents.get(0).getString());

        // a plug-in route opens its screen
        js(start, "actionWithUrlInNative", "lianjiaatom://newhouse/createReport/reportList");
        Intent next = Shadows.shadowOf(start.activity).getNextStartedActivity();
        assertEquals(ReportHistoryActivity.class.getName(), next.getComponent().getClassName());

        // a web link goes to the host's web page
        js(start, "actionWithUrlInNative", "https://m.example.com/h5/rule");
        assertEquals(1, hostWebUrls.size());
        assertEquals("https://m.example.com/h5/rule", hostWebUrls.get(0));

        js(start, "closeWebInNative", "");
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void locationCallbackAnswersThePageFunctionOnlyWithPermission() throws Exception {
        System.setProperty("standin.location", "39.99,116.48,北京");
        Start start = openPage(PAGE, "活动详情");

        js(start, "callAndBackInNative", "lianjiaatom://newhouse/getlocation", "page.onLocation");
        assertEquals(PAGE, lastUrl(start));
        assertTrue(start.dump(), start.dump().contains("当前没有打开定位服务"));

        start.act("tap:确定"); // the app's settings page: the user turns the location on there
        js(start, "callAndBackInNative", "lianjiaatom://newhouse/getlocation", "page.onLocation");
        String url = lastUrl(start);
        assertTrue(url, url.startsWith("javascript:page.onLocation({"));
        JsonObject answer = JsonParser.parseString(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')'))).getAsJsonObject();
        assertEquals("1", answer.get("errorNo").getAsString());
        assertEquals(39.99, Double.parseDouble(answer.get("lat").getAsString()), 1e-6);
        assertEquals(116.48, Double.parseDouble(answer.get("lon").getAsString()), 1e-6);
    }

    @Test
    public void backGoesOnePageBackInThePage() {
        Start start = openPage(PAGE, "活动详情").act("link:https://m.example.com/h5/rules;back");
        assertTrue(start.dump(), start.dump().contains("WebView page: " + PAGE + "\n"));
        assertFalse(start.activity.isFinishing());
    }

    @Test
    public void voiceRecordedOnThePageIsUploaded() {
        String record = "js:CydetecJsBridge.callAndBackInNative=lianjiaatom://newhouse_startRecord,page.onRecord";
        // the first call asks for the microphone; recording starts on the next
        Start start = openPage(PAGE, "活动详情").act(record + ";" + record
                + ";js:CydetecJsBridge.callAndBackInNative=lianjiaatom://newhouse_stopRecord,page.onRecord");
        assertEquals(1, StartApplication.server.records("newhouse/upload/uploads3").size());
        assertTrue(lastUrl(start), lastUrl(start).startsWith("javascript:page.onRecord(") && lastUrl(start).contains("url"));
    }

    @Test
    public void shareButtonAskedForByThePageOpensTheShareSheet() throws Exception {
        Start start = openPage(PAGE, "活动详情");
        js(start, "setShareConfigInNative", "{\"title\":\"年终团购\",\"description\":\"低至9折\",\"webUrl\":\"" + PAGE + "\"}");
        js(start, "setRightButtonInNative", "share");
        start.act("tap:分享");
        String screen = start.dump();
        assertTrue(screen, screen.contains("微信") && screen.contains("复制链接"));
    }

    @Test
    public void unknownRightButtonAndForeignSchemeDoNothing() throws Exception {
        Start start = openPage(PAGE, "活动详情");
        js(start, "setRightButtonInNative", "favorite");
        assertFalse(start.dump().contains("分享"));
        js(start, "actionWithUrlInNative", "otherapp://example.com/page");
        Activity a = start.activity;
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        assertTrue(hostWebUrls.isEmpty());
        assertFalse(a.isFinishing());
    }
}
