/*
 * Robolectric tests for the car-booking service evaluation page, reached from the 我抢到的 tab of the
 * route's list screen. Each test drives the UI through Start step scripts, then checks the dumped
 * screen text, the latest toast and the requests that StartApplication.server has recorded for the
 * comment endpoint. That server and its records are shared across tests, so post counts are taken
 * before acting and compared after. One test points LibConfig's domain at a port with nothing
 * listening and must restore it.
 */
package com.torneza.newlink.shangji;

import static com.torneza.newlink.manager.ManagerJobsTest.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.shangji.yueche.evaluate.ServiceEvaluateActivity;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Evaluating a car-booking service, opened from "我抢到的" of the car-booking screen. */
@RunWith(RobolectricTestRunner.class)
public class ShangjiEvaluateTest {

    /**
     * Endpoint whose recorded requests show whether an evaluation was actually posted.
     */
    private static final String COMMENT = "newhouse/panning/commentCustomer";

    /**
     * Opens the list, switches to the grabbed tab and taps the first 去评价, failing at once unless
     * the evaluation activity is on top; three tests start from here.
     */
    private Start openNonCooperationEvaluation() {
        Start start = new Start().route("lianjiaatom://newhouse/vipopportunity");
        start.act("tap:我抢到的;tap:去评价");
        assertTrue(start.activity instanceof ServiceEvaluateActivity);
        return start;
    }

    @Test
    public void evaluationShowsTheLeadAndPostsTheRating() {
        Start start = openNonCooperationEvaluation();
        String screen = start.dump();
        assertTrue(screen, screen.contains("服务用户：蒋女士"));
        assertTrue(screen, screen.contains("意向带看楼盘：北苑云璞"));
        // Records pile up on the shared server, so only the difference from this count proves that
        // exactly one post was made.
        int before = StartApplication.server.records(COMMENT).size();
        // Kept before submitting because start.activity may move on once the form closes; the
        // reference lets the last assertion check this very form.
        android.app.Activity form = start.activity;
        // A full valid submission: no-visit radio, one tag, a remark, the rule checkbox, then
        // submit.
        start.act("click:rb_no;tap:客户态度好;type:et_desc=客户临时改期;click:cb_selected;click:btn_submit");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, StartApplication.server.records(COMMENT).size());
        // The assertions take index 0 as the post just made.
        JsonObject stored = StartApplication.server.records(COMMENT).get(0);
        assertEquals("5802", stored.get("relation_id").getAsString());
        assertEquals("3", stored.get("comment_type").getAsString());
        // has_visit 0 follows from the rb_no choice made above.
        assertEquals("0", stored.get("has_visit").getAsString());
        assertEquals("客户临时改期", stored.get("remark").getAsString());
        assertTrue(stored.toString(), stored.get("reason").toString().contains("11"));
        assertTrue(form.isFinishing());
    }

    // the page's request failing for no network shows the no-network state, not a data error or a crash
    @Test
    public void evaluationLoadWithoutNetworkShowsTheNoNetworkState() throws Exception {
        Start start = new Start().route("lianjiaatom://newhouse/vipopportunity");
        // The list is loaded while the domain still points at the mock server, so only the
        // evaluation page's own request meets the dead port.
        start.act("tap:我抢到的");
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort(); // closed again: a connection there is refused
        }
        try {
            // Every request after this goes to the unbound port and is refused rather than
            // answered with an error body.
            LibConfig.setDomain("http://127.0.0.1:" + port + "/");
            String screen = start.act("tap:去评价").dump();
            assertTrue(start.activity instanceof ServiceEvaluateActivity);
            // Both halves matter: the no-network text must appear, and the empty-data text must
            // not, so a failed load is not shown as an empty result.
            assertTrue(screen, screen.contains("网络不给力，请检查网络设置") && !screen.contains("暂无数据"));
        } finally {
            // Restored in finally so that later tests, which share this config, still reach the
            // mock server when an assertion fails.
            LibConfig.setDomain(StartApplication.server.baseUrl());
        }
    }

    // a visited lead's evaluation shows the project and the day it was visited
    @Test
    public void visitedLeadEvaluationShowsItsVisit() {
        // Expected text comes from the first seeded comment-info record that has a service_list;
        // get() throws if none exists, which fails the test.
        JsonObject lead = StartApplication.server.records("newhouse/panning/getCommentInfo").stream()
                .filter(r -> r.has("service_list")).findFirst().get();
        Start start = new Start().route("lianjiaatom://newhouse/vipopportunity");
        String screen = start.act("tap:我抢到的;tap:评价").dump();
        assertTrue(start.activity instanceof ServiceEvaluateActivity);
        String project = lead.getAsJsonArray("service_list").get(0).getAsJsonObject().get("visit_project").getAsString();
        // The visit date is the record's day offset turned into a yyyy-MM-dd string by daysAgo.
        assertTrue(screen, screen.contains("服务用户：" + lead.getAsJsonObject("base_info").get("chance_name").getAsString())
                && screen.contains("实际带看楼盘1：" + project) && screen.contains("带看时间：" + daysAgo(lead.get("day").getAsInt(), "yyyy-MM-dd")));
    }

    @Test
    public void nonCooperationFormRefusesSubmitUntilTheRuleIsConfirmed() {
        Start start = openNonCooperationEvaluation();
        int before = StartApplication.server.records(COMMENT).size();
        // The rule checkbox is left unchecked, so submit is refused even though a visit choice and
        // a tag are given.
        start.act("click:rb_no;tap:客户态度好;click:btn_submit");
        assertEquals("请阅读底部规则", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StartApplication.server.records(COMMENT).size());
    }

    @Test
    public void evaluationNeedsAVisitChoiceAndATag() {
        Start start = openNonCooperationEvaluation();
        int before = StartApplication.server.records(COMMENT).size();
        // Confirming the rule first shows that the missing visit choice is what gets rejected; it
        // is checked before the tag.
        start.act("click:cb_selected;click:btn_submit");
        assertEquals("请选择带看情况", ShadowToast.getTextOfLatestToast());
        // The checkbox stays checked from the step above; now only the tag is missing.
        start.act("click:rb_no;click:btn_submit");
        assertEquals("请先选择评价标签", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StartApplication.server.records(COMMENT).size());
    }
}
