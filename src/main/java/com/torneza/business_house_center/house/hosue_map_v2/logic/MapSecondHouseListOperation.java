/*
 * Shows the second-hand house list for a tapped community in a sliding bottom panel on the map
 * screen. showSecondHouseList either opens the panel and loads a routed list fragment into it,
 * reloads that fragment, or posts a marker-click event to a list that is already open. The panel
 * slide listener and hideMarkerSecondList close the panel and publish a hidden state through
 * MapHouseViewModel. Once the fragment's view exists, its first ListView is handed to the panel as
 * the scrollable view, so dragging and list scrolling cooperate.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.MapHouseActivityV2;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HideOrShowBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineResblockItem;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapTabSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapCombineViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.model.event.HouseMarkerClickEvent;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigBean;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigManager;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.torneza.newlink.libcore.utils.JsonUtil;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.SimplePanelSlideListener;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.router2.Router;
import com.cyrivia.support.component.UiCache;

import java.util.HashMap;

public class MapSecondHouseListOperation {

    private MapHouseActivityV2 mMapHouseActivityV2;
    private SlidingUpPanelLayout mSlidingPanelLayout;
    private Fragment fragment = null;

    private View mScrollView;

    /**
     * Only one scroll-view lookup is done per loaded fragment; initData resets this flag whenever
     * a new fragment replaces the old one.
     */
    private boolean hasSetScrollView = false;


    /**
     * Views are looked up before the listener is built, because every later method reads them and
     * none checks them for null.
     */
    public MapSecondHouseListOperation(MapHouseActivityV2 activity, SlidingUpPanelLayout slidingUpPanelLayout) {
        this.mMapHouseActivityV2 = activity;
        this.mSlidingPanelLayout = slidingUpPanelLayout;
        initView();
        initObserver();
        initListener();
    }

    private RelativeLayout mPanelView;
    private ViewGroup mDragView;
    private ViewGroup mProjectListContentContainer;
    private ViewGroup mProjectDetailContentContainer;
    private ViewGroup mBlockListContainer;
    private ViewGroup mSecondListContainer;
    private View mFragmentContainer;
    private SimplePanelSlideListener mPanelSlideListener;

    private void initListener() {
        mPanelSlideListener = new SimplePanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                super.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                super.onPanelStateChanged(panel, previousState, newState);
                // Collapsed or hidden, or anchored right after a drag, counts as closing. Because
                // of that, the ANCHORED case in the else branch only catches anchoring that did
                // not come from dragging.
                if ((newState != null) && (newState == PanelState.COLLAPSED || newState == PanelState.HIDDEN) ||
                        (newState != null && previousState != null && newState == PanelState.ANCHORED && previousState == PanelState.DRAGGING)) {
                    //收起
                    MapHouseViewModel viewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
                    viewModel.getHideOrShowLiveData().setValue(new HideOrShowBean(false));
                    mDragView.setVisibility(View.INVISIBLE);
                    mSecondListContainer.setVisibility(View.INVISIBLE);
                    // The listener removes itself on close; showSecondHouseList adds it again each
                    // time it reopens the panel.
                    mSlidingPanelLayout.removePanelSlideListener(mPanelSlideListener);
                    if (mMapHouseActivityV2 != null) {
                        mMapHouseActivityV2.dismissLoading();
                    }
                } else if ((newState != null) && (newState == PanelState.EXPANDED || newState == PanelState.ANCHORED)) {
                    if (mMapHouseActivityV2 != null) {
                        mMapHouseActivityV2.dismissLoading();
                    }
                    // The fragment view is only certain to exist once the panel has settled open,
                    // so the scrollable view is attached here rather than at load time.
                    setScrollableView();
                }
            }
        };
    }


    /**
     * Decides by whether the drawer is already showing: if not, it loads the fragment and opens
     * the panel; if so, isRequest chooses between reloading the fragment and posting a
     * HouseMarkerClickEvent with the community name, id, tab label and filter JSON. Loading is
     * shown first and dismissed on the already-open path, or later by the slide listener.
     */
    public void showSecondHouseList(MapCombineResblockItem vo, boolean isRequest) {

        // Only the second-hand container stays visible; the project list, project detail and block
        // list share the same panel.
        mProjectDetailContentContainer.setVisibility(View.GONE);
        mProjectListContentContainer.setVisibility(View.GONE);
        mBlockListContainer.setVisibility(View.GONE);
        mSecondListContainer.setVisibility(View.VISIBLE);
        mMapHouseActivityV2.showLoading();

        // The drawer check reads view visibility, so it must run before this method makes the drag
        // view visible.
        if (!isMarkerDrawerShowing()) {
            initData(vo);
            mSlidingPanelLayout.setDragView(R.id.map_dragView_project_detail);
            mSlidingPanelLayout.addPanelSlideListener(mPanelSlideListener);
            mSlidingPanelLayout.buildPanelLayoutByType(13);
            mPanelView.setVisibility(View.VISIBLE);
            mDragView.setVisibility(View.VISIBLE);
            //展开
            MapHouseViewModel viewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
            viewModel.getHideOrShowLiveData().setValue(new HideOrShowBean(true));
        } else {
            mMapHouseActivityV2.dismissLoading();
            if (isRequest) {
                initData(vo);
                // The fragment transaction in initData is committed asynchronously, so the
                // fragment's view may not exist yet; the delay gives it time before the ListView
                // search.
                mSecondListContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setScrollableView();
                    }
                }, 500);
            } else {
                NewPluginEventBus.post(new HouseMarkerClickEvent(vo.communityName, vo.id, getTabSelect(mMapHouseActivityV2), getParamJson()));
            }
        }
        int screenHeight = DeviceUtil.getScreenHeight(mMapHouseActivityV2);
        // Sizes the drawer to two thirds of the screen, with the fragment area 20dp shorter, e.g.
        // a 1920px screen gives 1280px and, at density 3, 1280 - 60 = 1220px. A height of 100 or
        // less falls back to 340dp and leaves the fragment area unchanged.
        if (screenHeight > 100) {//保护
            mDragView.getLayoutParams().height = screenHeight * 2 / 3;
            mFragmentContainer.getLayoutParams().height = mDragView.getLayoutParams().height - DensityUtil.dip2px(mMapHouseActivityV2, 20);
        } else {
            mDragView.getLayoutParams().height = DensityUtil.dip2px(mMapHouseActivityV2, 340);
        }
    }

    /**
     * Builds the filter map from global config: the entry for the current city id if present,
     * otherwise the entry keyed "000000", otherwise nothing. When config, map_config or the filter
     * collection is missing or empty, an empty map is serialised.
     */
    private String getParamJson() {
        HashMap map = new HashMap<>();

        MapHouseViewModel viewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
        MapCityChangeWrapBean mapCityChangeWrapBean = viewModel.getCurrentCityChangeLv().getValue();
        NewHouseGlobalConfigBean newHouseGlobalConfigBean = NewHouseGlobalConfigManager.getInstance().getGlobalConfigData();
        if (newHouseGlobalConfigBean != null && newHouseGlobalConfigBean.map_config != null
                && CollectionUtils.isNotEmpty(newHouseGlobalConfigBean.map_config.map_second_data_filter)) {
            if (mapCityChangeWrapBean != null && mapCityChangeWrapBean.cityVo != null
                    && !TextUtils.isEmpty(mapCityChangeWrapBean.cityVo.city_id)
                    && newHouseGlobalConfigBean.map_config.map_second_data_filter.containsKey(mapCityChangeWrapBean.cityVo.city_id)) {
                map.putAll(newHouseGlobalConfigBean.map_config.map_second_data_filter.get(mapCityChangeWrapBean.cityVo.city_id));
            } else if (newHouseGlobalConfigBean.map_config.map_second_data_filter.containsKey("000000")) {
                map.putAll(newHouseGlobalConfigBean.map_config.map_second_data_filter.get("000000"));
            }
        }
        return JsonUtil.toJsonStr(map);
    }

    /**
     * Passes community, fixed type fields, filter JSON and tab label to the routed fragment, then
     * swaps it into the panel container.
     */
    private void initData(MapCombineResblockItem vo) {
        Bundle bundle = new Bundle();
        bundle.putString("community_name", vo.communityName);
        bundle.putString("community_id", vo.id);
        bundle.putString("del_type", "1");
        bundle.putString("source_type", "newhouse");
        bundle.putString("paramJson", getParamJson());
        bundle.putString("tab_select", getTabSelect(mMapHouseActivityV2));
        //获取二手房列表fragment
        fragment = (Fragment) Router.create("lianjiaatom://house/map/secondhand").with(bundle).getFragment(mMapHouseActivityV2);
        // When routing yields no fragment, the drawer is hidden, loading dismissed and a failure
        // toast shown; the old fragment stays in the container.
        if (fragment == null) {
            hideMarkerSecondList();
            mSecondListContainer.setVisibility(View.INVISIBLE);
            mMapHouseActivityV2.dismissLoading();
            ToastUtil.toast(mMapHouseActivityV2, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        // Clearing the flag forces setScrollableView to search the new fragment's views instead of
        // keeping a ListView from the replaced one.
        hasSetScrollView = false;//更换fragment，标记重新赋值
        FragmentManager manager = mMapHouseActivityV2.getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.map_project_second_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Maps the combine tab value "all", "second" and any other value to three labels; returns ""
     * when the activity is null or no tab has been selected yet.
     */
    public static String getTabSelect(FragmentActivity activity) {
        if (activity != null) {
            MapCombineViewModel viewModel = ViewModelProviders.of(activity).get(MapCombineViewModel.class);
            MapTabSelectBean mapTabSelectBean = viewModel.getCombineTabSelectLv().getValue();
            if (mapTabSelectBean != null) {
                return TextUtils.equals(mapTabSelectBean.tabSelect, "all") ? "\u53cc\u9009" :
                        TextUtils.equals(mapTabSelectBean.tabSelect, "second") ? "\u4e8c\u624b" : "\u65b0\u623f";
            }
        }
        return "";
    }


    /**
     * 给fragment的ScrollView赋值
     */
    private void setScrollableView() {
        // Exits early when no fragment is loaded, the lookup already succeeded, the fragment view
        // is not created yet, or the drawer is not showing; each of these can happen when the
        // delayed call or a panel callback arrives.
        if (fragment == null || hasSetScrollView) {
            return;
        }
        View view = fragment.getView();
        if (view == null)
            return;
        if (!isMarkerDrawerShowing()) {
            return;
        }
        // Cleared first because findScrollView stops as soon as this field is non-null.
        mScrollView = null;
        findScrollView(view);
        if (mScrollView != null) {
            hasSetScrollView = true;
            mSlidingPanelLayout.setScrollableView(mScrollView);
        }
    }


    /**
     * Depth-first search that keeps the first ListView met in child order. Once one is found, the
     * remaining loop iterations return at the top check.
     */
    private void findScrollView(View view) {
        if (mScrollView != null) {
            return;
        }
        if (view instanceof ListView) {
            mScrollView = view;
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) (view);
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = vg.getChildAt(i);
                if (v instanceof ListView) {
                    mScrollView = v;
                    return;
                }
                findScrollView(v);
            }
        }
    }


    /**
     * True only when the drag view and second-hand container are both VISIBLE and the panel is not
     * hidden; a null panel layout is treated as not hidden.
     */
    public boolean isMarkerDrawerShowing() {
        return mDragView != null && mDragView.getVisibility() == View.VISIBLE &&
                mSecondListContainer != null && mSecondListContainer.getVisibility() == View.VISIBLE
                && (mSlidingPanelLayout == null ||
                !mSlidingPanelLayout.isHidePanel())
                ;
    }

    public void hideMarkerSecondList() {
        if (!isMarkerDrawerShowing()) {
            return;
        }
        // Skips all view and ViewModel work once the activity's lifecycle has ended.
        if (!UiCache.checkLifeAlive(mMapHouseActivityV2)) {
            return;
        }
        // Removing the listener before setting HIDDEN keeps its close branch from running a second
        // time for this same change.
        mSlidingPanelLayout.removePanelSlideListener(mPanelSlideListener);
        mSlidingPanelLayout.setPanelState(PanelState.HIDDEN);
        mDragView.setVisibility(View.INVISIBLE);
        mSecondListContainer.setVisibility(View.INVISIBLE);
        //收起
        MapHouseViewModel viewModel = ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class);
        viewModel.getHideOrShowLiveData().setValue(new HideOrShowBean(false));
        mMapHouseActivityV2.dismissLoading();
    }


    private void initView() {
        mPanelView = mSlidingPanelLayout.findViewById(R.id.map_panel_view);
        mDragView = mSlidingPanelLayout.findViewById(R.id.map_dragView_project_detail);
        mProjectListContentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_list_content_container);
        mProjectDetailContentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_detail_content_container);
        mBlockListContainer = mSlidingPanelLayout.findViewById(R.id.map_block_list_content_container);
        mSecondListContainer = mSlidingPanelLayout.findViewById(R.id.map_project_second_content_container);
        mFragmentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_second_content);
    }

    private void initObserver() {

    }

}
