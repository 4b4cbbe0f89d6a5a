// Stand-in for the maker's lifecycle library (com.cydetec.alliance.lifecycle): one callback for
// activity and fragment lifecycle events; every method does nothing unless overridden.
package com.cydetec.alliance.lifecycle.callbacks;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class UniLifecycleConfigCallback {

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    /** isEnabled: whether the fragment's parent is visible too. */
    public void onFragmentUserVisibleHint(boolean isVisibleToUser, Fragment fragment, boolean isEnabled) {
    }

    public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
    }
}
