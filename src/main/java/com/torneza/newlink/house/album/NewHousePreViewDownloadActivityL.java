/*
 * Shows a full-screen pager of new-house album images and videos, built either from a JSON
 * house-detail payload (the "downloadDisplay" status) or from a prepared image list with a status
 * string such as "downloadEdit". initIntentData fills the page list, the per-type groups in
 * mAlbumMap and the ordered type names in mImageTitleList, and onSafeCreate relies on those lists
 * when it wires the views. Each page change updates mCurIndex, the checkbox, the floor-plan info
 * bar and the title. In edit mode the checkbox flips each item's selected flag, and the save and
 * back buttons read those flags. In display mode a long press offers to save the current item.
 */
package com.torneza.newlink.house.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.NewHouseTags;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.pikachu.videoplayer.Jzvd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 新房的相册浏览
 */
public class NewHousePreViewDownloadActivityL extends BaseActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, OnTabSelectListener, View.OnLongClickListener {

    /**
     * Zero-based index of the page on screen; it also indexes list, so the title, the frame bar
     * and the VR click all read from list at this index.
     */
    private int mCurIndex = 0;

    private View            mBackView;
    private TextView        mDownloadPic;
    private View            mTitlebarLayout;
    private SlidingTabLayout mTabLayout;
    private CheckBox        mCheckBox;
    /**
     * Pager whose adapter is built over allUrl; its getCurrentItem() is used as an index into list
     * by the checkbox and the long-press save.
     */
    private ImageBrowser    imageBrowser;

    /**
     * 相册分类图片
     */
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap = new LinkedHashMap<>();
    /**
     * One tab per entry of mImageTitleList, built at the end of initIntentData and handed to the
     * tab layout in onSafeCreate.
     */
    private List<SlidingTabLayout.DataSet>                           mTabTitles =
            new ArrayList<>();

    private CommonTextView   tvFrameCount;
    private CommonTextView   tvFrameOri;
    private CommonTextView   tv_huxing_name;
    private CommonTextView   tv_xiaoshou_state;
    private CommonTextView   tv_sale_state;
    private CommonTextView   tvTypeArea;
    private CommonTextView   tvPrice;
    private CommonTextView   tvCountOfAll;
    private LinearLayout     container;
    private LinearLayout     ll_vr;
    private ViewGroup        bottom_bar;
    private String           projectId;
    private int              jumpIndex;
    /**
     * Items given to the pager adapter; both setup paths add exactly the items they add to list,
     * in the same order, so a pager position is also a list index.
     */
    private List<NewHouseAlbumImageBean> allUrl               = new ArrayList<>();
    private String                      digProjectName;
    /**
     * Groups passed on to NewHouseSelectPicActivity by the "查看更多" button; in display mode this is
     * the same map object as mAlbumMap.
     */
    private HashMap<String, ArrayList<NewHouseAlbumImageBean>> allAlbums;
    /**
     * Mode switch compared against "downloadDisplay" and "downloadEdit" across the class; any
     * other value leaves the right button showing the plain save text with no click handler.
     */
    private String                      status                = "downloadDisplay";
    private ArrayList<String>           mImageTitleList        = new ArrayList<>();
    /**
     * Items whose selected flags the checkbox edits and whose size gives the page count in the
     * title.
     */
    private ArrayList<NewHouseAlbumImageBean> list;
    /**
     * Floor-plan info of the current item, or null when it has none; changeBackground and
     * setHouseFrame show or hide the bottom bar depending on it.
     */
    private HouseDetailBean.SellingFrameBean.ListBean         mFrameBean;

    /**
     * Takes one of two paths. With a "dataSource" JSON string it parses the house detail and keeps
     * only images of the given "typeId". Otherwise it reads the id, status, index and item list
     * from the bundle, using keys that newIntent writes. Any exception, or an empty result, closes
     * the screen before the views are set up.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        String data = getIntent().getStringExtra("dataSource");
        // Display path: any failure in parsing or reading the fields, including a missing header
        // or extra block, ends in the catch and closes the screen.
        if (!TextUtils.isEmpty(data)) {
            try {
                HouseDetailBean houseDetailBean = DataUtil.fromJson(data, HouseDetailBean.class);
                generatePicMap(getIntent().getStringExtra("typeId"),
                        houseDetailBean.header_info.images);
                status = "downloadDisplay";
                digProjectName = houseDetailBean.extra_info.project_name;
                // Only a non-empty "viewIndex" string replaces the default first page, and
                // Integer.parseInt throws for text that is not a number, which also lands in the
                // catch.
                String index = savedInstanceState.getString("viewIndex");
                if (!TextUtils.isEmpty(index)) {
                    mCurIndex = Integer.parseInt(index);
                }
            } catch (Exception e) {
                finish();
                return;
            }
        } else {
            // Edit path: the group position read here is only forwarded to the select-picture
            // screen; the starting page comes from "viewIndex" below.
            projectId = savedInstanceState.getString("id");
            jumpIndex = getIntent().getIntExtra("index", 0); //跳转到选择图片的第几组位置了

            status = savedInstanceState.getString("statusKey");
            mCurIndex = savedInstanceState.getInt("viewIndex");
            digProjectName = getIntent().getStringExtra("dig_project_name");

            try {
                // The item list comes from the bundle, while the grouped albums come from the
                // intent's "albums" extra; a cast failure here also closes the screen.
                list = savedInstanceState.getParcelableArrayList("data");
                allAlbums = (HashMap<String, ArrayList<NewHouseAlbumImageBean>>) getIntent()
                        .getSerializableExtra("albums");
                generateAlbumData();
            } catch (Exception e) {
                LogUtil.e(e.toString());
                finish();
                return;
            }
        }

        // Both paths can leave list empty (no image of the requested type, or no "data"), and the
        // screen has nothing to show in that case.
        if (list == null || list.size() == 0) {
            finish();
            return;
        }

        // Each tab's title is captured by the anonymous DataSet, so the tab titles follow the
        // order of mImageTitleList.
        for (final String str : mImageTitleList) {
            SlidingTabLayout.DataSet tabTitle = new SlidingTabLayout.DataSet() {
                @Override
                public String getTitle() {
                    return str;
                }
            };
            mTabTitles.add(tabTitle);
        }
    }

    /**
     * 组装图片类型与相册的对象
     *
     * @param albums
     */
    private void generatePicMap(String pic_type_id, List<HouseDetailBean.HeaderInfoBean.ImagesBean> albums) {
        // Clearing first makes repeated calls rebuild the groups instead of appending to them;
        // allUrl and list are not cleared here.
        mImageTitleList.clear();
        mAlbumMap.clear();
        // Position, among the groups, of the first group whose first-seen image has the requested
        // type id; it stays 0 when no such group exists.
        int albumsIDIndex = 0;

        if (CollectionUtil.isNotEmpty(albums)) {
            for (HouseDetailBean.HeaderInfoBean.ImagesBean album : albums) {
                NewHouseAlbumImageBean imageBean = album.create();
                // Only images of the requested type become pages, but every image still joins its
                // type group below, so mAlbumMap covers the whole album.
                if (TextUtils.equals(pic_type_id, imageBean.typeId)) {
                    allUrl.add(imageBean);
                    list.add(imageBean);
                }

                if (!mAlbumMap.containsKey(imageBean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> images = new ArrayList<>();
                    images.add(imageBean);
                    mImageTitleList.add(imageBean.typeName);
                    // mAlbumMap.size() before the put is the index the new group will get. For
                    // example, with groups "A" and "B" already present, a new matching group "C"
                    // records 2.
                    if (TextUtils.equals(pic_type_id, imageBean.typeId)) {
                        albumsIDIndex = mAlbumMap.size();
                    }
                    mAlbumMap.put(imageBean.typeName, images);

                } else {
                    ArrayList<NewHouseAlbumImageBean> images = mAlbumMap.get(imageBean.typeName);
                    if (images != null) {
                        images.add(imageBean);
                    }
                }
            }
        }
        // Stored so the "查看更多" button opens the select screen at the group of the requested type.
        jumpIndex = albumsIDIndex;
        allAlbums = mAlbumMap;

    }

    /**
     * Builds the pager items and the type groups from list in one pass, giving allUrl and list the
     * same order. mImageTitleList gets each type name once, at its first occurrence.
     */
    private void generateAlbumData() {
        if (CollectionUtil.isNotEmpty(list)) {
            for (NewHouseAlbumImageBean imageBean : list) {
                allUrl.add(imageBean);
                if (!mAlbumMap.containsKey(imageBean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> images = new ArrayList<>();
                    images.add(imageBean);
                    mImageTitleList.add(imageBean.typeName);
                    mAlbumMap.put(imageBean.typeName, images);

                } else if (mAlbumMap.get(imageBean.typeName) != null) {
                    mAlbumMap.get(imageBean.typeName).add(imageBean);
                }
            }
        }
    }

    /**
     * Sets up the views after initIntentData has filled list and the groups. It configures the
     * right title-bar button by mode, binds the checkbox to the current item, builds the pager and
     * shows the current item's floor-plan info.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_download_previewl);
        // Reports the page view with projectId, which is only read on the edit path and stays null
        // on the display path.
        DigStatisticsManager.savePvEventWithAction("newh/detail/pic",
                new DigActionParams.Builder()
                        .put("projectid", projectId)
                        .build());
        if (list == null || mImageTitleList == null) {
            return;
        }
        // Title shows a one-based position, so the first of 12 items reads "1/12".
        setTitle((mCurIndex + 1) + "/" + list.size());

        mBackView = findViewById(R.id.btn_back);
        mDownloadPic = (TextView) findViewById(R.id.tv_bar_right);

        mDownloadPic.setVisibility(View.VISIBLE);
        mDownloadPic.setText(R.string.save);

        // In display mode the right button opens the album selection screen with all groups and
        // the remembered group index instead of saving.
        if ("downloadDisplay".equals(status)) {
            mDownloadPic.setText("查看更多");
            mDownloadPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewHouseSelectPicActivity.invoke(getContext(), mImageTitleList, allAlbums, digProjectName,
                            jumpIndex);
                }
            });
        } else if ("downloadEdit".equals(status)) {
            mDownloadPic.setVisibility(View.VISIBLE);
            // The save label includes the current count of selected items, and the checkbox
            // handler refreshes it after each toggle.
            mDownloadPic.setText(getResources().getString(R.string.album_select_save, countselectPic()));
            mDownloadPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With nothing selected, the toast shows and the screen stays open. Otherwise
                    // the selected items download, result code RESULT_PREVIEW_DOWNLOAD is set, and
                    // the screen closes.
                    if (countselectPic() > 0) {
                        BitmapDownloadHelper.downloadPic(getPicUrlList(list));
                        setResult(NewHouseSelectPicActivity.RESULT_PREVIEW_DOWNLOAD);
                        finish();
                    } else {
                        ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.album_zero_toast);
                    }
                }
            });
        }
        mBackView.setOnClickListener(this);

        mTitlebarLayout = findViewById(R.id.title_bar);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        mTabLayout.setData(mTabTitles);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setVisibility(View.GONE);
        mCheckBox = (CheckBox) findViewById(R.id.cb_ensure);
        // Guards the index read from the bundle, which may lie outside list; if it does, the
        // checkbox keeps its default state.
        if (mCurIndex >= 0 && mCurIndex < list.size()) {
            mCheckBox.setChecked(list.get(mCurIndex).selected);
            mCheckBox.setSelected(list.get(mCurIndex).selected);
        }
        // The selected state of the view, not its checked state, decides the toggle, and both are
        // kept equal. The flag is written to the list item at the pager's current position so that
        // countselectPic and getPicUrlList see it.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Must run before setHouseFrame at the end of this method, because that method writes to
        // the bottom-bar views found here.
        initBottomView();

        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        // With no pager items the adapter is never set, and imageBrowser stays without pages.
        if (CollectionUtil.isNotEmpty(allUrl)) {
            imageBrowser.setPointsVisible(false);
            imageBrowser.setOnPageChangeListener(this);
            imageBrowser.setLoopAble(false);

            // The activity is passed as the photo-tap listener and as the long-click listener, so
            // taps toggle the bars and long presses reach onLongClick.
            GalleryAlbumAdapter imageAdapter = new GalleryAlbumAdapter(this, allUrl, this
                    , null, new VideoOperatePresenter(getContext(), digProjectName));
            imageAdapter.setLoopAble(false);
            imageBrowser.setPagerAdapter(imageAdapter, allUrl.size());

            //设置当前图片
            imageBrowser.setPagerIndex(mCurIndex);
            imageBrowser.setOnClickListener(this);
        }

        // The checkbox is only shown in edit mode; changeBackground follows the same rule when it
        // brings the bars back.
        if ("downloadDisplay".equals(status)) {
            mCheckBox.setVisibility(View.GONE);
        } else if ("downloadEdit".equals(status)) {
            mCheckBox.setVisibility(View.VISIBLE);
        }
        setHouseFrame();
    }

    /**
     * Looks up the floor-plan bar views once so setFrameData can fill them on each page change. It
     * also attaches the VR entry, which opens the current item's VR page.
     */
    private void initBottomView() {
        tvFrameCount = (CommonTextView) findViewById(R.id.tv_house_type_count);
        tvFrameOri = (CommonTextView) findViewById(R.id.tv_house_type_orientation);
        tv_huxing_name = (CommonTextView) findViewById(R.id.tv_huxing_name);
        tv_xiaoshou_state = (CommonTextView) findViewById(R.id.tv_xiaoshou_state);
        tv_sale_state = (CommonTextView) findViewById(R.id.tv_sale_state);
        tvTypeArea = (CommonTextView) findViewById(R.id.tv_house_type_area);
        tvPrice = (CommonTextView) findViewById(R.id.tv_house_type_price);
        tvCountOfAll = (CommonTextView) findViewById(R.id.tv_title);
        tvCountOfAll.setVisibility(View.VISIBLE);

        container = (LinearLayout) findViewById(R.id.tag_container);
        ll_vr = (LinearLayout) findViewById(R.id.ll_vr);
        bottom_bar = (ViewGroup) findViewById(R.id.bottom_bar);
        ll_vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current item's frame; the VR entry is only made visible when that
                // frame has a non-empty vr_url.
                HouseDetailBean.SellingFrameBean.ListBean vr_info = list.get(mCurIndex).frame_info;
                if (!TextUtils.isEmpty(digProjectName)) {
                    // The click is only reported when a project name is known. The reported value
                    // carries the one-based page, so page index 2 sends "10096_3".
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/framepic",
                            new DigActionParams.Builder()
                                    .put("linkxinfangapp_click",
                                            "10096_" + (mCurIndex + 1))
                                    .put("project_name", digProjectName)
                                    .build());
                }
                BusUtil.goToVrWebActivity(getContext(), vr_info.vr_url, vr_info.vr_cover);
            }
        });

    }

    /**
     * Refreshes the bottom bar for the item at mCurIndex. CollectionUtils.getPositionData is used
     * for the lookup, and the bar is hidden when the item has no frame info.
     */
    private void setHouseFrame() {
        if (CollectionUtils.getPositionData(list, mCurIndex) == null) {
            return;
        }
        mFrameBean = CollectionUtils.getPositionData(list, mCurIndex).frame_info;
        if (mFrameBean == null) {
            bottom_bar.setVisibility(View.GONE);
            return;
        }

        bottom_bar.setVisibility(View.VISIBLE);

        setFrameData();
        setTags();
    }

    /**
     * Rebuilds the tag row of the current frame: an empty tag list clears the container, otherwise
     * one styled tag view per tag is laid out by TagUtil within the available width.
     */
    private void setTags() {
        HouseDetailBean.SellingFrameBean.ListBean frameBean = mFrameBean;
        if (frameBean != null) {
            if (CollectionUtil.isEmpty(frameBean.tags)) {
                container.removeAllViews();
            } else {
                int tagSize = frameBean.tags.size();
                List<TextView> tagViews = new ArrayList<>();
                for (int i = 0; i < tagSize; i++) {
                    NewHouseTags tagView = new NewHouseTags(this, 26, 7, 15,
                            R.drawable.bg_newhouse_frames_tag, R.color.white);
                    tagView.setText(frameBean.tags.get(i));
                    tagViews.add(tagView);
                }
                // The available width is the screen width minus a 17dp margin on each side. For
                // example, a 1080px screen at density 3 gives 1080 - 51 * 2 = 978px.
                int tagsWidth = DeviceUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 17) * 2;
                TagUtil.initTagsLlyt(this, container, tagViews, tagsWidth, false, true);
            }
        }
    }

    /**
     * Fills the floor-plan bar from mFrameBean: rooms, orientation, area, count on sale, price and
     * name with sale state. It also repeats the one-based position in the bar's own counter.
     */
    private void setFrameData() {
        if (mFrameBean == null) {
            return;
        }

        if (mFrameBean != null && !TextUtils.isEmpty(mFrameBean.vr_url)) {
            ll_vr.setVisibility(View.VISIBLE);
        } else {
            ll_vr.setVisibility(View.GONE);
        }

        tvFrameCount.setText(StringUtil.trim(mFrameBean.rooms));
        tvCountOfAll.setText((mCurIndex + 1) + "/" + list.size());

        tvFrameOri.setText(StringUtil.trim(mFrameBean.face));
        // Area is only shown for a positive size, and the size is cut to a whole number before
        // formatting, so 89.6 shows as 89.
        if (mFrameBean.size > 0) {
            tvTypeArea.setText(getString(R.string.newhouse_square_new, mFrameBean.area_desc, (int) mFrameBean.size));
        } else {
            tvTypeArea.setText("");
        }

        // on_sale_num is compared as text: empty shows nothing, exactly "0" shows the no-listings
        // string, and any other value is inserted into the remaining-listings string.
        if (TextUtils.isEmpty(mFrameBean.on_sale_num)) {
            tv_sale_state.setText("");
        } else if ("0".equals(mFrameBean.on_sale_num)) {
            //在售房源数
            tv_sale_state.setText(R.string.no_onsale_house);
        } else {
            tv_sale_state.setText(getString(R.string.surplus_onsale_num, mFrameBean.on_sale_num));
        }

        // The price is shown in units of ten thousand and only when the size is positive; a total
        // price below 10000 divides to less than 1 and leaves the price empty.
        if (mFrameBean.size > 0) {
            if ((mFrameBean.total_price / 10000) >= 1) {
                String priceTitle = String.valueOf(mFrameBean.total_price / 10000);
                tvPrice.setText(SpanBuilder.span(priceTitle)
                        .absoluteSize(22, true).build()
                        .append("万"));
            } else {
                tvPrice.setText("");
            }

        } else {
            tvPrice.setText("");
        }

        if (StringUtil.isNotEmpty(mFrameBean.name)) {
            tv_huxing_name.setVisibility(View.VISIBLE);
            tv_xiaoshou_state.setVisibility(View.VISIBLE);
            // A sold_state of "0" or "2" appends a separator to the name and shows the matching
            // sale-state label; any other value shows the bare name and hides the label.
            if ("0".equals(mFrameBean.sold_state)) {
                tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.newhouse_hengxian));
                tv_xiaoshou_state.setText(getResources().getString(R.string.newhouse_sell_state_zaishou));
            } else if ("2".equals(mFrameBean.sold_state)) {
                tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.newhouse_hengxian));
                tv_xiaoshou_state.setText(getResources().getString(R.string.newhouse_sell_state_shouqing));
                tv_xiaoshou_state.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_huxing_name.setText(mFrameBean.name);
                tv_xiaoshou_state.setVisibility(View.GONE);
            }

        } else {
            tv_huxing_name.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping a photo shows or hides the surrounding bars, the same as a click on the pager.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        changeBackground();
    }

    /**
     * Toggles the title bar, using its visibility as the current state. The tab row and checkbox
     * hide with it, but only the checkbox returns, and only in edit mode. The bottom bar follows
     * whether the current item has frame info, not the toggle.
     */
    private void changeBackground() {
        if (View.GONE != mTitlebarLayout.getVisibility()) {
            mTitlebarLayout.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.GONE);
        } else {
            mTitlebarLayout.setVisibility(View.VISIBLE);
            if ("downloadEdit".equals(status)) {
                mCheckBox.setVisibility(View.VISIBLE);
            }
        }
        if (mFrameBean == null) {
            bottom_bar.setVisibility(View.GONE);
        } else {
            bottom_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Jumps to the first page of the chosen tab by adding up the sizes of all earlier groups. For
     * example, with groups of 3, 2 and 4 items, tab 2 jumps to page 3 + 2 = 5.
     */
    @Override
    public void onTabSelect(int position) {
        int resetPositioni = 0;
        for (int i = 0; i < position; i++) {
            ArrayList<NewHouseAlbumImageBean> images = mAlbumMap.get(mImageTitleList.get(i));
            if (images != null) {
                resetPositioni += images.size();
            }
        }

        imageBrowser.setPagerIndex(resetPositioni);
    }


    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Runs on every page change. It syncs the checkbox with the new item's flag, moves the tab
     * highlight, stores the index, refreshes the frame bar and the title, and stops any playing
     * video.
     */
    @Override
    public void onPageSelected(int position) {

        if (list.get(position).selected) {
            mCheckBox.setChecked(true);
            mCheckBox.setSelected(true);
        } else {
            mCheckBox.setChecked(false);
            mCheckBox.setSelected(false);
        }

        // The tab index is derived from the position before mCurIndex is updated; getTabIndex
        // works only on the position it is given.
        mTabLayout.setCurrentTab(getTabIndex(position));
        mCurIndex = position;
        LogUtil.d("mCurIndex: " + position);
        setHouseFrame();
        setTitle((mCurIndex + 1) + "/" + list.size());
        Jzvd.releaseAllVideos();
    }

    /**
     * Maps a page position to its group by subtracting group sizes in tab order. For example, with
     * sizes 3, 2 and 4, position 4 skips the first group (leaving 1), and 1 is below 2, so tab 1.
     * A position beyond all groups returns tab 0.
     */
    private int getTabIndex(int position) {
        int listSize = mImageTitleList.size();
        for (int i = 0; i < listSize; i++) {
            int size = mAlbumMap.get(mImageTitleList.get(i)).size();
            if (position < size) {
                return i;
            } else {
                position -= size;
            }
        }
        return 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Back-button clicks close the screen, and in edit mode they first return the whole list with
     * its selected flags as RESULT_OK under the "data" key. Clicks on the pager toggle the bars.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            if ("downloadEdit".equals(status)) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("data", list);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (v.getId() == R.id.imageBrowser) {
            changeBackground();
        }
    }

    /**
     * Groups the given items by type name in first-seen order, in a new map, without touching the
     * fields.
     */
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> getPicMap(List<NewHouseAlbumImageBean>
                                                                                       datas) {
        LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> map = new LinkedHashMap<>();
        if (CollectionUtil.isNotEmpty(datas)) {
            for (NewHouseAlbumImageBean imageBean : datas) {
                if (!map.containsKey(imageBean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> images = new ArrayList<>();
                    images.add(imageBean);
                    map.put(imageBean.typeName, images);
                } else if (map.get(imageBean.typeName) != null) {
                    map.get(imageBean.typeName).add(imageBean);
                }
            }
        }
        return map;
    }

    /**
     * Counts the items in list whose selected flag is set; this count drives the save label and
     * whether saving proceeds.
     */
    private int countselectPic() {
        int picPosition = 0;
        for (NewHouseAlbumImageBean data : list) {
            if (data.selected) {
                picPosition++;
            }
        }
        return picPosition;
    }

    /**
     * Collects one URL per selected item in list order. A video contributes its cover picture and
     * any other item its image URL.
     */
    private List<String> getPicUrlList(List<NewHouseAlbumImageBean> datas) {
        List<String> data = new ArrayList<>();
        for (NewHouseAlbumImageBean hasView : datas) {
            if (hasView.selected) {
                if (hasView.isVideoSource()) {
                    data.add(hasView.video_cover_pic);
                } else {
                    data.add(hasView.imageUrl);
                }
            }
        }
        return data;
    }

    /**
     * Only display mode opens the bottom save/cancel dialog. The long press is reported as handled
     * in every mode.
     */
    @Override
    public boolean onLongClick(View v) {
        if ("downloadDisplay".equals(status)) {
            final BaseDialog dialog = new BaseDialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_long_click, null);
            TextView save = (TextView) view.findViewById(R.id.tv_save);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no pager the first item is saved. The result arrives through the
                    // listener, which shows a success or failure toast, and the dialog closes
                    // right after the download is started.
                    int positionData = imageBrowser != null ? imageBrowser.getCurrentItem() : 0;

                    NewHouseAlbumImageBean imageBean = list.get(positionData);
                    BitmapDownloadHelper.downloadSinglePic(imageBean.isVideoSource() ?
                                    imageBean.video_cover_pic : imageBean.imageUrl,
                            new BitmapDownloadHelper.OnDownloadResultListener() {
                                @Override
                                public void onDownloadBegin() {

                                }

                                @Override
                                public void onDownloadResult(boolean downloadSucc, String filePath) {
                                    if (downloadSucc) {
                                        ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.pic_download_success);
                                    } else {
                                        ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.pic_download_failed);
                                    }
                                }

                            });
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.show();
        }

        return true;
    }

    /**
     * Starts this screen in the edit-style setup. It passes the items, titles, grouped albums,
     * status, project name and a group index in the keys initIntentData reads. CLEAR_TOP makes an
     * instance already in the back stack come forward, and the activities above it are removed.
     */
    public static void invoke(Context context, ArrayList<NewHouseAlbumImageBean> data, ArrayList<String> titleList,
                              HashMap<String, ArrayList<NewHouseAlbumImageBean>> photoSelects, String status, String
                                      dig_project_name, int index) {
        Intent intent = new Intent(context, NewHousePreViewDownloadActivityL.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("titles", titleList);
        intent.putExtra("albums", photoSelects);
        intent.putExtra("dig_project_name", dig_project_name);
        intent.putExtra("statusKey", status);
        intent.putExtra("index", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 新房选择相册预览图片
     */
    public static Intent newIntent(Context context, ArrayList<NewHouseAlbumImageBean> data, ArrayList<String>
            titleList,
                                   HashMap<String, ArrayList<NewHouseAlbumImageBean>> photoSelects, String status, int
                                           viewIndex) {
        Intent intent = new Intent(context, NewHousePreViewDownloadActivityL.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("titles", titleList);
        intent.putExtra("albums", photoSelects);
        intent.putExtra("statusKey", status);
        intent.putExtra("viewIndex", viewIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Releases all video players when the screen is destroyed, just as each page change does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }
}
