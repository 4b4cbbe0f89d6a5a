/*
 * Hosts a three-tab screen whose tabs are the waiting, history and own-grab fragments, shown one
 * at a time in the yueche_content container by CommonTabLayout. Selecting a tab, by tap or through
 * setSelectTabIndex, calls refreshPage on that tab's fragment. An optional "tab" key in the launch
 * data picks the starting tab by matching it against the tabs array. The toolbar's right text
 * opens a rules panel added over the whole content area.
 */
package com.torneza.newlink.ui.shangji.yueche;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.ui.customer.rule.CustomerRuleFragment;
import com.torneza.newlink.ui.shangji.model.TuokeHeadInfo;
import com.torneza.newlink.ui.shangji.yueche.being.YuecheBeingGrabFragment;
import com.torneza.newlink.ui.shangji.yueche.history.YuecheHistoryGrabFragment;
import com.torneza.newlink.ui.shangji.yueche.owner.YuecheOwnerGrabFragment;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 约车抢房页
 */

@Route(value = "lianjialink://newhouse/vipopportunity", desc = "约车看房页")
public class YuecheGrabActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.yueche_tab_layout)
    CommonTabLayout mYueCheTabLayout;

    /**
     * Order must match the tab entries and mFragments built in initTab, since a match's array
     * index becomes the tab index.
     */
    private String[] tabs = new String[] {"wait", "history", "my"};

    /**
     * onTabSelect casts items 0, 1 and 2 to concrete fragment types, so this order must not
     * change.
     */
    private ArrayList<Fragment> mFragments;

    /**
     * Filled by the router's injector, but initTab later overwrites it from mIntentData.
     */
    @InjectParam(key = "tab", desc = "某个tab")
    String tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yueche_layout);
        ButterKnife.bind(this);
        setTitle(getString(R.string.yueche_title));
        setRightTitle(getString(R.string.yueche_rule));
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYuecheRule();
            }
        });
        initTab();
    }

    private void initTab() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TextTabEntity(getString(R.string.yueche_being_default)));
        tabEntities.add(new TextTabEntity(getString(R.string.yueche_history)));
        tabEntities.add(new TextTabEntity(getString(R.string.yueche_owner)));

        mFragments = new ArrayList<>();
        mFragments.add(YuecheBeingGrabFragment.getInstance(this));
        mFragments.add(YuecheHistoryGrabFragment.getInstance());
        mFragments.add(YuecheOwnerGrabFragment.getInstance());
        // The tab layout switches among mFragments inside yueche_content, so each tab keeps its
        // own fragment instance.
        mYueCheTabLayout.setTabData(tabEntities, this, R.id.yueche_content, mFragments);
        mYueCheTabLayout.setOnTabSelectListener(this);

        // Re-reads the key from mIntentData; a null or empty value leaves the layout on its
        // default first tab.
        tab = mIntentData.getString("tab");
        if (!TextUtils.isEmpty(tab)) {
            int index = -1;
            // Linear match, e.g. "history" gives index 1; an unknown value keeps index -1 and the
            // tab is left unchanged.
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i].equals(tab)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                mYueCheTabLayout.setCurrentTab(index);
            }
        }
    }

    /**
     * Fills the first tab's title from a format string, e.g. count 3 puts 3 into
     * yueche_being_count.
     */
    public void updateGrabCount(int count) {
        mYueCheTabLayout.getTitleView(0)
                .setText(getString(R.string.yueche_being_count, count));
    }

    public void setSelectTabIndex(int tabIndex) {
        // Called from a fragment's delayed task, so the activity may already be finishing by then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mYueCheTabLayout.setCurrentTab(tabIndex);
        // Calling onTabSelect directly makes the newly selected fragment refresh its data.
        onTabSelect(tabIndex);
    }

    @Override
    public void onTabSelect(int position) {
        // Any position other than 0 or 1 goes to the third fragment.
        if (position == 0) {
            YuecheBeingGrabFragment beingGrabFragment = (YuecheBeingGrabFragment)mFragments.get(0);
            beingGrabFragment.refreshPage();
        } else if (position == 1) {
            YuecheHistoryGrabFragment historyGrabFragment = (YuecheHistoryGrabFragment)mFragments.get(1);
            historyGrabFragment.refreshPage();
        } else {
            YuecheOwnerGrabFragment ownerGrabFragment = (YuecheOwnerGrabFragment)mFragments.get(2);
            ownerGrabFragment.refreshPage();
        }
    }

    /**
     * Tapping the already selected tab does not refresh it.
     */
    @Override
    public void onTabReselect(int position) {

    }

    private void showYuecheRule() {
        FragmentManager fm = getSupportFragmentManager();
        // The tag lookup keeps repeated taps from stacking a second rules panel.
        Fragment f = fm.findFragmentByTag(CustomerRuleFragment.class.getSimpleName());
        if (f == null) {
            TuokeHeadInfo.RuleInfo ruleInfo = new TuokeHeadInfo.RuleInfo();
            CustomerRuleFragment ruleFragment = new CustomerRuleFragment();
            Bundle bundle = new Bundle();
            ruleInfo.title = getString(R.string.yueche_rule);
            // Each rule line comes from the yueche_rule string array.
            ruleInfo.list = Arrays.asList(getResources().getStringArray(R.array.yueche_rule));
            bundle.putSerializable("info", ruleInfo);
            ruleFragment.setArguments(bundle);
            // The back stack entry lets Back remove the panel; commitAllowingStateLoss lets the
            // commit go through after state is saved, though the panel may then not be restored.
            fm.beginTransaction()
                    .addToBackStack(null)
                    .add(android.R.id.content, ruleFragment, CustomerRuleFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
