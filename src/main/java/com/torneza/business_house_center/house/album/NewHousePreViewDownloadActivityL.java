/*
 * Shows a full-screen pager over a house project's images and videos, in a view mode
 * ("downloadDisplay") or a pick mode ("downloadEdit"). initIntentData builds the shared list,
 * allUrl, mAlbumMap and mImageTitleList, either from a project-detail JSON string or from a
 * parcelled list plus album map. onSafeCreate then wires the pager, check box and frame panel to
 * those fields. Each page change updates mCurIndex, which the title, tab, check box, frame panel
 * and open-big-image button all read. In pick mode the check box writes each bean's selected flag,
 * and back returns the list as the result; in view mode a long press offers to save the current
 * picture to the gallery.
 */
package com.torneza.business_house_center.house.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.business_house_center.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.NewHouseTags;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.pikachu.videoplayer.Jzvd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for page changes, photo taps, tab clicks and long presses, so each callback
 * below reads and updates the shared fields directly.
 */
public class NewHousePreViewDownloadActivityL extends BaseActivity
        implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, OnTabSelectListener, View.OnLongClickListener {

    private CheckBox mCheckBox;
    /**
     * Position of the shown item in both list and allUrl; zero-based, while the title shows it
     * one-based.
     */
    private int mCurIndex = 0;
    /**
     * Groups beans by typeName in first-seen order; its key order matches mImageTitleList, so
     * group i's size is the span of tab i in getTabIndex and onTabSelect.
     */
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap = new LinkedHashMap<>();
    private List<SlidingTabLayout.DataSet> mTabTitles = new ArrayList<>();
    private SlidingTabLayout mTabLayout;
    private View mBackView;
    private ImageBrowser imageBrowser;
    private View mTitlebarLayout;
    /**
     * Pager data, filled in the same order as list from the same beans, so a pager position
     * indexes both.
     */
    private List<NewHouseAlbumImageBean> allUrl = new ArrayList<>();
    /**
     * Compared against "downloadDisplay" and "downloadEdit" throughout; view mode enables
     * open-big-image and long-press save, while edit mode shows the check box and returns list on
     * back.
     */
    private String status = "downloadDisplay";
    private ArrayList<String> mImageTitleList = new ArrayList<>();
    /**
     * Album map handed to the selection screen by checkChoiceItems; on the JSON path it is the
     * same object as mAlbumMap, otherwise it comes from the "albums" extra.
     */
    private HashMap<String, ArrayList<NewHouseAlbumImageBean>> allAlbums;
    private static final String DATA = "data";
    private static final String VIEW_INDEX = "viewIndex";
    private static final String DATA_TITLES = "titles";
    /**
     * Beans the pager walks through; each bean's selected flag is the pick state that
     * checkChoiceItems and onClickBack pass on.
     */
    private ArrayList<NewHouseAlbumImageBean> list = new ArrayList<>();

    private View mOpenBigImgView;
    private ViewGroup bottom_bar;
    private LinearLayout ll_vr;
    private CommonTextView tvFrameCount;
    private CommonTextView tvFrameOri;
    private CommonTextView tv_huxing_name;
    private CommonTextView tv_xiaoshou_state;
    private CommonTextView tv_sale_state;
    private CommonTextView tvTypeArea;
    private CommonTextView tvPrice;
    private CommonTextView tvCountOfAll;
    private LinearLayout container;
    /**
     * frame_info of the current bean, reloaded by setHouseFrame on every page; null hides the
     * bottom bar.
     */
    private HouseDetailBean.SellingFrameBean.ListBean mFrameBean;
    private String digProjectName;
    /**
     * Group position passed to NewHouseSelectPicActivity; it comes from generatePicMap on the JSON
     * path and from the "index" extra otherwise.
     */
    private int jumpIndex;
    private String projectId;

    /**
     * Takes data from one of two sources: a "dataSource" JSON string, or a parcelled list with its
     * album map. An exception on either path, or an empty list afterwards, finishes the activity
     * before any tab titles are built.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // Cleared first because generatePicMap appends to list rather than replacing it.
        list.clear();
        String dataSource = getIntent().getStringExtra("dataSource");

        if (!TextUtils.isEmpty(dataSource)) {
            try {
                HouseDetailBean data = DataUtil.fromJson(dataSource, HouseDetailBean.class);

                String typeId = getIntent().getStringExtra("typeId");
                // Keeps only beans whose typeId equals the "typeId" extra in list and allUrl,
                // while mAlbumMap and the tab titles still group every image.
                generatePicMap(typeId, data.header_info.images);

                status = "downloadDisplay"; //状态没变，依然是查看状态
                digProjectName = data.extra_info.project_name;
                projectId = data.extra_info.project_id;
                // On this path the index is read as a string and parsed; a non-numeric value
                // throws into the catch below, which finishes.
                String viewIndex = savedInstanceState.getString(VIEW_INDEX);
                if (!TextUtils.isEmpty(viewIndex)) {
                    mCurIndex = Integer.parseInt(viewIndex);
                }
            } catch (Exception e) {
                finish();
                return;
            }


        } else {
            //项目id
            String id = savedInstanceState.getString("id");
            projectId = id;

            jumpIndex = getIntent().getIntExtra("index", 0);
            status = savedInstanceState.getString("statusKey");

            // 当前查看的图片索引
            mCurIndex = savedInstanceState.getInt(VIEW_INDEX);
            digProjectName = getIntent().getStringExtra("dig_project_name");

            try {
                // Replaces the cleared list; a missing key makes this null, and the size check
                // below then finishes.
                this.list = savedInstanceState.getParcelableArrayList(DATA);
                allAlbums = (HashMap<String, ArrayList<NewHouseAlbumImageBean>>) getIntent().getSerializableExtra("albums");

                // Must follow the assignment above, since it copies list into allUrl and the group
                // map.
                generateAlbumData();
            } catch (Exception e) {
                LogUtil.e(e.toString());
                finish();
                return;
            }
        }
        // Both paths meet here; with nothing to page through, the screen closes.
        if (list == null || list.size() == 0) {
            finish();
            return;
        }

        // One tab per group name, in the same order as mAlbumMap, so tab position i maps to group
        // i.
        for (String title : mImageTitleList) {
            SlidingTabLayout.DataSet tabTitle = new SlidingTabLayout.DataSet() {
                @Override
                public String getTitle() {
                    return title;
                }
            };
            mTabTitles.add(tabTitle);
        }
    }

    /**
     * Walks the header images once, converting each one to an album bean, grouping all of them by
     * typeName and keeping only those that match typeId for the pager. i counts groups, so
     * jumpIndex becomes the position of a group whose first bean matches typeId. With images typed
     * A, A, B and the id of B, the groups are A at 0 and B at 1, giving jumpIndex 1 and a one-item
     * pager. If several groups start with a matching bean, the last one wins; if none does,
     * jumpIndex stays 0.
     */
    private void generatePicMap(String typeId, List<HouseDetailBean.HeaderInfoBean.ImagesBean> images) {
        mImageTitleList.clear();
        mAlbumMap.clear();
        int jumpIndex2 = 0;

        if (CollectionUtil.isNotEmpty(images)) {
            int i = 0;
            for (HouseDetailBean.HeaderInfoBean.ImagesBean imageBean : images) {

                NewHouseAlbumImageBean bean = imageBean.create();

                if (TextUtils.equals(typeId, bean.typeId)) {
                    allUrl.add(bean);
                    this.list.add(bean);
                }

                if (!mAlbumMap.containsKey(bean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> datas = new ArrayList<>();
                    datas.add(bean);
                    mImageTitleList.add(bean.typeName);

                    if (TextUtils.equals(typeId, bean.typeId)) {
                        jumpIndex2 = i;
                    }

                    mAlbumMap.put(bean.typeName, datas);
                    i++;
                } else {
                    ArrayList<NewHouseAlbumImageBean> datas = mAlbumMap.get(bean.typeName);
                    if (datas != null) {
                        datas.add(bean);
                    }
                }
            }
        }

        // Publishes the group position and makes allAlbums the very same map object, so later
        // changes to mAlbumMap also show in allAlbums.
        jumpIndex = jumpIndex2;
        allAlbums = mAlbumMap;
    }

    /**
     * Copies every bean of list into allUrl so that both share one order, and groups the beans by
     * typeName in first-seen order, adding each new name to mImageTitleList. Beans with an equal
     * typeName end up in one group even when they are not adjacent in list.
     */
    private void generateAlbumData() {
        if (CollectionUtil.isNotEmpty(list)) {
            for (NewHouseAlbumImageBean data : list) {
                allUrl.add(data);
                if (!mAlbumMap.containsKey(data.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> datas = new ArrayList<>();
                    datas.add(data);
                    mImageTitleList.add(data.typeName);
                    mAlbumMap.put(data.typeName, datas);
                } else {
                    if (mAlbumMap.get(data.typeName) != null) {
                        mAlbumMap.get(data.typeName).add(data);
                    }
                }
            }
        }
    }

    /**
     * Binds views in a set order: the bottom-panel views found in initBottomView must exist before
     * setHouseFrame fills them at the end.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_pic_download_previewl);

        // Page-view event tagged with the project id, sent before the early return below, so it
        // fires even when no views get bound.
        DigStatisticsManager.savePvEventWithAction("newh/detail/pic",
                new DigActionParams.Builder()
                        .put("projectid", projectId)
                        .build());

        // Leaves every view unbound when data is missing.
        if (list == null || mImageTitleList == null) {
            return;
        }
        // Title shows a one-based position; mCurIndex 0 with 12 items reads "1/12".
        setTitle((mCurIndex + 1) + "/" + list.size());

        mBackView = findViewById(R.id.btn_back);
        mOpenBigImgView = findViewById(R.id.pic_img_open_bigimg);
        mOpenBigImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only in view mode; the modulo keeps the index within allUrl, so position 13
                // with 12 items picks position 1.
                if (allUrl != null && allUrl.size() > 0 && allUrl.size() > mCurIndex % allUrl.size()
                        && TextUtils.equals("downloadDisplay", status)) {

                    NewHouseAlbumImageBean bean = allUrl.get(mCurIndex % allUrl.size());
                    // Videos, VR items and beans without an imageUrl never open the big-image
                    // viewer; imageUrlOrg is preferred when present.
                    if (bean != null && !bean.isVideoSource() && !bean.isVRSource() && !TextUtils.isEmpty(bean.imageUrl)) {
                        final String imageUrl = bean.imageUrl;
                        String url = !TextUtils.isEmpty(bean.imageUrlOrg) ? bean.imageUrlOrg : imageUrl;
                        BusUtil.openBigImg(NewHousePreViewDownloadActivityL.this, url);
                    }
                }
            }
        });

        TextView tv_more = findViewById(R.id.tv_bar_right);
        tv_more.setVisibility(View.VISIBLE);
        SensitiveDataMonitor.monitor("查看更多");
        tv_more.setText("查看更多");
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before opening the selection screen, checkChoiceItems copies the pick flags from
                // list into allAlbums, so that screen sees the current choices.
                NewHouseSelectPicActivity.invoke(getContext(), status, projectId, mImageTitleList, checkChoiceItems(list), digProjectName,jumpIndex);

            }
        });
        mBackView.setOnClickListener(this);

        mTitlebarLayout = findViewById(R.id.title_bar);

        mTabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        mTabLayout.setData(mTabTitles);
        mTabLayout.setOnTabSelectListener(this);
        // Tab data is set, but the strip starts hidden, and changeBackground only ever hides it
        // again.
        mTabLayout.setVisibility(View.GONE);
        mCheckBox = (CheckBox) findViewById(R.id.cb_ensure);

        // Guards the initial restore, since mCurIndex comes from the intent and may lie outside
        // list.
        if (mCurIndex >= 0 && mCurIndex < list.size()) {
            mCheckBox.setChecked(list.get(mCurIndex).selected);
            mCheckBox.setSelected(list.get(mCurIndex).selected);
        }
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on isSelected rather than isChecked and sets both together so they stay
                // equal, then writes the result into the bean at the pager's current position.
                if (mCheckBox.isSelected()) {
                    mCheckBox.setSelected(false);
                    mCheckBox.setChecked(false);
                    list.get(imageBrowser.getCurrentItem()).selected = false;

                } else {
                    mCheckBox.setSelected(true);
                    mCheckBox.setChecked(true);
                    list.get(imageBrowser.getCurrentItem()).selected = true;
                }


            }
        });
        // Must run before setHouseFrame at the end, which writes into the views found there.
        initBottomView();

        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);

        // Without pager data no adapter is set, and the pager stays empty.
        if (CollectionUtil.isNotEmpty(allUrl)) {
            imageBrowser.setPointsVisible(false);
            imageBrowser.setOnPageChangeListener(this);
            // Loop mode is off in both the browser and the adapter, so pager positions run from 0
            // to size-1 and map straight onto list indices.
            imageBrowser.setLoopAble(false);
            GalleryAlbumAdapter pagerAdapter = new GalleryAlbumAdapter(this, allUrl, projectId, this, null, new VideoOperatePresenter(getContext(), digProjectName));
            pagerAdapter.setLoopAble(false);
            imageBrowser.setPagerAdapter(pagerAdapter, allUrl.size());
            imageBrowser.setPagerIndex(mCurIndex);
            imageBrowser.setOnClickListener(this);
        }

        // Initial check box visibility: hidden in view mode, and in edit mode hidden only for a
        // video item.
        if ("downloadDisplay".equals(status)) {
            mCheckBox.setVisibility(View.GONE);
        } else if ("downloadEdit".equals(status)) {
            if (list.get(mCurIndex) != null && list.get(mCurIndex).isVideoSource()) {
                mCheckBox.setVisibility(View.GONE);
            } else {
                mCheckBox.setVisibility(View.VISIBLE);
            }
        }
        // Fills the bottom panel and the open-big-image button for the start position; later pages
        // refresh them in onPageSelected.
        setHouseFrame();
        checkOpenBigImgVisible(mCurIndex);
    }

    /**
     * For every bean in every album of allAlbums, finds the first bean in the given list that
     * equals it and copies that bean's selected flag; album beans with no match keep their own
     * flag. Returns allAlbums itself, changed in place. The cost is the total size of the albums
     * times the list size.
     */
    private HashMap<String, ArrayList<NewHouseAlbumImageBean>> checkChoiceItems(ArrayList<NewHouseAlbumImageBean> list) {
        Iterator<Map.Entry<String, ArrayList<NewHouseAlbumImageBean>>> it = allAlbums.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ArrayList<NewHouseAlbumImageBean>> entry = it.next();
            ArrayList<NewHouseAlbumImageBean> value = entry.getValue();

            for (int i = 0; i < value.size(); i++) {
                NewHouseAlbumImageBean houseAlbumImageBean = value.get(i);
                if (houseAlbumImageBean != null) {
                    int size = list.size();
                    for (int j = 0; j < size; j++) {
                        NewHouseAlbumImageBean bean = list.get(j);
                        if (houseAlbumImageBean.equals(bean)) {
                            houseAlbumImageBean.selected = bean.selected;
                            break;
                        }
                    }
                }
            }
        }
        return allAlbums;
    }


    //初始化底部控件
    private void initBottomView() {
        tvFrameCount = (CommonTextView) findViewById(R.id.tv_house_type_count);
        tvFrameOri = (CommonTextView) findViewById(R.id.tv_house_type_orientation);
        tv_huxing_name = (CommonTextView) findViewById(R.id.tv_huxing_name);
        tv_xiaoshou_state = (CommonTextView) findViewById(R.id.tv_xiaoshou_state);
        tv_sale_state = (CommonTextView) findViewById(R.id.tv_sale_state);
        tvTypeArea = (CommonTextView) findViewById(R.id.tv_house_type_area);
        tvPrice = (CommonTextView) findViewById(R.id.tv_house_type_price);
        tvCountOfAll = (CommonTextView) findViewById(R.id.tv_title);
        // The counter view is always shown; setFrameData writes the one-based position into it.
        tvCountOfAll.setVisibility(View.VISIBLE);
        container = (LinearLayout) findViewById(R.id.tag_container);
        ll_vr = (LinearLayout) findViewById(R.id.ll_vr);
        bottom_bar = (ViewGroup) findViewById(R.id.bottom_bar);

        // ll_vr is visible only when the frame has a vr_url, and the frame read here is the one
        // from the bean at mCurIndex.
        ll_vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHouseAlbumImageBean bean = list.get(mCurIndex);
                HouseDetailBean.SellingFrameBean.ListBean frameBean = bean.frame_info;

                if (!TextUtils.isEmpty(digProjectName)) {
                    // Click event is sent only when a project name was passed; the value joins a
                    // fixed code with the one-based position, e.g. "10096_3" when mCurIndex is 2.
                    DigStatisticsManager.saveClickEventWithAction("newh/detail/framepic",
                            new DigActionParams.Builder()
                                    .put("linkxinfangapp_click", "10096" + "_" + (mCurIndex + 1))
                                    .put("project_name", digProjectName)
                                    .build());
                }

                BusUtil.goToVrWebActivity(getContext(), frameBean.vr_url, frameBean.vr_cover);
            }
        });
    }

    /**
     * Looks up the bean at mCurIndex through CollectionUtils and stops when that yields null;
     * otherwise the bean's frame_info decides whether the bottom bar is shown and filled.
     */
    private void setHouseFrame() {
        if (CollectionUtils.getPositionData(list, mCurIndex) == null) return;

        mFrameBean = CollectionUtils.getPositionData(list, mCurIndex).frame_info;
        if (mFrameBean == null) {
            bottom_bar.setVisibility(View.GONE);
        } else {
            bottom_bar.setVisibility(View.VISIBLE);
            setFrameData();
            setTags();
        }

    }

    private void setTags() {
        if (mFrameBean != null) {
            // No tags clears any tag views left over from a previous page.
            if (CollectionUtil.isEmpty(mFrameBean.tags)) {
                container.removeAllViews();

            } else {
                int tagsSize = mFrameBean.tags.size();
                List<TextView> tvList = new ArrayList<>();
                for (int i = 0; i < tagsSize; i++) {
                    NewHouseTags tv = new NewHouseTags(this, 26, 7, 15, R.drawable.bg_newhouse_frames_tag, R.color.white);
                    tv.setText(mFrameBean.tags.get(i));
                    tvList.add(tv);
                }
                // Available width is the screen width minus 17dp on each side; a 1080px screen at
                // density 3 gives 1080 - 51*2 = 978px.
                int screenWidth = DeviceUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 17.0f) * 2;
                TagUtil.initTagsLlyt(this, container, tvList, screenWidth, false, true);
            }
        }
    }


    /**
     * Writes the current frame's rooms, orientation, area, sale count, price, name and sale state
     * into the bottom bar. Most fields blank their text when the value is missing, so nothing from
     * the previous page stays visible.
     */
    private void setFrameData() {
        if (mFrameBean == null) return;

        if (mFrameBean != null && !TextUtils.isEmpty(mFrameBean.vr_url)) {
            ll_vr.setVisibility(View.VISIBLE);
        } else {
            ll_vr.setVisibility(View.GONE);
        }

        tvFrameCount.setText(StringUtil.trim(mFrameBean.rooms));
        tvCountOfAll.setText((mCurIndex + 1) + "/" + list.size());
        tvFrameOri.setText(StringUtil.trim(mFrameBean.face));

        // Area is shown only when size is positive; size is cast to int for the format, so any
        // fraction is dropped.
        if (mFrameBean.size > 0) {
            tvTypeArea.setText(getString(R.string.hc_newhouse_square_new, mFrameBean.area_desc, (int) mFrameBean.size)); // 建面
        } else {
            tvTypeArea.setText("");
        }
        if (TextUtils.isEmpty(mFrameBean.on_sale_num)) {
            tv_sale_state.setText("");
        } else {
            // on_sale_num is a string: "0" selects hc_no_onsale_house, and any other non-empty
            // value is formatted into hc_surplus_onsale_num.
            if ("0".equals(mFrameBean.on_sale_num)) {
                tv_sale_state.setText(R.string.hc_no_onsale_house);//无在售房源
            } else {
                tv_sale_state.setText(getString(R.string.hc_surplus_onsale_num, mFrameBean.on_sale_num)); //剩余在售套数
            }
        }

        // Price also needs a positive size; it shows total_price divided by 10000 in a size-22
        // span followed by the 万 unit, and is blanked when that quotient is under 1.
        if (mFrameBean.size > 0) {
            if (mFrameBean.total_price / 10000 >= 1) {
                String price = String.valueOf(mFrameBean.total_price / 10000);
                tvPrice.setText(SpanBuilder.span(price).absoluteSize(22, true).build().append("万"));
            } else {
                tvPrice.setText("");
            }
        } else {
            tvPrice.setText("");
        }
        if (StringUtil.isNotEmpty(mFrameBean.name)) {
            tv_huxing_name.setVisibility(View.VISIBLE);
            tv_xiaoshou_state.setVisibility(View.VISIBLE);
            // A sold_state of "0" or "2" adds hc_newhouse_hengxian to the name and shows a state
            // label, with "2" also turning the label white; any other value shows the name alone
            // and hides the label.
            if ("0".equals(mFrameBean.sold_state)) {
                tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.hc_newhouse_hengxian));
                tv_xiaoshou_state.setText(getResources().getString(R.string.hc_newhouse_sell_state_zaishou));
            } else if ("2".equals(mFrameBean.sold_state)) {
                tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.hc_newhouse_hengxian));
                tv_xiaoshou_state.setText(getResources().getString(R.string.hc_newhouse_sell_state_shouqing));
                tv_xiaoshou_state.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_huxing_name.setText(mFrameBean.name);
                tv_xiaoshou_state.setVisibility(View.GONE);
            }
        } else {
            // Only the name view is hidden here; the state label keeps its previous visibility.
            tv_huxing_name.setVisibility(View.GONE);
        }

    }

    /**
     * A tap on a photo toggles the bars, the same as a click on the pager in onClick.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        changeBackground();
    }

    /**
     * 展示或隐藏 banner
     */
    private void changeBackground() {
        // Hiding also hides the tab strip and the check box; showing brings back the check box
        // only in edit mode and leaves the tab strip hidden.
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
        // The bottom bar ignores the toggle and follows only whether the current item has frame
        // data.
        if (mFrameBean == null) {
            bottom_bar.setVisibility(View.GONE);
        } else {
            bottom_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tab 标签点击切换事件
     *
     * @param position 点击 position
     */
    @Override
    public void onTabSelect(int position) {
        // The pager position of a tab's first item is the sum of the sizes of the groups before
        // it; with groups of 3 and 5 items, tab 1 jumps to position 3.
        int totalIndex = 0;
        for (int i = 0; i < position; i++) {
            ArrayList<NewHouseAlbumImageBean> datas = mAlbumMap.get(mImageTitleList.get(i));
            if (datas != null) {
                totalIndex += datas.size();
            }
        }
        imageBrowser.setPagerIndex(totalIndex);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        // Reads list at the new pager position, relying on list and allUrl having the same order.
        NewHouseAlbumImageBean newHouseAlbumImageBean = list.get(index);
        if (newHouseAlbumImageBean != null) {
            // Videos hide the check box; for pictures it is shown and set from the bean's flag.
            mCheckBox.setVisibility(newHouseAlbumImageBean.isVideoSource() ? View.GONE : View.VISIBLE);
            if (!newHouseAlbumImageBean.isVideoSource()) {
                if (newHouseAlbumImageBean.selected) {
                    mCheckBox.setChecked(true);
                    mCheckBox.setSelected(true);
                } else {
                    mCheckBox.setChecked(false);
                    mCheckBox.setSelected(false);
                }
            }
        }

        // Runs after the branch above, so in view mode the check box always ends up hidden.
        if ("downloadDisplay".equals(status)) {
            mCheckBox.setVisibility(View.GONE);
        }

        // The tab follows the page, and mCurIndex is updated before setHouseFrame and the title,
        // which both read it.
        mTabLayout.setCurrentTab(getTabIndex(index));
        mCurIndex = index;
        LogUtil.d("mCurIndex: " + mCurIndex);

        setHouseFrame();

        setTitle((mCurIndex + 1) + "/" + list.size());

        // Exposure event only when the new page is a video, carrying the project id, the logged-in
        // city code and the agent id.
        if (newHouseAlbumImageBean != null && newHouseAlbumImageBean.isVideoSource()) {
            DigStatisticsManager.saveEvent("37500", "AppElementExpo",
                    "newhouse/project/detail/video",
                    new DigActionParams.Builder()
                            .put("project_id", projectId)
                            .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("agent_id", AgentConfig.getAgentId()).build());
        }
        // Stops any video still playing on the page just left.
        Jzvd.releaseAllVideos();
        checkOpenBigImgVisible(index);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Shows the button only for a picture with an imageUrl in view mode; outside view mode its
     * visibility is left untouched.
     */
    private void checkOpenBigImgVisible(int index) {
        if (allUrl != null && allUrl.size() > 0 && allUrl.size() > index % allUrl.size()
                && TextUtils.equals("downloadDisplay", status)) {

            NewHouseAlbumImageBean bean = allUrl.get(index % allUrl.size());
            if (bean != null && !bean.isVideoSource() && !bean.isVRSource() && !TextUtils.isEmpty(bean.imageUrl)) {
                mOpenBigImgView.setVisibility(View.VISIBLE);
            } else {
                mOpenBigImgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subtracts each group's size from index until the index falls inside a group; with groups of
     * 3 and 5, index 4 gives 4-3 = 1, which is below 5, so tab 1 is returned. Past the last group
     * it returns totalSize, which stays 0, meaning the first tab.
     */
    private int getTabIndex(int index) {
        int totalSize = 0;
        for (int i = 0, size = mImageTitleList.size(); i < size; i++) {
            ArrayList<NewHouseAlbumImageBean> datas = mAlbumMap.get(mImageTitleList.get(i));
            int subSize = datas.size();
            if (index < subSize) {
                return i;
            }
            index -= subSize;
        }
        return totalSize;
    }


    /**
     * Handles the back button and clicks on the pager; other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onClickBack();
        } else if (id == R.id.imageBrowser) {
            changeBackground();
        }
    }

    /**
     * Builds a fresh insertion-ordered group map from the given beans without touching the
     * activity's fields; null or empty input gives an empty map.
     */
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> getPicMap(List<NewHouseAlbumImageBean> images) {
        LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> tempAlbumMap = new LinkedHashMap<>();
        if (CollectionUtil.isNotEmpty(images)) {
            for (NewHouseAlbumImageBean bean : images) {
                if (!tempAlbumMap.containsKey(bean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> datas = new ArrayList<>();
                    datas.add(bean);
                    tempAlbumMap.put(bean.typeName, datas);
                } else {
                    if (tempAlbumMap.get(bean.typeName) != null) {
                        tempAlbumMap.get(bean.typeName).add(bean);
                    }
                }
            }
        }
        return tempAlbumMap;
    }


    /**
     * Counts the beans in list whose selected flag is set; an empty list gives 0.
     */
    private int countselectPic() {
        int size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (list.get(i).selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns one URL per selected bean, in input order: the video cover for videos and imageUrl
     * for pictures.
     */
    private List<String> getPicUrlList(List<NewHouseAlbumImageBean> images) {
        List<String> urls = new ArrayList<>();
        for (NewHouseAlbumImageBean bean : images) {
            if (bean.selected) {
                if (bean.isVideoSource()) {
                    urls.add(bean.video_cover_pic);
                } else {
                    urls.add(bean.imageUrl);
                }
            }
        }
        return urls;
    }

    /**
     * Offers a bottom save dialog only in view mode, and returns true in both modes, so the long
     * press is always consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if ("downloadDisplay".equals(status)) {
            final BaseDialog mBottomDialog = new BaseDialog(this);
            View mRootView = getLayoutInflater().inflate(R.layout.hc_dialog_long_click, null);
            TextView tvSave = (TextView) mRootView.findViewById(R.id.tv_save);
            TextView tvCancle = (TextView) mRootView.findViewById(R.id.tv_cancel);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Falls back to position 0 when the pager was never found.
                    int currentIndex = imageBrowser != null ? imageBrowser.getCurrentItem() : 0;
                    NewHouseAlbumImageBean data = list.get(currentIndex);
                    // Videos save their cover picture instead of the video.
                    String downloadUrl = data.isVideoSource() ? data.video_cover_pic : data.imageUrl;
                    BitmapDownloadHelper.saveToAlbum(downloadUrl, new BitmapDownloadHelper.OnDownloadResultListener() {
                        @Override
                        public void onDownloadBegin() {

                        }

                        @Override
                        public void onDownloadResult(boolean result, String file) {
                            if (result) {
                                ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.pic_download_success);
                            } else {
                                ToastUtil.toast(NewHousePreViewDownloadActivityL.this, R.string.pic_download_failed);
                            }
                        }
                    });
                    // The dialog is dismissed right after the download starts; the result arrives
                    // later as a toast through the listener.
                    mBottomDialog.dismiss();
                }
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomDialog.dismiss();
                }
            });
            mBottomDialog.setContentView(mRootView);
            mBottomDialog.setGravity(Gravity.BOTTOM);
            mBottomDialog.show();
        }
        return true;
    }

    /**
     * Passes no "id" or viewIndex. The state is stored under "statusKey"; index is the group
     * position handed on to the selection screen.
     */
    public static void invoke(Context context, ArrayList<NewHouseAlbumImageBean> list, ArrayList<String> mImageTitleList, HashMap<String, ArrayList<NewHouseAlbumImageBean>> datas, String state, String digProjectName, int index) {
        Intent intent = new Intent(context, NewHousePreViewDownloadActivityL.class);
        intent.putParcelableArrayListExtra(DATA, list);
        intent.putExtra(DATA_TITLES, mImageTitleList);
        intent.putExtra("albums", datas);
        intent.putExtra("dig_project_name", digProjectName);
        intent.putExtra("index", index);
        intent.putExtra("statusKey", state);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Unlike invoke, this carries the project "id" and an int VIEW_INDEX, and returns the intent
     * instead of starting it; both set FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static Intent newIntent(Context context, String id, ArrayList<NewHouseAlbumImageBean> list, ArrayList<String> mImageTitleList, HashMap<String, ArrayList<NewHouseAlbumImageBean>> datas, String state, int imageIndex) {
        Intent intent = new Intent(context, NewHousePreViewDownloadActivityL.class);
        intent.putParcelableArrayListExtra(DATA, list);
        intent.putExtra(DATA_TITLES, mImageTitleList);
        intent.putExtra("id", id);
        intent.putExtra("albums", datas);
        intent.putExtra("statusKey", state);
        intent.putExtra(VIEW_INDEX, imageIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases player resources so no video keeps playing after the screen is destroyed.
        Jzvd.releaseAllVideos();
    }
    @Override
    public void onClickBack() {
        // Only edit mode returns the list, with each bean's selected flag, under the same DATA key
        // used for input; view mode finishes without setting a result.
        if ("downloadEdit".equals(status)) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(DATA, list);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onClickBack, so the edit result is set on either
        // way of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
