/*
 * Holds the viewing record pages: a tab title bar over a ViewPager whose two pages are the VR
 * schedule list and the live viewing list. The framework init hook calls init(), which sets the
 * titles, builds the fragments and attaches a pager adapter. It links tab clicks to setCurrentItem
 * and page selection to setSelectPosition, so both controls show the same index. The page count is
 * taken from the titles, so titles and fragments must stay the same length.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.onlinelook.mainlook.titlebar.OnLineLookTabsTitleBar;
import com.torneza.newlink.support.component.BaseTitleFragment;
import com.torneza.newlink.support.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link LineLookListContainerFragment 看房记录Fragment}
 */
public class LineLookListContainerFragment extends BaseTitleFragment {

    @BindView(R.id.visit_look_title_bar)
    OnLineLookTabsTitleBar mTabsTitleBar;
    @BindView(R.id.visit_look_viewpager)
    ViewPager mViewPager;

    private String[] mTabTitles;
    private List<Fragment> mFragmentList;

    private int defaultPosition = 0;

    @Override
    protected void init(ViewGroup viewGroup, TitleBar titleBar) {
        init();
    }

    protected void init() {
        // Index 0 is the VR tab and index 1 the live tab, matching the fragment order in
        // getFragmentList.
        mTabTitles = new String[]{"VR带看", "直播带看"};
        mTabsTitleBar.setTabsTitle(mTabTitles);
        mFragmentList = getFragmentList();
        //使用FragmentPagerAdapter作为ViewPage的adapter
        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mTabTitles.length;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mTabsTitleBar.setOnSelectChangedListener(new OnLineLookTabsTitleBar.OnSelectChangedListener() {
            @Override
            public void onItemSelected(int position, View view) {
                mViewPager.setCurrentItem(position);
            }
        });
        //注册ViewPage页滑动事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滑动过程中
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                mTabsTitleBar.setSelectPosition(position);
            }

            public void onPageScrollStateChanged(int state) {

            }
        });
        // Applies defaultPosition, 0, after both listeners are registered.
        mViewPager.setCurrentItem(defaultPosition);
    }

    /**
     * List order sets the page index, and each call creates fresh fragment instances.
     */
    private List<Fragment> getFragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new OnLineLookScheduleListFragment());
        fragmentList.add(new OnLiveLookListFragment());
        return fragmentList;
    }


    @Override
    public int requestLayoutId() {
        return R.layout.fragment_online_look_list_container;
    }
}
