/*
 * Tests the floating assistant window and the business-rule dialog under Robolectric. setUp routes
 * the flutter page URL to the static flutterPage method, so every request to open a flutter page
 * is recorded as one text line in flutterPages. tearDown destroys the window, resets the
 * executor's static flags and config, and removes that route again. The window tests advance the
 * main looper with later so delayed work can run, then check the window's presence, position and
 * attachment.
 */
package com.torneza.newlink.aiassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydetec.alliance.lifecycle.api.LifecycleManager;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.table.MapTable;
import com.google.gson.JsonObject;
import com.ke.control.LJCloudConfigManager;
import com.torneza.newlink.R;
import com.torneza.newlink.aiassistant.constant.ConstantUtil;
import com.torneza.newlink.aiassistant.dialog.AIFloatAuthDialogActivity;
import com.torneza.newlink.aiassistant.executor.FloatWindowExecutor;
import com.torneza.newlink.aiassistant.floatwindow.FloatWindow;
import com.torneza.newlink.aiassistant.floatwindow.IFloatWindow;
import com.torneza.newlink.aiassistant.lifecycle.LifeCycleTools;
import com.torneza.newlink.aiassistant.router.RouterFunction;
import com.torneza.newlink.identification.BusinessRuleSignDialog;
import com.torneza.newlink.identification.bean.BusinessRuleBean;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The jobs of the AI float assistant, and the business-rule dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AiAssistantJobsTest {

    /** Flutter pages the plug-in asked the host to open (the host's part, played here). */
    static final List<String> flutterPages = new ArrayList<>();
    private static final String FLUTTER = "lianjiaatom://flutter/boost/page";
    private static final String KEY = ConstantUtil.KEY_AGENT_ASSISTANT_ENTRANCE_ID;

    public static void flutterPage(@Param("flutter_url") String page, @Param("source") String source,
                                   @Param("devProjectId") String devProjectId, @Param("filterParams") String filterParams) {
        flutterPages.add(page + " source=" + source + " devProjectId=" + devProjectId + " filterParams=" + filterParams);
    }

    /** Stands for the host's house-source tab fragment, which LifeCycleTools knows by name. */
    public static class HouseSourceFragment extends Fragment {
    }

    @Before
    public void setUp() throws Exception {
        // The list is static, so entries from earlier tests are cleared first.
        flutterPages.clear();
        // getMethod finds only public methods, which is why flutterPage is public and static.
        table().insert(FLUTTER, AiAssistantJobsTest.class.getMethod("flutterPage",
                String.class, String.class, String.class, String.class));
    }

    @After
    public void tearDown() throws Exception {
        // The executor's fields are static and outlive a test, so each one is set back here.
        FloatWindow.destroy(KEY);
        FloatWindowExecutor.currentActivity = null;
        FloatWindowExecutor.isNewHouseListFragmentVisible = false;
        FloatWindowExecutor.isSourceHouseFragmentVisible = false;
        LJCloudConfigManager.Companion.getMInstance().setConfig(FloatWindowExecutor.FRAGMENT_CMS_FEATURE_KEY, null);
        // The route map is private, so the entry added in setUp is removed by reflection.
        Field map = MapTable.class.getDeclaredField("table");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(table())).remove(FLUTTER);
    }

    private static MapTable table() throws Exception {
        // TABLE is a static field, hence get(null).
        Field f = Router.class.getDeclaredField("TABLE");
        f.setAccessible(true);
        return (MapTable) f.get(null);
    }

    private static void enableEntrance() {
        AgentInfoVo agent = new AgentInfoVo();
        agent.id = "1000000020085341";
        BaseSharedPreferences.getInstance().setLoginResultInfo(agent);
        // The stored entrance data turns the window on and supplies the tips text that the window
        // test reads back.
        BaseSharedPreferences.getInstance().getSpHelper().put("AI_FLOAT_WINDOW_DATA_KEY",
                "{\"isOpen\":1,\"aiAgent\":{\"desc\":\"问我新房问题\",\"icon\":\"\"}}");
        // Names NewHouseListFragment in the fragment config under the executor's keys; tearDown
        // clears it again.
        LJCloudConfigManager.Companion.getMInstance().putConfigValue(FloatWindowExecutor.FRAGMENT_CMS_FEATURE_KEY,
                FloatWindowExecutor.CMS_CONFIG_KEY, Arrays.asList("NewHouseListFragment"));
    }

    private static void later(long ms) {
        // Runs main-looper tasks that fall due within the given milliseconds; later(150) gives the
        // window time to appear.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void permissionScreenSendsTheUserToTheOverlaySettingsAndCloses() throws Exception {
        Start start = new Start().screen(AIFloatAuthDialogActivity.class.getName());
        String shown = start.dump();
        assertTrue(shown, shown.contains("解锁AI助手「智慧驻场」"));
        assertTrue(shown, shown.contains("去设置"));
        start.act("click:tv_right_btn");
        // The log must show the overlay-permission settings request for this app's package.
        assertTrue(start.log.toString(), start.log.toString().contains("--> asks the system: "
                + Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " package:" + start.activity.getPackageName()));
        // The screen closes itself after sending the user to the settings.
        assertTrue(start.activity.isFinishing());
    }

    // list page visible -> window built over the page; tap opens the chat; hide command removes it
    @Test
    public void fragmentCommandsBuildTheWindowOverThePageAndTapOpensTheChat() {
        enableEntrance();
        Start start = new Start().open(new Intent(Start.app(), FragmentActivity.class));
        // The executor builds the window over this activity.
        FloatWindowExecutor.currentActivity = start.activity;

        // The value 1 marks the new-house list fragment as visible, as the next check shows.
        RouterFunction.fragmentHiddenChange("1");
        assertTrue(FloatWindowExecutor.isNewHouseListFragmentVisible);
        RouterFunction.fragmentOpenFloatWindow("NewHouseListFragment");
        later(150);

        IFloatWindow window = FloatWindow.get(KEY);
        assertNotNull(window);
        assertTrue(window.isShowing());
        View view = window.getView();
        View content = start.activity.findViewById(android.R.id.content);
        // The window view sits in a container that is placed directly in the activity's content
        // view.
        assertSame(content, ((View) view.getParent()).getParent());
        assertEquals("问我新房问题", ((TextView) view.findViewById(R.id.tv_tips)).getText().toString());

        start.act("click:float_icon");
        assertEquals(1, flutterPages.size());
        // The chat page opens with source 1.
        assertTrue(flutterPages.get(0), flutterPages.get(0).startsWith("newhouse/smartStation/chatPage source=1 "));

        // after 10 s without use the window slides half off the edge; a tap brings it back
        later(10100);
        // 10.1 s passes the 10 s idle time, so the window has moved left of the screen's edge.
        assertTrue("slid half off the left edge: " + window.getX(), window.getX() < 0);
        start.act("click:float_icon");
        // The first tap only brings the window back; the second tap opens the chat again.
        assertEquals(1, flutterPages.size());
        start.act("click:float_icon");
        assertEquals(2, flutterPages.size());

        RouterFunction.fragmentCloseFloatWindow();
        assertNull(FloatWindow.get(KEY));
        // The container has left the content view, so the view's parent no longer has a parent.
        assertNull(view.getParent().getParent());
    }

    // the lifecycle hook records the page, reacts to the house-source tab and tears down on pause
    @Test
    public void lifecycleHookOpensOnTheHouseTabAndDestroysOnPause() {
        enableEntrance();
        // Installs the lifecycle hook before the activity is built, so the hook sees the
        // activity's creation.
        LifeCycleTools.registerNewHouseLife();
        // setup drives the activity through create, start and resume.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertSame(c.get(), FloatWindowExecutor.currentActivity);
        assertTrue(FloatWindowExecutor.sActivityRecords.contains(c.get()));

        RouterFunction.fragmentHiddenChange("1");
        // Reporting the fragment as visible to the user sets the house-source flag, and later(150)
        // then lets the window appear.
        LifecycleManager.getInstance().dispatchFragmentUserVisibleHint(true, new HouseSourceFragment(), true);
        assertTrue(FloatWindowExecutor.isSourceHouseFragmentVisible);
        later(150);
        assertNotNull(FloatWindow.get(KEY));
        assertTrue(FloatWindow.get(KEY).isShowing());

        // Pausing already removes the window, and destroying the activity drops it from the
        // records.
        c.pause();
        assertNull(FloatWindow.get(KEY));
        c.destroy();
        assertFalse(FloatWindowExecutor.sActivityRecords.contains(c.get()));
    }

    @Test
    public void jumpAIPageOpensTheChatWithTheListFilters() {
        Map<String, String> filters = new LinkedHashMap<>();
        // A LinkedHashMap keeps entry order, so the JSON text of the filters is predictable.
        filters.put("district", "23008614");
        RouterFunction.jumpAIPage(filters, "1");
        assertEquals(1, flutterPages.size());
        // No project id is passed, so it appears as null.
        assertEquals("newhouse/smartStation/chatPage source=1 devProjectId=null filterParams={\"district\":\"23008614\"}",
                flutterPages.get(0));
    }

    // the business-rule dialog links its attrs and posts the agent's choice
    @Test
    public void businessRuleDialogPostsTheChoice() {
        AgentInfoVo agent = new AgentInfoVo();
        agent.id = "1000000020085341";
        BaseSharedPreferences.getInstance().setLoginResultInfo(agent);
        Start start = new Start().open(new Intent(Start.app(), FragmentActivity.class));
        BusinessRuleBean bean = new BusinessRuleBean();
        bean.msg = "请阅读并同意《业务规则》后继续使用";
        bean.confirm = "同意并继续";
        bean.cancel = "暂不";
        // Attrs is an inner class, so it is created on the bean.
        BusinessRuleBean.Attrs attr = bean.new Attrs();
        attr.msg = "《业务规则》";
        attr.link = "https://example.com/rule";
        bean.attrs = Arrays.asList(attr);
        BusinessRuleSignDialog dialog = new BusinessRuleSignDialog(start.activity, bean);
        dialog.show();
        // The confirm text and the message are read back from the dialog's views.
        assertEquals("同意并继续", ((TextView) dialog.findViewById(R.id.tv_right_btn)).getText().toString());
        assertEquals(bean.msg, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        start.act("click:tv_right_btn");
        assertFalse(dialog.isShowing());
        List<JsonObject> records = StartApplication.server.records("newhouse/agent/businessRule/operate");
        assertEquals(1, records.size());
        // The confirm button posts operation 1 together with the signed-in agent's id.
        assertEquals("1", records.get(0).get("operation").getAsString());
        assertEquals("1000000020085341", records.get(0).get("agent_id").getAsString());
    }
}
