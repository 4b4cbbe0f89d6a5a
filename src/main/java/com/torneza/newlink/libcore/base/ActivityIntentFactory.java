/*
 * Binds the IntentFactory base to a FragmentActivity and takes fragment transactions from the
 * activity's own support fragment manager, so fragments go into the activity's containers.
 */
package com.torneza.newlink.libcore.base;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * IntentFactory of an activity: fragment transactions run on its fragment manager.
 */
public class ActivityIntentFactory extends IntentFactory {

    private final FragmentActivity mActivity;

    public ActivityIntentFactory(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        // Each call opens a new transaction; nothing is committed here.
        return mActivity.getSupportFragmentManager().beginTransaction();
    }
}
