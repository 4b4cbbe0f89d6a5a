/*
 * Screen that hosts LineLookListContainerFragment in the shared fragment-container layout and
 * shows an icon that opens HouseListContainerActivity. The fragment is added only when none of its
 * class exists yet, so restored state is not duplicated. initListIcon runs after setContentView
 * because findViewById needs the inflated layout.
 */
package com.torneza.newlink.onlinelook.mainlook;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.onlinelook.mainlook.fragment.LineLookListContainerFragment;

public class LineLookListContainerActivity extends BaseActivity {

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_container);
        FragmentHelp fragmentHelper = FragmentHelp.newInstance(getSupportFragmentManager());
        if (!fragmentHelper.checkFragmentExist(LineLookListContainerFragment.class)) {
            fragmentHelper.addFragment(R.id.fragment_container_view, new LineLookListContainerFragment());
        }
        initListIcon();
    }

    /**
     * The icon lives in the same layout that HouseListContainerActivity uses. That screen never
     * touches it, while this screen sets it visible and wires its click.
     */
    private void initListIcon() {
        View houseIcon = findViewById(R.id.house_list_img);
        houseIcon.setVisibility(View.VISIBLE);
        houseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the house list without finishing this screen, so returning from it lands
                // back here.
                HouseListContainerActivity.startHouseListActivity(LineLookListContainerActivity.this);
            }
        });
    }
}
