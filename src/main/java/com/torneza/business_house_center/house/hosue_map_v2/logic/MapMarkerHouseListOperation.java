/*
 * Shows a tapped map block's new-house projects as a card list in the bottom sliding panel, and
 * places a compare guide popup above that panel. loadHouseDetailList saves the request, shows
 * loading and asks the activity-scoped MapHouseViewModel for data. The house-detail LiveData
 * observer passes a non-empty result to showMarkerHouseList, which binds the header view, works
 * out the list height, logs exposure, fills the adapter and, on first display, attaches the slide
 * listener and opens the panel. The slide listener tears the drawer down when it collapses or
 * hides, and offers the compare popup when it expands or anchors. The hosting activity calls
 * resume to reload while the drawer shows and destory to release the navigation helper.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.MapHouseActivityV2;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HideOrShowBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapSearchRequest;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapComparePopBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewMapUtil;
import com.torneza.business_house_center.house.hosue_map_v2.utils.MaphouseNavigationUtils;
import com.torneza.business_house_center.house.hosue_map_v2.view.MapBottomHouseView;
import com.torneza.business_house_center.house.hosue_map_v2.view.MapBottomResblockView;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.MultiClickUtil;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.torneza.newlink.libcore.view.slidinguppanel.SlidingUpPanelLayout;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.component.UiCache;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

/**
 * mark第一次点击列表
 */

public class MapMarkerHouseListOperation implements View.OnClickListener, IMapCompareCloseListener {
    /**
     * Area holding the project detail content. Its visibility is one of the tests in
     * isMarkerDrawerShowing, and showMarkerHouseList sets its height.
     */
    private ViewGroup mDragView;
    private RecyclerView mRecycleView;

    /**
     * Added in showMarkerHouseList only when the drawer is not yet showing. It is removed on
     * collapse, on hide, on a drag that ends anchored, and in hideMarkerHouseList.
     */
    private SlidingUpPanelLayout.SimplePanelSlideListener mPanelSlideListener;
    private MapHouseActivityV2 mMapHouseActivityV2;
    private SlidingUpPanelLayout mSlidingPanelLayout;
    private RelativeLayout mPanelView;
    private ViewGroup mProjectListContentContainer;
    private MapMarkerHouseCardListAdapter mCardListAdapter;
    private ViewGroup mBlockListContainer;
    private ViewGroup mSecondListContainer;
    private MaphouseNavigationUtils mMaphouseNavigationUtils;
    private ViewGroup mProjectDetailContentContainer;
    /**
     * mSearchRequest and mResblockId hold the last request, so that resume can repeat it.
     */
    private HouseMapSearchRequest mSearchRequest;
    private String mResblockId;
    /**
     * One-shot callback. The house-detail observer runs it after the first non-empty result and
     * then clears it.
     */
    private OnListDetailComeCallBack mDetailComeCallBack;
    private MapBottomHouseView mBottomHouseView;
    /**
     * Last non-null compare config from the view model. The observer ignores null values, so an
     * earlier config is kept.
     */
    private MapComparePopBean mMapComparePopBean;
    /**
     * Card data last passed to showMarkerHouseList. The compare checks and the compare click read
     * it.
     */
    private MapProjectCardVo mMapProjectCardVo;
    private View mCompareCloseView;
    private View mCompareContainerView;
    private TextView mCompareTitleView;
    private TextView mCompareDescView;
    private ImageView mCompareArrowView;
    /**
     * Set once the compare guide is closed and never reset in this instance, so
     * checkShowCompareView returns false from then on.
     */
    private boolean isHasClose = false;

    /**
     * Order matters here: initView must run first, because initListener attaches click listeners
     * to the views it looks up.
     */
    public MapMarkerHouseListOperation(MapHouseActivityV2 mapHouseActivity, SlidingUpPanelLayout panelLayout) {
        mMapHouseActivityV2 = mapHouseActivity;
        mSlidingPanelLayout = panelLayout;
        initView();
        initListener();
        initObserver();
        loadConfig();
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        // ViewModelProviders.of(activity) returns the activity-scoped instance, so every method
        // here shares one MapHouseViewModel. The call returns nothing here; mMapComparePopBean is
        // set only by the compare observer in initObserver.
        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
        mapHouseViewModel.checkCompareHouseConfig();
    }

    /**
     * 更新配置
     */
    private void closeCompareConfig() {
        // The local flag is set as well as the stored config, so the popup stays hidden for this
        // instance from now on.
        isHasClose = true;
        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
        mapHouseViewModel.updateCompareHouseConfig();
    }


    private void initListener() {
        mPanelSlideListener = new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                super.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                super.onPanelStateChanged(panel, previousState, newState);
                // Teardown covers a panel that collapsed or hid, or one dragged by hand that
                // settled at ANCHORED. Anchoring from any state other than DRAGGING, or expanding,
                // falls to the else branch, which offers the compare popup instead.
                if (newState != null && (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN)
                        || (newState != null && previousState != null && newState == SlidingUpPanelLayout.PanelState.ANCHORED && previousState == SlidingUpPanelLayout.PanelState.DRAGGING)) {
                    MapHouseViewModel mMapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
                    // Publishes false so observers of the hide/show LiveData know the drawer has
                    // gone.
                    mMapHouseViewModel.getHideOrShowLiveData().setValue(new HideOrShowBean(false));
                    mDragView.setVisibility(View.INVISIBLE);
                    closeCompareView();
                    mProjectDetailContentContainer.setVisibility(View.INVISIBLE);
                    // The listener removes itself. showMarkerHouseList adds it again the next time
                    // the drawer opens from hidden.
                    mSlidingPanelLayout.removePanelSlideListener(mPanelSlideListener);
                    if (mMapHouseActivityV2 != null) {
                        mMapHouseActivityV2.dismissLoading();
                    }
                } else if (newState != null && (newState == SlidingUpPanelLayout.PanelState.EXPANDED || newState == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    if (mMapHouseActivityV2 != null) {
                        mMapHouseActivityV2.dismissLoading();
                    }
                    showCompareView();
                }
            }
        };

        // The close button hides the popup and records the close, the same as onCompareClose.
        mCompareCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCompareView();
                closeCompareConfig();
            }
        });

        mCompareContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the card carries a compare schema. It logs a click with a
                // user_role that depends on AgentConfig.isFjhChannel(), opens the schema in a web
                // view, then closes the guide for good through onCompareClose.
                if (mMapProjectCardVo != null &&
                        mMapProjectCardVo.resblock_compare != null
                        && !TextUtils.isEmpty(mMapProjectCardVo.resblock_compare.schema)) {
                    DigActionParams digActionParams = new DigActionParams.Builder()
                            .put("user_role", AgentConfig.isFjhChannel() ? "外渠" : "内渠").build();
                    DigStatisticsManager.saveEvent("55925", "AppClick", "newhouse/project/new_map", digActionParams);
                    BusUtil.goToWebViewActivity(mMapHouseActivityV2, mMapProjectCardVo.resblock_compare.schema);
                    onCompareClose();
                }
            }
        });
    }

    /**
     * Creates the navigation helper lazily on the first navigation click. destory releases it only
     * if it exists.
     */
    private void initBdNavigotor() {
        if (mMaphouseNavigationUtils == null) {
            mMaphouseNavigationUtils = new MaphouseNavigationUtils(mMapHouseActivityV2, null);
        }
    }

    private void initObserver() {

        MapHouseViewModel mMapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
        // Bound to the activity lifecycle. A null or empty list only dismisses loading and leaves
        // the panel as it is.
        mMapHouseViewModel.getHouseDetailLiveData().observe(mMapHouseActivityV2, new Observer<MapProjectCardVo>() {
            @Override
            public void onChanged(MapProjectCardVo mapProjectCardVo) {
                if (mMapHouseActivityV2 == null || mMapHouseActivityV2.isFinishing()) {
                    mMapHouseActivityV2.dismissLoading();
                    return;
                }

                if (mapProjectCardVo != null && CollectionUtils.isNotEmpty(mapProjectCardVo.list)) {
                    showMarkerHouseList(mapProjectCardVo);
                    // Runs after showMarkerHouseList and is cleared, so it fires at most once per
                    // loadHouseDetailList call.
                    if (mDetailComeCallBack != null) {
                        mDetailComeCallBack.listDetailCome();
                        mDetailComeCallBack = null;
                    }
                } else {
                    mMapHouseActivityV2.dismissLoading();
                }
            }
        });

        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
        // Caches the compare config that showCompareView and realShowCompareView read later.
        mapHouseViewModel.getCompareLiveData().observe(mMapHouseActivityV2, new Observer<MapComparePopBean>() {
            @Override
            public void onChanged(MapComparePopBean mapComparePopBean) {
                if (mapComparePopBean != null) {
                    mMapComparePopBean = mapComparePopBean;
                }
            }
        });
    }

    private void initView() {
        // The popup views come from the activity, and the panel views come from the sliding panel
        // layout.
        mCompareContainerView = mMapHouseActivityV2.findViewById(R.id.map_compare_pop_container);
        mCompareTitleView = mMapHouseActivityV2.findViewById(R.id.map_compare_pop_title);
        mCompareDescView = mMapHouseActivityV2.findViewById(R.id.map_compare_pop_desc);
        mCompareCloseView = mMapHouseActivityV2.findViewById(R.id.map_compare_pop_close);
        mCompareArrowView = mMapHouseActivityV2.findViewById(R.id.map_compare_pop_arrow);


        mPanelView = mSlidingPanelLayout.findViewById(R.id.map_panel_view);
        mProjectDetailContentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_detail_content_container);
        mProjectListContentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_list_content_container);
        mBlockListContainer = mSlidingPanelLayout.findViewById(R.id.map_block_list_content_container);
        mSecondListContainer = mSlidingPanelLayout.findViewById(R.id.map_project_second_content_container);
        mDragView = mSlidingPanelLayout.findViewById(R.id.map_dragView_project_detail);
        mRecycleView = mSlidingPanelLayout.findViewById(R.id.map_marker_house_hover_list);

        mBottomHouseView = mSlidingPanelLayout.findViewById(R.id.map_bottom_drawer_house_view);
        // The bottom view reports its own compare close back through onCompareClose.
        mBottomHouseView.setOnMapCompareCloseListener(this);
        mCardListAdapter = new MapMarkerHouseCardListAdapter(mMapHouseActivityV2);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mMapHouseActivityV2));
        mRecycleView.setAdapter(mCardListAdapter);
    }

    /**
     * Hides the popup whenever the checks fail. If the popup is already visible, re-placement runs
     * 200 ms later through postDelayed; otherwise it happens at once. The delayed run does not
     * repeat the checks.
     */
    private void showCompareView() {

        if (!checkShowCompareView()) {
            closeCompareView();
            return;
        }

        if (mCompareContainerView.getVisibility() == View.VISIBLE) {
            mCompareContainerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    realShowCompareView();
                }
            }, 200);
        } else {
            realShowCompareView();
        }
    }


    /**
     * True only when the card reports exist_resblock_compare == 1, the config has show_guide == 1,
     * and the guide has not been closed in this instance. A missing card, compare entry or config
     * gives false.
     */
    private boolean checkShowCompareView() {
        if (mMapProjectCardVo != null &&
                mMapProjectCardVo.resblock_compare != null &&
                mMapProjectCardVo.resblock_compare.exist_resblock_compare == 1 &&
                mMapComparePopBean != null &&
                mMapComparePopBean.show_guide == 1 &&
                !isHasClose) {
            return true;
        }
        return false;
    }

    /**
     * Sets the texts, then places the popup using getPkLocation from the bottom view. Index 0
     * drives the horizontal arrow offset and index 1 the vertical position. With location null, or
     * at or below the screen height, the texts change but the visibility is left alone.
     */
    private void realShowCompareView() {
        if (mBottomHouseView != null && mMapComparePopBean != null) {
            int[] location = mBottomHouseView.getPkLocation();


            if (!TextUtils.isEmpty(mMapComparePopBean.guide_title)) {
                String guideTitle = mMapComparePopBean.guide_title;
                // Each text goes through SensitiveDataMonitor.monitor before it is shown. An empty
                // title or description keeps whatever text the view had before.
                SensitiveDataMonitor.monitor(guideTitle);
                mCompareTitleView.setText(guideTitle);
            }

            if (!TextUtils.isEmpty(mMapComparePopBean.guide_desc)) {
                String guideDesc = mMapComparePopBean.guide_desc;
                SensitiveDataMonitor.monitor(guideDesc);
                mCompareDescView.setText(guideDesc);
            }

            if (location != null) {
                int screenWidth = DeviceUtil.getScreenWidth(mMapHouseActivityV2);
                if (DeviceUtil.getScreenHeight(mMapHouseActivityV2) - location[1] > 0) {
                    mCompareContainerView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCompareContainerView.getLayoutParams();
                    if (layoutParams != null) {
                        // The popup's top sits 65dp above the reference y. For example, at density
                        // 3 with y = 1500, 65dp is 195px, so topMargin = 1305.
                        layoutParams.topMargin = location[1] - DensityUtil.dip2px(mMapHouseActivityV2, 65);
                        mCompareContainerView.setLayoutParams(layoutParams);
                    }

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mCompareArrowView.getLayoutParams();
                    if (layoutParams1 != null) {
                        // Aligns the arrow with the reference x. For example, with width 1080, x =
                        // 900 and density 3, 41dp is 123px, so rightMargin = 1080 - 900 - 123 =
                        // 57.
                        layoutParams1.rightMargin = screenWidth - location[0] - DensityUtil.dip2px(mMapHouseActivityV2, 41);
                        mCompareArrowView.setLayoutParams(layoutParams1);
                    }

                }
            }

        }
    }

    private void closeCompareView() {
        mCompareContainerView.setVisibility(View.GONE);
    }

    /**
     * An empty block id is ignored and no loading is shown. A new callback replaces any earlier
     * one that has not fired.
     */
    public void loadHouseDetailList(HouseMapSearchRequest request, String resblockId, OnListDetailComeCallBack detailComeCallBack) {
        if (TextUtils.isEmpty(resblockId)) {
            return;
        }
        mSearchRequest = request;
        mResblockId = resblockId;
        mDetailComeCallBack = detailComeCallBack;
        //直接显示loading直至项目Slid
        mMapHouseActivityV2.showLoading();
        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
        // The same arguments, "32" included, are reused in resume.
        mapHouseViewModel.loadHouseDetailList(resblockId, request, "32");
    }

    /**
     * Guards again against an empty list, because showMarkerHouseList is public to this class's
     * flow through the observer only after the same check.
     */
    private void showMarkerHouseList(MapProjectCardVo resblockBean) {
        if (resblockBean == null || CollectionUtils.isEmpty(resblockBean.list)) {
            mMapHouseActivityV2.dismissLoading();
            return;
        }
        // mMapProjectCardVo is replaced only after the guard, so an empty result keeps the
        // previous card for the compare checks.
        List<MapProjectCardVo.MapProjectItem> projectItems = resblockBean.list;
        mBottomHouseView.bindData(resblockBean, this);
        mMapProjectCardVo = resblockBean;

        // Builds comma-joined strings of pid, project_id and project_name for the exposure event.
        // A separator is added only once a buffer holds text, so ids "a" and "b" give "a,b".
        StringBuffer picBuffer = new StringBuffer();
        StringBuffer projectBuffer = new StringBuffer();
        StringBuffer projectnameBuffer = new StringBuffer();
        if (CollectionUtils.isNotEmpty(projectItems)) {
            for (MapProjectCardVo.MapProjectItem item : projectItems) {
                // Copies the block name into each item, because the view holder sends it as
                // projectName in its events.
                item.resblock_name = resblockBean.resblock_name;
                if (!TextUtils.isEmpty(picBuffer.toString())) {
                    picBuffer.append(",");
                }
                picBuffer.append(item.pid);

                if (!TextUtils.isEmpty(projectBuffer.toString())) {
                    projectBuffer.append(",");
                }
                projectBuffer.append(item.project_id);

                if (!TextUtils.isEmpty(projectnameBuffer.toString())) {
                    projectnameBuffer.append(",");
                }
                projectnameBuffer.append(item.project_name);
            }

        }

        // The height starts at 60dp and goes to mDragView below. If the recycler has no layout
        // params, it stays at 60dp.
        ViewGroup.LayoutParams layoutParams = mRecycleView.getLayoutParams();
        int height = DensityUtil.dip2px(mMapHouseActivityV2, 60);

        if (layoutParams != null) {
            if (projectItems.size() >= 3) {
                // For three or more items the height is 60dp plus two fifths of the screen height;
                // the -30dp and +30dp terms cancel out.
                height += DeviceUtil.getScreenHeight(mMapHouseActivityV2) * 2 / 5 - DensityUtil.dip2px(mMapHouseActivityV2, 30) + DensityUtil.dip2px(mMapHouseActivityV2, 30);
            } else {
                // Each item adds 120dp with no work or build tags, or 142dp with any tags, plus
                // 28dp for a recommend_desc. A two-item list then loses 30dp. For example, one
                // tagged item with a recommendation and one plain item give 60+142+28+120-30 =
                // 320dp.
                for (int i = 0; i < projectItems.size(); i++) {
                    MapProjectCardVo.MapProjectItem item = projectItems.get(i);

                    if (!CollectionUtils.isNotEmpty(item.work_tags) && !CollectionUtils.isNotEmpty(item.build_tags)) {
                        height += DensityUtil.dip2px(mMapHouseActivityV2, 120);
                    } else {
                        height += DensityUtil.dip2px(mMapHouseActivityV2, 142);
                    }
                    //推荐词+28
                    if (!TextUtils.isEmpty(item.recommend_desc)) {
                        height += DensityUtil.dip2px(mMapHouseActivityV2, 28);
                    }

                }
                if (projectItems.size() == 2) {
                    height = height - DensityUtil.dip2px(mMapHouseActivityV2, 30);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(projectItems)) {
            // Clears isShowLine on the last card only.
            projectItems.get(projectItems.size() - 1).isShowLine = false;
        }
        //埋点
        DigActionParams digActionParams = new DigActionParams.Builder().put("user_id", AgentConfig.getAgentId())
                .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                .put("projectName", resblockBean.resblock_name)
                .put("project_name", projectnameBuffer.toString())
                .put("pic_id", picBuffer.toString())
                .put("project_id", projectBuffer.toString())
                .put("source", "新房")
                .put("value", MapSecondHouseListOperation.getTabSelect(mMapHouseActivityV2)).build();
        // Logs one exposure event for the whole block. It carries the comma-joined lists built
        // above and the current tab value from MapSecondHouseListOperation.
        DigStatisticsManager.saveEvent("52034", "AppElementExpo", "newhouse/project/new_map", digActionParams);


        // Shows the detail container, hides the project list, block list and second-hand
        // containers, and lets the panel scroll the recycler.
        mCardListAdapter.initList(projectItems);
        mProjectDetailContentContainer.setVisibility(View.VISIBLE);
        mProjectListContentContainer.setVisibility(View.GONE);
        mBlockListContainer.setVisibility(View.GONE);
        mSecondListContainer.setVisibility(View.GONE);
        mSlidingPanelLayout.setScrollableView(mRecycleView);

        // On first display, sets the drag view and listener, lays out the panel and publishes
        // true; loading is then dismissed by the slide listener once the panel settles. If the
        // drawer is already showing, as with a resume reload or a tap on another marker, only the
        // content is swapped and loading is dismissed here.
        if (!isMarkerDrawerShowing()) {
            mSlidingPanelLayout.setDragView(R.id.map_dragView_project_detail);
            mSlidingPanelLayout.addPanelSlideListener(mPanelSlideListener);
            mSlidingPanelLayout.buildPanelLayoutByType(13);
            mPanelView.setVisibility(View.VISIBLE);
            mDragView.setVisibility(View.VISIBLE);
            MapHouseViewModel mMapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
            mMapHouseViewModel.getHideOrShowLiveData().setValue(new HideOrShowBean(true));
        } else {
            mMapHouseActivityV2.dismissLoading();
        }

        // Applied on both paths, so a refresh also resizes the drawer to the new item count.
        mDragView.getLayoutParams().height = height;
        // Re-runs the compare checks against the new card.
        showCompareView();
    }

    /**
     * Does nothing unless the drawer shows and the activity is alive. The listener is removed
     * before the panel is set to HIDDEN, so its teardown branch does not run a second time; the
     * pending detail request is also cancelled.
     */
    public void hideMarkerHouseList() {
        if (isMarkerDrawerShowing() && UiCache.checkLifeAlive(mMapHouseActivityV2)) {
            mSlidingPanelLayout.removePanelSlideListener(mPanelSlideListener);
            mSlidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            mDragView.setVisibility(View.INVISIBLE);
            mProjectDetailContentContainer.setVisibility(View.INVISIBLE);
            MapHouseViewModel mMapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
            mMapHouseViewModel.getHideOrShowLiveData().setValue(new HideOrShowBean(false));
            mMapHouseViewModel.cancelHouseDetailList();
            mMapHouseActivityV2.dismissLoading();
            closeCompareView();
        }
    }

    /**
     * Showing means the drag view and the detail container are both VISIBLE and the panel is not
     * hidden. A null panel layout counts as not hidden.
     */
    public boolean isMarkerDrawerShowing() {
        if (mDragView != null && mDragView.getVisibility() == View.VISIBLE && mProjectDetailContentContainer != null && mProjectDetailContentContainer.getVisibility() == View.VISIBLE
                && (mSlidingPanelLayout == null || !mSlidingPanelLayout.isHidePanel())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This class is passed to mBottomHouseView.bindData as its click listener. Clicks whose view
     * tag is not a MapProjectCardVo are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null || view.getTag() == null || !(view.getTag() instanceof MapProjectCardVo)) {
            return;
        }
        //埋点
        DigActionParams digActionParams = new DigActionParams.Builder().put("user_id", AgentConfig.getAgentId())
                .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code).build();
        DigStatisticsManager.saveEvent("52036", "AppClick", "newhouse/project/new_map", digActionParams);
        MapProjectCardVo projectItem = (MapProjectCardVo) view.getTag();
        initBdNavigotor();
        // Turns the card's position into a Coordinate and passes longitude then latitude as
        // strings to the navigation dialog.
        Coordinate coordinate = NewMapUtil.positonToLocation(projectItem.position);
        mMaphouseNavigationUtils.showNavigationDialog(projectItem.resblock_name, coordinate.getLongitude() + "", coordinate.getLatitude() + "");
    }

    /**
     * Releases the navigation helper only if a navigation click created one.
     */
    public void destory() {
        if (mMaphouseNavigationUtils != null) {
            mMaphouseNavigationUtils.destroyResource();
        }
    }

    /**
     * Reloads only while the drawer shows and a previous request exists. No loading indicator is
     * shown. The result comes back through the observer and takes the already-showing branch of
     * showMarkerHouseList.
     */
    public void resume() {
        if (isMarkerDrawerShowing() && !TextUtils.isEmpty(mResblockId) && mSearchRequest != null) {
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
            mapHouseViewModel.loadHouseDetailList(mResblockId, mSearchRequest, "32");
        }
    }

    /**
     * Called by the bottom view and after the compare link opens. It hides the popup and sets
     * isHasClose, so the popup stays away for this instance.
     */
    @Override
    public void onCompareClose() {
        closeCompareView();
        closeCompareConfig();
    }

    /**
     * Fired after the first non-empty result of a loadHouseDetailList call.
     */
    public interface OnListDetailComeCallBack {
        void listDetailCome();
    }


    /**
     * Adapter with a single view holder type. requestViewType simply defers to the base class.
     */
    class MapMarkerHouseCardListAdapter extends AbsRecyclerViewAdapter<MapProjectCardVo.MapProjectItem> {

        public MapMarkerHouseCardListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<MapProjectCardVo.MapProjectItem>>> list) {
            list.add(MapMarkerHouseViewHolder.class);
        }

        @Override
        protected Class<? extends AbsRecycleViewHolder<MapProjectCardVo.MapProjectItem>> requestViewType(int position, MapProjectCardVo.MapProjectItem mapProjectItem) {
            return super.requestViewType(position, mapProjectItem);
        }
    }

    /**
     * Each card uses the hc_item_map_bottom_list layout and binds through MapBottomResblockView.
     */
    static class MapMarkerHouseViewHolder extends AbsRecycleViewHolder<MapProjectCardVo.MapProjectItem> {
        MapBottomResblockView mHouseCardView;

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_map_bottom_list;
        }

        public MapMarkerHouseViewHolder(View view) {
            super(view);
            mHouseCardView = view.findViewById(R.id.map_list_house_card);
        }

        @Override
        protected void bindView(MapProjectCardVo.MapProjectItem bean, final int position, Context context) {
            // Binding also logs an exposure event per item, with a 1-based order_id: position 0 is
            // sent as 1.
            mHouseCardView.bindData(bean);
            if (bean != null) {
                DigActionParams digActionParams = new DigActionParams.Builder()
                        .put("project_id", bean.project_id)
                        .put("pic_id", TextUtils.isEmpty(bean.pid) ? "" : bean.pid)
                        .put("project_name", bean.project_name)
                        .put("order_id", position + 1)
                        .put("projectName", bean.resblock_name)
                        .put("is_submit", TextUtils.isEmpty(bean.recommend_desc) ? "0" : "1")
                        .put("is_focus", bean.is_focus).build();
                DigStatisticsManager.saveEvent("66649", "AppElementExpo", "newhouse/project/new_map", digActionParams);
            }
            mHouseCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped when the context or bean is null, and
                    // MultiClickUtil.isMultiClick debounces rapid repeats before anything is
                    // logged.
                    if (getContext() != null && bean != null) {

                        if (MultiClickUtil.isMultiClick()) {
                            return;
                        }
                        // The tab value is read only when the card's context is a
                        // FragmentActivity; otherwise an empty string is sent.
                        String sourceValue = mHouseCardView.getContext() instanceof FragmentActivity ? MapSecondHouseListOperation.getTabSelect((FragmentActivity) mHouseCardView.getContext()) : "";
                        DigActionParams digActionParams = new DigActionParams.Builder().put("project_id", bean.project_id)
                                .put("pic_id", !TextUtils.isEmpty(bean.pid) ? bean.pid : "")
                                .put("project_name", bean.project_name)
                                .put("order_id", position + 1)
                                .put("projectName", bean.resblock_name)
                                .put("is_submit", TextUtils.isEmpty(bean.recommend_desc) ? "0" : "1")
                                .put("is_focus", bean.is_focus)
                                .put("source", "新房")
                                .put("value", sourceValue).build();
                        DigStatisticsManager.saveEvent("52035", "AppClick", "newhouse/project/new_map", digActionParams);
                        // Opens the detail page by scheme. When detail_schema is empty, it shows a
                        // short toast instead.
                        if (!TextUtils.isEmpty(bean.detail_schema)) {
                            BusUtil.startActivityByScheme(getContext(), bean.detail_schema);
                        } else {
                            Toast.makeText(getContext(), "无法跳转到详情页(-1)", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
