/*
 * Shows a paged list of settlement performance records in one of two modes, chosen by the "from"
 * extra. In FROM_ONE mode it asks getSecondDetailSettlement for a year and month and fills a
 * summary header from each response. In FROM_TWO mode it also passes an id and a type to
 * getDetailSettlement, shows the title from the intent and has no header. setContentView,
 * initHeaderChildView and getDatas all read mFromStr, which initIntentData sets from the bundle.
 * The card type in each response decides which row adapter getAdapter builds when the list is
 * refreshed.
 */
package com.torneza.newlink.agent.performance.settlement_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.IRefresh;
import com.torneza.newlink.agent.performance.PerformanceApi;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult;
import com.torneza.newlink.agent.performance.settlement_detail.adapter.SettlementDetailAdapter;
import com.torneza.newlink.agent.performance.settlement_detail.adapter.SettlementShortDetailAdapter;
import com.torneza.newlink.agent.performance.settlement_performance.model.PerformanceSettlementResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 结算（责任）业绩页列表页
 * 全详情页
 */
public class SettlementPerformanceThirdActivity extends BaseListActivityL implements IRefresh {
    /**
     * Intent extra keys; FROM must hold FROM_ONE or FROM_TWO to select the mode.
     */
    public final static String FROM = "from";
    public final static String FROM_ONE = "fromOne";
    public final static String FROM_TWO = "formTwo";
    public final static String GOTO_ID = "gotoId";
    public final static String GOTO_TYPE = "gotoType";
    public final static String TITLE = "detailTitle";
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    private HttpCall<Result<PerformanceSettlementResult>> mCall;
    /**
     * Filled by initIntentData. mId, mType and mTitleStr are read only in FROM_TWO mode and stay
     * null otherwise; an unknown mode leaves every field null.
     */
    private String mFromStr, mId, mType, mYear, mMonth, mTitleStr;
    private LinearLayout headerView;
    private TextView mTvLastmounthPerfm;
    private TextView mTvHeaderTitle;
    private TextView mTvTotalPerfm;
    private TextView mTvSeeCount;
    private TextView mTvBySeeCount;
    private TextView mTvFirstIncreaseAndEffectiveCount;
    private TextView mTvSecondIncreaseAndEffectiveCount;
    private TextView mTvRengouCount;
    private TextView mTvRengouKuazuCount;
    /**
     * Card type from the latest response. It starts at 0, so the first adapter is the full detail
     * adapter.
     */
    private int mCardType;


    /**
     * Fills the summary header from a response; it is called only in FROM_ONE mode, where
     * findHeaderChildren has located these views. The deal count is an int turned into a string
     * before formatting, so 5 shows through DataUtil.getFormatValue as formatted "5". Addition and
     * deduction go in as sent.
     */
    private void initHeaderView(PerformanceSettlementResult performanceBean) {
        mTvLastmounthPerfm.setVisibility(View.GONE);
        mTvHeaderTitle.setText
                (getResources().getString(R.string.work_settlement_manager_title
                        , DataUtil.getFormatValue(mMonth)));
        mTvTotalPerfm.setText(DataUtil.getFormatValue(performanceBean.performance));
        mTvSeeCount.setText(R.string.work_settlement_deal_all);
        mTvBySeeCount.setText(DataUtil.getFormatValue(performanceBean.dealCount + ""));
        mTvFirstIncreaseAndEffectiveCount.setText(R.string.work_settlement_increase);
        mTvSecondIncreaseAndEffectiveCount.setText(performanceBean.addition);
        mTvRengouCount.setText(R.string.work_settlement_decrease);
        mTvRengouKuazuCount.setText(performanceBean.deduction);
    }

    /**
     * With no FROM extra the screen closes at once. Both modes read the same performance_year and
     * performance_month keys.
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);

        mFromStr = bundle.getString(FROM);
        if (mFromStr == null) {
            finish();
            return;
        }
        if (mFromStr.equals(FROM_ONE)) {
            mYear = bundle.getString("performance_year");
            mMonth = bundle.getString("performance_month");
        } else if (mFromStr.equals(FROM_TWO)) {
            mId = bundle.getString(GOTO_ID);
            mType = bundle.getString(GOTO_TYPE);
            mYear = bundle.getString("performance_year");
            mMonth = bundle.getString("performance_month");
            mTitleStr = bundle.getString(TITLE);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_common_list);
        ButterKnife.bind(this);
        // Same guard as in initIntentData: with no mode the screen closes before any mode-based
        // setup.
        if (mFromStr == null) {
            finish();
            return;
        }
        if (mFromStr.equals(FROM_ONE)) {
            // FROM_ONE gives the base list headerView as its default header; FROM_TWO sets none.
            mDefaultHeaderView = headerView;
        } else if (mFromStr.equals(FROM_TWO)) {
            mDefaultHeaderView = null;
        }
        mTvTitle.setVisibility(View.VISIBLE);
        // FROM_TWO shows the title passed in the intent. Every other mode shows the fixed
        // settlement title.
        if (mFromStr.equals(FROM_TWO)) {
            mTvTitle.setText(DataUtil.getFormatValue(mTitleStr));
        } else {
            mTvTitle.setText(getResources().getString(R.string.work_settle_manage_title));
        }
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected View initHeaderChildView() {
        // TextUtils.equals accepts a null mFromStr, so a missing mode gives no header instead of
        // an exception.
        if (TextUtils.equals(mFromStr, FROM_ONE)) {
            headerView = (LinearLayout) View.inflate(this, R.layout.view_performance_header, null);
            findHeaderChildren(headerView);
            return headerView;
        } else if (TextUtils.equals(mFromStr, FROM_TWO)) {
            return null;
        }
        return null;
    }

    private void findHeaderChildren(LinearLayout headerView) {
        mTvLastmounthPerfm = (TextView) headerView.findViewById(R.id.tv_lastmounth_perfm);
        mTvHeaderTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
        mTvTotalPerfm = (TextView) headerView.findViewById(R.id.tv_total_perfm);
        mTvSeeCount = (TextView) headerView.findViewById(R.id.tv_see_count);
        mTvBySeeCount = (TextView) headerView.findViewById(R.id.tv_by_see_count);
        mTvFirstIncreaseAndEffectiveCount = (TextView) headerView.findViewById(R.id.tv_first_increase_and_effective_count);
        mTvSecondIncreaseAndEffectiveCount = (TextView) headerView.findViewById(R.id.tv_second_increase_and_effective_count);
        mTvRengouCount = (TextView) headerView.findViewById(R.id.tv_rengou_count);
        mTvRengouKuazuCount = (TextView) headerView.findViewById(R.id.tv_rengou_kuazu_count);
    }

    /**
     * Card types 0 and 1 use the full detail rows; any other value uses the short rows.
     */
    @Override
    protected BaseListAdapter getAdapter() {
        if (mCardType == 0 || mCardType == 1){
            return new SettlementDetailAdapter(this);
        }
        return new SettlementShortDetailAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Cancel the earlier request so an old page cannot overwrite newer data.
        if (mCall != null) {
            mCall.cancel();
        }
        // Any mode other than FROM_ONE takes the id-and-type request. The offset is the page index
        // times 20, so page 1 starts at 20.
        if (TextUtils.equals(mFromStr, FROM_ONE)) {
            mCall = ApiClient.create(PerformanceApi.class).getSecondDetailSettlement
                    (mYear, mMonth, getPageIndex() * 20, 20);
        } else {
            mCall = ApiClient.create(PerformanceApi.class).getDetailSettlement
                    (mYear, mMonth, mId, mType, getPageIndex() * 20, 20);
        }

        mCall.enqueue(new SimpleCallback<Result<PerformanceSettlementResult>>() {

            @Override
            public void onResponse(HttpCall<Result<PerformanceSettlementResult>> call
                    , Result<PerformanceSettlementResult> response) {
                if (hasData()) {
                    if (mFromStr.equals(FROM_ONE)) {
                        initHeaderView(response.data);
                    }
                    List<PerformanceResult.PerformanceBean> list;
                    // The card type is stored before initAdapter runs, so a rebuilt adapter
                    // matches this response's type.
                    mCardType = response.data.cardType;
                    // A null voList becomes an empty list and leaves the total size unchanged.
                    if (response.data.voList != null) {
                        setTotalSize(response.data.total);
                        list = response.data.voList;
                    } else {
                        list = new ArrayList<>();
                    }
                    // Only a refresh rebuilds the adapter, so later pages keep the adapter chosen
                    // for the first page.
                    if (isRefresh) {
                        initAdapter();
                    }
                    setDatas(list);
                }
            }
        });
    }

    @Override
    protected void setTotalPages(int totalPages) {
        // Stores the page count directly in the base field without changing it.
        this.mTotalPages = totalPages;
    }

    @Override
    public void onCallRefresh() {
        // IRefresh callers reload through the base refresh path.
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel any pending request when the screen is destroyed.
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
