/*
 * Requests the work-city list through MapCombineOperation and shows the outcome with a StateView.
 * loadCityData sets state 4 and asks the combine operation to fetch, and the result arrives
 * through the activity-scoped MapCombineViewModel LiveData observed from the constructor. A
 * non-empty list hides the StateView, binds the cities to the top view and notifies the success
 * listener; any other result sets state 1. Clicks delivered to this listener call loadCityData
 * again.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineWorkCity;
import com.torneza.business_house_center.house.hosue_map_v2.view.NewHouseSearchTopView;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapCombineViewModel;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.ui.view.StateView;

public class MapCityOperation implements View.OnClickListener {
    private StateView mStateView;
    private MapCombineOperation mCombineOperation;
    private FragmentActivity mActivity;
    private NewHouseSearchTopView mSearchTopView;

    private OnWorkCitySuccessListener mCitySuccessListener;

    public MapCityOperation(FragmentActivity activity, MapCombineOperation combineOperation, StateView stateView, NewHouseSearchTopView searchTopView, MapCityOperation.OnWorkCitySuccessListener citySuccessListener) {
        mStateView = stateView;
        mCombineOperation = combineOperation;
        mActivity = activity;
        mSearchTopView = searchTopView;
        mCitySuccessListener = citySuccessListener;
        // Registering this object as the retry listener routes StateView retry clicks to onClick.
        mStateView.initNoNetRes(R.drawable.img_no_data, R.string.hc_string_no_net_str, -1);
        mStateView.setOnRetryListener(this);
        initObserver();
    }

    private void initObserver() {
        // ViewModelProviders.of(activity) scopes the ViewModel to the activity, so components of
        // that activity share this LiveData. Observation stops when the activity is destroyed.
        MapCombineViewModel viewModel = ViewModelProviders.of(mActivity).get(MapCombineViewModel.class);
        viewModel.getCombineWorkCityLv().observe(mActivity, new Observer<MapCombineWorkCity>() {
            @Override
            public void onChanged(MapCombineWorkCity mapCombineWorkCity) {
                if (mapCombineWorkCity != null) {
                    MapHouseSearchCity workCity = mapCombineWorkCity.newHouseWorkCity;
                    // Success needs a non-null newHouseWorkCity with a non-empty list. A null
                    // wrapper, a null city or an empty list all fall through to state 1.
                    if (workCity != null && CollectionUtils.isNotEmpty(workCity.list)) {
                        mStateView.setVisibility(View.GONE);
                        mSearchTopView.bindData(workCity.list);
                        if (mCitySuccessListener != null) {
                            mCitySuccessListener.onCitySuccess();
                        }
                    } else {
                        mStateView.setState((byte) 1);
                    }
                } else {
                    mStateView.setState((byte) 1);
                }
            }
        });
    }


    /**
     * Sets the state before requesting, so it stays until the observer changes it. With a null
     * combine operation no request is made and the state stays at 4.
     */
    public void loadCityData() {
        mStateView.setState((byte) 4);
        if (mCombineOperation != null) {
            mCombineOperation.loadWorkCityData();
        }
    }


    @Override
    public void onClick(View v) {
        loadCityData();
    }

    public interface OnWorkCitySuccessListener {
        public void onCitySuccess();
    }

}
