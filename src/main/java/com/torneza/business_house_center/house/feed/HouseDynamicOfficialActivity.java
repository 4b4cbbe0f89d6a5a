/*
 * Hosts the official dynamic page full-screen: on creation it adds one
 * HouseDynamicOfficialFragment, built from the launch data, to the content view. On back it lets
 * the fragment stack handle the key first and closes only when nothing did.
 */
package com.torneza.business_house_center.house.feed;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;

public class HouseDynamicOfficialActivity extends BaseActivity {
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        FragmentHelp help = FragmentHelp.newInstance(getSupportFragmentManager());

        // Skips the add when a fragment of this class is already present, so a recreated activity
        // does not stack a second copy.
        if (!help.checkFragmentExist(HouseDynamicOfficialFragment.class)) {
            help.addFragment(android.R.id.content, HouseDynamicOfficialFragment.newInstance(mIntentData), true);
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    public void onBackPressed() {
        boolean handledBack = FragmentBackHelper.handleBackPress(getSupportFragmentManager());
        if (!handledBack) {
            finish();
        }
    }
}
