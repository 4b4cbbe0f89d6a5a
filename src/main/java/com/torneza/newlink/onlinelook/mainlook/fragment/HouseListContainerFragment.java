/*
 * Hosts two house list pages in a ViewPager under a tab title bar and keeps the two in step. The
 * framework init hook calls init(), which sets the tab titles, builds the two list fragments and
 * installs a pager adapter over them. It then wires tab clicks to page changes and page swipes to
 * tab selection. The page count comes from the titles, while the pages themselves come from the
 * fragment list.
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
 * {@link HouseListContainerFragment the house list pager container}
 */
public class HouseListContainerFragment extends BaseTitleFragment {

    @BindView(R.id.visit_look_house_title_bar)
    OnLineLookTabsTitleBar mTabsTitleBar;
    @BindView(R.id.visit_look_house_viewpager)
    ViewPager mViewPager;

    /**
     * Tab labels. Their length is the page count, so it must not exceed the fragment list size or
     * getItem will index past the end.
     */
    private String[] mTabTitles;
    private List<Fragment> mFragmentList;

    /**
     * Page shown first; 0 selects the VR list.
     */
    private int defaultPosition = 0;

    @Override
    protected void init(ViewGroup viewGroup, TitleBar titleBar) {
        init();
    }

    protected void init() {
        mTabTitles = new String[]{"VR带看楼盘", "直播带看楼盘"};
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

            // Keeps the tab bar in step when the user swipes, which completes the two-way link
            // with the tab listener above.
            public void onPageSelected(int position) {
                mTabsTitleBar.setSelectPosition(position);
            }

            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(defaultPosition);
    }

    private List<Fragment> getFragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new OnLineVRHouseListFragment());
        fragmentList.add(new OnLineLiveHouseListFragment());
        return fragmentList;
    }


    @Override
    public int requestLayoutId() {
        return R.layout.fragment_online_look_house_list_container;
    }
}
