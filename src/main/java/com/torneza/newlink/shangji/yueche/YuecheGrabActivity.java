/*
 * Hosts three tab pages, each with its own fragment, in a single CommonTabLayout. Selecting a tab
 * tells that page's fragment to refresh. The starting tab comes from a "tab" intent value that is
 * matched against a fixed list of keys. A right-hand title button overlays a rule page built from
 * string resources. The first page's fragment receives this activity and can change tab 0's title
 * through updateGrabCount and switch tabs through setSelectTabIndex.
 */
package com.torneza.newlink.shangji.yueche;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.customer.rule.CustomerRuleFragment;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.shangji.model.TuokeHeadInfo;
import com.torneza.newlink.shangji.yueche.being.YuecheBeingGrabFragment;
import com.torneza.newlink.shangji.yueche.history.YuecheHistoryGrabFragment;
import com.torneza.newlink.shangji.yueche.owner.YuecheOwnerGrabFragment;
import com.cyrivia.support.pikachu.common.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class YuecheGrabActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.yueche_tab_layout)
    CommonTabLayout mYueCheTabLayout;
    String tab;

    /**
     * Position i here must line up with the tab entities and with mFragments in initTab. Example:
     * "history" maps to index 1, the history fragment.
     */
    private String[] tabs = new String[]{"wait", "history", "my"};

    private ArrayList<Fragment> mFragments;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_yueche_layout);
        ButterKnife.bind(this);

        setTitle(getString(R.string.yueche_title));

        setRightTitle(getString(R.string.yueche_rule));

        // mTvRight is inherited and shows the rule text set just above.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYuecheRule();
            }
        });

        initTab();
    }

    private void initTab() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        mTabEntities.add(new TextTabEntity(getString(R.string.yueche_being_default)));
        mTabEntities.add(new TextTabEntity(getString(R.string.yueche_history)));
        mTabEntities.add(new TextTabEntity(getString(R.string.yueche_owner)));

        mFragments = new ArrayList<>();
        mFragments.add(YuecheBeingGrabFragment.getInstance(this));
        mFragments.add(YuecheHistoryGrabFragment.getInstance());
        mFragments.add(YuecheOwnerGrabFragment.getInstance());

        // The layout swaps the fragments inside R.id.yueche_content itself, using the same order
        // as the entities.
        mYueCheTabLayout.setTabData(mTabEntities, this, R.id.yueche_content, mFragments);
        mYueCheTabLayout.setOnTabSelectListener(this);

        // An empty or unmatched value, such as "foo", leaves the index at -1, so the layout stays
        // on its default tab.
        tab = mIntentData.getString("tab");
        if (!TextUtils.isEmpty(tab)) {
            int index = -1;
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

    public void updateGrabCount(int grabCount) {
        // Only tab 0's title changes. The count is formatted into a resource string, for example
        // as a number in parentheses.
        mYueCheTabLayout.getTitleView(0).setText(getString(R.string.yueche_being_count, grabCount));
    }

    public void setSelectTabIndex(int index) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // The switch is skipped once the activity is gone. onTabSelect is called explicitly so
        // that the chosen page refreshes after the programmatic switch.
        try {
            mYueCheTabLayout.setCurrentTab(index);
            onTabSelect(index);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabSelect(int position) {
        // The casts depend on the fragment order set in initTab. Any position other than 0 or 1
        // refreshes the third page.
        if (position == 0) {
            ((YuecheBeingGrabFragment) mFragments.get(0)).refreshPage();
        } else if (position == 1) {
            ((YuecheHistoryGrabFragment) mFragments.get(1)).refreshPage();
        } else {
            ((YuecheOwnerGrabFragment) mFragments.get(2)).refreshPage();
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void showYuecheRule() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(CustomerRuleFragment.class.getSimpleName());
        // The tag check keeps repeated taps from stacking several rule overlays.
        if (fragment == null) {
            CustomerRuleFragment fragmentRule = new CustomerRuleFragment();
            Bundle bundle = new Bundle();
            TuokeHeadInfo.RuleInfo ruleInfo = new TuokeHeadInfo.RuleInfo();
            ruleInfo.title = getString(R.string.yueche_rule);
            ruleInfo.list = Arrays.asList(getResources().getStringArray(R.array.yueche_rule));
            bundle.putSerializable("info", ruleInfo);
            fragmentRule.setArguments(bundle);
            // Adding over android.R.id.content with a back-stack entry lets Back remove the
            // overlay. commitAllowingStateLoss still commits after the state has been saved.
            fm.beginTransaction().addToBackStack(null).add(android.R.id.content, fragmentRule, CustomerRuleFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }
}
