/*
 * Hosts a HouseRecommendFragment, created with no arguments, in the fragment_container of the
 * recommend layout and sets the screen title. Tapping the search bar opens the house search page
 * through the router.
 */
package com.torneza.newlink.house.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.cydetec.router2.Router;

public class HouseRecommendAcitivity extends BaseActivity {

    private View mSerarchContainer;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_house_recommand);
        replaceFragment(HouseRecommendFragment.getInstance(null), R.id.fragment_container);
        setTitle(R.string.house_recommend);
        initView();
    }

    private void initView() {
        mSerarchContainer = findViewById(R.id.search_container);
        mSerarchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create("lianjiaatom://house/search").navigate(getApplicationContext());
            }
        });
    }

    private void replaceFragment(Fragment fragment, int id) {
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // where commit would throw; the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }
}
