/*
 * Keeps the top tab view and the house-list filter view in step with the combined tab selection
 * and with the drawer state. A tab change switches between the filter view and a placeholder and
 * moves the tab view's top margin between two dp offsets. Opening the drawer hides the tab view.
 * Closing it restores the tab view from hasSecondHouse and the selected tab. The constructor
 * registers the observers and then applies the current tab value once.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.house.hosue_map_v2.bean.HideOrShowBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapTabSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.MapTopTabView;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.MapHouseListFilterView;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapCombineViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;

public class MapCombineViewOperation {

    private FragmentActivity mActivity;
    private MapTopTabView mapTopTabView;
    private MapHouseListFilterView mMapHouseListFilterView;
    private View mFilterPlaceView;

    /**
     * Top margins in dp, converted to pixels in changeTopMargin. TOP1 is used when the filter view
     * is visible, and TOP2 when the placeholder replaces it ("all" or "second" tab).
     */
    private final int TOP1 = 110; // dp
    private final int TOP2 = 70; // dp


    /**
     * initObserver runs before initData. Both the direct call in initData and the observer's
     * delivery of an already-held value may apply the same tab value, and doing so twice gives the
     * same layout.
     */
    public MapCombineViewOperation(FragmentActivity activity, MapTopTabView mapTabView, MapHouseListFilterView mapHouseListFilterView, View filterPlace) {
        mapTopTabView = mapTabView;
        mMapHouseListFilterView = mapHouseListFilterView;
        mFilterPlaceView = filterPlace;
        mActivity = activity;
        initObserver();
        initData();
    }

    private void initData() {
        MapCombineViewModel mapCombineViewModel = ViewModelProviders.of(mActivity).get(MapCombineViewModel.class);
        MutableLiveData<MapTabSelectBean> mapTabSelectBeanLd = mapCombineViewModel.getCombineTabSelectLv();
        changeFilterVisible(mapTabSelectBeanLd.getValue());
    }

    private void initObserver() {
        MapCombineViewModel mapCombineViewModel = ViewModelProviders.of(mActivity).get(MapCombineViewModel.class);

        MutableLiveData<MapTabSelectBean> mapTabSelectBeanLd = mapCombineViewModel.getCombineTabSelectLv();
        mapTabSelectBeanLd.observe(mActivity, new Observer<MapTabSelectBean>() {
            @Override
            public void onChanged(MapTabSelectBean mapTabSelectBean) {
                changeFilterVisible(mapTabSelectBean);
            }
        });

        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mActivity).get(MapHouseViewModel.class);
        mapHouseViewModel.getHideOrShowLiveData().observe(mActivity, new Observer<HideOrShowBean>() {
            @Override
            public void onChanged(HideOrShowBean bean) {
                if (bean == null) {
                    return;
                }
                // While the drawer shows, the tab view is hidden whatever the tab. When it closes,
                // the margin is chosen by the same tab rule as changeFilterVisible, but filter
                // view visibility is left as it was.
                if (bean.isShowDrawer) {
                    mapTopTabView.setVisibility(View.GONE);
                } else {
                    MapTabSelectBean value = mapCombineViewModel.getCombineTabSelectLv().getValue();
                    if (value != null && value.hasSecondHouse) {
                        mapTopTabView.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(value.tabSelect, "all") || TextUtils.equals(value.tabSelect, "second")) {
                            changeTopMargin(TOP2);
                        } else {
                            changeTopMargin(TOP1);
                        }
                    } else {
                        mapTopTabView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * A null selection changes nothing. Without second-hand, or with the "newhouse" tab, the
     * filter view is shown with TOP1. With "all" or "second", the placeholder is shown with TOP2.
     */
    private void changeFilterVisible(MapTabSelectBean value) {
        if (value != null) {
            if (value.hasSecondHouse) {
                if (TextUtils.equals(value.tabSelect, "all") || TextUtils.equals(value.tabSelect, "second")) {
                    mMapHouseListFilterView.setVisibility(View.GONE);
                    mFilterPlaceView.setVisibility(View.VISIBLE);
                    changeTopMargin(TOP2);
                } else {
                    mMapHouseListFilterView.setVisibility(View.VISIBLE);
                    mFilterPlaceView.setVisibility(View.GONE);
                    changeTopMargin(TOP1);
                }
            } else {
                mMapHouseListFilterView.setVisibility(View.VISIBLE);
                mFilterPlaceView.setVisibility(View.GONE);
                changeTopMargin(TOP1);
            }
        }
    }

    /**
     * Requires the tab view's layout params to be RelativeLayout.LayoutParams, or the cast throws.
     * Null params leave the margin unchanged. setLayoutParams is called again so the new margin
     * takes effect.
     */
    private void changeTopMargin(int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapTopTabView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = PinYinUtil.dp2px(mActivity, top);
            mapTopTabView.setLayoutParams(layoutParams);
        }
    }
}
