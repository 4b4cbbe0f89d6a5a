/*
 * Hosts the inner house-search fragment in its container and makes sure only one instance is
 * added.
 */
package com.torneza.newlink.house.search;

import android.os.Bundle;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;

public class NewhouseSearchHouseActivityInner extends BaseActivity {

    NewhouseSearchHouseFragmentInner houseFragmentInner;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search_inner);
        if (houseFragmentInner == null) {
            // Looking up by container id first reuses a fragment the framework restored after
            // recreation, instead of stacking a second one.
            houseFragmentInner = (NewhouseSearchHouseFragmentInner) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
        if (houseFragmentInner == null) {
            houseFragmentInner = new NewhouseSearchHouseFragmentInner();
        }
        if (!houseFragmentInner.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, houseFragmentInner).commitNowAllowingStateLoss();
        }
    }
}
