/*
 * Shows one HouseDynamicWebFragment full-screen in the content view with the activity's
 * mIntentData as its arguments, and finishes on Back only when no fragment handles the press.
 */
package com.torneza.newlink.house.feed;

import android.os.Bundle;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;

/**
 * 房源：房源动态
 */
public class HouseDynamicWebActivity extends BaseActivity {

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        // Keeps a fragment restored after recreation from being added a second time.
        if (!fragmentHelp.checkFragmentExist(HouseDynamicWebFragment.class)) {
            fragmentHelp.addFragment(android.R.id.content,
                    HouseDynamicWebFragment.newInstance(mIntentData), true);
        }
    }

    @Override
    public void onBackPressed() {
        // A false result means no fragment took the press, so the activity closes.
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
