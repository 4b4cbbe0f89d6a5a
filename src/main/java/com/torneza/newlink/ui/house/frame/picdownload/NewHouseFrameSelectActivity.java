/*
 * Previews floor-plan images full screen in a swipeable pager and lets the user tick each page for
 * download. The tick state is the selected flag on the beans in listBeans, and the save label
 * always shows how many are ticked. initIntentData reads the bean list and the starting page, and
 * builds image URLs in the same order. onCreate wires the checkbox, bars and pager, and
 * onPageSelected keeps the checkbox and current bean in step with the page shown. Back returns the
 * edited list with RESULT_OK, while save starts the download and returns 301 so the caller can
 * close as well.
 */
package com.torneza.newlink.ui.house.frame.picdownload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseFrameSelectActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {

    private ImageBrowser imageBrowser;

    /**
     * currIndex and index both follow the shown page, but index also starts from the "viewIndex"
     * extra and is the bean the checkbox writes to.
     */
    private int currIndex;
    private int index;

    private View titleBar;
    private View bottomBar;
    private TextView btnSave;
    private Runnable mScaleAction;
    private CheckBox mCheckBox;
    private CommonTextView tvCountOfAll;

    private NewHouseFrameBean mFrameBean;

    private List<NewHouseFrameBean> listBeans;
    private List<String> imgUrls;

    private String projectId;

    @Override
    protected void initIntentData(Bundle bundle) {

        try {
            // An unchecked cast of the "data" extra; a missing or empty list closes the screen.
            listBeans = (List<NewHouseFrameBean>) bundle.getSerializable("data");
            if (listBeans == null || listBeans.size() == 0) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
        }

        // The caller stores the tapped grid position under this key (VIEW_INDEX in
        // NewHouseTypePicDownloadActivity).
        index = bundle.getInt("viewIndex");

        if (listBeans != null) {
            // currIndex has not been assigned yet here, so this picks the first bean;
            // onPageSelected replaces it as pages change.
            mFrameBean = listBeans.get(currIndex);

            // URLs are kept one per bean in the same order, so a pager position is also an index
            // into listBeans.
            imgUrls = new ArrayList<>();
            for (NewHouseFrameBean newHouseFrameBean : listBeans) {
                if (newHouseFrameBean.images != null) {
                    imgUrls.add(newHouseFrameBean.images);
                } else {
                    // 占位，让imgUrls 的个数和listBeans的个数相同
                    imgUrls.add("");
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_frame_select);
        DigActionParams params = (new DigActionParams.Builder()).put("projectid", projectId).build();
        DigStatisticsManager.savePvEventWithAction("newh/detail/framepic", params);

        titleBar = findViewById(R.id.title_bar);

        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnSave = (TextView) findViewById(R.id.tv_bar_right);
        btnSave.setVisibility(View.VISIBLE);
        // The label is formatted from the beans already ticked on entry, e.g. 3 of 5 ticked gives
        // a count of 3.
        btnSave.setText(getResources().getString(R.string.album_select_save,
                countselectFramePic(listBeans)));
        btnSave.setOnClickListener(this);

        // finish() does not stop onCreate, so this guard keeps the code below from reading an
        // empty list.
        if (listBeans == null || listBeans.isEmpty()) {
            return;
        }
        mCheckBox = (CheckBox) findViewById(R.id.cb_ensure);
        // The checkbox starts from the first bean; onPageSelected updates it for other pages.
        mCheckBox.setChecked(listBeans.get(0).selected);
        mCheckBox.setSelected(listBeans.get(0).selected);
        // The view's selected state, not isChecked, decides the toggle; both states, the bean at
        // index and the save count change together.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckBox.isSelected()) {
                    mCheckBox.setSelected(false);
                    mCheckBox.setChecked(false);
                    listBeans.get(index).selected = false;
                    btnSave.setText(getResources().getString(R.string.album_select_save,
                            countselectFramePic(listBeans)));
                } else {
                    mCheckBox.setSelected(true);
                    mCheckBox.setChecked(true);
                    listBeans.get(index).selected = true;
                    btnSave.setText(getResources().getString(R.string.album_select_save,
                            countselectFramePic(listBeans)));
                }
            }
        });

        findViewById(R.id.layout_root_frames).setOnClickListener(this);

        // Passed to the gallery adapter; when run, it only hides the bars if they are showing and
        // never brings them back.
        mScaleAction = new Runnable() {
            @Override
            public void run() {
                if (View.GONE != titleBar.getVisibility()) {
                    changeBackground();
                }
            }
        };
        imageBrowser = (ImageBrowser)findViewById(R.id.imageBrowser);
        imageBrowser.setOnClickListener(this);
        // Looping is off so pager positions match list indexes one to one.
        imageBrowser.setLoopAble(false);

        setTitle(R.string.album_preview_title);

        setImageBrowserData(imgUrls);

        setData();
        // setImageBrowserData moved the pager to currIndex, so this jumps to the page that was
        // tapped in the grid.
        imageBrowser.setPagerIndex(index);
    }


    private void setData() {
        setFrameData();
    }

    /**
     * The title bar's visibility decides the toggle, and the bottom bar always follows it.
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
        // Only runs for a bean with a positive size and a positive total price.
        if (null != mFrameBean && mFrameBean.size > 0 && mFrameBean.totalPrice > 0) {

            // The price is divided by 10000 and truncated, e.g. 2345678 becomes "234" and then
            // "234万", and the span enlarges only the digits to 22dp.
            String priceStr = String.valueOf((int) (mFrameBean.totalPrice / 10000));
            String totalPrice = priceStr + "万";

            SpannableStringBuilder spannableTitleTotal = new SpannableStringBuilder(totalPrice);
            spannableTitleTotal.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this, 22f)), 0,
                    priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置轮播图数据
     */
    private void setImageBrowserData(final List<String> ls) {
        // A null or empty list leaves the browser without an adapter.
        if (!CollectionUtil.isEmpty(ls)) {
            imageBrowser.setPointsVisible(false);
            GalleryAdapter adapter = new GalleryAdapter(this, ls, this, this);
            adapter.setLoopAble(false);
            adapter.setScaleAction(mScaleAction);
            imageBrowser.setPagerAdapter(adapter, ls.size());
            imageBrowser.setPagerIndex(currIndex);
            imageBrowser.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent();
                // The whole list goes back with its flags, so the grid can show the ticks made
                // here.
                intent.putExtra("data", (Serializable) listBeans);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_bar_right:
                // 点击保存，下载图片，回到相册
                BitmapDownloadHelper.downloadPic(getPicUrlList(listBeans));
                // 301 equals RESULT_FRAME_SELECT in the grid screen, which then finishes too.
                setResult(301);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    public void onPageSelected(int position) {
        // Syncs the checkbox to the new page's bean and moves index there, so later checkbox
        // clicks change this page.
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
    public void onViewTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    /**
     * 计算选中的图片
     */
    private int countselectFramePic(List<NewHouseFrameBean> list) {
        // A null or empty list counts as 0.
        int sum = 0;
        if (list == null || list.size() == 0) {
            return sum;
        } else {
            for (NewHouseFrameBean newHouseFrameBean : list) {
                if (newHouseFrameBean.selected) {
                    sum++;
                }
            }
        }
        return sum;
    }

    /**
     * Returns the URLs of ticked beans in list order, for the download helper.
     */
    private List<String> getPicUrlList(List<NewHouseFrameBean> list) {
        List<String> urlList = new ArrayList<>();
        for (NewHouseFrameBean newHouseFrameBean : list) {
            if (newHouseFrameBean.selected) {
                urlList.add(newHouseFrameBean.images);
            }
        }
        return urlList;
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
