/*
 * Shows a manager's settlement performance for one year and month and lists the entries it is made
 * of. The year and month come from the launching bundle in initIntentData, and getPageCall builds
 * the request from them, so they must be set before the request is built. updateUI receives the
 * loaded result, fills the summary text views with total, deal count, addition and deduction, and
 * fills the list through SettlementPerformanceAdapter. Tapping a row whose count is above zero
 * opens SettlementPerformanceThirdActivity in FROM_TWO mode with that row's id, type and title
 * plus the same year and month. onLoadFinish stops the swipe-refresh spinner.
 */
package com.torneza.newlink.ui.agent.performance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.torneza.newlink.ui.agent.model.SettlementPerformanceResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * 店长结算业绩——二级页面
 */
public class SettlementPerformanceActivity extends BaseOldLoadActivity<SettlementPerformanceResult> {
    @BindView(R.id.tv_lastmounth_perfm)
    CommonTextView mTvLastmounthPerfm;
    @BindView(R.id.tv_total_perfm)
    CommonTextView mTvTotalPerfm;
    @BindView(R.id.ll_customer)
    LinearLayout mLlCustomer;
    @BindView(R.id.ll_daikan)
    LinearLayout mLlDaikan;
    @BindView(R.id.ll_rengou)
    LinearLayout mLlRengou;
    @BindView(R.id.container_perfm_bottom)
    LinearLayout mContainerPerfmBottom;
    @BindView(R.id.list_performance_settlement)
    ListView mListPerformanceSettlement;
    /**
     * Sent as is to the request and forwarded to the detail screen; null if the bundle lacks the
     * key.
     */
    private String mYear; // 年份
    private String mMonth; // 月份
    /**
     * Not bound by ButterKnife but looked up by id in init, so initRefreshView and onLoadFinish
     * both check it for null.
     */
    MySwipeRefreshLayout mRefreshView;
    private SettlementPerformanceAdapter mAdapter;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.tv_header_title)
    CommonTextView mTvHeaderTitle;
    @BindView(R.id.tv_see_count)
    CommonTextView mTvSeeCount;
    @BindView(R.id.tv_by_see_count)
    CommonTextView mTvBySeeCount;
    @BindView(R.id.tv_first_increase_and_effective_count)
    CommonTextView mTvFirstIncreaseAndEffectiveCount;
    @BindView(R.id.tv_second_increase_and_effective_count)
    CommonTextView mTvSecondIncreaseAndEffectiveCount;
    @BindView(R.id.tv_rengou_count)
    CommonTextView mTvRengouCount;
    @BindView(R.id.tv_rengou_kuazu_count)
    CommonTextView mTvRengouKuazuCount;

    @Override
    protected HttpCall<Result<SettlementPerformanceResult>> getPageCall() {
        // A null year or month is passed to the API unchanged.
        return ApiClient.create(PerformanceApi.class).getManagerSettlement(mYear, mMonth);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manager_settlement;
    }

    @Override
    protected void init() {
        // Binding must happen before any @BindView field is touched, and updateUI relies on every
        // one of them.
        ButterKnife.bind(this);
        setTitle(R.string.work_my_performace);
        mRefreshView = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        initRefreshView();
    }

    @Override
    protected void updateUI(@NonNull SettlementPerformanceResult data) {
        mTvTitle.setText(getResources().getString(R.string.work_settle_manage_title));
        // mBtnBack is inherited from the base class; the listener is registered again on each
        // updateUI call.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvLastmounthPerfm.setVisibility(View.GONE);
        // The month is formatted into the title string, so a missing month shows "--".
        mTvHeaderTitle.setText(getResources().getString(R.string.work_settlement_manager_title, getFormatValue(mMonth)));
        mTvTotalPerfm.setText( getFormatValue(data.performance));
        mTvSeeCount.setText(R.string.work_settlement_deal_all);
        // Appending "" turns dealCount into text, so "--" appears only if that text is empty.
        mTvBySeeCount.setText( getFormatValue(data.dealCount + ""));
        mTvFirstIncreaseAndEffectiveCount.setText(R.string.work_settlement_increase);
        // addition and deduction are set without getFormatValue, so an empty value shows blank
        // rather than "--".
        mTvSecondIncreaseAndEffectiveCount.setText(data.addition);
        mTvRengouCount.setText(R.string.work_settlement_decrease);
        mTvRengouKuazuCount.setText(data.deduction);
        // Each updateUI builds a fresh adapter and replaces the list's previous one.
        mAdapter = new SettlementPerformanceAdapter(this);
        mAdapter.setDatas(data.list);
        mListPerformanceSettlement.setAdapter(mAdapter);
        //点击列表的条目
        mListPerformanceSettlement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString(SettlementPerformanceThirdActivity.FROM, SettlementPerformanceThirdActivity.FROM_TWO);//==formTwo
                // The listener reads the same data.list given to the adapter, so position indexes
                // the tapped row.
                bundle.putString(SettlementPerformanceThirdActivity.TITLE, data.list.get(position).title);
                // These literal keys are the ones the detail screen reads in its FROM_TWO branch.
                bundle.putString("performance_year", mYear);
                bundle.putString("performance_month", mMonth);
                bundle.putString(SettlementPerformanceThirdActivity.GOTO_ID, data.list.get(position).id);
                bundle.putString(SettlementPerformanceThirdActivity.GOTO_TYPE, data.list.get(position).type);
                // Only rows with a positive count open the detail screen, which matches the
                // adapter showing the arrow only then.
                if (data.list.get(position).count>0){
                    IntentUtil.goToOthers(SettlementPerformanceActivity.this, SettlementPerformanceThirdActivity.class, bundle);
                }
            }
        });
    }
    /**
     * Returns "--" when StringUtil.isEmpty reports the value empty, otherwise the value unchanged,
     * e.g. "12" stays "12".
     */
    public  static String  getFormatValue(String count){
        if (StringUtil.isEmpty(count)){
            return   "--";
        }else{
            return  count;
        }

    }
    /**
     * Style 0 is applied and the refresh listener does nothing, so a pull-down does not reload
     * here.
     */
    private void initRefreshView() {
        if (null == mRefreshView) {
            return;
        }

        //设置刷新样式
        mRefreshView.setRefreshStyle(0);

        //刷新监听
        mRefreshView.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);

        // Keys must match those the caller put in the bundle.
        mYear = bundle.getString("performance_year");
        mMonth = bundle.getString("performance_month");
    }

    @Override
    protected void onLoadFinish() {
        super.onLoadFinish();
        // Clears the spinner after every load, whatever started it.
        if (null != mRefreshView)
            mRefreshView.setRefreshing(false);
    }
}
