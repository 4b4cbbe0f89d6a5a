// Stand-in for FlycoTabLayout (com.flyco.tablayout): tab bar built from CustomTabEntity titles.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {

    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(List<? extends CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    /** Tabs that switch the given fragments in the container (the activity must be a FragmentActivity). */
    public void setTabData(List<? extends CustomTabEntity> tabEntitys, Activity activity, int containerViewId, final ArrayList<Fragment> fragments) {
        // Checked at run time here; the library's method declares a FragmentActivity parameter
        // instead.
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("a FragmentActivity is needed to switch fragments");
        }
        final FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fragments) {
            ft.add(containerViewId, f).hide(f);
        }
        ft.commitAllowingStateLoss();
        mFragments = fragments;
        mFragmentManager = fm;
        setTabData(tabEntitys);
        showFragment(getCurrentTab());
    }

    private ArrayList<Fragment> mFragments;
    private FragmentManager mFragmentManager;

    private void showFragment(int index) {
        if (mFragments == null || mFragmentManager == null) {
            return;
        }
        androidx.fragment.app.FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        showFragment(getCurrentTab());
    }

    /**
     * Only titles are shown: the entities' selected and unselected icons are never drawn, whereas
     * the library's CommonTabLayout shows them beside the title.
     */
    public void notifyDataSetChanged() {
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity e : mTabEntitys) {
            titles.add(e.getTabTitle());
        }
        setTitles(titles);
    }
}
