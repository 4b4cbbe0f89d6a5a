/*
 * Shows the frame pictures of a house one per page in a swipeable image browser, lets the user
 * mark each picture with a checkbox, and then either returns the marked list or downloads the
 * marked pictures. initIntentData has to run before onSafeCreate, because it builds listBeans and
 * the parallel imgUrls list that the browser and the checkbox read. The selected flag on each list
 * item is the shared state: the checkbox writes it for the current page, onPageSelected reads it
 * back, and the save label's count and the download list are both derived from it. Tapping a photo
 * toggles the title and bottom bars.
 */
package com.torneza.business_house_center.house.frame.picdownload;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseFrameSelectActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {
    private ImageBrowser imageBrowser;
    private CheckBox mCheckBox;
    private TextView btnSave;
    /**
     * Position of the page whose selected flag the checkbox edits; it starts from the caller's
     * viewIndex and follows every page change.
     */
    private int index;
    /**
     * Same size and order as listBeans, so a page position is also a list index.
     */
    private List<String> imgUrls;
    /**
     * Stays 0 until the first onPageSelected call, then mirrors index.
     */
    private int currIndex;
    private String projectId;
    private HouseDetailBean.SellingFrameBean.ListBean mFrameBean;
    private List<HouseDetailBean.SellingFrameBean.ListBean> listBeans;
    private View bottomBar;
    private View titleBar;
    /**
     * Built in onSafeCreate before the adapter is created, because the adapter receives it in
     * setImageBrowserData.
     */
    private Runnable mScaleAction;
    private CommonTextView tvCountOfAll;


    @Override
    protected void initIntentData(Bundle bundle) {
        try {
            // The list arrives under the key data, and a missing or empty list finishes the
            // activity before anything else reads it.
            listBeans = (List<HouseDetailBean.SellingFrameBean.ListBean>) bundle.getSerializable("data");
            if (listBeans == null || listBeans.size() == 0) {
                finish();
                return;
            }
        } catch (Exception e) {
            // Any exception while reading also finishes the activity, but execution continues past
            // the catch, which is why the steps below check listBeans for null.
            finish();
        }
        index = bundle.getInt("viewIndex");
        if (listBeans != null) {
            // currIndex is still 0 here, so mFrameBean starts as the first item whatever viewIndex
            // was.
            mFrameBean = listBeans.get(currIndex);
            imgUrls = new ArrayList<>();
            // A null image becomes an empty string rather than being skipped, so imgUrls stays
            // aligned with listBeans and page n always refers to item n.
            for (HouseDetailBean.SellingFrameBean.ListBean bean : listBeans) {
                if (bean.images != null) {
                    imgUrls.add(bean.images);
                } else {
                    imgUrls.add("");
                }
            }
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_newhouse_frame_select);
        // Records a page view for analytics, with projectId as the project parameter.
        DigStatisticsManager.savePvEventWithAction("newh/detail/framepic", new DigActionParams.Builder()
                .put("projectid", projectId)
                .build());
        titleBar = findViewById(R.id.title_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnSave = (TextView) findViewById(R.id.tv_bar_right);
        btnSave.setVisibility(View.VISIBLE);
        // The save label is a format string filled with the number of selected items; for example,
        // 2 of 5 selected puts 2 into the label.
        String saveText = getResources().getString(R.string.hc_album_select_save, countselectFramePic(listBeans));
        SensitiveDataMonitor.monitor(saveText);
        btnSave.setText(saveText);
        btnSave.setOnClickListener(this);

        mCheckBox = (CheckBox) findViewById(R.id.cb_ensure);

        // The checkbox holds both a checked and a selected state, and the two are always set
        // together; the click handler reads isSelected to decide which way to toggle.
        if (listBeans != null && !listBeans.isEmpty() && listBeans.get(0) != null) {
            mCheckBox.setChecked(listBeans.get(0).selected);
            mCheckBox.setSelected(listBeans.get(0).selected);
        }
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the item at index, which is the page currently shown, then
                // recounts the whole list so the label covers every page; for example, 1 already
                // selected plus this tap gives 2.
                if (mCheckBox.isSelected()) {
                    mCheckBox.setSelected(false);
                    mCheckBox.setChecked(false);
                    if (listBeans != null && listBeans.get(index) != null) {
                        listBeans.get(index).selected = false;
                    }
                    String saveText = getResources().getString(R.string.hc_album_select_save, countselectFramePic(listBeans));
                    SensitiveDataMonitor.monitor(saveText);
                    btnSave.setText(saveText);
                } else {
                    mCheckBox.setSelected(true);
                    mCheckBox.setChecked(true);
                    if (listBeans != null && listBeans.get(index) != null) {
                        listBeans.get(index).selected = true;
                    }
                    String saveText = getResources().getString(R.string.hc_album_select_save, countselectFramePic(listBeans));
                    SensitiveDataMonitor.monitor(saveText);
                    btnSave.setText(saveText);
                }
            }
        });

        findViewById(R.id.layout_root_frames).setOnClickListener(this);
        // Handed to the gallery adapter. When it runs it hides the bars if they are showing and
        // never shows them again, whereas a tap toggles them.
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
        setTitle(R.string.hc_album_preview_title);
        // Setting up the adapter moves the pager to currIndex, which is 0 here, and the last call
        // in this method then moves it to the index the caller asked for.
        setImageBrowserData(imgUrls);
        setData();
        imageBrowser.setPagerIndex(index);
    }

    @Override
    protected boolean isFull() {
        return true;
    }

    private void setData() {
        setFrameData();
    }

    /**
     * The title and bottom bars always change together, and the title bar's visibility decides
     * which way they go.
     */
    private void changeBackground() {
        if (View.GONE != titleBar.getVisibility()) {
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void setFrameData() {
        // Does nothing unless the current item has a positive size and a positive total price.
        if (mFrameBean == null || mFrameBean.size <= 0 || mFrameBean.total_price <= 0) {
            return;
        }
        String price = String.valueOf(mFrameBean.total_price / 10000);
        String str = price + "万";
        SpannableStringBuilder priceStringBuilder = new SpannableStringBuilder(str);
        // The span runs from 0 to price.length(), so it enlarges only the digits and leaves the
        // trailing unit character at its normal size.
        priceStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this, 22)),
                0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * A null or empty list leaves the browser without an adapter. Looping is turned off on both
     * the browser and the adapter so that positions map one to one onto list items.
     */
    private void setImageBrowserData(List<String> imgUrls) {
        if (!CollectionUtil.isEmpty(imgUrls)) {
            imageBrowser.setPointsVisible(false);
            GalleryAdapter adapter = new GalleryAdapter(this, imgUrls, this, this);
            adapter.setLoopAble(false);
            adapter.setScaleAction(mScaleAction);
            imageBrowser.setPagerAdapter(adapter, imgUrls.size());
            imageBrowser.setPagerIndex(currIndex);
            imageBrowser.setOnPageChangeListener(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mProgressBar comes from BaseActivity and is dismissed if it is still showing when the
        // activity is destroyed.
        if (mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Back returns RESULT_OK with the whole list, selected flags included, under data, so the
        // caller can replace its own list with it.
        if (id == R.id.btn_back) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) listBeans);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.tv_bar_right) {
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reloads the checkbox from the new page's flag, then moves index, currIndex and
        // mFrameBean together so that later checkbox taps edit this page.
        if (listBeans.get(position).selected) {
            mCheckBox.setChecked(true);
            mCheckBox.setSelected(true);
        } else {
            mCheckBox.setChecked(false);
            mCheckBox.setSelected(false);
        }
        index = position;
        currIndex = position;
        mFrameBean = listBeans.get(position);
        setData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        changeBackground();
    }

    /**
     * Returns 0 for a null or empty list; otherwise it counts the items whose selected flag is
     * set.
     */
    private int countselectFramePic(List<HouseDetailBean.SellingFrameBean.ListBean> listBeans) {
        int count = 0;
        if (listBeans == null || listBeans.size() == 0) {
            return count;
        }
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : listBeans) {
            if (listBean.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Collects the images URL of each selected item in list order; this is the list handed to
     * BitmapDownloadHelper.
     */
    private List<String> getPicUrlList(List<HouseDetailBean.SellingFrameBean.ListBean> listBeans) {
        List<String> picUrlList = new ArrayList<>();
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : listBeans) {
            if (listBean.selected) {
                picUrlList.add(listBean.images);
            }
        }
        return picUrlList;
    }


}
