package com.torneza.newlink.house;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.torneza.newlink.R;
import com.torneza.newlink.house.album.NewHousePreViewDownloadActivityL;
import com.torneza.newlink.house.album.NewHouseSelectPicActivity;
import com.torneza.newlink.house.file.list.FileListFragment;
import com.torneza.newlink.house.file.list.ImageListFragment;
import com.torneza.newlink.house.frame.NewHouseFramesActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.model.OnePriceFilterRequestInfo;
import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.newlink.house.sale.ResblockDynamicSaleListActivity;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.plugin.newlink.Start;
import com.torneza.plugin.newlink.StartApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One-price sale list, project album (browse + download), floor plans. */
@RunWith(RobolectricTestRunner.class)
public class HouseMediaJobsTest {

    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /** The seeded detail record of a project, as the detail page reads it. */
    static HouseDetailBean detail(String projectId) {
        return new Gson().fromJson(HouseDetailJobsTest.seeded(projectId), HouseDetailBean.class);
    }

    /** A picture kept on the stand-in server (uploaded there): its URL. */
    static String servedPicture() throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "plan.png", RequestBody.create(MediaType.parse("image/png"), PICTURE)).build();
        new OkHttpClient().newCall(new Request.Builder().url(StartApplication.server.baseUrl() + "newhouse/upload/uploads3")
                .post(body).build()).execute().close();
        return StartApplication.server.records("newhouse/upload/uploads3").get(0).get("url").getAsString();
    }

    /** The files under dir and its folders. */
    private static File[] listAll(File dir) {
        ArrayList<File> out = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) {
                    for (File g : listAll(f)) {
                        out.add(g);
                    }
                } else {
                    out.add(f);
                }
            }
        }
        return out.toArray(new File[0]);
    }


    // ---------------------------------------------------------------- one-price sale list

    private static Start saleList(boolean villa) {
        OnePriceFilterRequestInfo info = new OnePriceFilterRequestInfo();
        info.resblock_id = "R1001";
        Start start = new Start().open(new Intent(Start.app(), ResblockDynamicSaleListActivity.class)
                .putExtra("info", info).putExtra("type", villa));
        HouseToolsJobsTest.waitFor(start, "1号楼1单元");
        return start;
    }

    @Test
    public void salesListShowsTheProjectsUnitsAndFiltersByStatus() {
        Start start = saleList(false);
        String screen = start.dump();
        for (String shown : new String[] {"一房一价", "销售状态", "楼栋", "户型", "1号楼1单元", "2层", "201", "2室1厅", "89㎡",
                "65000元/㎡", "3层", "2号楼2单元", "501"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        assertFalse(screen, screen.contains("9号楼"));
        // the status options come from the server; 已售 keeps the units that hold a sold home
        start.act("tap:销售状态");
        screen = start.dump();
        assertTrue(screen, screen.contains("在售"));
        screen = start.act("tap:已售").dump();
        assertTrue(screen, screen.contains("301"));
        assertFalse(screen, screen.contains("2号楼2单元"));
    }

    @Test
    public void villaSalesListHasNoBuildingTab() {
        String screen = saleList(true).dump();
        assertTrue(screen, screen.contains("户型"));
        assertFalse(screen, screen.contains("楼栋"));
    }

    // ---------------------------------------------------------------- project album

    @Test
    public void albumOpensFromTheDetailHeader() {
        Start start = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1001");
        // the last thumbnail opens the whole album, one tab per picture type
        start.act("click:img#2");
        assertTrue(start.activity instanceof NewHouseSelectPicActivity);
        String screen = start.dump();
        assertTrue(screen, screen.contains("楼盘相册"));
        assertTrue(screen, screen.contains("效果图(2)"));
        assertTrue(screen, screen.contains("实景图(1)"));
    }

    // the album's select mode counts every picture marked, the last one too
    @Test
    public void albumSelectModeMarksEveryPicture() {
        Start start = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1001");
        start.act("click:img#2;tap:保存;click:iv_select;click:iv_select#2;click:iv_select#3");
        assertEquals("保存(3)", ((TextView) start.find("tv_bar_right")).getText().toString());
    }

    @Test
    public void effectThumbnailPreviewsItsOwnPictures() {
        Start start = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1001");
        start.act("click:img#1");
        assertTrue(start.activity instanceof NewHousePreViewDownloadActivityL);
        // the two effect pictures, from the first
        String screen = start.dump();
        assertTrue(screen, screen.contains("1/2"));
        assertTrue(screen, screen.contains("查看更多"));
        // a plain picture (no floor plan with a VR tour) offers no VR
        assertFalse(screen, screen.contains(": VR"));
    }

    @Test
    public void albumSavesTheSelectedPictures() throws Exception {
        HouseDetailBean bean = detail("1001");
        String url = servedPicture();
        for (HouseDetailBean.HeaderInfoBean.ImagesBean image : bean.header_info.images) {
            image.image_url = url;
        }
        Start start = new Start().route("lianjiaatom://newhouse/select/images?dataSource="
                + android.net.Uri.encode(new Gson().toJson(bean)));
        start.act("click:tv_bar_right");
        assertEquals("保存(0)", ((TextView) start.find("tv_bar_right")).getText().toString());
        // nothing picked: refused
        start.act("click:tv_bar_right");
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        start.act("click:iv_select");
        assertEquals("保存(1)", ((TextView) start.find("tv_bar_right")).getText().toString());
        start.act("click:tv_bar_right");
        File[] saved = listAll(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        assertEquals(1, saved.length);
        assertArrayEquals(PICTURE, Files.readAllBytes(saved[0].toPath()));
        assertEquals("保存", ((TextView) start.find("tv_bar_right")).getText().toString());
    }

    // ---------------------------------------------------------------- floor plans

    @Test
    public void framesOpenFromTheDetailAndPageThroughThePlans() {
        Start start = new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1001");
        start.act("tap:B户型 3");
        assertTrue(start.activity instanceof NewHouseFramesActivity);
        String screen = start.dump();
        // the plan's area follows its label, its price (in yuan from the server) is told in 万
        for (String shown : new String[] {"2/2", "B户型", "3", "南", "tv_house_type_area: 建面 120㎡", "tv_house_type_price: 760万", "在售4套", "大三居", "查看更多"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        // swipe back to the first plan: its fields follow
        ViewPager pager = pager(start.activity.getWindow().getDecorView());
        pager.setCurrentItem(0);
        start.settle();
        screen = start.dump();
        assertTrue(screen, screen.contains("1/2"));
        assertTrue(screen, screen.contains("A户型"));
        assertTrue(screen, screen.contains("南北通透"));
        assertFalse(screen, screen.contains("大三居"));
    }

    // floor plans: a long press on a plan's picture saves it to the gallery
    @Test
    public void planImageIsSavedByALongPress() {
        new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1004").act("tap:D户型 1;hold:imageBrowser;tap:保存图片");
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, listAll(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).length);
        // the plan picture of 1005 is not on the server: saving it says so, and nothing more is saved
        new Start().route("lianjiaatom://newhouse/resblock/detail?projectId=1005").act("tap:E户型 1;hold:imageBrowser;tap:保存图片");
        assertEquals("图片下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, listAll(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).length);
    }

    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    // a VR group listed after the others comes first in the tabs, and the pictures follow the tabs' order
    @Test
    public void albumListsTheVrGroupFirstLikeItsTabs() {
        HouseDetailBean bean = detail("1001");
        String first = bean.header_info.images.get(0).type_name;
        bean.header_info.images.get(bean.header_info.images.size() - 1).type_name = "VR实景";
        Start start = new Start().route("lianjiaatom://newhouse/select/images?dataSource="
                + android.net.Uri.encode(new Gson().toJson(bean)));
        assertEquals("VR实景", ((TextView) start.find("tv_header")).getText().toString());
        assertEquals(first, ((TextView) start.find("tv_header#2")).getText().toString());
    }

    // ---------------------------------------------------------------- project files

    /** The tab's list on project 1001's files page, 20 files longer (a next page) and scrolled to its last row. */
    @SuppressWarnings("unchecked")
    private static RecyclerView scrolledToTheLastFile(Start start, Class<?> tab) {
        for (Fragment f : ((FragmentActivity) start.activity).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView list = ((BaseListFragment<?>) f).getRecyclerView();
                ArrayList<ProjectFileInfo.Card> more = new ArrayList<>();
                for (int i = 1; i <= 20; i++) {
                    ProjectFileInfo.Card card = new ProjectFileInfo.Card();
                    card.id = String.valueOf(920 + i);
                    card.name = "资料" + i;
                    more.add(card);
                }
                ((BaseListPageAdapter<ProjectFileInfo.Card, ?>) list.getAdapter()).addData(more);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                start.settle();
                return list;
            }
        }
        throw new IllegalArgumentException("no " + tab.getSimpleName());
    }

    /** Likes the list's last row; what its like count shows then. */
    private static String likeTheLastRow(Start start, RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.getLayoutManager().findViewByPosition(last).findViewById(R.id.iv_zan).performClick();
        start.settle();
        return ((TextView) list.getLayoutManager().findViewByPosition(last).findViewById(R.id.tv_zan_num)).getText().toString();
    }

    // a like on a file far down the scrolled list (its row on a recycled holder) counts on that row
    @Test
    public void fileLikeCountsOnItsRowInAScrolledList() {
        Start start = new Start().route("lianjiaatom://newhouse/project/information?id=1001");
        assertEquals("1", likeTheLastRow(start, scrolledToTheLastFile(start, FileListFragment.class)));
    }

    // the same on the image tab's grid
    @Test
    public void imageLikeCountsOnItsRowInAScrolledList() {
        Start start = new Start().route("lianjiaatom://newhouse/project/information?id=1001").act("tap:图片");
        assertEquals("1", likeTheLastRow(start, scrolledToTheLastFile(start, ImageListFragment.class)));
    }

    // a reload of nameless pictures shows none of the names the rows showed before
    @Test
    @SuppressWarnings("unchecked")
    public void namelessImagesShowNoOldNames() {
        Start start = new Start().route("lianjiaatom://newhouse/project/information?id=1001").act("tap:图片");
        RecyclerView list = scrolledToTheLastFile(start, ImageListFragment.class);
        ArrayList<ProjectFileInfo.Card> reloaded = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            reloaded.add(new ProjectFileInfo.Card());
        }
        ((BaseListPageAdapter<ProjectFileInfo.Card, ?>) list.getAdapter()).setNewData(reloaded);
        start.settle();
        String screen = start.dump();
        assertFalse(screen, screen.contains("资料"));
    }
}
