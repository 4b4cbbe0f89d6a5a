/*
 * Checks the operation screens: the sales ranking, the points boards, deal news, the exhibition
 * list, the poster screen and the web bus. Each is opened by route through Start, and its dumped
 * text is compared with figures rebuilt here from the same seeded server records. Dates are
 * relative: deal records carry a day field counted in days ago, and daysAgo formats an offset from
 * today. Expected periods and sums therefore follow the run's date rather than being fixed. deals,
 * storeDeals and sinceMonday turn the records into the triple that assertFigures finds after a
 * name on screen. StartApplication.signIn decides whose rows and likes a screen shows, so it must
 * come before the route it affects.
 */
package com.torneza.newlink.operation;

import static com.torneza.newlink.manager.ManagerJobsTest.agentName;
import static com.torneza.newlink.manager.ManagerJobsTest.assertShows;
import static com.torneza.newlink.manager.ManagerJobsTest.daysAgo;
import static com.torneza.newlink.manager.ManagerJobsTest.deals;
import static com.torneza.newlink.manager.ManagerJobsTest.withServerError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.torneza.newlink.operation.global.bus.WebRouterActivity;
import com.torneza.newlink.operation.ui.active.WorldCupActivity;
import com.torneza.newlink.operation.ui.subscribenews.SubscribeNewsListActivity;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Operation jobs opened from their routes, on the seed data of manager.json. */
@RunWith(RobolectricTestRunner.class)
public class OperationJobsTest {

    // this month's ranking lists the agents the deal records name; this week's: each agent's figures are
    // those of the deal records since Monday
    @Test
    public void performanceRankShowsPodiumAndRest() {
        // The ranking opens on this month's view, which is checked before any time choice is made.
        Start start = new Start().route("lianjiaatom://sales/rankList");
        // 本月 (the first view) lists every agent the month's deal records name
        String month = start.dump();
        // A deal belongs to this month when its days-ago count is below today's day of month; on
        // the 10th, deals 0 to 9 days ago count, and older ones are skipped.
        for (JsonObject deal : StartApplication.server.records("newhouse/manager/deal/search.json")) {
            for (JsonElement agent : deal.getAsJsonArray("agent_list")) {
                if (deal.get("day").getAsInt() < Integer.parseInt(daysAgo(0, "d"))) {
                    assertShows(month, agent.getAsJsonObject().get("agent_name").getAsString());
                }
            }
        }
        // The time menu is opened and 本周 picked, so the figures are those of deals from
        // sinceMonday() days ago up to today (0).
        start.act("click:time;tap:本周");
        for (String agent : new String[]{"张伟", "李娜", "陈晨", "刘洋"}) {
            assertFigures(start.dump(), agent, deals(agent, sinceMonday(), 0));
        }
        // the district's ranking leaves out the agents of other districts
        String screen = start.act("tap:本区").dump();
        assertShows(screen, "张伟", "刘洋");
        assertTrue(screen, !screen.contains("陈晨"));
        // a 商圈's row reads the week's deal records of its area's agents
        assertFigures(start.act("tap:商圈").dump(), "望京商圈", storeDeals("望京商圈", sinceMonday(), 0));
    }

    // 上周 answers the deal records of last Monday to Sunday, ranked by 业绩, which leave out today's
    @Test
    public void performanceRankLastWeekLeavesOutTodaysFigures() {
        Start start = new Start().route("lianjiaatom://sales/rankList");
        // The dump is taken once, after 上周 is picked, and reused for every check below.
        String screen = start.act("click:time;tap:上周").dump();
        for (String agent : new String[]{"李娜", "张伟", "陈晨"}) {
            // Last week spans sinceMonday()+7 to sinceMonday()+1 days ago; on a Wednesday,
            // sinceMonday() is 2, so the range is days 9 down to 3 and today is left out.
            assertFigures(screen, agent, deals(agent, sinceMonday() + 7, sinceMonday() + 1));
        }
        // An agent with no deal in that range is absent from the board.
        assertTrue(screen, !screen.contains("刘洋"));
        // The 业绩 of each podium place must be no larger than the one before it; starting from
        // Long.MAX_VALUE lets the first place always pass.
        long before = Long.MAX_VALUE;
        for (String place : new String[]{"first", "second", "third"}) {
            Matcher m = Pattern.compile(place + "_agent_perfermance: 业绩 (\\d+)").matcher(screen);
            assertTrue(screen, m.find() && Long.parseLong(m.group(1)) <= before);
            before = Long.parseLong(m.group(1));
        }
    }

    // the agent's (商圈's) row on the ranking (podium or list) reads the deal records' figures
    private static void assertFigures(String screen, String agent, long[] figures) {
        assertShows(screen, agent);
        // The lazy gaps take the first 认购, 合作认购 and final figure after the name, so the match
        // stops at the nearest row; the final figure may be labelled 业绩 or achievements.
        Matcher row = Pattern.compile("认购 (\\d+)[\\s\\S]*?合作认购 (\\d+)[\\s\\S]*?(?:业绩 |achievements: )(\\d+)")
                .matcher(screen.substring(screen.indexOf(agent)));
        assertTrue(screen, row.find());
        // The three figures are joined with slashes so that a mismatch shows all of them at once,
        // with the screen in the message.
        assertEquals(agent + " in\n" + screen, figures[0] + "/" + figures[1] + "/" + figures[2],
                row.group(1) + "/" + row.group(2) + "/" + row.group(3));
    }

    /**
     * A 商圈's 认购, 合作认购 and 业绩 from far to near days ago: the deal records that name agents of its
     * area (the area the ranking's agent records carry), each deal once, with those agents' shares.
     */
    private static long[] storeDeals(String store, int far, int near) {
        // Every ranking row is scanned, and the area of the last row whose store_name matches
        // wins; with no match, area stays null and no agent is gathered below.
        List<JsonObject> rows = StartApplication.server.records("newhouse/rankings/search.json");
        JsonElement area = null;
        for (JsonObject row : rows) {
            area = row.has("store_name") && row.get("store_name").getAsString().equals(store) ? row.get("area_name") : area;
        }
        Set<String> agents = new HashSet<>();
        for (JsonObject row : rows) {
            // JsonElement.equals compares values, so agents whose area_name text matches are
            // collected, once each through the set.
            if (row.has("agent_name") && row.get("area_name").equals(area)) {
                agents.add(row.get("agent_name").getAsString());
            }
        }
        long[] figures = new long[3];
        // A deal counts once however many area agents it names, while share adds each such agent's
        // achievements; two area agents at 300 and 200 add 1 to 认购, the deal's cooperation value
        // to 合作认购, and 500 to 业绩.
        for (JsonObject deal : StartApplication.server.records("newhouse/manager/deal/search.json")) {
            boolean on = false;
            long share = 0;
            for (JsonElement agent : deal.getAsJsonArray("agent_list")) {
                if (agents.contains(agent.getAsJsonObject().get("agent_name").getAsString())) {
                    on = true;
                    share += agent.getAsJsonObject().get("achievements").getAsLong();
                }
            }
            int day = deal.get("day").getAsInt();
            // far and near are inclusive days-ago bounds, with far the older one.
            if (on && day <= far && day >= near) {
                figures[0]++;
                figures[1] += deal.get("cooperation").getAsInt();
                figures[2] += share;
            }
        }
        return figures;
    }

    /**
     * Days since this Monday: 0 on Monday and 6 on Sunday, so on a Monday the week holds today
     * alone.
     */
    private static int sinceMonday() {
        return Integer.parseInt(daysAgo(0, "u")) - 1; // the app's today: 1 on Monday .. 7 on Sunday
    }

    // 周榜 holds this week's points over its period; 总榜 adds up the points of every day, over
    // the days since the first; the own row is the signed-in agent's, with the board's points
    @Test
    public void integralHonorListAllTimeAddsUpThePoints() {
        // Sign-in comes first so that the own row is A1002's; tv_bar_right opens the honour board
        // from the ranking.
        StartApplication.signIn("A1002");
        Start start = new Start().route("lianjiaatom://newhouse/agent/integralrank").act("click:tv_bar_right");
        int sinceMonday = sinceMonday();
        String today = daysAgo(0, "yyyy-MM-dd");
        // The week's period runs from Monday, sinceMonday days ago, to today.
        assertShows(start.dump(), "first_top: 积分 920", "统计周期：" + daysAgo(sinceMonday, "yyyy-MM-dd") + " 至 " + today);
        String screen = start.act("tap:总榜").dump();
        assertShows(screen, "first_agent_name: 李娜", "first_top: 积分 4100", "second_top: 积分 1710",
                "统计周期：" + daysAgo(40, "yyyy-MM-dd") + " 至 " + today);
        // Only the text before the period line is searched, which is where the own row sits, and
        // it shows the all-time board's points.
        assertShows(screen.substring(0, screen.indexOf("time: 统计周期")), "name: 李娜", "left_value: 4100");
    }

    // the own figures and 考核周期 over the days of the records; compared with another agent,
    // that agent's figures beside the signed-in agent's; an agent the board lists opens a comparison
    // with their own name and 认购 beside the signed-in agent's, the deals each is on in the 考核周期
    @Test
    public void integralRankShowsOwnRankAndPeriod() {
        Start start = new Start().route("lianjiaatom://newhouse/agent/integralrank");
        // With no sign-in, the default agent's figures show, with a 考核周期 of 20 days back to today.
        assertShows(start.dump(), "积分排行", "城市排名", "12", "大区排名", "带看",
                "考核周期：" + daysAgo(20, "yyyy-MM-dd") + " 至 " + daysAgo(0, "yyyy-MM-dd"), "28组");
        StartApplication.signIn("A1002");
        // compareId puts that agent's ranks and figures beside the signed-in agent's.
        String screen = new Start().route("lianjiaatom://newhouse/agent/integralrank?compareId=A1004").dump();
        assertShows(screen, "tv_agent_name: 刘洋", "tv_other_rank: 20", "tv_self_rank: 8", "14组", "32组");
        Start board = new Start().route("lianjiaatom://newhouse/agent/integralrank").act("click:tv_bar_right");
        screen = board.act("tap:陈晨").dump();
        // The pattern is found twice in order: first the tapped agent's 认购 count, then the
        // signed-in agent's, each equal to that agent's deals over the 20-day period.
        Matcher subscribed = Pattern.compile("认购 · [\\s\\S]*?tv_value: (\\d+)套").matcher(screen);
        assertShows(screen, "tv_agent_name: 陈晨");
        assertTrue(screen, subscribed.find() && subscribed.group(1).equals("" + deals("陈晨", 20, 0)[0]));
        assertTrue(screen, subscribed.find() && subscribed.group(1).equals("" + deals(agentName("A1002"), 20, 0)[0]));
    }

    // the list shows the deal news, each dated the day of its deal record, liked as the signed-in
    // agent liked them: her tap takes her like back, a tap on another deal posts one, each stored;
    // 我的 lists her own deals
    @Test
    public void dealNewsListsDealsAndPostsALike() {
        StartApplication.signIn("A1002");
        Start start = new Start().route("lianjiaatom://newhouse/dealnews");
        assertTrue(start.activity instanceof SubscribeNewsListActivity);
        String screen = start.dump();
        assertShows(screen, "成交头条", "望京澄园成交一套", "北辰墅院1900合作成交");
        assertShows(screen, "张伟", "朝阳-望京一组", "李娜", "今日成交榜排第1名，本月成交排第3名", "1人为此成交点赞");
        // Each news record is joined to its deal record by deal_id; the row is found by project
        // name plus title suffix, and its first deal time must be that deal's date.
        int dated = 0;
        List<JsonObject> newsRecords = StartApplication.server.records("newhouse/dealnews/query.json");
        for (JsonObject news : newsRecords) {
            for (JsonObject deal : StartApplication.server.records("newhouse/manager/deal/search.json")) {
                if (deal.get("deal_id").equals(news.get("deal_id"))) {
                    String row = screen.substring(screen.indexOf(news.get("resblock_name").getAsString() + news.get("title_extra").getAsString()));
                    String day = daysAgo(deal.get("day").getAsInt(), "yyyy-MM-dd");
                    assertTrue(row, row.substring(row.indexOf("tv_dealtime_name: ")).startsWith("tv_dealtime_name: " + day));
                    dated++;
                }
            }
        }
        // dated counts the joined records, so a news item without a deal record, or one matched
        // twice, makes the count differ.
        assertEquals(newsRecords.size(), dated); // each news item is dated by its deal record
        // the cooperative deal shows both agents' cards
        assertTrue(screen, screen.indexOf("张伟", screen.indexOf("北辰墅院1900合作成交")) > 0);
        // The first like button belongs to the first item, which the signed-in agent has already
        // liked, so the click posts a cancel for deal 9001.
        start.act("click:icon_like_layout");
        assertEquals("9001", StartApplication.server.records("newhouse/dealnews/like/cancel").get(0).get("deal_id").getAsString());
        // #2 targets the second matching view, the next item's like button, which posts an add.
        screen = start.act("click:icon_like_layout#2").dump();
        List<JsonObject> likes = StartApplication.server.records("newhouse/dealnews/like/add");
        assertEquals(1, likes.size());
        assertEquals("9002", likes.get(0).get("deal_id").getAsString());
        // the first deal has no like left, the second counts the new one
        int second = screen.indexOf("北辰墅院1900合作成交");
        // The cleared item now shows the empty-like text before the second title, and the second
        // item counts two likes after it.
        assertTrue(screen, screen.indexOf("还没有人点赞") < second && screen.indexOf("2人为此成交点赞") > second);
        // The 我的 tab keeps only the signed-in agent's deal.
        screen = start.act("tap:我的").dump();
        assertShows(screen, "北辰墅院1900合作成交");
        assertTrue(screen, !screen.contains("望京澄园成交一套"));
    }

    // an error answer shows the list's no-data state (no rows, no like summary)
    @Test
    public void dealNewsErrorShowsNoNews() throws Exception {
        // The whole route runs inside the block, so its first load meets the error answer.
        withServerError(500, "资讯服务异常", new Runnable() {
            @Override
            public void run() {
                Start start = new Start().route("lianjiaatom://newhouse/dealnews");
                String screen = start.dump();
                assertShows(screen, "成交头条", "暂无数据");
                // Neither any news row nor the like summary may show in the no-data state.
                assertTrue(screen, !screen.contains("望京澄园成交一套") && !screen.contains("快来第一个点赞"));
            }
        });
    }

    // the tabs come from the answer's summary; with no type the list is the tab shown on arrival
    // (the first); the caller's type picks the tab and narrows the list; the other tab's header
    // shows its projects
    @Test
    public void exhibitionListShowsTabsAndTheChosenTypesProjects() {
        // With no type, the list is the first tab's projects, and the other tab's projects stay
        // out.
        String screen = new Start().route("lianjiaatom://newhouse/agent/exhibitionList").dump();
        assertShows(screen, "参展项目(2)", "望京澄园", "北辰墅院1900");
        assertTrue(screen, !screen.contains("亦庄悦澜"));
        // type=recommend selects the recommend tab on arrival and narrows the list to its
        // projects.
        Start start = new Start().route("lianjiaatom://newhouse/agent/exhibitionList?type=recommend");
        screen = start.dump();
        assertShows(screen, "参展项目(2)", "推荐项目(1)", "亦庄悦澜", "待推荐");
        assertTrue(screen, !screen.contains("望京澄园"));
        // Tapping the other tab switches the list back to the exhibition projects.
        start.act("tap:参展项目(2)");
        screen = start.dump();
        assertShows(screen, "望京澄园", "北辰墅院1900", "参展中");
        assertTrue(screen, !screen.contains("亦庄悦澜"));
    }

    // with an agent signed in the poster screen stays open with its share action; the cover
    // image (given by the caller) does not load here, so the poster shows the retry state
    @Test
    public void worldCupPosterOpensForTheSignedInAgent() {
        Start start = new Start().route("lianjiaatom://newhouse/activity/puzzle");
        // The screen must stay open rather than finish, which it does with a signed-in agent.
        assertTrue(start.activity instanceof WorldCupActivity);
        assertTrue(!start.activity.isFinishing());
        assertShows(start.dump(), "保存并分享");
    }


    // the plug-in's web route (local://webview) opens the web container on the given page
    @Test
    public void webRouteOpensTheWebContainer() {
        // Uri.encode keeps the whole target url, with its own query, as one value of the url
        // parameter.
        Start start = new Start().route("local://webview?url=" + Uri.encode("https://m.example.com/h5/activity?id=7"));
        assertTrue(start.activity instanceof WebRouterActivity);
        // The container's first fragment is the web page, and Robolectric's WebView shadow reports
        // the url it last loaded.
        CommonWebFragment page = (CommonWebFragment) ((WebRouterActivity) start.activity)
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals("https://m.example.com/h5/activity?id=7",
                Shadows.shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    // a plain https link is handed to the host's web container route and the bus closes
    @Test
    public void httpsLinkIsHandedToTheWebContainer() {
        Start start = new Start().route("https://example.com/a");
        // The https link is handed to the host's web route, so the bus activity finishes at once.
        assertTrue(start.activity.isFinishing());
        assertEquals("https://example.com/a", HostRoutes.handed("lianjiaatom://platform/commonWeb").get(0).get("url"));
    }

    // the business-area tab has two entries, so the third podium place hides whole
    @Test
    public void performanceRankHidesTheThirdPlaceWithTwoEntries() {
        Start start = new Start().route("lianjiaatom://sales/rankList");
        // 商圈 lists two areas only, so the third podium slot has no agent to show.
        start.act("tap:商圈");
        String screen = start.dump();
        assertShows(screen, "望京商圈", "亦庄商圈");
        assertTrue(screen, !screen.contains("陈晨"));
    }

    // with the cover loaded, the poster box has a size, so saving draws it and opens sharing
    @Test
    public void worldCupPosterSavesAndOffersSharing() throws Exception {
        // A real 60x40 PNG is written to a temp file so that the cover loads locally and the
        // poster box gets a size.
        java.io.File cover = java.io.File.createTempFile("cover", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file path goes in as coverImageUrl inside URL-encoded JSON, the param the poster
        // route reads.
        String param = java.net.URLEncoder.encode("{\"coverImageUrl\":\"" + cover.getAbsolutePath() + "\",\"title\":\"世界杯海报\"}", "UTF-8");
        Start start = new Start().route("lianjiaatom://newhouse/activity/puzzle?param=" + param);
        String screen = start.act("click:tv_bar_right").dump();
        // Saving must open the sharing panel; the latest toast is added to the failure message to
        // explain a refusal.
        assertTrue(screen + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), screen.contains("微信"));
    }

    // the banner counts the new like records on the signed-in agent's own deals and opens those
    // deals, each with its own new likes; an agent with no deal liked has no banner
    @Test
    public void dealNewsNewLikesAreOnTheAgentsOwnDeals() {
        StartApplication.signIn("A1002");
        Start start = new Start().route("lianjiaatom://newhouse/dealnews");
        // fresh counts, per deal_id, the like records marked new that list A1002 among the deal's
        // agents; all is their total, the banner's number.
        java.util.Map<String, Integer> fresh = new java.util.HashMap<>(); // her deals' news id -> its new likes
        int all = 0;
        for (JsonObject like : StartApplication.server.records("newhouse/dealnews/like/all.json")) {
            if (like.get("is_new").getAsInt() == 1 && like.getAsJsonArray("deal_agent_ids").contains(new JsonPrimitive("A1002"))) {
                fresh.merge(like.get("deal_id").getAsString(), 1, Integer::sum);
                all++;
            }
        }
        assertShows(start.dump(), "你的成交新增" + all + "个赞");
        String screen = start.act("click:tv_increased_like").dump();
        for (JsonObject news : StartApplication.server.records("newhouse/dealnews/query.json")) {
            // A news item's title must show in the opened list exactly when its id has new likes
            // in fresh.
            int title = screen.indexOf("tv_news_title: " + news.get("resblock_name").getAsString() + news.get("title_extra").getAsString());
            Integer likes = fresh.get(news.get("id").getAsString());
            assertEquals(screen, likes != null, title >= 0);
            // For a listed item, the nearest increased-like title before its news title must read
            // that item's own count.
            assertTrue(screen, likes == null || screen.startsWith("新增" + likes + "人为您这单成交点赞",
                    screen.lastIndexOf("increased_like_title: ", title) + "increased_like_title: ".length()));
        }
        // Signing in as another agent and opening the route again shows no banner at all.
        StartApplication.signIn("A3001");
        assertTrue(!new Start().route("lianjiaatom://newhouse/dealnews").dump().contains("你的成交新增"));
    }
}
