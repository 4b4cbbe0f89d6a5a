/*
 * Two-tab screen that switches between a document list and an image list for the project given in
 * its launch extras. Both fragments are built up front with the same extras and with this activity
 * as their dot listener. The document list is placed first; the image list is added only on its
 * first selection, and after that the tabs toggle by hide and show. mCurrentFragment tracks the
 * visible fragment, and onPointUpdate maps a fragment's type index straight onto the tab dot at
 * that position.
 */
package com.torneza.newlink.house.file.list;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.house.file.list.interfaces.IPointUpdate;
import com.torneza.newlink.libbase.base.BaseActivity;

import java.util.ArrayList;

public class FileTabListActivity extends BaseActivity implements OnTabSelectListener, IPointUpdate {

    private FileListFragment fileListFragment;
    private ImageListFragment imageListFragment;
    private Fragment mCurrentFragment;
    private CommonTabLayout mCheckTab;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_file_tablist);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mCheckTab = (CommonTabLayout) findViewById(R.id.tab_check);
        mCheckTab.setOnTabSelectListener(this);

        // The order fixes the tab indices: 0 is documents and 1 is images, matching onTabSelect
        // and the type numbers the fragments pass to onPointUpdate.
        for (String title : new String[]{getString(R.string.file_type_document), getString(R.string.file_type_image)}) {
            TextTabEntity tabEntity = new TextTabEntity(title);
            mTabEntities.add(tabEntity);
        }

        mCheckTab.setTabData(mTabEntities);

        fileListFragment = new FileListFragment();
        fileListFragment.setArguments(this.getIntent().getExtras());
        fileListFragment.setPointUpdateListener(this);
        imageListFragment = new ImageListFragment();
        imageListFragment.setArguments(this.getIntent().getExtras());
        imageListFragment.setPointUpdateListener(this);

        mCurrentFragment = fileListFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, mCurrentFragment);
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost of the transaction possibly being lost on restore.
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
        if (position == 0) {
            switchFragment(fileListFragment);
        } else {
            switchFragment(imageListFragment);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void switchFragment(Fragment fragment) {
        // Selecting the tab that is already visible, or switching after the activity is destroyed,
        // does nothing.
        if (mCurrentFragment == fragment || isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first visit adds the fragment; later visits only show it, which keeps the same
        // fragment instance and calls its onHiddenChanged, where it clears its own dot.
        if (!fragment.isAdded()) {
            transaction.hide(mCurrentFragment).add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else {
            transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
        }
        mCurrentFragment = fragment;
    }

    @Override
    public void onPointUpdate(int type, boolean isShow) {
        if (isShow) {
            mCheckTab.showDot(type);
            mCheckTab.setMsgMargin(type, 3f, -10f);
        } else {
            mCheckTab.hideMsg(type);
        }
    }

    /**
     * Title-only tab entry; both icon getters return 0, so no icon resource is supplied.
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
