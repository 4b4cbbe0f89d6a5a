/*
 * Shows the report history screen either as two tabbed lists or as a single list, depending on
 * AgentConfig.isNewWangXiao(). In tabbed mode each tab hosts a ReportHistoryListFragment created
 * with "0" or "1"; otherwise one fragment created with null fills the container and the tab bar is
 * hidden.
 */
package com.torneza.newlink.ui.work.report.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libcore.config.AgentConfig;

import java.util.ArrayList;

public class ReportHistoryActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_history);
        // Binding must follow setContentView, since tabLayout is looked up in the inflated layout
        // and is used just below.
        ButterKnife.bind(this);
        setTitle(R.string.report_history_title);
        if (AgentConfig.isNewWangXiao()) {
            tabLayout.setVisibility(View.VISIBLE);
            handleNewWangxiao();
        } else {
            tabLayout.setVisibility(View.GONE);
            FragmentHelp.newInstance(getSupportFragmentManager()).replaceFragment(R.id.container, ReportHistoryListFragment.create(null));
        }
    }

    private void handleNewWangxiao() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragments and tab entries are paired by index, so the "0" fragment sits under the first
        // tab and "1" under the second; keep both lists in the same order.
        fragments.add(ReportHistoryListFragment.create("0"));
        fragments.add(ReportHistoryListFragment.create("1"));

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TextTabEntity("合作盘报备"));
        tabEntities.add(new TextTabEntity("非合作盘报备"));
        tabLayout.setTabData(tabEntities, mContext, R.id.container, fragments);
    }
}
