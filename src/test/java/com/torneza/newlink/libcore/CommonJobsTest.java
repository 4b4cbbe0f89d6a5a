/*
 * Robolectric tests of the common area's jobs. They cover the update dialog, LogoutUtil's errno
 * checks, the share sheet and its channels, routing a house card to the IM host, voice recording
 * through NHSoundRouter, fetching the global config, the photo picker and WeChat's answers to a
 * share. Host hand-offs are read back from HostRoutes.handed, broadcasts from the application's
 * shadow through lastBroadcast, and system intents and toasts from Start's log and toasts. The
 * test object subscribes itself on the default EventBus in setUp and unsubscribes in tearDown, so
 * onShare collects only the ShareEvents posted during one test.
 */
package com.torneza.newlink.libcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.router2.IRouterCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.ErrorUpdateDialog;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigBean;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigManager;
import com.torneza.newlink.libcore.config.manager.LogoutUtil;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.ui.share.ShareEvent;
import com.torneza.newlink.sound.NHSoundRouter;
import com.torneza.plugin.newlink.DeviceActions;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs of the common area (the debug pages are in StartTest). */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    /**
     * Host routes. HostRoutes.handed returns the parameter maps recorded for a route, one per
     * hand-off.
     */
    private static final String CHOOSE = "lianjiaatom://main/method/goToChooseChatUserActivity";
    private static final String CARD = "lianjiaatom://newhouse/method/goToChatWithNewHouseCard";

    /**
     * Filled by onShare, and only between setUp and tearDown while the test object is registered.
     */
    private final List<ShareEvent> shareEvents = new ArrayList<>();

    @Subscribe
    public void onShare(ShareEvent event) {
        shareEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Registration is on the process-wide default bus, so tearDown must unregister it or later
        // tests would keep feeding this object.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    private static Intent lastBroadcast() {
        List<Intent> sent = Shadows.shadowOf(Start.app()).getBroadcastIntents();
        // Checks for an empty list first, so a missing broadcast fails with a message instead of
        // an index error.
        assertFalse("no broadcast", sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    @Test
    public void errorDialogRouteWithoutAResultClosesAtOnce() {
        // Opened by route without an info extra, the dialog finishes at once.
        Start start = new Start().route("local://dialog/error");
        assertTrue(start.activity instanceof ErrorUpdateDialog);
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void errorDialogShowsTheMessageAndUpdateSendsThePreviewBroadcast() throws Exception {
        Result<Object> result = new Result<>();
        result.errno = 91000;
        result.error = "当前版本过低，请更新";
        Start start = new Start().open(new Intent(Start.app(), ErrorUpdateDialog.class).putExtra("info", result));
        // Advancing 150 ms leaves room past the dialog's delay.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS); // the dialog shows after 100 ms
        String screen = start.dump();
        assertTrue(screen, screen.contains("当前版本过低，请更新"));
        start.act("tap:更新");
        Intent sent = lastBroadcast();
        assertEquals("com.torneza.im.preview", sent.getAction());
        // The update broadcast carries the errno as the int extra "info". The default of 0 makes a
        // missing extra fail.
        assertEquals(91000, sent.getIntExtra("info", 0));
    }

    @Test
    public void forcedUpdateCodeOpensTheDialogWithTheServerMessage() {
        Result<Object> result = new Result<>();
        result.errno = 91000;
        result.error = "当前版本过低，请更新";
        // For this errno, check returns true and starts the dialog. The test opens the started
        // intent itself, so the dialog gets the extras LogoutUtil put on it.
        assertTrue(LogoutUtil.check(result));
        Intent started = Shadows.shadowOf(Start.app()).getNextStartedActivity();
        assertNotNull(started);
        Start start = new Start().open(started);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS); // the dialog shows after 100 ms
        String screen = start.dump();
        assertTrue(screen, screen.contains("当前版本过低，请更新"));
    }

    @Test
    public void logoutCheckTurnsAuthCodesIntoLogoutAndIgnoresOthers() {
        Result<Object> result = new Result<>();
        result.errno = 12;
        // Errno 12 is not one check acts on: it returns false and sends no broadcast.
        assertFalse(LogoutUtil.check(result));
        assertTrue(Shadows.shadowOf(Start.app()).getBroadcastIntents().isEmpty());
        result.errno = 91004;
        result.error = "登录已失效";
        // Errno 91004 turns into a logout broadcast that carries the server's error text as
        // "data".
        assertTrue(LogoutUtil.check(result));
        Intent sent = lastBroadcast();
        assertEquals("com.torneza.im.logout", sent.getAction());
        assertEquals("登录已失效", sent.getStringExtra("data"));
    }

    @Test
    public void shareSheetListsTheChannelsAndCopiesTheLink() {
        // The route only gives toShared a running activity to show the sheet on.
        Start start = new Start().route("lianjiaatom://newhouse/debug_config");
        BusUtil.toShared(start.activity, new BaseShareEntity("望京新盘", "低总价", "https://m.example.com/p/1", ""));
        start.settle();
        String screen = start.dump();
        for (String item : new String[] {"微信", "复制链接", "短信", "浏览器打开", "发送给同事"}) {
            assertTrue(screen, screen.contains(item));
        }
        start.act("tap:复制链接");
        ClipboardManager clipboard = (ClipboardManager) Start.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.example.com/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link also closes the sheet, so its items leave the dump.
        assertFalse(start.dump().contains("复制链接"));
    }

    @Test
    public void shareBySmsFallsBackToTitleAndLink() {
        Start start = new Start().route("lianjiaatom://newhouse/debug_config");
        BusUtil.toShared(start.activity, new BaseShareEntity("望京新盘", "低总价", "https://m.example.com/p/1", ""));
        start.settle();
        start.act("tap:短信");
        // Start's log prints the extras of the intent sent to the system as JSON. The SMS body
        // holds the title and the link wrapped in fixed text, not the description 低总价.
        assertTrue(start.log.toString(), start.log.toString().contains("\"sms_body\":\"【暖心分享】望京新盘!你也来看看吧!https://m.example.com/p/1\""));
    }

    @Test
    public void newHouseCardGoesToTheChatOrThroughThePicker() {
        NewHouseMsgBean card = new NewHouseMsgBean();
        // With a ucid the card goes straight to the card route. The second call, with no ucid,
        // goes through the chooser route with type 6, so each route is handed exactly once.
        IMHandler.sendNewHouseCard("u100", card);
        IMHandler.sendNewHouseCard(null, card);
        assertEquals(1, HostRoutes.handed(CARD).size());
        assertEquals("u100", HostRoutes.handed(CARD).get(0).get("ucid"));
        // The content is the card serialised as a JSON object, checked only by its opening brace.
        assertTrue(String.valueOf(HostRoutes.handed(CARD).get(0).get("content")).startsWith("{"));
        assertEquals(1, HostRoutes.handed(CHOOSE).size());
        assertEquals("6", String.valueOf(HostRoutes.handed(CHOOSE).get(0).get("type")));
        assertTrue(String.valueOf(HostRoutes.handed(CHOOSE).get(0).get("content")).startsWith("{"));
    }

    @Test
    public void recordingWithoutPermissionAnswersUnauthorised() {
        // The route gives recording a foreground activity. The microphone is not granted yet.
        new Start().route("lianjiaatom://newhouse/debug_config");
        final List<String> answers = new ArrayList<>();
        NHSoundRouter.record(Start.app(), "start", new IRouterCallback() {
            @Override
            public void callback(String result) {
                answers.add(result);
            }
        });
        // No settle runs before this check, so the callback answered synchronously inside record,
        // exactly once.
        assertEquals(1, answers.size());
        JsonObject json = JsonParser.parseString(answers.get(0)).getAsJsonObject();
        assertEquals(2, json.get("code").getAsInt());
    }

    @Test
    public void recordingStartThenStopGivesTheWavFile() {
        Start start = new Start().route("lianjiaatom://newhouse/debug_config");
        final List<String> answers = new ArrayList<>();
        IRouterCallback callback = new IRouterCallback() {
            @Override
            public void callback(String result) {
                answers.add(result);
            }
        };
        // the first start asks for the microphone; the user allows it in the system's dialog, then starts again
        NHSoundRouter.record(Start.app(), "start", callback);
        // The wait lets the permission prompt be answered before the second start.
        start.act("wait:1");
        NHSoundRouter.record(Start.app(), "start", callback);
        start.act("wait:1");
        start.settle();
        NHSoundRouter.record(Start.app(), "stop", callback);
        start.settle();
        // The stop answer is the last one received. Its path must name a .wav file under
        // nh_web_voice that exists on disk.
        assertFalse(answers.isEmpty());
        JsonObject last = JsonParser.parseString(answers.get(answers.size() - 1)).getAsJsonObject();
        String path = last.get("path").getAsString();
        assertTrue(answers.toString(), path.contains("nh_web_voice") && path.endsWith(".wav"));
        assertTrue(new File(path).exists());
        // a second recording is saved too
        NHSoundRouter.record(Start.app(), "start", callback);
        start.act("wait:1");
        start.settle();
        NHSoundRouter.record(Start.app(), "stop", callback);
        start.settle();
        last = JsonParser.parseString(answers.get(answers.size() - 1)).getAsJsonObject();
        path = last.get("path").getAsString();
        assertTrue(answers.toString(), path.endsWith(".wav") && new File(path).exists());
    }

    @Test
    public void globalConfigIsFetchedAndStored() {
        Start start = new Start();
        // initGlobalConfig fetches asynchronously and writes two preference keys. The loop settles
        // up to 40 times until both exist.
        NewHouseGlobalConfigManager.getInstance().initGlobalConfig();
        BaseSharedPreferences.SpHelper sp = BaseSharedPreferences.getInstance().getSpHelper();
        for (int i = 0; i < 40 && !(sp.contains("AI_FLOAT_WINDOW_DATA_KEY") && sp.contains("default_global_config_default")); i++) {
            start.settle();
        }
        // The config is read back as an object under the same key it was stored under.
        NewHouseGlobalConfigBean stored = BaseSharedPreferences.getInstance()
                .getObject("default_global_config_default", NewHouseGlobalConfigBean.class);
        assertNotNull(stored);
        assertEquals("当前城市暂未开放新房地图", stored.map_config.map_new_house_toast);
        assertTrue(BaseSharedPreferences.getInstance().getSpHelper().getString("AI_FLOAT_WINDOW_DATA_KEY", "")
                .contains("新房AI助手"));
    }

    @Test
    public void photoTestPageOpensThePicker() throws Exception {
        Start start = new Start().screen("com.torneza.newlink.house.TestActivity");
        assertTrue(start.dump().contains("上传图片"));
        // The picker is not shown in the process. Start logs the chooser intent the app asks the
        // system for.
        start.act("click:btn_upload");
        assertTrue(start.log.toString(), start.log.toString().contains("--> asks the system: " + Intent.ACTION_CHOOSER));
    }

    // WeChat answers the project share it was handed: cancelled comes back as a failed share
    // with a toast, sent as a successful one without
    @Test
    public void weChatsAnswerToAShareReachesTheApp() {
        // Marks WeChat as installed, so tapping 微信 goes to the WeChat share rather than stopping
        // there.
        DeviceActions.installApps("com.tencent.mm");
        // Two share rounds. WeChat answers the first as cancelled and the second as sent.
        Start start = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1001")
                .act("tap:分享;tap:分享楼盘;tap:微信;wechat:cancelled;tap:分享;tap:分享楼盘;tap:微信;wechat:sent");
        // Only the cancelled round shows a toast, so the list holds exactly one.
        assertEquals(Collections.singletonList(Start.app().getString(R.string.share_cancel)), start.toasts);
        assertEquals(2, shareEvents.size());
        assertFalse(shareEvents.get(0).result);
        assertTrue(shareEvents.get(1).result);
    }
}
