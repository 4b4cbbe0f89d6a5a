/*
 * Full-screen album preview for one new-house project. The images passed in are paged in an
 * ImageBrowser, grouped into tabs by type name, and in edit mode can each be ticked for saving.
 * initIntentData reads the list and builds the URL list, the per-type groups and the tab titles.
 * onCreate then wires the title bar, tabs, check box and pager from that state. Pages map to tabs
 * through the group sizes, which assumes images of one type are consecutive in the list. The
 * status extra picks the mode: "downloadEdit" shows the check box and hands the ticks back on
 * back, while "downloadDisplay" hides it and offers a long-press save of one image.
 */
package com.torneza.newlink.ui.house.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.torneza.newlink.ui.house.model.NewHouseAlbumImageBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewHousePreViewDownloadActivityL extends BaseActivity
        implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener,
        OnTabSelectListener, View.OnLongClickListener {
    /**
     * Page to open first, from "viewIndex". It is 0 when the extra is missing.
     */
    private int index = 0;
    /**
     * Maps each type name to its images. Keys are kept in first-seen order, which is the same
     * order as mImageTitleList.
     */
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap = new LinkedHashMap();
    /**
     * Pager position i always refers to list.get(i); the check box, selection count and
     * single-image save all index into it that way.
     */
    private List<NewHouseAlbumImageBean> list;
    private List<SlidingTabLayout.DataSet> mTabTitles = new ArrayList();
    private TextView mDownloadPic;
    private View mTitlebarLayout;
    private View mBackView;
    private ImageBrowser imageBrowser;
    /**
     * Mode string from "statusKey". It must be present, because several methods call equals on it
     * directly.
     */
    private String status;
    private CheckBox mCheckBox;
    /**
     * Holds one URL per bean, in list order; this is what the gallery adapter pages through.
     */
    private List<String> allUrl = new ArrayList<>();
    /**
     * Distinct type names in first-seen order; tab i shows mImageTitleList.get(i).
     */
    private ArrayList<String> mImageTitleList = new ArrayList<>();
    private String projectId;
    private SlidingTabLayout mTabLayout;


    @Override
    protected void initIntentData(Bundle intentBundle) {

        projectId = intentBundle.getString("id");
        index = intentBundle.getInt("viewIndex");
        status = intentBundle.getString("statusKey");
        try {
            // A value of the wrong type throws here and closes the page. A missing value gives
            // null, which generateAlbumData skips and onCreate returns early on.
            list = (List<NewHouseAlbumImageBean>) intentBundle.getSerializable("data");
        } catch (Exception e) {
            finish();
            return;
        }

        generateAlbumData();
        for (String title : mImageTitleList) {
            SlidingTabLayout.DataSet data = new SlidingTabLayout.DataSet() {
                @Override
                public String getTitle() {
                    // Each tab's title is the type name captured on that loop pass.
                    return title;
                }
            };
            mTabTitles.add(data);
        }


    }


    /**
     * Groups the beans by typeName while collecting every URL. For types [A, A, B] this gives
     * titles [A, B], A mapped to 2 images, B to 1, and 3 URLs.
     */
    private void generateAlbumData() {

        if (CollectionUtil.isNotEmpty(list)) {
            for (NewHouseAlbumImageBean bean : list) {
                allUrl.add(bean.imageUrl);
                if (!mAlbumMap.containsKey(bean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> houseAlbumImageCommonBeanList = new ArrayList<>();
                    houseAlbumImageCommonBeanList.add(bean);
                    mImageTitleList.add(bean.typeName);
                    mAlbumMap.put(bean.typeName, houseAlbumImageCommonBeanList);
                } else {
                    mAlbumMap.get(bean.typeName).add(bean);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_download_previewl);

        // The page view is logged before the null check, so it is recorded even when no images
        // arrived.
        DigStatisticsManager.savePvEventWithAction("newh/detail/pic",new DigActionParams.Builder().put("projectid",projectId).build());
        // Without a list the layout stays empty and none of the views below are wired.
        if (list == null || mImageTitleList == null) {
            return;
        }
        setTitle(R.string.album_preview_title);
        mBackView = findViewById(R.id.btn_back);
        mDownloadPic = (TextView) findViewById(R.id.tv_bar_right);
        mDownloadPic.setVisibility(View.VISIBLE);
        mDownloadPic.setText(R.string.save);
        // Clicks go to onClick below, which branches on the view id.
        mDownloadPic.setOnClickListener(this);
        if (status.equals("downloadDisplay")) {
            mDownloadPic.setVisibility(View.GONE);
        } else if (status.equals("downloadEdit")) {
            mDownloadPic.setVisibility(View.VISIBLE);
        }

        // The save label carries the number of beans already ticked on arrival, so a list with 2
        // ticked opens with 2 in the label.
        mDownloadPic.setText(getResources().getString(R.string.album_select_save, countselectPic()));
        mBackView.setOnClickListener(this);
        mTitlebarLayout = findViewById(R.id.title_bar);

        mTabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        mTabLayout.setData(mTabTitles);
        mTabLayout.setOnTabSelectListener(this);

        mCheckBox = (CheckBox) findViewById(R.id.cb_ensure);
        // An out-of-range index leaves the box unchecked, though the pager is still asked for that
        // index below.
        if ((index >= 0) && (index < list.size())) {
            mCheckBox.setChecked(list.get(index).selected);
            mCheckBox.setSelected(list.get(index).selected);
        }
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isSelected and isChecked are always set together, so either reflects the tick.
                // The new state is stored on the current page's bean and the count in the label is
                // refreshed.
                if (mCheckBox.isSelected()) {
                    mCheckBox.setSelected(false);
                    mCheckBox.setChecked(false);
                    list.get(imageBrowser.getCurrentItem()).selected = false;
                    mDownloadPic.setText(getResources().getString(R.string.album_select_save, countselectPic()));
                } else {
                    mCheckBox.setSelected(true);
                    mCheckBox.setChecked(true);
                    list.get(imageBrowser.getCurrentItem()).selected = true;
                    mDownloadPic.setText(getResources().getString(R.string.album_select_save, countselectPic()));
                }
            }
        });

        this.imageBrowser = ((ImageBrowser) findViewById(R.id.imageBrowser));
        if (CollectionUtil.isNotEmpty(allUrl)) {
            this.imageBrowser.setPointsVisible(false);
            this.imageBrowser.setOnPageChangeListener(this);
            // Looping is turned off on both the browser and the adapter so page i matches list
            // index i with no wrap-around offset.
            imageBrowser.setLoopAble(false);
            GalleryAdapter adapter = new GalleryAdapter(this, allUrl, this, null, this);
            adapter.setLoopAble(false);
            this.imageBrowser.setPagerAdapter(adapter, allUrl.size());
            this.imageBrowser.setPagerIndex(index);
            this.imageBrowser.setOnClickListener(this);
        }
        if (status.equals("downloadDisplay")) {
            mCheckBox.setVisibility(View.GONE);
        } else if (status.equals("downloadEdit")) {
            mCheckBox.setVisibility(View.VISIBLE);
        }

    }


    public void onPhotoTap(View view, float x, float y) {
        changeBackground();
    }

    private void changeBackground() {
        // 8 is View.GONE. Tapping hides the title bar, tabs and box; tapping again brings them
        // back, with the box returning only in edit mode.
        if (8 != mTitlebarLayout.getVisibility()) {
            mTitlebarLayout.setVisibility(8);
            mTabLayout.setVisibility(8);
            mCheckBox.setVisibility(8);
        } else {
            mTitlebarLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            if (status.equals("downloadEdit")) {
                mCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        int len = 0;
        for (int i = 0; i < position; i++) {
            len += mAlbumMap.get(mImageTitleList.get(i)).size();
        }
        this.imageBrowser.setPagerIndex(len);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (list.get(position).selected) {
            mCheckBox.setChecked(true);
            mCheckBox.setSelected(true);
        } else {
            mCheckBox.setChecked(false);
            mCheckBox.setSelected(false);
        }
        mTabLayout.setCurrentTab(getTabIndex(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Subtracts group sizes until the page falls inside one. With sizes 2, 1, 4 and page 4: 4-2=2,
     * 2-1=1, 1<4, so tab 2. Indexes past the last group fall back to tab 0.
     */
    private int getTabIndex(int index) {
        int len = mImageTitleList.size();
        for (int i = 0; i < len; i++) {
            int listlen = mAlbumMap.get(mImageTitleList.get(i)).size();
            if (index < listlen) {
                return i;
            }
            index -= listlen;
        }
        return 0;
    }


    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            // In edit mode the whole list, with each bean's tick, goes back as RESULT_OK data.
            // Display mode just closes.
            if ("downloadEdit".equals(status)) {
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) list);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();

        } else if (viewId == R.id.imageBrowser) {
            changeBackground();

        } else if (viewId == R.id.tv_bar_right) {
            // Save downloads every ticked URL across all tabs, then closes with result code 100.
            // With nothing ticked a toast is shown and the page stays open.
            if (countselectPic() > 0) {
                BitmapDownloadHelper.downloadPic(getPicUrlList(list));

                setResult(100);
                finish();
            } else {
                ToastUtil.toast(this, R.string.album_zero_toast);
            }
        }

    }

    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> getPicMap(List<NewHouseAlbumImageBean> list) {
        LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> tempMap = new LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>>();
        if (CollectionUtil.isNotEmpty(list)) {
            for (NewHouseAlbumImageBean bean : list) {
                if (!tempMap.containsKey(bean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> houseAlbumImageCommonBeanList = new ArrayList<>();
                    houseAlbumImageCommonBeanList.add(bean);
                    tempMap.put(bean.typeName, houseAlbumImageCommonBeanList);
                } else {
                    tempMap.get(bean.typeName).add(bean);
                }
            }
        }
        return tempMap;
    }

    /**
     * Counts ticks over the whole list, not just the current tab.
     */
    private int countselectPic() {
        int count = 0;
        for (NewHouseAlbumImageBean bean : list) {
            if (bean.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Collects the URLs of ticked beans in list order.
     */
    private List<String> getPicUrlList(List<NewHouseAlbumImageBean> mAllUrl) {
        List<String> picList = new ArrayList<String>();
        for (NewHouseAlbumImageBean bean : mAllUrl) {
            if (bean.selected) {
                picList.add(bean.imageUrl);
            }
        }
        return picList;
    }

    public boolean onLongClick(View view) {
        // Only display mode offers the save dialog. True is returned in both modes, so the long
        // press is always consumed.
        if (status.equals("downloadDisplay")) {
            final BaseDialog dialog = new BaseDialog(this);
            View longClickView = getLayoutInflater().inflate(R.layout.dialog_long_click, null);
            TextView saveView = (TextView) longClickView.findViewById(R.id.tv_save);
            TextView cancelView = (TextView) longClickView.findViewById(R.id.tv_cancel);

            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = 0;
                    // Falls back to the first image when the browser has not been set up.
                    if (imageBrowser != null) {
                        position = imageBrowser.getCurrentItem();
                    }
                    BitmapDownloadHelper.downloadSinglePic(list.get(position).imageUrl,
                            new BitmapDownloadHelper.OnDownloadResultListener() {
                                @Override
                                public void onDownloadBegin() {
                                }

                                @Override
                                public void onDownloadResult(boolean succeed, String message) {
                                    if (succeed) {
                                        ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.pic_download_success);
                                    } else {
                                        ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.pic_download_failed);
                                    }
                                }
                            });
                    // The dialog closes as soon as the download starts; success or failure is
                    // reported later only by toast.
                    dialog.dismiss();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(longClickView);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.show();
        }

        return true;
    }


}
