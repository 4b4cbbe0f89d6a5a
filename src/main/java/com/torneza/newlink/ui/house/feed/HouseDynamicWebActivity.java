/*
 * Routed, full-screen host activity for the dynamic detail page that puts HouseDynamicWebFragment,
 * built from the intent data, into the content view. onCreate adds the fragment only when none
 * exists, so a recreated activity does not stack a second one. A back press reaches the fragments
 * first and finishes the activity only when none consumed it.
 */
package com.torneza.newlink.ui.house.feed;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.cydetec.router2.annotation.Route;

@Route(desc = "楼盘动态详情页面",
        value = "lianjialink://web/dm/newhouse/detail")
public class HouseDynamicWebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        if (!fragmentHelp.checkFragmentExist(HouseDynamicWebFragment.class)) {
            fragmentHelp.addFragment(android.R.id.content, HouseDynamicWebFragment.newInstance(mIntentData), true);
        }
    }

    @Override
    public void onBackPressed() {
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
