/*
 * Full-screen pager over a list of image items that lets the user mark each item for download,
 * then either hand the marked list back or download it directly. initIntentData reads the
 * serialized list and builds a parallel list of image URLs. onSafeCreate wires the bars, the
 * checkbox and the ImageBrowser, then moves to the requested page. The current position is kept in
 * index and currIndex, and the checkbox, onPageSelected and the save label all read or write the
 * selected flag of the item at that position. Back returns RESULT_OK with the list; save downloads
 * the marked URLs and returns RESULT_FRAME_SELECT.
 */
package com.torneza.newlink.house.frame.picdownload;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseFrameSelectActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {
    /**
     * Position of the item on screen; the checkbox reads and writes the selected flag of the
     * listBeans entry at this index.
     */
    private int index;
    private View titleBar;
    private View bottomBar;
    private ImageBrowser imageBrowser;
    private CheckBox mCheckBox;
    /**
     * Item of the current page, read by setFrameData and replaced in onPageSelected.
     */
    private HouseDetailBean.SellingFrameBean.ListBean mFrameBean;
    private Runnable mScaleAction;
    /**
     * One URL per item, in the same order and of the same length as listBeans, so a pager position
     * is also a list index.
     */
    private List<String> imgUrls;
    private List<HouseDetailBean.SellingFrameBean.ListBean> listBeans;
    /**
     * Starts at 0 and is the first pager position used in setImageBrowserData, before index is
     * applied.
     */
    private int currIndex;
    private CommonTextView tvCountOfAll;
    private String projectId;
    private TextView btnSave;




    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // If the list is null or empty the activity finishes; if reading it throws, listBeans
        // stays null and the null checks below skip the URL list.
        try {
            listBeans = (List<HouseDetailBean.SellingFrameBean.ListBean>) bundle.getSerializable("data");
            if (listBeans == null || listBeans.size() == 0) {
                finish();
                return;
            }
        }catch (Exception e){
            finish();
        }
        // Page to open, 0 when the caller put none; NewHouseTypePicDownloadActivity fills it with
        // the tapped grid position.
        index = bundle.getInt(NewHouseTypePicDownloadActivity.VIEW_INDEX, 0);

        if (listBeans != null) {
            // currIndex is still 0 here, so the first item becomes the initial frame bean.
            mFrameBean = listBeans.get(currIndex);
            imgUrls = new ArrayList<>();
            for (HouseDetailBean.SellingFrameBean.ListBean bean : listBeans) {
                if (bean.images != null) {
                    imgUrls.add(bean.images);
                } else {
                    // A null image becomes an empty string instead of being skipped, which keeps
                    // positions aligned with listBeans.
                    imgUrls.add("");
                }
            }
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_frame_select);

        DigStatisticsManager.savePvEventWithAction("newh/detail/framepic",
                new DigActionParams.Builder().put("projectid", projectId).build());
        titleBar = findViewById(R.id.title_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnSave = (TextView) findViewById(R.id.tv_bar_right);
        btnSave.setVisibility(View.VISIBLE);
        // The label shows how many items arrive already marked, e.g. 2 when two of five have
        // selected set.
        btnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
        btnSave.setOnClickListener(this);

        //如果初始点击了可选框 要展示勾勾
        mCheckBox = (CheckBox) findViewById(R.id.cb_ensure);
        if (listBeans != null && !listBeans.isEmpty() && listBeans.get(0) != null) {
            mCheckBox.setChecked(listBeans.get(0).selected);
            mCheckBox.setSelected(listBeans.get(0).selected);
        }
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state, not isChecked, decides the toggle, because the CheckBox has
                // already flipped its own checked state before this listener runs; both states are
                // then set explicitly from the old selected value.
                if (mCheckBox.isSelected()) {
                    mCheckBox.setSelected(false);
                    mCheckBox.setChecked(false);
                    if (listBeans != null && listBeans.get(index) != null) {
                        // Writes into the list item itself, so the count, the list returned on
                        // back and the download all see the change.
                        listBeans.get(index).selected = false;
                    }
                    btnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
                } else {
                    mCheckBox.setSelected(true);
                    mCheckBox.setChecked(true);
                    if (listBeans != null && listBeans.get(index) != null) {
                        listBeans.get(index).selected = true;
                    }
                    btnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
                }

            }
        });
        findViewById(R.id.layout_root_frames).setOnClickListener(this);
        // Handed to GalleryAdapter as its scale action; it only ever hides the bars, since it
        // calls changeBackground only while the title bar is visible.
        mScaleAction = new Runnable() {
            @Override
            public void run() {
                if (View.GONE != titleBar.getVisibility()) {
                    changeBackground();
                }
            }
        };
        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        imageBrowser.setOnClickListener(this);
        imageBrowser.setLoopAble(false);

        setTitle(R.string.album_preview_title);
        // setImageBrowserData opens on currIndex (0); the setPagerIndex call after setData then
        // moves to the requested index.
        setImageBrowserData(imgUrls);
        setData();
        imageBrowser.setPagerIndex(index);
    }

    private void setData() {
        setFrameData();
    }

    /**
     * The title bar's visibility decides for both bars, so they are hidden and shown together.
     */
    private void changeBackground() {
        if (View.GONE != titleBar.getVisibility()) {//隐藏标题栏和底栏
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void setFrameData() {
        // Runs only for items with a positive size and total_price; the text is total_price
        // divided by 10000 with 万 appended, and the 22dp span covers only the number, e.g. for
        // 3500000 the text starts with 350 and the span leaves out 万.
        if (mFrameBean != null && mFrameBean.size > 0 && mFrameBean.total_price > 0) {
            String price = String.valueOf(mFrameBean.total_price / 10000);
            String totalPrice = price + "万";
            SpannableStringBuilder builder = new SpannableStringBuilder(totalPrice);
            AbsoluteSizeSpan bigSize = new AbsoluteSizeSpan(DensityUtil.dip2px(this, 22));
            builder.setSpan(bigSize, 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void setImageBrowserData(List<String> data) {
        // A null or empty list leaves the browser without an adapter. Looping is off in both the
        // browser and the adapter, and onPageSelected uses the page position directly as a
        // listBeans index.
        if (!CollectionUtil.isEmpty(data)) {
            imageBrowser.setPointsVisible(false);
            GalleryAdapter adapter = new GalleryAdapter(this, data, this, this);
            adapter.setLoopAble(false);
            adapter.setScaleAction(mScaleAction);
            imageBrowser.setPagerAdapter(adapter, data.size());
            imageBrowser.setPagerIndex(currIndex);//设置默认选中的图片
            imageBrowser.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        // Back hands the list, with any changed selected flags, to the caller as RESULT_OK;
        // NewHouseTypePicDownloadActivity replaces its grid data with it.
        if (viewId == R.id.btn_back) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) listBeans);
            setResult(RESULT_OK, intent);
            finish();
        }else if (viewId == R.id.tv_bar_right) {
            BitmapDownloadHelper.downloadPic(getPicUrlList(listBeans));
            setResult(NewHouseTypePicDownloadActivity.RESULT_FRAME_SELECT);
            finish();
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    public void onPageSelected(int index) {
        if (listBeans.get(index).selected){
            mCheckBox.setChecked(true);
            mCheckBox.setSelected(true);
        }else {
            mCheckBox.setChecked(false);
            mCheckBox.setSelected(false);
        }
        this.index = index;
        currIndex = index;
        mFrameBean = listBeans.get(index);
        setData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mProgressBar comes from BaseActivity; a dialog still showing is dismissed when the
        // activity is destroyed.
        if (mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    /**
     * Returns 0 for null or empty data, otherwise the number of items with selected set.
     */
    private int countselectFramePic(List<HouseDetailBean.SellingFrameBean.ListBean> data) {
        int count = 0;
        if (data == null || data.size() == 0) {
            return count;
        }

        for (HouseDetailBean.SellingFrameBean.ListBean listBean : data) {
            if (listBean.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Collects the images value of each selected item in list order and leaves out unselected
     * items.
     */
    private List<String> getPicUrlList(List<HouseDetailBean.SellingFrameBean.ListBean> data) {
        List<String> strUrls = new ArrayList<>();
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : data) {
            if (listBean.selected) {
                strUrls.add(listBean.images);
            }
        }
        return strUrls;
    }
}
