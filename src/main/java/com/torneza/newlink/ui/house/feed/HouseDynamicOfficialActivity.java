/*
 * Routed, full-screen host activity that puts HouseDynamicOfficialFragment, built from the intent
 * data, into the content view. The existence check in onCreate stops a recreated activity from
 * adding a second copy of the fragment. The back press goes to the fragment manager's handler
 * first, and the activity finishes only if nothing handled it.
 */
package com.torneza.newlink.ui.house.feed;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.cydetec.router2.annotation.Route;

@Route(value = "lianjialink://newhouse/resblock/dynamic", desc = "楼盘动态功能号")
public class HouseDynamicOfficialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        if (!fragmentHelp.checkFragmentExist(HouseDynamicOfficialFragment.class)){
            fragmentHelp.addFragment(android.R.id.content, HouseDynamicOfficialFragment.newInstance(mIntentData), true);
        }
    }

    @Override
    public void onBackPressed() {
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())){
            finish();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
