/*
 * Shows two swipeable pages under a tab title bar and keeps the tabs and pages in step. init
 * builds the two fragments and hands them to a ViewPager adapter. It then links the tab bar and
 * pager both ways, so picking a tab moves the pager and swiping the pager updates the selected
 * tab. The starting page comes from the "index" extra, which initIntentData stores and init
 * applies last.
 */
package com.torneza.newlink.onlinelook.mainlook;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.onlinelook.mainlook.fragment.HouseListContainerFragment;
import com.torneza.newlink.onlinelook.mainlook.fragment.LineLookListContainerFragment;
import com.torneza.newlink.onlinelook.mainlook.titlebar.TabsTitleBar;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class OnlineLookActivity extends BaseActivity {

    private TabsTitleBar mTabsTitleBar;
    private ViewPager mViewPager;
    private String[] mTabTitles;
    /**
     * Public, and assigned in init, so it is null until init has run.
     */
    public FragmentManager fragmentManager;
    private List<Fragment> mFragmentList;
    private int mPosition;

    @Override
    protected void initIntentData(Bundle intentData) {
        super.initIntentData(intentData);
        // Defaults to 0, the first page, when the intent carries no "index" extra.
        mPosition = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_online_look);
        init();
    }

    protected void init() {
        fragmentManager = getSupportFragmentManager();
        mTabsTitleBar = findViewById(R.id.title_bar);
        mTabsTitleBar.mRightView.setVisibility(View.GONE);
        mViewPager = findViewById(R.id.viewpager);
        // The tab titles also set the adapter's page count, so their order and number must match
        // the fragments built by getFragmentList.
        mTabTitles = new String[]{"线上带看日程", "线上带看楼盘"};
        mTabsTitleBar.setTabsTitle(mTabTitles);
        mFragmentList = getFragmentList();
        // The offscreen limit equals the fragment count (2), so both pages stay created while the
        // user switches between them.
        mViewPager.setOffscreenPageLimit(CollectionUtil.size(mFragmentList));
        mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {

            @Override
            public Fragment getItem(int i) {
                // Returns the fragments built once in init. FragmentPagerAdapter calls this only
                // when the fragment manager does not already hold a fragment for that position.
                return mFragmentList.get(i);
            }

            @Override
            public int getCount() {
                // The count comes from the title array, not the fragment list. If the array had
                // more entries than the list, get(i) would throw.
                return mTabTitles.length;
            }
        });
        mTabsTitleBar.setOnSelectChangedListener(new TabsTitleBar.OnSelectChangedListener() {
            @Override
            public void onItemSelected(int position, View item) {
                mViewPager.setCurrentItem(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabsTitleBar.setSelectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after both listeners are registered, so a non-zero index raises onPageSelected and
        // the tab bar shows the matching tab. Index 0 is already the current page, so no event
        // fires for it.
        mViewPager.setCurrentItem(mPosition);
    }

    private List<Fragment> getFragmentList() {
        List<Fragment> list = new ArrayList<>();
        // List order fixes the page positions: the schedule list fragment is page 0 and the house
        // list fragment is page 1, matching the title order.
        list.add(new LineLookListContainerFragment());
        list.add(new HouseListContainerFragment());
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
