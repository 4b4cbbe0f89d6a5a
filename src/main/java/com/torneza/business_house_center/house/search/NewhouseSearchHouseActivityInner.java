package com.torneza.business_house_center.house.search;

import android.os.Bundle;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.base.BaseActivity;

/**
 * Hosts the inner search fragment in fl_container.
 */
public class NewhouseSearchHouseActivityInner extends BaseActivity {

    NewhouseSearchHouseFragmentInner houseFragmentInner;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_house_search_inner);
        // The field is null on every new instance, so after recreation the restored fragment is
        // looked up in the container first. The isAdded check only stops a second add during the same instance.
        if (houseFragmentInner == null){
            houseFragmentInner = (NewhouseSearchHouseFragmentInner) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
        if (houseFragmentInner == null){
            houseFragmentInner = new NewhouseSearchHouseFragmentInner();
        }
        if (!houseFragmentInner.isAdded()){
            // commitNow adds the fragment at once rather than waiting for the queue; state loss is
            // allowed so the add does not throw after the state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,houseFragmentInner).commitNowAllowingStateLoss();
        }
    }
}
