/*
 * Wraps a FragmentManager to add or replace fragments using the fragment's class name as tag, so
 * checkFragmentExist can later find them by class. Each call builds and commits its own
 * transaction and can optionally add it to the back stack under the same tag.
 */
package com.torneza.newlink.libbase.config;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * FragmentManager 的简单封装：以类名为 tag 添加/替换 Fragment
 */
public class FragmentHelp {

    private final FragmentManager mFragmentManager;

    private FragmentHelp(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public static FragmentHelp newInstance(FragmentManager fragmentManager) {
        return new FragmentHelp(fragmentManager);
    }

    public boolean checkFragmentExist(Class<?> clazz) {
        // Because the tag is the class name, this only tells whether some fragment of that class
        // is still registered; two instances of one class share a tag.
        return mFragmentManager.findFragmentByTag(clazz.getName()) != null;
    }

    public void addFragment(int containerId, Fragment fragment) {
        addFragment(containerId, fragment, false);
    }

    public void addFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        if (fragment == null) {
            return;
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets the change run after the host's state was saved, at the
        // cost that it may be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        replaceFragment(containerId, fragment, false);
    }

    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        if (fragment == null) {
            return;
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // replace removes the fragments currently added to containerId before adding this one.
        ft.replace(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }
}
