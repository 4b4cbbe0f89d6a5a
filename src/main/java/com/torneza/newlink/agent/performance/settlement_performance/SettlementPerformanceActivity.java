/*
 * Shows a manager's settlement figures for one year and month. The year and month arrive in the
 * launching Bundle and feed the request built in getPageCall. The loaded
 * SettlementPerformanceResult is then drawn by updateUI into the header views and a per-item list.
 * Tapping a row whose count is above zero opens SettlementPerformanceThirdActivity with that row's
 * id, type and title plus the same year and month. An optional pull-to-refresh view is looked up
 * by id, and its spinner is stopped when a load finishes.
 */
package com.torneza.newlink.agent.performance.settlement_performance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.PerformanceApi;
import com.torneza.newlink.agent.performance.settlement_detail.SettlementPerformanceThirdActivity;
import com.torneza.newlink.agent.performance.settlement_performance.adapter.SettlementPerformanceAdapter;
import com.torneza.newlink.agent.performance.settlement_performance.model.SettlementPerformanceResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class SettlementPerformanceActivity extends BaseOldLoadActivity<SettlementPerformanceResult> {
    @BindView(R.id.tv_total_perfm)
    CommonTextView mTvTotalPerfm;
    @BindView(R.id.tv_lastmounth_perfm)
    CommonTextView mTvLastmounthPerfm;
    @BindView(R.id.tv_see_count)
    CommonTextView mTvSeeCount;
    @BindView(R.id.tv_by_see_count)
    CommonTextView mTvBySeeCount;
    @BindView(R.id.ll_customer)
    LinearLayout mLlCustomer;
    @BindView(R.id.tv_first_increase_and_effective_count)
    CommonTextView mTvFirstIncreaseAndEffectiveCount;
    @BindView(R.id.tv_second_increase_and_effective_count)
    CommonTextView mTvSecondIncreaseAndEffectiveCount;
    @BindView(R.id.ll_daikan)
    LinearLayout mLlDaikan;
    @BindView(R.id.tv_rengou_count)
    CommonTextView mTvRengouCount;
    @BindView(R.id.tv_rengou_kuazu_count)
    CommonTextView mTvRengouKuazuCount;
    @BindView(R.id.ll_rengou)
    LinearLayout mLlRengou;
    @BindView(R.id.container_perfm_bottom)
    LinearLayout mContainerPerfmBottom;
    @BindView(R.id.list_performance_settlement)
    ListView mListPerformanceSettlement;
    @BindView(R.id.tv_header_title)
    CommonTextView mTvHeaderTitle;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    /**
     * Not bound by annotation: init fills it with findViewById, so it stays null when the layout
     * has no R.id.refresh view, which is why each use checks for null.
     */
    MySwipeRefreshLayout mRefreshView;
    private SettlementPerformanceAdapter mAdapter;
    /**
     * Set from the launch Bundle in initIntentData and read by getPageCall, the header title and
     * the row click extras.
     */
    private String mYear;
    private String mMonth;

    @Override
    protected void updateUI(final SettlementPerformanceResult data) {
        mTvTitle.setText(getResources().getString(R.string.work_settle_manage_title));
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvLastmounthPerfm.setVisibility(View.GONE);
        // The month passes through getFormatValue, so an empty month shows as "--" inside the
        // header text.
        mTvHeaderTitle.setText(getResources().getString(R.string.work_settlement_manager_title, getFormatValue(mMonth)));
        mTvTotalPerfm.setText(getFormatValue(data.performance));
        mTvSeeCount.setText(R.string.work_settlement_deal_all);
        // Whatever dealCount holds, concatenating it with an empty string never gives an empty
        // string, so getFormatValue passes it through unchanged; 0 shows as "0".
        mTvBySeeCount.setText(getFormatValue("" + data.dealCount));
        mTvFirstIncreaseAndEffectiveCount.setText(R.string.work_settlement_increase);
        mTvSecondIncreaseAndEffectiveCount.setText(data.addition);
        mTvRengouCount.setText(R.string.work_settlement_decrease);
        mTvRengouKuazuCount.setText(data.deduction);
        mAdapter = new SettlementPerformanceAdapter(SettlementPerformanceActivity.this);
        mAdapter.setDatas(data.list);
        mListPerformanceSettlement.setAdapter(mAdapter);
        mListPerformanceSettlement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "formTwo");
                // Reads data.list at click time from the result captured by this call of updateUI,
                // indexed by the tapped row's position.
                bundle.putString("detailTitle", data.list.get(position).title);
                bundle.putString("performance_year", mYear);
                bundle.putString("performance_month", mMonth);
                bundle.putString("gotoId", data.list.get(position).id);
                bundle.putString("gotoType", data.list.get(position).type);
                // Rows with a count of zero or less are not opened, which matches the adapter
                // hiding the arrow for them; for example, a count of 0 shows no arrow, and a tap
                // does nothing.
                if (data.list.get(position).count > 0) {
                    IntentUtil.goToOthers(SettlementPerformanceActivity.this, SettlementPerformanceThirdActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Returns "--" when StringUtil.isEmpty reports the text empty and otherwise returns the text
     * unchanged; the adapter keeps its own copy of the same rule.
     */
    public static String getFormatValue(String data) {
        return StringUtil.isEmpty(data) ? "--" : data;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manager_settlement;
    }

    @Override
    protected HttpCall<Result<SettlementPerformanceResult>> getPageCall() {
        return ApiClient.create(PerformanceApi.class).getManagerSettlement(mYear, mMonth);

    }

    @Override
    protected void init() {
        // Fills every @BindView field from the inflated layout, so it must run before any bound
        // field is used.
        ButterKnife.bind(this);
        setTitle(R.string.work_my_performace);
        mRefreshView = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        initRefreshView();
    }

    private void initRefreshView() {
        if (mRefreshView == null) {
            return;
        }
        mRefreshView.setRefreshStyle(MySwipeRefreshLayout.STYLE_DEFAULT);
        mRefreshView.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // Bundle.getString returns null for a missing key, and that null then reaches the request
        // and the header.
        mYear = bundle.getString("performance_year");
        mMonth = bundle.getString("performance_month");
    }

    @Override
    protected void onLoadFinish() {
        super.onLoadFinish();
        if (mRefreshView != null) {
            // Stops the pull-to-refresh spinner after the base class has finished its own
            // handling.
            mRefreshView.setRefreshing(false);
        }
    }
}
