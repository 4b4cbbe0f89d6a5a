/*
 * Routes a back press first to visible fragments that implement OnBackCallback, then to the back
 * stack, and returns false when neither consumes it.
 */
package com.torneza.newlink.libbase.config;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 返回键分发：可见的 Fragment 实现 OnBackCallback 时先由它处理，
 * 否则弹出回退栈；两者都不处理时返回 false，由 Activity 关闭自己
 */
public class FragmentBackHelper {

    public interface OnBackCallback {
        /**
         * @return true 表示已处理返回
         */
        boolean onBackPressed();
    }

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        // Scans from the end of getFragments(), so the most recently added fragment is asked
        // first, and the first one returning true stops the search.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && fragment.isVisible()
                    && fragment instanceof OnBackCallback
                    && ((OnBackCallback) fragment).onBackPressed()) {
                return true;
            }
        }
        // Pops only when more than one entry exists, so the last entry stays and the host gets
        // false instead of being left with an empty container.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
