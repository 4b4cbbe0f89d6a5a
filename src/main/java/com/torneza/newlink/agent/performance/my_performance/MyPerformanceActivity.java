/*
 * Shows the user's performance records as a list, with a tab bar in the list header and a
 * help-declare button in the title bar. The selected tab code in mCurrTab drives the screen:
 * "finish" loads the finished list in a single unpaged request, and any other code loads pages of
 * 20 records from getPerformanceList. Each reply decides whether the tab bar and declare button
 * are shown. A paged reply also stores the card type, which getAdapter uses together with the tab
 * to choose an adapter. Tab clicks, refresh requests through IRefresh and RESULT_OK results from
 * started activities all reload through onLoadingRefresh.
 */
package com.torneza.newlink.agent.performance.my_performance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.IRefresh;
import com.torneza.newlink.agent.performance.PerformanceApi;
import com.torneza.newlink.agent.performance.my_performance.adapter.PerformanceFinishedAdapter;
import com.torneza.newlink.agent.performance.my_performance.adapter.PerformanceReportAreaAdapter;
import com.torneza.newlink.agent.performance.my_performance.adapter.PerformanceWaitExamineNormalAdapter;
import com.torneza.newlink.agent.performance.my_performance.customview.TabBarLayout;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceFinishedBean;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult;
import com.torneza.newlink.agent.performance.replace_declare.ReplaceDeclareActivity;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPerformanceActivity extends BaseListActivityL implements TabBarLayout.OnClickTabListener, IRefresh {

    /**
     * Current tab code, set from the intent's "code" extra and replaced on each tab click;
     * "finish" selects the finished list.
     */
    String mCurrTab;

    private HttpCall<Result<PerformanceResult>> mListCall;
    private HttpCall<Result<PerformanceFinishedBean>> mFinishedListCall;
    private TextView mBtnDeclare;

    private TabBarLayout mTabBarLayout;
    /**
     * Card type from the latest paged reply; it stays 0 until one arrives, and the finished branch
     * never updates it.
     */
    private int mCurrCardType;

    @Override
    protected void initIntentData(Bundle intent) {
        // Reads the same "code" extra as the router injector; getString gives null when the key is
        // missing.
        mCurrTab = intent.getString("code");
    }

    @Override
    protected View initHeaderChildView() {
        mTabBarLayout = new TabBarLayout(mContext);
        // The indicator drawable depends on which app build is running, as CurrentAppConfig
        // reports.
        int boldLineResId = CurrentAppConfig.isLinkApp() ? R.drawable.bg_performance_indicator : R.drawable.deyou_bg_performance_indicator;
        mTabBarLayout.setIndicatorRes(boldLineResId);
        // Hidden until a reply brings a non-empty tab list.
        mTabBarLayout.setVisibility(View.GONE);
        mTabBarLayout.setOnClickTabListener(this);
        // AbsListView.LayoutParams is the type a view in a list header takes; the 55 dp height is
        // converted to pixels for the device density.
        mTabBarLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 55)));
        mTabBarLayout.setBackgroundResource(R.color.white);
        mTabBarLayout.setDividerDrawable(getResources().getDrawable(R.drawable.vdivider_myperformance));
        mTabBarLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        return mTabBarLayout;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_myperformance);
        setTitle(R.string.work_my_performace);
        mBtnDeclare = (TextView) findViewByIdExt(R.id.tv_bar_right);
        // Stays hidden until a reply grants help-declare permission and includes its details.
        mBtnDeclare.setVisibility(View.GONE);
        mBtnDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goToOthers(mContext, ReplaceDeclareActivity.class);
            }
        });
    }

    @Override
    protected BaseListAdapter getAdapter() {
        // "finish" gets the finished adapter, and a tab and card type that
        // PerformanceReportAreaAdapter.isReportArea accepts get the report-area adapter. All other
        // cases get the normal adapter, which receives this activity as its IRefresh so it can ask
        // for a reload.
        if ("finish".equals(mCurrTab)) {
            return new PerformanceFinishedAdapter(mContext);
        } else if (PerformanceReportAreaAdapter.isReportArea(mCurrTab, mCurrCardType)) {
            return new PerformanceReportAreaAdapter(mContext, mCurrTab, mCurrCardType);
        } else {
            return new PerformanceWaitExamineNormalAdapter(mContext, mCurrTab, mCurrCardType, this);
        }
    }

    @Override
    protected void getDatas() {
        // Both calls are cancelled, whichever branch started them, so a request still pending for
        // a previous tab or page is dropped before the new one starts.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mFinishedListCall != null) {
            mFinishedListCall.cancel();
        }
        if (!"finish".equals(mCurrTab)) {
            // Pages hold 20 records and the offset is the page index times 20, so page index 2
            // asks for 20 records starting at offset 40.
            mListCall = ApiClient.create(PerformanceApi.class)
                    .getPerformanceList(mCurrTab, 20, getPageIndex() * 20);
            mListCall.enqueue(new SimpleCallback<Result<PerformanceResult>>() {
                @Override
                public void onResponse(HttpCall<Result<PerformanceResult>> call, Result<PerformanceResult> result) {
                    // Stays null when hasData() is false, and setDatas below still receives it.
                    List<PerformanceResult.PerformanceBean> list = null;
                    if (hasData()) {
                        // The button shows only when the permission flag is set and a helpDeclare
                        // object is present; the helpDeclare text and count are formatted into the
                        // work_declare_x string.
                        if (result.data.helpDeclarePermission && result.data.helpDeclare != null) {
                            mBtnDeclare.setText(getString(R.string.work_declare_x, result.data.helpDeclare.text, result.data.helpDeclare.count));
                            mBtnDeclare.setVisibility(View.VISIBLE);
                        } else {
                            mBtnDeclare.setVisibility(View.GONE);
                        }
                        // Stored before initAdapter runs below; getAdapter reads it together with
                        // mCurrTab.
                        mCurrCardType = result.data.cardType;
                        if (CollectionUtil.isNotEmpty(result.data.tabList)) {
                            // The default is set only while the bar has no current value, so
                            // mCurrTab becomes the default only on the first reply that brings
                            // tabs.
                            if (mTabBarLayout.getCurrValue() == null) {
                                mTabBarLayout.setDefaultValue(mCurrTab);
                            }
                            mTabBarLayout.setData(result.data.tabList);
                            mTabBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTabBarLayout.setVisibility(View.GONE);
                        }
                        // The total is set only when voList is present; a missing voList gives an
                        // empty list and leaves the total unchanged.
                        if (result.data.voList != null) {
                            setTotalSize(result.data.total);
                            list = result.data.voList;
                        } else {
                            list = new ArrayList<>();
                        }
                    }
                    // On a refresh the adapter is rebuilt before data is set, since a new tab or
                    // card type can call for a different adapter class.
                    if (isRefresh) {
                        initAdapter();
                    }
                    setDatas(list);
                }
            });
        } else {
            // Unlike the paged branch, this request takes no page size or offset.
            mFinishedListCall = ApiClient.create(PerformanceApi.class).getPerformanceFinishedList();

            mFinishedListCall.enqueue(new SimpleCallback<Result<PerformanceFinishedBean>>() {
                @Override
                public void onResponse(HttpCall<Result<PerformanceFinishedBean>> call, Result<PerformanceFinishedBean> result) {
                    List<PerformanceFinishedBean.YearPerformanceBean> list = null;
                    if (hasData()) {
                        if (result.data.helpDeclarePermission && result.data.helpDeclare != null) {
                            mBtnDeclare.setText(getString(R.string.work_declare_x, result.data.helpDeclare.text, result.data.helpDeclare.count));
                            mBtnDeclare.setVisibility(View.VISIBLE);
                        } else {
                            mBtnDeclare.setVisibility(View.GONE);
                        }
                        if (CollectionUtil.isNotEmpty(result.data.tabList)) {
                            if (mTabBarLayout.getCurrValue() == null) {
                                mTabBarLayout.setDefaultValue(mCurrTab);
                            }
                            mTabBarLayout.setData(result.data.tabList);
                            mTabBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTabBarLayout.setVisibility(View.GONE);
                        }
                        // Once the reply has data, an empty list replaces null, even when the
                        // reply's own list is null or empty.
                        list = new ArrayList<>();
                        if (result.data.list != null && result.data.list.size() > 0) {
                            list = result.data.list;
                            // The reply-level actionType is copied onto every item, so each row
                            // carries it.
                            for (PerformanceFinishedBean.YearPerformanceBean item : list) {
                                item.actionType = result.data.actionType;
                            }
                        }
                    }
                    // As in the paged branch, this also runs when the reply has no data.
                    if (isRefresh) {
                        initAdapter();
                    }
                    setDatas(list);
                }
            });
        }

    }

    @Override
    public void onClickTab(TabBarLayout.TabDataSet currTab, boolean isAlgin) {
        // Switches to the clicked tab's code and reloads; the isAlgin flag is not used.
        mCurrTab = currTab.getValue();
        onLoadingRefresh();
    }

    @Override
    public void onCallRefresh() {
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled when the activity is destroyed, since their callbacks update
        // this activity's views.
        super.onDestroy();
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mFinishedListCall != null) {
            mFinishedListCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from any started activity triggers a reload, because the request code is not
        // checked.
        if (resultCode == RESULT_OK) {
            onLoadingRefresh();
        }
    }
}
