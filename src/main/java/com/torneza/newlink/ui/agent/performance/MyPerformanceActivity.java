/*
 * Shows the user's performance list as a paged, tabbed screen. getDatas picks one of two server
 * calls by the current tab: the "finish" tab loads yearly finished results in one request, and
 * every other tab loads pages of 20 records. Each response decides whether the declare button and
 * the tab header are shown, and for non-finish tabs it also stores the card type. On a refresh the
 * adapter is rebuilt through getAdapter before the rows are handed over. Tab clicks, the adapter's
 * refresh callback and an OK activity result all restart loading through onLoadingRefresh.
 */
package com.torneza.newlink.ui.agent.performance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceFinishedBean;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的业绩
 */
@Route(value = "lianjialink://newhouse/performance/deal", desc = "我的业绩页面")
public class MyPerformanceActivity extends BaseListActivityL implements TabBarLayout.OnClickTabListener, IRefresh {

    /**
     * Header tab bar built in initHeaderChildView; it stays hidden until a response brings a
     * non-empty tab list.
     */
    private TabBarLayout mTabBarLayout;

    /**
     * 请求list的Call
     */
    private HttpCall<Result<PerformanceResult>> mListCall;

    /**
     * 跳转进来的默认tab
     */
    @InjectParam(key = "code", desc = "当前选中的tab")
    String mCurrTab;


    /**
     * 卡片状态
     */
    private int mCurrCardType;

    /**
     * 申报业绩
     */
    private TextView mBtnDeclare;

    /**
     * 已成交列表Call
     */
    private HttpCall<Result<PerformanceFinishedBean>> mFinishedListCall;

    /**
     * getString returns null when "code" is absent, so in that case this replaces any injected tab
     * with null.
     */
    @Override
    protected void initIntentData(Bundle saveInstance) {
        mCurrTab = saveInstance.getString("code");
    }

    @Override
    protected View initHeaderChildView() {
        mTabBarLayout = new TabBarLayout(mContext);
        // The indicator drawable depends on which app build is running, as reported by
        // CurrentAppConfig.
        int resId = CurrentAppConfig.isLinkApp() ? R.drawable.bg_performance_indicator : R.drawable.deyou_bg_performance_indicator;
        mTabBarLayout.setIndicatorRes(resId);
        mTabBarLayout.setVisibility(View.GONE);
        mTabBarLayout.setOnClickTabListener(this);
        // Uses AbsListView.LayoutParams because the bar is returned as a list header child; 55dp
        // is converted to pixels for the current density.
        mTabBarLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 55)));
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
        // Hidden until a list response grants help-declare permission and includes declare
        // details.
        mBtnDeclare.setVisibility(View.GONE);
        mBtnDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.goToOthers(mContext, ReplaceDeclareActivity.class);
            }
        });
    }

    @Override
    protected BaseListAdapter getAdapter() {
        // The tab decides the adapter type: "finish" gets the yearly finished adapter. Otherwise
        // isReportArea on tab and card type picks the report-area adapter, and the rest get the
        // normal adapter with this activity as its refresh callback.
        if ("finish".equals(mCurrTab)) {
            return new PerformanceFinishedAdapter(mContext);
        }
        if (PerformanceReportAreaAdapter.isReportArea(mCurrTab, mCurrCardType)) {
            return new PerformanceReportAreaAdapter(mContext, mCurrTab, mCurrCardType);
        }
        return new PerformanceWaitExamineNormalAdapter(mContext, mCurrTab, mCurrCardType, this);
    }

    @Override
    protected void getDatas() {
        // Both pending calls are cancelled first, so a slow answer for an earlier tab or page
        // cannot overwrite the list after a tab switch.
        if (mListCall != null) {
            mListCall.cancel();
        }

        if (mFinishedListCall != null) {
            mFinishedListCall.cancel();
        }
        if (!"finish".equals(mCurrTab)) {
            // Asks for 20 rows starting at getPageIndex() * 20; page index 2, for example,
            // requests offset 40.
            mListCall = ApiClient.create(PerformanceApi.class).getPerformanceList(mCurrTab, 20, getPageIndex() * 20);
            mListCall.enqueue(new SimpleCallback<Result<PerformanceResult>>() {
                @Override
                public void onResponse(HttpCall<Result<PerformanceResult>> call, Result<PerformanceResult> response) {
                    List<PerformanceResult.PerformanceBean> voList = null;
                    // When hasData() is false, voList stays null and only the refresh and setDatas
                    // steps below run.
                    if (hasData()) {
                        // 申报模块
                        if (response.data.helpDeclarePermission && response.data.helpDeclare != null) {
                            String btnTitle = getString(R.string.work_declare_x, response.data.helpDeclare.text, response.data.helpDeclare.count);
                            mBtnDeclare.setText(btnTitle);
                            mBtnDeclare.setVisibility(View.VISIBLE);
                        } else {
                            mBtnDeclare.setVisibility(View.GONE);
                        }

                        //卡片展示类型
                        mCurrCardType = response.data.cardType;
                        // 检查有无Tab变化
                        if (CollectionUtil.isNotEmpty(response.data.tabList)) {
                            // The default is set only while nothing is selected, so later
                            // responses keep the user's chosen tab.
                            if (mTabBarLayout.getCurrValue() == null) {
                                mTabBarLayout.setDefaultValue(mCurrTab);
                            }
                            mTabBarLayout.setData(response.data.tabList);
                            mTabBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTabBarLayout.setVisibility(View.GONE);
                        }

                        if (response.data.voList != null) {
                            // The total comes from the response only when rows are present; a null
                            // list becomes an empty one without a new total.
                            setTotalSize(response.data.total);
                            voList = response.data.voList;
                        } else {
                            voList = new ArrayList<>();
                        }
                    }
                    if (isRefresh) {
                        // On refresh the adapter is rebuilt, because a change of tab or card type
                        // may need a different adapter class.
                        initAdapter();
                    }
                    setDatas(voList);
                }
            });
        } else {
            //已完成模块
            mFinishedListCall = ApiClient.create(PerformanceApi.class).getPerformanceFinishedList();
            mFinishedListCall.enqueue(new SimpleCallback<Result<PerformanceFinishedBean>>() {
                @Override
                public void onResponse(HttpCall<Result<PerformanceFinishedBean>> call, Result<PerformanceFinishedBean> response) {
                    List<PerformanceFinishedBean.YearPerformanceBean> voList = null;
                    if (hasData()) {
                        // 申报模块
                        if (response.data.helpDeclarePermission && response.data.helpDeclare != null) {
                            String btnTitle = getString(R.string.work_declare_x, response.data.helpDeclare.text, response.data.helpDeclare.count);
                            mBtnDeclare.setText(btnTitle);
                            mBtnDeclare.setVisibility(View.VISIBLE);
                        } else {
                            mBtnDeclare.setVisibility(View.GONE);
                        }

                        // 检查有无Tab变化
                        if (CollectionUtil.isNotEmpty(response.data.tabList)) {
                            if (mTabBarLayout.getCurrValue() == null) {
                                mTabBarLayout.setDefaultValue(mCurrTab);
                            }
                            mTabBarLayout.setData(response.data.tabList);
                            mTabBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTabBarLayout.setVisibility(View.GONE);
                        }

                        // Starts as an empty list, so a null or empty year list still yields an
                        // empty page rather than null.
                        voList = new ArrayList<>();
                        if (response.data.list != null && response.data.list.size() > 0) {
                            voList = response.data.list;
                            for (PerformanceFinishedBean.YearPerformanceBean bean : voList) {
                                // Each year bean carries the response's actionType, so the month
                                // adapter can later pass it to every month item.
                                bean.actionType = response.data.actionType;
                            }
                        }
                    }
                    // As in the other branch, this also runs when there is no data.
                    if (isRefresh) {
                        initAdapter();
                    }
                    setDatas(voList);
                }
            });
        }

    }

    @Override
    public void onClickTab(TabBarLayout.TabDataSet bean, boolean isSelected) {
        // isSelected is ignored; any tab click, even on the current tab, sets the tab and reloads.
        mCurrTab = bean.getValue();
        onLoadingRefresh();
    }

    @Override
    public void onCallRefresh() {
        // Lets PerformanceWaitExamineNormalAdapter, which gets this activity as its IRefresh,
        // reload the current tab.
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending list calls are cancelled when the screen is destroyed.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mFinishedListCall != null) {
            mFinishedListCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code qualifies: a RESULT_OK from any started screen reloads the list, and
        // other results do nothing.
        if (resultCode == Activity.RESULT_OK) {
            onLoadingRefresh();
        }
    }
}
