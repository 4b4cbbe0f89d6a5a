/*
 * Robolectric tests of the city picker and of the report history list reloading after a
 * RefreshEvent posted on EventBus. Screens are driven through Start: it opens a screen, prints the
 * view tree with dump, runs scripted actions with act, and lets pending work finish with settle.
 * The refresh test counts real requests, not what is on screen. watchRequests copies System.out
 * into a buffer while the server prints its request lines, and count finds a line in that buffer.
 * tearDown restores System.out and the LibConfig domain, which tests change and share through
 * static state.
 */
package com.torneza.newlink.libcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torneza.newlink.fjh.register.city.CityListActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.work.report.history.ReportHistoryActivity;
import com.torneza.newlink.work.report.history.ReportHistoryListFragment;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/** Picking a city, and cross-screen refresh through the event bus. */
@RunWith(RobolectricTestRunner.class)
public class CommonCityEventTest {

    /**
     * The System.out that was in place before watchRequests replaced it. It stays null in tests
     * that never watch, so tearDown restores it only when it was set.
     */
    private PrintStream out;

    @After
    public void tearDown() {
        // The domain is reset even if a test fails. The error test points LibConfig at an unknown
        // path, and an assertion failing before its own reset would otherwise leave later tests on
        // that path.
        LibConfig.setDomain(StartApplication.server.baseUrl());
        if (out != null) {
            System.setOut(out);
            // Turns off the request printing that watchRequests switched on, so later tests do not
            // print it.
            System.clearProperty("standin.log");
        }
    }

    @Test
    public void cityListShowsTheLetterGroupsAndReturnsTheTappedCity() throws Exception {
        Start start = new Start().screen(CityListActivity.class.getName());
        String screen = start.dump();
        assertTrue(screen, screen.contains("选择城市"));
        // Checks both grouping and order by position in the dump: "B" comes before 北京, "S" before
        // 上海, and 上海 before 深圳.
        assertTrue(screen, screen.indexOf("B") < screen.indexOf("北京") && screen.indexOf("S") < screen.indexOf("上海")
                && screen.indexOf("上海") < screen.indexOf("深圳"));
        // Tapping a city finishes the picker with RESULT_OK and puts the tapped city's id and name
        // in the result intent.
        start.act("tap:深圳");
        ShadowActivity shadow = Shadows.shadowOf(start.activity);
        assertTrue(start.activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // With a default of 0, a missing city_id fails the comparison instead of throwing.
        assertEquals(440300L, result.getLongExtra("city_id", 0));
        assertEquals("深圳", result.getStringExtra("city_name"));
    }

    @Test
    public void cityListErrorAnswerShowsTheErrorStateAndRetryLoadsIt() throws Exception {
        // a server that does not know the path answers errno 404
        LibConfig.setDomain(StartApplication.server.baseUrl() + "gone/");
        Start start = new Start().screen(CityListActivity.class.getName());
        String screen = start.dump();
        assertTrue(screen, screen.contains("暂无数据") && screen.contains("点击刷新") && !screen.contains("北京"));
        // The domain is restored before the retry tap, so the reload goes to the real path.
        LibConfig.setDomain(StartApplication.server.baseUrl());
        start.act("tap:点击刷新");
        // The reload is asynchronous, so the test settles up to 20 times until 北京 appears. If it
        // never appears, the next assertion prints the dump.
        for (int i = 0; i < 20 && !start.dump().contains("北京"); i++) {
            start.settle();
        }
        screen = start.dump();
        assertTrue(screen, screen.contains("北京") && screen.contains("深圳") && !screen.contains("暂无数据"));
    }

    @Test
    public void refreshEventReloadsTheReportHistoryWhenItComesBack() throws Exception {
        ByteArrayOutputStream log = watchRequests();
        // Built with ActivityController rather than Start.screen so the test can pause and resume
        // the activity. Start only wraps it for settle and dump.
        ActivityController<ReportHistoryActivity> c = Robolectric.buildActivity(ReportHistoryActivity.class).setup();
        Start start = new Start();
        start.activity = c.get();
        start.settle();
        // Counts the request line rather than the screen, so a reload that draws the same rows
        // still counts.
        int loads = count(log, "GET newhouse/register.json");
        assertEquals(1, loads);
        assertTrue(start.dump(), start.dump().contains("望京澄园"));

        // coming back without an event does not reload
        c.pause().resume();
        start.settle();
        assertEquals(1, count(log, "GET newhouse/register.json"));

        // another screen saved a report: the hidden list waits, and reloads when it shows again
        c.pause();
        // The event is posted while the activity is paused. The count staying at 1 shows the
        // hidden list does not reload, and the count of 2 after resume shows it reloads exactly
        // once.
        EventBus.getDefault().post(new ReportHistoryListFragment.RefreshEvent());
        start.settle();
        assertEquals(1, count(log, "GET newhouse/register.json"));
        c.resume();
        start.settle();
        assertEquals(2, count(log, "GET newhouse/register.json"));
        assertTrue(start.dump(), start.dump().contains("望京澄园"));
        // After the second load the list must not show 网络不给力.
        assertFalse(start.dump(), start.dump().contains("网络不给力"));
    }

    /** The stand-in server's request lines (standin.log), copied while still printed. */
    private ByteArrayOutputStream watchRequests() throws java.io.UnsupportedEncodingException {
        // Each byte goes to both the buffer and the original stream, so request lines still print
        // while they are counted. The print stream is UTF-8 with autoflush so that count can
        // decode the bytes back to text.
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                log.write(b);
                out.write(b);
            }
        }, true, "UTF-8"));
        // Asks the server to print its request lines, which count then searches.
        System.setProperty("standin.log", "true");
        return log;
    }

    private static int count(ByteArrayOutputStream log, String line) {
        String text;
        try {
            // The whole buffer is decoded on each call, so counts add up from watchRequests on.
            // UTF-8 is always supported in Java, so the catch below cannot run.
            text = log.toString("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        int n = 0;
        // The search restarts one character after each hit. Two request lines each containing "GET
        // newhouse/register.json" give 2.
        for (int i = text.indexOf(line); i >= 0; i = text.indexOf(line, i + 1)) {
            n++;
        }
        return n;
    }
}
