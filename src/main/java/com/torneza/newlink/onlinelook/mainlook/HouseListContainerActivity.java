/*
 * Screen that hosts HouseListContainerFragment in the shared fragment-container layout and is
 * opened through startHouseListActivity. On creation it adds the fragment only when FragmentHelp
 * finds none of that class. This way, a recreated activity whose fragment manager has already
 * restored the fragment does not get a second copy stacked in the container.
 */
package com.torneza.newlink.onlinelook.mainlook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.onlinelook.mainlook.fragment.HouseListContainerFragment;

public class HouseListContainerActivity extends BaseActivity {

    /**
     * Launches with a plain intent that carries no extras, and the fragment is built with no
     * arguments.
     */
    public static void startHouseListActivity(Activity activity){
        Intent intent = new Intent(activity,HouseListContainerActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_container);
        FragmentHelp fragmentHelper = FragmentHelp.newInstance(getSupportFragmentManager());
        if (!fragmentHelper.checkFragmentExist(HouseListContainerFragment.class)) {
            fragmentHelper.addFragment(R.id.fragment_container_view, new HouseListContainerFragment());
        }
    }
}
