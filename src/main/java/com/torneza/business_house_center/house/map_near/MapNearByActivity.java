/*
 * Shows the points of interest around one residential block, using a map plus a sliding panel,
 * with a loading overlay and a state view for the no-data case. onSafeCreate builds the views
 * first, then registers a LiveData observer on MapNearByViewModel, builds the map, and asks the
 * view model to load data for mResblockId. The result comes back through the observer. An empty
 * result shows the state view, whose retry reloads. A non-empty result hands the data to
 * NearbyPoiLogic.
 */
package com.torneza.business_house_center.house.map_near;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.view.EventInterceptView;
import com.torneza.business_house_center.house.map_near.bean.MapNearbyBean;
import com.torneza.business_house_center.house.map_near.logic.NearbyMapLogic;
import com.torneza.business_house_center.house.map_near.logic.NearbyPoiLogic;
import com.torneza.business_house_center.house.map_near.viewmodel.MapNearByViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.slidinguppanel.SlidingUpPanelLayout;
import com.cydetec.common.ui.view.StateView;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public class MapNearByActivity extends BaseActivity {

    /**
     * Keys shared by the starter's intent extras and the saved-state bundle read in
     * initIntentData.
     */
    public static final String RES_ID_KEY = "resblock_id";
    public static final String POSITION_KEY = "position";

    private String mResblockId;
    private String mPosition;
    private StateView mStateView;
    private EventInterceptView mLoadingContainer;


    /**
     * Launches this screen with the block id and map position stored as string extras under
     * RES_ID_KEY and POSITION_KEY.
     */
    public static void startMapNearActivity(Context context, String resblockId, String position) {
        Intent intent = new Intent(context, MapNearByActivity.class);
        intent.putExtra(RES_ID_KEY, resblockId);
        intent.putExtra(POSITION_KEY, position);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        if (savedInstanceState != null) {
            mResblockId = savedInstanceState.getString(RES_ID_KEY);
            mPosition = savedInstanceState.getString(POSITION_KEY);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // initView must run before initObserver and initLoadOperation, because both use mStateView
        // and mLoadingContainer and would hit null fields otherwise.
        super.onSafeCreate(savedInstanceState);
        ImmersiveUtil.setStatusBarDarkMode(getWindow());
        setContentView(R.layout.hc_activity_map_near);
        initView();
        initObserver();
        initbdMap();
        initLoadOperation(true);
        // Records a visit event tagged with the agent id and the current city code.
        DigStatisticsManager.saveEvent("1,3", "访问", "newhouse/project/new_map_zhoubian", new DigActionParams.Builder().put("user_id", BaseSharedPreferences.getAgentId()).put("city_id", BaseSharedPreferences.getInstance().getCityCode().code).build());
    }


    @Override
    protected boolean isFull() {
        return true;
    }

    private void initbdMap() {
        // The map logic gets the map container and mPosition. The instance is not kept by this
        // activity.
        new NearbyMapLogic(MapNearByActivity.this, (ViewGroup) findViewById(R.id.nearby_map_container), mPosition);
    }

    private void initObserver() {
        MapNearByViewModel viewModel = ViewModelProviders.of(this).get(MapNearByViewModel.class);
        viewModel.getNearbyLiveData().observe(this, new Observer<MapNearbyBean>() {
            @Override
            public void onChanged(MapNearbyBean mapNearbyBean) {
                // A null bean, or a top-level list that CollectionUtils does not report as
                // non-empty, counts as no data. The overlay is hidden and the state view is shown.
                if (mapNearbyBean == null || !CollectionUtils.isNotEmpty(mapNearbyBean.list)) {
                    dismissNearbyLoading();
                    mStateView.setVisibility(View.VISIBLE);
                    // no data: show the no-network state
                    mStateView.setState((byte) 1);
                    return;
                }
                // On data, the state view is hidden, but the loading overlay is left to
                // NearbyPoiLogic, which receives it.
                mStateView.setVisibility(View.GONE);
                initAfterOperation(mapNearbyBean);
            }
        });
    }

    /**
     * isInit true hides the state view. isInit false, from the retry button, keeps it visible and
     * switches it to loading. Both paths show the overlay and start a load whose result reaches
     * the observer.
     */
    private void initLoadOperation(boolean isInit) {
        if (isInit){
            mStateView.setVisibility(View.GONE);
            showNearbyLoading();
        }else {
            showNearbyLoading();
            // retry: show the loading state
            mStateView.setState((byte) 4);
        }
        // ViewModelProviders returns the same view model instance for this activity, so the load
        // feeds the LiveData already observed.
        MapNearByViewModel viewModel = ViewModelProviders.of(this).get(MapNearByViewModel.class);
        viewModel.loadNearbyData(mResblockId);
    }

    private void initAfterOperation(MapNearbyBean mapNearbyBean) {
        // Each non-empty result builds a new NearbyPoiLogic on the sliding layout, then reports
        // the render as complete.
        new NearbyPoiLogic(MapNearByActivity.this, (SlidingUpPanelLayout) findViewById(R.id.nearby_sliding_layout), mLoadingContainer, mapNearbyBean);
        ActivityInfoManager.getInstance().appendRerenderComplete(MapNearByActivity.this);
    }

    private void initView() {
        mStateView = (StateView) findViewById(R.id.map_state_view);
        mStateView.initNoNetRes(R.drawable.img_no_data, R.string.hc_string_near_no_net_str, -1);
        // Retry reloads through the non-initial path, so the state view stays up showing the
        // loading state.
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoadOperation(false);
            }
        });
        findViewById(R.id.nearby_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shown and hidden by showNearbyLoading and dismissNearbyLoading, and passed on to
        // NearbyPoiLogic.
        mLoadingContainer = findViewById(R.id.nearby_loading_container);
    }

    private void showNearbyLoading() {
        mLoadingContainer.setVisibility(View.VISIBLE);
    }

    private void dismissNearbyLoading() {
        mLoadingContainer.setVisibility(View.GONE);
    }
}
