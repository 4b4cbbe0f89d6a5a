/*
 * Screen that hosts a HouseRecommendFragment list under a title, with a search bar that opens the
 * house search route through Router.
 */
package com.torneza.business_house_center.house.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.cydetec.router2.Router;

public class HouseRecommendAcitivity extends BaseActivity {

    private View mSerarchContainer;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_house_recommand);

        // Null is passed, so the fragment has no arguments.
        replaceFragment(HouseRecommendFragment.getInstance(null), R.id.fragment_container);

        setTitle(R.string.hc_house_recommend);
        initView();
    }

    private void initView() {
        // search_container must exist in the layout; otherwise findViewById returns null and
        // setting the listener throws.
        mSerarchContainer = findViewById(R.id.search_container);
        mSerarchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create("lianjiaatom://house/search").navigate(getApplicationContext());
            }
        });
    }

    private void replaceFragment(Fragment fragment, int containerId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // replacement may then be lost on restore.
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
