/*
 * Covers the share sheet, the poster, the surroundings pages, navigation, the news web pages and
 * lead recommendation. Each test routes a fresh Start to a deep link, then reads its screen dump,
 * toasts, action log, host route records or the server's request records. share() serializes a
 * HouseDetailBean from HouseMediaJobsTest.detail into the share route, while the card text checked
 * later comes from the server's share records. Apps are made present with
 * DeviceActions.installApps before the sheet or navigation page opens, because what is offered
 * depends on which packages exist. HouseToolsJobsTest.waitFor covers server answers that arrive
 * after the first settle.
 */
package com.torneza.newlink.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torneza.newlink.R;
import com.torneza.newlink.house.feed.HouseDynamicOfficialActivity;
import com.torneza.newlink.house.feed.HouseDynamicWebActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.around.HouseAroundViewModel;
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchBean;
import com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.HouseSharePosterTransActivity;
import com.torneza.plugin.newlink.DeviceActions;
import com.torneza.plugin.newlink.HostRoutes;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Share a project, surroundings, navigation, news pages, recommend a lead. */
@RunWith(RobolectricTestRunner.class)
public class HouseShareJobsTest {

    /**
     * The bean is turned into JSON and URI-encoded into the data parameter, so its quotes, braces
     * and ampersands cannot break the query string.
     */
    private static Start share(HouseDetailBean bean) {
        return new Start().route("lianjiaatom://newhouse/share/housedetail?shareType=1&data=" + Uri.encode(new Gson().toJson(bean)));
    }

    @Test
    public void shareSheetSendsTheProjectBySms() {
        Start start = share(HouseMediaJobsTest.detail("1001"));
        // The sheet's items may show only after later settles, so the test waits for 短信 before
        // tapping it.
        String screen = HouseToolsJobsTest.waitFor(start, "短信");
        assertTrue(screen, screen.contains("短信"));
        start.act("tap:短信");
        // the share card of the chosen project from the server: title, district, price, link
        assertTrue(start.log.toString(), start.log.toString().contains("\"sms_body\":\"望京花园 住宅 朝阳 68000元/㎡https://m.newhouse.example.com/dm/1001（来自新房经纪人）\""));
    }

    // the detail of a project that is not recommended (and online) offers 分享VR: WeChat is handed its VR card
    @Test
    public void vrShareOpensTheSheetOnTheProjectsVrCard() {
        // The app is installed before the detail opens, so the sheet reached through 分享VR can
        // offer 微信.
        DeviceActions.installApps("com.tencent.mm");
        Start start = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1003").act("tap:分享;tap:分享VR");
        // the VR card's cover loads, then the sheet opens on it
        HouseToolsJobsTest.waitFor(start, "微信");
        start.act("tap:微信");
        String log = start.log.toString();
        // Both the VR page link and the title are checked. The title is matched only up to the
        // project name, so text after it is free.
        assertTrue(log, log.contains("\"_wxwebpageobject_webpageUrl\":\"https://m.newhouse.example.com/vr/1003\"")
                && log.contains("\"_wxobject_title\":\"VR带看| 朝阳 酒仙桥商务中心"));
    }

    @Test
    public void projectCardGoesToTheChosenColleague() {
        Start start = share(HouseMediaJobsTest.detail("1003"));
        HouseToolsJobsTest.waitFor(start, "发送给同事");
        start.act("tap:发送给同事");
        // The first hand-off to the host's chat-user picker is read. String.valueOf turns a
        // missing content into "null" instead of throwing, so the assertion message shows it.
        String card = String.valueOf(HostRoutes.handed("lianjiaatom://main/method/goToChooseChatUserActivity").get(0).get("content"));
        // The card must name the project and carry its average price with the unit text as JSON
        // string fields.
        assertTrue(card, card.contains("\"buildingName\":\"酒仙桥商务中心\"") && card.contains("\"avgPrice\":\"47000元/㎡\""));
    }

    @Test
    public void shareSheetHandsTheProjectToWeChat() {
        DeviceActions.installApps("com.tencent.mm");
        Start start = share(HouseMediaJobsTest.detail("1001"));
        HouseToolsJobsTest.waitFor(start, "微信");
        start.act("tap:微信");
        String log = start.log.toString();
        // The "--> opens com.tencent.mm/" line in the log shows the app's screen was started, and
        // the name and link show what it was given.
        assertTrue(log, log.contains("--> opens com.tencent.mm/") && log.contains("望京花园") && log.contains("https://m.newhouse.example.com/dm/1001"));
    }

    // the poster of a recommended project shows that project, is saved to the gallery and handed to WeChat whole
    @Test
    public void posterShowsTheProjectAndIsSavedToTheGallery() throws Exception {
        Start start = share(HouseMediaJobsTest.detail("1002"));
        HouseToolsJobsTest.waitFor(start, "海报");
        start.act("tap:海报");
        // The poster page is its own activity, and the checks below read that activity's screen.
        assertTrue(start.activity instanceof HouseSharePosterTransActivity);
        String screen = start.dump();
        for (String shown : new String[] {"house_poster_title: 中关村学府", "近地铁.品牌开发商", "620万/套", "88000元/㎡", "住宅"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        ImageView preview = (ImageView) start.find("house_porter_showimg");
        // The preview may still be empty after the first settle, so up to 40 more settles are
        // allowed before it must hold a drawable.
        for (int i = 0; i < 40 && preview.getDrawable() == null; i++) {
            start.settle();
        }
        assertNotNull("no poster preview", preview.getDrawable());
        // Exactly one gallery image must exist before the save button is clicked, so opening the
        // poster page by itself already stores the capture.
        try (Cursor gallery = Start.app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns._ID}, null, null, null)) {
            assertEquals(1, gallery.getCount());
            gallery.moveToFirst();
            assertTrue(gallery.getString(0), gallery.getString(0).startsWith("cap_"));
            // the gallery entry holds the captured picture itself
            java.io.File captured = new java.io.File(com.torneza.newlink.libbase.util.StorageUtil.getCacheDirectory(start.activity),
                    "capture/" + gallery.getString(0) + ".jpg");
            Uri entry = android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getLong(1));
            java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
            try (java.io.InputStream in = Start.app().getContentResolver().openInputStream(entry)) {
                byte[] buf = new byte[8192];
                // Copies the gallery entry in 8 KB chunks until read stops returning bytes.
                for (int n; (n = in.read(buf)) > 0; ) {
                    saved.write(buf, 0, n);
                }
            }
            // Byte-for-byte equality shows the gallery holds the captured file itself and not a
            // re-encoded copy.
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(captured.toPath()), saved.toByteArray());
        }
        start.act("click:house_poster_save_pic_container");
        // The save button's own success toast is checked separately from the gallery entry.
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // 微信好友: WeChat is handed the captured poster, the group that holds its name and QR code, at its size
        DeviceActions.installApps("com.tencent.mm");
        start.act("click:house_poster_wx_container");
        // The image path handed to the app is pulled from the log; the group stops at the next
        // quote.
        Matcher handed = Pattern.compile("\"_wximageobject_imagePath\":\"([^\"]+)\"").matcher(start.log);
        assertTrue(start.log.toString(), handed.find());
        View poster = start.find("house_poster_container");
        // Title and QR code must both be direct children of house_poster_container, so capturing
        // that container captures both.
        assertSame(poster, start.find("house_poster_title").getParent());
        assertSame(poster, start.find("house_poster_qr_code_img").getParent());
        BitmapFactory.Options picture = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image size into outWidth and
        // outHeight, without decoding any pixels.
        picture.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(handed.group(1), picture);
        // Sizes are compared as "WxH" strings, so a failure shows both sizes at once.
        assertEquals(poster.getWidth() + "x" + poster.getHeight(), picture.outWidth + "x" + picture.outHeight);
    }

    @Test
    public void offlineProjectIsNotShared() {
        // Routing the share page for project 1005 is enough: no tap is needed for the refusal
        // toast.
        share(HouseMediaJobsTest.detail("1005"));
        assertEquals("楼盘已下线，暂不能分享", ShadowToast.getTextOfLatestToast());
    }

    // surroundings: the around page lists the nearby places by category, and so does the project detail's block
    @Test
    public void surroundingsListNearbyPlacesByCategory() {
        // The project name and address are URI-encoded into the route, and current_index=0 opens
        // the first category.
        Start start = new Start().route("lianjiaatom://newhouse/location/around/map?latitude=39.915&longitude=116.42"
                + "&current_index=0&resblockName=" + Uri.encode("望京花园") + "&addr=" + Uri.encode("东长安街"));
        // The search results arrive after the first settle, so the test waits for one of them.
        String screen = HouseToolsJobsTest.waitFor(start, "王府井");
        for (String shown : new String[] {"位置周边", "望京花园", "东长安街", "地铁", "学校", "王府井", "151m", "东单"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        // schools: the subway stations give way to the schools within 2 km
        start.act("tap:学校");
        screen = start.dump();
        assertTrue(screen, screen.contains("北京市第二十二中学"));
        // The 东长安街与王府井大街交叉口 entry must not be in the 学校 list.
        assertFalse(screen, screen.contains("东长安街与王府井大街交叉口"));
        // the project detail's surroundings block: its tabs side by side over the map; the last tab lists its nearest places
        Start detail = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1004");
        RecyclerView tabs = (RecyclerView) detail.find("rv_title_list");
        // The block must have more than one tab and a laid-out map area with non-zero height.
        assertTrue(tabs.getAdapter().getItemCount() > 1);
        assertTrue(detail.find("fl_map_layout").getHeight() > 0);
        View last = tabs.findViewHolderForAdapterPosition(tabs.getAdapter().getItemCount() - 1).itemView;
        // The last tab's right edge is within the list's width, so all tabs fit side by side.
        assertTrue(last.getRight() <= tabs.getWidth());
        String label = ((TextView) last.findViewById(R.id.tv_around_title)).getText().toString();
        // The tab is tapped by the label read from the screen, so the test does not depend on
        // fixed category names; shown keeps the first round's row count.
        detail.act("tap:" + label);
        int shown = ((ViewGroup) detail.find("ll_around_info_layout")).getChildCount();
        // the block searched again before the first round answered (bound anew) around the project's place: the tabs
        // are the newer round's, the last one lists the places its search answered, as the first round did
        HouseDetailBean.HeaderInfoBean place = HouseMediaJobsTest.detail("1004").header_info;
        // ViewModelProviders.of on the activity returns the activity-scoped instance, so this is
        // the same model the block observes.
        HouseAroundViewModel around = ViewModelProviders.of((FragmentActivity) detail.activity).get(HouseAroundViewModel.class);
        around.getAroundLiveData(detail.activity, place.latitude, place.longitude);
        // Two searches are started back to back; only the second one's LiveData is read.
        androidx.lifecycle.LiveData<List<PoiSearchBean>> newer = around.getAroundLiveData(detail.activity, place.latitude, place.longitude);
        // Idling the main looper delivers the pending answers before the value is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        List<PoiSearchBean> answered = newer.getValue();
        PoiSearchBean lastTab = answered.get(answered.size() - 1);
        // The view holder is looked up again, since rebinding may have replaced the one found
        // earlier.
        last = tabs.findViewHolderForAdapterPosition(tabs.getAdapter().getItemCount() - 1).itemView;
        assertEquals(label, ((TextView) last.findViewById(R.id.tv_around_title)).getText().toString());
        // The label ends with the count in brackets: a totalPoNum of 3 gives a label ending in
        // "(3)". The count must also be positive.
        assertTrue(label, label.endsWith("(" + lastTab.totalPoNum + ")") && lastTab.totalPoNum > 0);
        detail.act("tap:" + label);
        // After the newer round, the list shows exactly the last tab's places, and as many rows as
        // the first round showed.
        assertEquals(lastTab.result.getAllPoi().size(), ((ViewGroup) detail.find("ll_around_info_layout")).getChildCount());
        assertEquals(shown, ((ViewGroup) detail.find("ll_around_info_layout")).getChildCount());
    }

    @Test
    public void navigationWithoutAMapAppSaysSoAndCloses() {
        Start start = new Start().route("lianjiaatom://newhouse/project/middlemap?type=2&latitude=39.915&longitude=116.42"
                + "&locationInfo=" + Uri.encode("望京花园"));
        // With no map app installed, the page shows a toast and finishes without offering a
        // choice.
        assertEquals("未检测到地图应用", ShadowToast.getTextOfLatestToast());
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void navigationOffersTheInstalledMapApp() {
        DeviceActions.installApps("com.baidu.BaiduMap");
        Start start = new Start().route("lianjiaatom://newhouse/project/middlemap?type=2&latitude=39.915&longitude=116.42"
                + "&locationInfo=" + Uri.encode("望京花园"));
        String screen = start.dump();
        assertTrue(screen, screen.contains("百度地图"));
        // Only installed map apps are listed.
        assertFalse(screen, screen.contains("高德地图"));
        // this Baidu map answers no direction link: the agent is told to update it, and the page closes
        start.act("item:0");
        assertEquals("请升级百度地图版本", ShadowToast.getTextOfLatestToast());
        assertTrue(start.activity.isFinishing());
    }

    @Test
    public void navigationHandsTheRouteToTheMapApp() {
        // The suffix after the colon is the difference from the previous test: with it, the app
        // opens the direction link instead of asking for an update.
        DeviceActions.installApps("com.baidu.BaiduMap:baidumap");
        Start start = new Start().route("lianjiaatom://newhouse/project/middlemap?type=2&latitude=39.915&longitude=116.42"
                + "&locationInfo=" + Uri.encode("望京花园"));
        start.act("item:0");
        // the device is handed the driving route to the project, which the Baidu map app opens
        assertTrue(start.log.toString(), start.log.toString().contains(
                "baidumap://map/direction?region=0&destination=name:望京花园|latlng:39.915,116.42&mode=driving"));
        assertTrue(start.activity.isFinishing());
    }

    /**
     * Walks the view tree depth-first and returns the first WebView found, or null when there is
     * none.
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
    public void newsPagesLoadTheirUrl() {
        Start start = new Start().route("lianjiaatom://newhouse/resblock/dynamic?url=" + Uri.encode("https://m.newhouse.example.com/dynamic/1001"));
        assertTrue(start.activity instanceof HouseDynamicOfficialActivity);
        // The activity must load the decoded url parameter exactly.
        assertEquals("https://m.newhouse.example.com/dynamic/1001",
                Shadows.shadowOf(web(start.activity.getWindow().getDecorView())).getLastLoadedUrl());
        // The second deep link must reach a different activity, and that activity loads its own
        // URL the same way.
        start = new Start().route("lianjiaatom://web/dm/newhouse/detail?url=" + Uri.encode("https://m.newhouse.example.com/dm/1001"));
        assertTrue(start.activity instanceof HouseDynamicWebActivity);
        assertEquals("https://m.newhouse.example.com/dm/1001",
                Shadows.shadowOf(web(start.activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void recommendLeadNeedsAPhoneAndIsStored() {
        // the signed-in agent A1001 (the start's) recommends without the confirm step (its checkauth record)
        Start start = new Start().route("lianjiaatom://newhouse/recommend/dialog?projectName=" + Uri.encode("望京花园")
                + "&cityId=110000");
        // A name without a phone must be refused with a toast and must not send any createClue
        // request.
        start.act("type:et_name=王先生;click:tv_right_btn");
        assertEquals("请输入客户手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApplication.server.records("fjh/agent/clue/createClue").isEmpty());
        // With a phone filled in, the same click sends one clue whose fields mirror the form and
        // the route's projectName and cityId.
        start.act("type:et_phone=13800001111;click:tv_right_btn");
        JsonObject clue = StartApplication.server.records("fjh/agent/clue/createClue").get(0);
        assertEquals("望京花园", clue.get("project_name").getAsString());
        assertEquals("王先生", clue.get("customer_name").getAsString());
        assertEquals("13800001111", clue.get("customer_phone").getAsString());
        assertEquals("110000", clue.get("city_id").getAsString());
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        // A successful recommendation shows a toast and closes the dialog page.
        assertTrue(start.activity.isFinishing());
    }

    // the share sheet's QQ item: 未安装QQ without QQ; with QQ, QQ's screen is handed the project's card
    @Test
    public void shareSheetHandsTheProjectToQQWhenInstalled() {
        // First pass without the app: tapping QQ must only toast and must not open anything.
        Start start = share(HouseMediaJobsTest.detail("1003"));
        HouseToolsJobsTest.waitFor(start, "QQ");
        start.act("tap:QQ");
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(start.log.toString(), start.log.toString().contains("--> opens com.tencent.mobileqq/"));
        DeviceActions.installApps("com.tencent.mobileqq");
        // A new share page is opened after installing, so the sheet is built with the app present.
        start = share(HouseMediaJobsTest.detail("1003"));
        HouseToolsJobsTest.waitFor(start, "QQ");
        start.act("tap:QQ");
        String log = start.log.toString();
        // the card: the project's share record, which the app asks for
        JsonObject card = StartApplication.server.records("newhouse/project/resblockShareCardV2").stream()
                .filter(r -> "1003".equals(r.get("projectId").getAsString())).findFirst().get();
        assertTrue(log, log.contains("--> opens com.tencent.mobileqq/") && log.contains("\"title\":\"" + card.get("resblockName").getAsString() + " " + card.get("propertyType").getAsString() + "\"")
                && log.contains("\"targetUrl\":\"" + card.get("DMUrl").getAsString() + "\""));
    }

}
