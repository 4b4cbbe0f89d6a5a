/*
 * Screen that lists report history. On create it hides the tab bar and shows a single list
 * fragment built with no type, so that fragment's type stays null.
 */
package com.torneza.newlink.work.report.history;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.model.TextTabEntity;

import java.util.ArrayList;

public class ReportHistoryActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_report_history);
        // Binding must come after setContentView, because it looks tabLayout up in the inflated
        // layout.
        ButterKnife.bind(this);

        setTitle(R.string.report_history_title);
        tabLayout.setVisibility(View.GONE);
        FragmentHelp.newInstance(getSupportFragmentManager())
                .replaceFragment(R.id.container, ReportHistoryListFragment.create(null));
    }

    /**
     * Other setup: builds two list fragments for types "0" and "1" and hands them, with matching
     * tab titles, to the tab bar, which swaps them in the container. It relies on tabLayout
     * already being bound.
     */
    private void handleNewWangxiao() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ReportHistoryListFragment.create("0"));//合作类型 0-合作，1-非合作
        fragments.add(ReportHistoryListFragment.create("1"));//合作类型 0-合作，1-非合作

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TextTabEntity("合作盘报备"));
        tabEntities.add(new TextTabEntity("非合作盘报备"));
        tabLayout.setTabData(tabEntities, mContext, R.id.container, fragments);
    }

}
