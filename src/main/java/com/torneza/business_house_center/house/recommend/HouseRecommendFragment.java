/*
 * House list that reuses NewHouseListFragment with clueSourceType set to 1 while its view exists.
 */
package com.torneza.business_house_center.house.recommend;

import android.os.Bundle;
import android.view.View;

import com.torneza.business_house_center.house.house_list.NewHouseListFragment;

public class HouseRecommendFragment extends NewHouseListFragment {
    /**
     * Passing null, as HouseRecommendAcitivity does, leaves the fragment without arguments.
     */
    public static HouseRecommendFragment getInstance(Bundle args) {
        HouseRecommendFragment fragment = new HouseRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before calling super, so the parent's view setup already sees 1.
        clueSourceType = 1;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        clueSourceType = 0;//销毁View的时候，恢复为0
        super.onDestroyView();
    }
}
