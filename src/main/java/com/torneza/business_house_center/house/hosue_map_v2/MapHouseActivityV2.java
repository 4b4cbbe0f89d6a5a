/*
 * Hosts the property map screen and builds it in two stages. initIntentData reads extras and, for
 * a jump from a project detail page or from an H5 page, seeds MapHouseViewModel and
 * MapFilterViewModel. Both are obtained through ViewModelProviders.of(this), so every later lookup
 * with this activity gets the same instances. onSafeCreate binds views and starts the city lookup;
 * only after MapCityOperation reports success does initLogic build the filter, tab, list and map
 * operations and request evaluation data. The top views follow HideOrShowBean from the view model,
 * and the marker list operation gets resume and destroy calls once it exists.
 */
package com.torneza.business_house_center.house.hosue_map_v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.DetailProjectParamBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.H5BlockParamBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HideOrShowBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapEvaluateBean;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapCityOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapCombineOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapCombineViewOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapFilterOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapFunBlockListOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapFunHouseListOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapLeftFunOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapMarkerHouseListOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.MapSecondHouseListOperation;
import com.torneza.business_house_center.house.hosue_map_v2.logic.NewHouseMapLogic;
import com.torneza.business_house_center.house.hosue_map_v2.view.MapEvaluateView;
import com.torneza.business_house_center.house.hosue_map_v2.view.MapTopTabView;
import com.torneza.business_house_center.house.hosue_map_v2.view.NewHouseSearchTopView;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.MapHouseListFilterView;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.view.slidinguppanel.SlidingUpPanelLayout;
import com.cydetec.common.ui.view.StateView;

/**
 * 描述：楼盘地图
 */

public class MapHouseActivityV2 extends BaseActivity {
    private ViewGroup mTopContainer;// 顶部容器
    private RelativeLayout mMapContainerView;// 地图容器
    private LinearLayout mFunRightContainerView;// 右侧功能
    private NewHouseSearchTopView mSearchTopView;// 顶部搜索控件
    private View mTopBarBgView;// 顶部状态栏背景
    private StateView mStateView;// 状态控件
    private MapCityOperation mMapCityOperation;// 地图上次选择城市功能
    private NewHouseMapLogic mMapLogic;// 地图控件逻辑封装
    private MapLeftFunOperation mFunOperation;//左侧功能操作类
    private MapFilterOperation mFilterOperation;// 筛选条件组件
    private MapCombineViewOperation mapCombineViewOperation;// 顶部搜索组件
    private MapMarkerHouseListOperation mMapMarkerHouseListOperation; // 地图楼盘列表封装类
    private MapSecondHouseListOperation secondHouseListOperation; // 地图二手房列表封装类
    private MapFunBlockListOperation mBlockListOperation;// 板块列表封装类
    /**
     * Created before the city lookup and handed to both MapCityOperation and NewHouseMapLogic, so
     * the two share one instance.
     */
    private MapCombineOperation mapCombineOperation;
    private boolean isFromDetail;//是否是详情跳过来的
    /**
     * Bound in initView and filled by the MapEvaluateBean observer, which checks it for null
     * first.
     */
    private MapEvaluateView mapEvaluateView;

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        // Without extras neither entry source is recognised, and both view models keep whatever
        // values they already hold.
        if (extras != null) {
            String latStr = extras.getString(NewHouseMapConstants.FROM_DETAIL_LAT_KEY);
            String longStr = extras.getString(NewHouseMapConstants.FROM_DETAIL_LONG_KEY);
            String projectIdStr = extras.getString(NewHouseMapConstants.FROM_DETAIL_PROJECTID_KEY);
            String cityCodeStr = extras.getString(NewHouseMapConstants.FROM_DETAIL_CITY_KEY);
            String districtIdStr = extras.getString(NewHouseMapConstants.FROM_H5_DISTRICT_ID_KEY);
            String from = extras.getString(NewHouseMapConstants.FROM_KEY);
            //楼盘详情跳转过来
            if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(longStr) && !TextUtils.isEmpty(projectIdStr) && !TextUtils.isEmpty(cityCodeStr)) {
                // All four of latitude, longitude, project id and city must be non-empty. For
                // example, a detail jump without a project id skips this block, isFromDetail stays
                // false and the analytics source is sent as an empty string.
                MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(this).get(MapHouseViewModel.class);
                // The bean is created only if absent, so a retained view model keeps its instance
                // and only has these four fields overwritten.
                if (mapHouseViewModel.mProjectParamBean == null) {
                    mapHouseViewModel.mProjectParamBean = new DetailProjectParamBean();
                }
                mapHouseViewModel.mProjectParamBean.latitude = latStr;
                mapHouseViewModel.mProjectParamBean.longitude = longStr;
                mapHouseViewModel.mProjectParamBean.projectId = projectIdStr;
                mapHouseViewModel.mProjectParamBean.cityId = cityCodeStr;
                isFromDetail = true;
                // The filter view model gets its own flag so filter code can see the entry source
                // without this activity's field.
                MapFilterViewModel mapFilterViewModel = ViewModelProviders.of(this).get(MapFilterViewModel.class);
                mapFilterViewModel.isFromDetail = true;
            }
            // Needs city, district and a from value exactly equal to "H5". It is tested
            // independently of the detail branch, so extras that satisfy both run both.
            if (!TextUtils.isEmpty(cityCodeStr) && !TextUtils.isEmpty(districtIdStr) && TextUtils.equals(from, "H5")) {
                MapFilterViewModel mapFilterViewModel = ViewModelProviders.of(this).get(MapFilterViewModel.class);
                // The ids are written into the bean the LiveData already holds, without setValue,
                // so no observer is notified here. If the LiveData holds no value, the H5 ids are
                // dropped.
                H5BlockParamBean h5BlockParamBean = mapFilterViewModel.getH5BlockChangeLv().getValue();
                if (h5BlockParamBean != null) {
                    h5BlockParamBean.districtId = districtIdStr;
                    h5BlockParamBean.cityId = cityCodeStr;
                    // isFromH5 is set only when the cached block switch for this city is on;
                    // otherwise the ids are stored and the flag keeps its previous value.
                    if (HouseMapCacheManager.getInstance().getMapBlockSwitchData(cityCodeStr)) {
                        h5BlockParamBean.isFromH5 = true;
                    }
                }
            }

        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        ImmersiveUtil.setStatusBarDarkMode(getWindow());
        setContentView(R.layout.hc_activity_map_house_v2);
        // initView must run before initFirstLogic, because MapCityOperation is constructed with
        // mStateView and mSearchTopView.
        initView();
        // The visit event that follows sends source "1" only when initIntentData recognised a
        // detail jump, and an empty string otherwise.
        initFirstLogic();
        // 打点
        DigStatisticsManager.saveEvent(
                "1,3",
                "访问", "newhouse/project/new_map",
                new DigActionParams.Builder()
                        .put("user_id", BaseSharedPreferences.getAgentId())
                        .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                        .put("source", isFromDetail ? "1" : "")
                        .build()
        );
        // LiveData delivers its latest value to an observer once the lifecycle is active, so a
        // value set before this registration still reaches these observers.
        initObserver();
    }

    private void initObserver() {
        // Each observer fetches MapHouseViewModel again; ViewModelProviders.of(this) returns the
        // same activity-scoped instance every time.
        ViewModelProviders.of(this)
                .get(MapHouseViewModel.class)
                .getHideOrShowLiveData()
                .observe(this, new Observer<HideOrShowBean>() {
                    @Override
                    public void onChanged(HideOrShowBean hideOrShowBean) {
                        // A null bean changes nothing. isShowDrawer true hides the top container,
                        // the status bar background and the right function column, and false shows
                        // all three.
                        if (hideOrShowBean != null) {
                            if (hideOrShowBean.isShowDrawer) {
                                hideTopFunView();
                            } else {
                                showTopFunView();
                            }
                        }
                    }
                });
        ViewModelProviders.of(this)
                .get(MapHouseViewModel.class)
                .getMapEvaluateLiveData()
                .observe(this, new Observer<MapEvaluateBean>() {
                    @Override
                    public void onChanged(MapEvaluateBean mapEvaluateBean) {
                        // A null MapEvaluateBean is passed on to bindData unchanged; only a
                        // missing view skips the call.
                        if (mapEvaluateView != null)
                            mapEvaluateView.bindData(mapEvaluateBean);
                    }
                });
    }

    // 第一次进入时，有个获取城市过程，然后在回调回来之后，进行后续的操作
    private void initFirstLogic() {
        // Only the combine and city operations are built here. Every other operation waits for
        // onCitySuccess, so fields such as mMapMarkerHouseListOperation stay null until then.
        mapCombineOperation = new MapCombineOperation(this);
        mMapCityOperation = new MapCityOperation(this, mapCombineOperation, mStateView, mSearchTopView, new MapCityOperation.OnWorkCitySuccessListener() {
            @Override
            public void onCitySuccess() {
                initLogic();
            }
        });
        // If the city lookup never reports success, initLogic never runs and the map and its lists
        // are not built.
        mMapCityOperation.loadCityData();
    }

    private void initLogic() {
        mFunOperation = new MapLeftFunOperation(this, mFunRightContainerView);
        // The same filter view is looked up again for MapCombineViewOperation, so both operations
        // act on one MapHouseListFilterView.
        mFilterOperation = new MapFilterOperation(this, (MapHouseListFilterView) findViewById(R.id.map_fv_filter_view));

        mapCombineViewOperation = new MapCombineViewOperation(this, (MapTopTabView) findViewById(R.id.map_top_tab_view),
                (MapHouseListFilterView) findViewById(R.id.map_fv_filter_view), findViewById(R.id.map_fv_filter_place));
        // The marker, second-hand, block and house list operations all receive the same
        // SlidingUpPanelLayout.
        mMapMarkerHouseListOperation = new MapMarkerHouseListOperation(this,
                (SlidingUpPanelLayout) findViewById(R.id.map_sliding_layout));
        secondHouseListOperation = new MapSecondHouseListOperation(this,
                (SlidingUpPanelLayout) findViewById(R.id.map_sliding_layout));
        mBlockListOperation = new MapFunBlockListOperation(this,
                (SlidingUpPanelLayout) findViewById(R.id.map_sliding_layout));

        // Built after the list, block, left-function and second-hand operations, because it takes
        // them as constructor arguments.
        mMapLogic = new NewHouseMapLogic(this, mMapContainerView, mMapMarkerHouseListOperation,
                mBlockListOperation, mFunOperation, mapCombineOperation, secondHouseListOperation);

        // Not kept in a field. It is constructed after mMapLogic because it takes that object as
        // an argument.
        new MapFunHouseListOperation(this,
                (SlidingUpPanelLayout) findViewById(R.id.map_sliding_layout), mMapLogic);
        // Runs last, and only on the success path, so the evaluation request never precedes the
        // map setup.
        loadOtherData();
    }

    private void loadOtherData() {
        MapHouseViewModel viewModel = ViewModelProviders.of(this).get(MapHouseViewModel.class);
        MapCityChangeWrapBean cityChangeBean = viewModel.getCurrentCityChangeLv().getValue();
        // With no current city value, the method returns and no evaluation data is requested.
        if(cityChangeBean == null) {
            return;
        }
        // Evaluation data is requested only when the current city's cityVo exists and grants
        // secondHouseAuth.
        if(cityChangeBean.cityVo != null &&
                cityChangeBean.cityVo.secondHouseAuth) {
            //二手房权限
            viewModel.getEvaluateData();
        }
    }

    private void initView() {
        // Only the views needed before the city lookup or by the observers are bound here;
        // initLogic looks up the filter, tab and sliding panel views itself.
        mMapContainerView = (RelativeLayout) findViewById(R.id.house_map_container);
        mStateView = (StateView) findViewById(R.id.map_state_view);
        mSearchTopView = (NewHouseSearchTopView) findViewById(R.id.map_search_top_view);
        mFunRightContainerView = (LinearLayout) findViewById(R.id.fun_right_container);
        mTopBarBgView = findViewById(R.id.map_top_state_bar);
        mTopContainer = (ViewGroup) findViewById(R.id.map_top_container);
        mapEvaluateView = (MapEvaluateView) findViewById(R.id.map_evaluate_view);
    }

    private void showTopFunView() {
        mTopContainer.setVisibility(View.VISIBLE);
        mTopBarBgView.setVisibility(View.VISIBLE);
        mFunRightContainerView.setVisibility(View.VISIBLE);
    }

    private void hideTopFunView() {
        mTopContainer.setVisibility(View.GONE);
        mTopBarBgView.setVisibility(View.GONE);
        mFunRightContainerView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The marker list operation exists only after initLogic, so it is null-checked in case the
        // city lookup never succeeded.
        if (mMapMarkerHouseListOperation != null) {
            mMapMarkerHouseListOperation.destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null before the city lookup succeeds, for example on the first resume right after
        // creation, so the resume call is skipped then.
        if (mMapMarkerHouseListOperation != null) {
            mMapMarkerHouseListOperation.resume();
        }
    }
}
