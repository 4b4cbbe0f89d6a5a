/*
 * Hosts two tabs, documents and images, each backed by its own list fragment. Both fragments get
 * the launch extras and report new-item dots back through onPointUpdate. Only the document
 * fragment is attached at creation. The image fragment is added on its first selection, and after
 * that tabs are shown and hidden rather than replaced, so each fragment keeps its loaded list.
 */
package com.torneza.business_house_center.house.file.list;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.file.list.interfaces.IPointUpdate;
import com.torneza.newlink.libbase.base.BaseActivity;

import java.util.ArrayList;

public class FileTabListActivity extends BaseActivity implements OnTabSelectListener, IPointUpdate {
    private Fragment mCurrentFragment;
    private FileListFragment fileListFragment;
    private ImageListFragment imageListFragment;
    private CommonTabLayout mCheckTab;
    /**
     * Tab entries in order: position 0 is documents and 1 is images, the same indexes the
     * fragments use for their dots.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_file_tablist);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mCheckTab = (CommonTabLayout) findViewById(R.id.tab_check);
        mCheckTab.setOnTabSelectListener(this);
        String[] mTitles = new String[]{getString(R.string.hc_file_type_document), getString(R.string.hc_file_type_image)};
        for (int i = 0; i < mTitles.length; i++) {
            TextTabEntity tabEntity = new TextTabEntity(mTitles[i]);
            mTabEntities.add(tabEntity);
        }
        mCheckTab.setTabData(mTabEntities);
        fileListFragment = new FileListFragment();
        fileListFragment.setArguments(getIntent().getExtras());
        fileListFragment.setPointUpdateListener(this);
        imageListFragment = new ImageListFragment();
        imageListFragment.setArguments(getIntent().getExtras());
        imageListFragment.setPointUpdateListener(this);
        mCurrentFragment = fileListFragment;
        // replace puts in the first fragment; later switches use add, hide and show, so neither
        // fragment is destroyed by switching.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, mCurrentFragment); // 设置fragment布局
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved,
        // accepting that it may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Any position other than 0 selects the image tab.
        if (position == 0) {
            switchFragment(fileListFragment);
        } else {
            switchFragment(imageListFragment);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * fragment 切换
     *
     * @param fragment 目标
     */
    private void switchFragment(Fragment fragment) {
        // Does nothing when the current tab is selected again or when the activity is already
        // destroyed.
        if (mCurrentFragment != fragment && !isDestroyed()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // On the first visit the fragment is added to the container; later visits only show it
            // again, so its list is kept.
            if (!fragment.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.fragment_container, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
            }
            mCurrentFragment = fragment;
        }
    }

    @Override
    public void onPointUpdate(int type, boolean show) {
        if (show) {
            // type is the tab index; the dot is then placed with margins 3 and -10 relative to its
            // default spot.
            mCheckTab.showDot(type);
            mCheckTab.setMsgMargin(type, 3, -10);
        } else {
            // Removes the dot for that tab.
            mCheckTab.hideMsg(type);
        }
    }

    /**
     * Text-only tab entry; 0 for both icons gives no icon resource.
     */
    private class TextTabEntity implements CustomTabEntity {
        private String title;

        public TextTabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
