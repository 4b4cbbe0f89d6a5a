/*
 * Sets up the sliding panel that lists nearby POIs for the map screen. The constructor first
 * publishes the centre block into the shared view model, then finds the drag container, builds the
 * slide listener and opens the panel; open needs mDragView and mPanelSlideListener already set,
 * which is why initView and initListener run before it. The loading container is shown when the
 * panel opens and hidden once the panel collapses or becomes hidden.
 */
package com.torneza.business_house_center.house.map_near.logic;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.view.EventInterceptView;
import com.torneza.business_house_center.house.map_near.MapNearByActivity;
import com.torneza.business_house_center.house.map_near.bean.MapNearbyBean;
import com.torneza.business_house_center.house.map_near.view.NearbyPoiView;
import com.torneza.business_house_center.house.map_near.viewmodel.MapNearByViewModel;
import com.torneza.newlink.libcore.view.slidinguppanel.InterceptLinearlayout;
import com.torneza.newlink.libcore.view.slidinguppanel.SlidingUpPanelLayout;

public class NearbyPoiLogic {
    private MapNearByActivity mActivity;
    private SlidingUpPanelLayout mPanelLayout;

    private InterceptLinearlayout mDragView;
    private NearbyPoiView mPoiView;
    private EventInterceptView mLoadingContainer;

    private MapNearbyBean mNearbyBean;

    private SlidingUpPanelLayout.SimplePanelSlideListener mPanelSlideListener;


    public NearbyPoiLogic(MapNearByActivity activity, SlidingUpPanelLayout panelLayout, EventInterceptView loadingContainer, MapNearbyBean nearbyBean) {
        mActivity = activity;
        mPanelLayout = panelLayout;
        mNearbyBean = nearbyBean;
        mLoadingContainer = loadingContainer;

        // Because the view model is scoped to the activity, NearbyMapLogic observes this same
        // value and draws the block once its map has loaded.
        initReslbock(nearbyBean);
        initView();
        initListener();
    }

    private void initReslbock(MapNearbyBean nearbyBean) {
        if (nearbyBean != null && nearbyBean.resblock_info != null) {
            MapNearByViewModel map = ViewModelProviders.of(mActivity).get(MapNearByViewModel.class);
            map.getCenterResblockLiveData().setValue(nearbyBean.resblock_info);
        }
    }

    private void initView() {
        mDragView = mPanelLayout.findViewById(R.id.map_dragView_near_poi);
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
                // The arrow argument is true when the panel collapses and false when it expands;
                // other states leave the arrow alone.
                if (mPoiView != null) {
                    if (newState != null && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        mPoiView.updateArrowState(true);
                        // Collapsing the panel hides the loading container that open made visible.
                        dismissIntercept();
                    } else if (newState != null && newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        mPoiView.updateArrowState(false);
                    }

                    // HIDDEN hides the loading container only when a previous state is reported.
                    if (previousState != null && newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                        dismissIntercept();
                    }
                }
            }
        };

        // Opening is the last setup step, since it registers the listener built just above.
        open();
    }

    private void open() {
        // Shown before the panel is built; it stays visible until the panel reaches COLLAPSED or
        // HIDDEN.
        showIntercept();

        mPanelLayout.addPanelSlideListener(mPanelSlideListener);
        mPanelLayout.buildPanelLayoutByType(11);

        mDragView.setVisibility(View.VISIBLE);
        // Old content is cleared so the drag view holds only the new NearbyPoiView.
        mDragView.removeAllViews();

        mPoiView = new NearbyPoiView(mActivity);
        mPoiView.setPanelLayout(mPanelLayout);
        // The view receives the same bean whose resblock_info was published to the view model in
        // the constructor.
        mPoiView.bindData(mNearbyBean);
        mDragView.addView(mPoiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showIntercept() {
        mLoadingContainer.setVisibility(View.VISIBLE);
    }

    private void dismissIntercept() {
        mLoadingContainer.setVisibility(View.GONE);
    }
}
