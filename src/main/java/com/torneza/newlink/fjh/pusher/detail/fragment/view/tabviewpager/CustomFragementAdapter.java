/*
 * Gives a ViewPager a fixed set of pages backed by an array. The page count is the array length,
 * and each page's item id comes from the identity of its fragment instance.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 固定页数的 Fragment 适配器：第 i 页即 fragments[i]，供 TopTitleViewPager 的各状态 tab 使用
 */
public class CustomFragementAdapter extends FragmentPagerAdapter {

    private final Fragment[] mFragments;

    public CustomFragementAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        // A null array becomes an empty one, so getCount returns 0 and getItem is never asked for
        // a page.
        mFragments = fragments == null ? new Fragment[0] : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie in 0..length-1. The ViewPager only asks for positions below
        // getCount.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public long getItemId(int position) {
        // Each reload builds new fragments; the identity hash keeps FragmentPagerAdapter from
        // reusing a fragment of an adapter that was replaced.
        return System.identityHashCode(mFragments[position]);
    }
}
