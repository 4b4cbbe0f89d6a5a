/*
 * Reuses the new-house list with clueSourceType set to 1 while its view exists, and sets it back
 * to 0 when the view is destroyed.
 */
package com.torneza.newlink.house.recommend;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.house.house_list.NewHouseListFragment;

public class HouseRecommendFragment extends NewHouseListFragment {

    public static HouseRecommendFragment getInstance(Bundle args) {
        HouseRecommendFragment bookingFragment = new HouseRecommendFragment();
        bookingFragment.setArguments(args);
        return bookingFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the super call, so the inherited view setup already sees 1.
        clueSourceType = 1;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        clueSourceType = 0;
        super.onDestroyView();
    }

}
