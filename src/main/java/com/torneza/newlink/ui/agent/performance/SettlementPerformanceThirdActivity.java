/*
 * Shows a paged list of settlement records, opened in one of two modes chosen by the FROM extra.
 * FROM_ONE carries a year and month and shows a summary header; FROM_TWO also carries the id, type
 * and title of the row tapped on the second-level screen and shows no header. initIntentData reads
 * the extras, setContentView and initHeaderChildView choose the header and title by mode, and
 * getDatas fetches pages of 20 from one of two endpoints while keeping one request in flight. Each
 * response fills the header in FROM_ONE, records cardType to choose the adapter, and hands the
 * records to the base list.
 */
package com.torneza.newlink.ui.agent.performance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.agent.model.PerformanceSettlementResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面
 * 经纪人详情界面
 */
public class SettlementPerformanceThirdActivity extends BaseListActivityL implements IRefresh {

    public static final String FROM = "from"; //从哪个activity（fromOne从一级界面；formTwo从二级界面）
    public static final String FROM_ONE = "fromOne"; //从一级界面
    public static final String FROM_TWO = "formTwo"; //从二级界面
    public static final String TITLE = "detailTitle";
    public static final String GOTO_ID = "gotoId";
    public static final String GOTO_TYPE = "gotoType";
    private TextView mTvLastmounthPerfm;
    private TextView mTvTotalPerfm;
    private TextView mTvHeaderTitle;
    private TextView mTvSeeCount;
    private TextView mTvBySeeCount;
    private TextView mTvFirstIncreaseAndEffectiveCount;
    private TextView mTvSecondIncreaseAndEffectiveCount;
    private TextView mTvRengouCount;
    private TextView mTvRengouKuazuCount;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;

    private LinearLayout headerView;
    private String mFromStr;
    private String mYear;
    private String mMonth;
    private String mId;
    private String mType;
    private String mTitleStr;
    private int mLimit;
    private int mOffset;
    /**
     * Starts at 0, so an adapter built before any response is the full SettlementDetailAdapter;
     * each response then overwrites it.
     */
    private int mCardType;
    /**
     * The single in-flight request, cancelled before a new one starts and on destroy.
     */
    private HttpCall<Result<PerformanceSettlementResult>> mCall;


    /**
     * Called only in FROM_ONE, the only mode where findHeaderChildren has set these views;
     * otherwise they stay null.
     */
    private void initHeaderView(PerformanceSettlementResult result) {
        mTvLastmounthPerfm.setVisibility(View.GONE);
        mTvHeaderTitle.setText(getResources().getString(R.string.work_settlement_manager_title,DataUtil.getFormatValue( mMonth)));
        mTvTotalPerfm.setText( DataUtil.getFormatValue(result.performance));
        mTvSeeCount.setText(R.string.work_settlement_deal_all);
        mTvBySeeCount.setText( DataUtil.getFormatValue(result.dealCount + ""));
        mTvFirstIncreaseAndEffectiveCount.setText(R.string.work_settlement_increase);
        mTvSecondIncreaseAndEffectiveCount.setText(result.addition);
        mTvRengouCount.setText(R.string.work_settlement_decrease);
        mTvRengouKuazuCount.setText(result.deduction);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // A missing FROM closes the screen; setContentView repeats the check and returns early.
        mFromStr = bundle.getString(FROM);
        if (mFromStr == null) {
            finish();
        }else if (mFromStr.equals(FROM_ONE)) {
            // FROM_ONE needs only the period; id, type and title stay null.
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
        // Returning here keeps the later mFromStr.equals calls from running on null.
        if (mFromStr == null) {
            finish();
            return;
        }else if (mFromStr.equals(FROM_ONE)) {
            // Uses the header inflated by initHeaderChildView for FROM_ONE; FROM_TWO sets no
            // default header.
            mDefaultHeaderView = headerView;
        } else if (mFromStr.equals(FROM_TWO)) {
            mDefaultHeaderView = null;
        }


        mTvTitle.setVisibility(View.VISIBLE);
        // FROM_TWO titles the screen with the tapped row's title, or "--" if that is empty.
        if (mFromStr.equals(FROM_TWO)){
            mTvTitle.setText(DataUtil.getFormatValue(mTitleStr));
        }else {
            mTvTitle.setText(getResources().getString(R.string.work_settle_manage_title));
        }
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
    }

    @Override
    protected View initHeaderChildView() {
        // TextUtils.equals accepts a null mFromStr, so a missing extra simply yields no header.
        if (TextUtils.equals(mFromStr, FROM_ONE)) {
            headerView = (LinearLayout) View.inflate(this, R.layout.view_performance_header, null);
            // Caches the header's text views so initHeaderView can fill them after each response.
            findHeaderChildren(headerView);
            return headerView;
        } else if (TextUtils.equals(mFromStr, FROM_TWO)) {
            return null;
        }
        return null;
    }

    private void findHeaderChildren(LinearLayout layout) {
        mTvLastmounthPerfm = (TextView) layout.findViewById(R.id.tv_lastmounth_perfm);
        mTvHeaderTitle = (TextView) layout.findViewById(R.id.tv_header_title);
        mTvTotalPerfm = (TextView) layout.findViewById(R.id.tv_total_perfm);
        mTvSeeCount = (TextView) layout.findViewById(R.id.tv_see_count);
        mTvBySeeCount = (TextView) layout.findViewById(R.id.tv_by_see_count);
        mTvFirstIncreaseAndEffectiveCount = (TextView) layout.findViewById(R.id.tv_first_increase_and_effective_count);
        mTvSecondIncreaseAndEffectiveCount = (TextView) layout.findViewById(R.id.tv_second_increase_and_effective_count);
        mTvRengouCount = (TextView) layout.findViewById(R.id.tv_rengou_count);
        mTvRengouKuazuCount = (TextView) layout.findViewById(R.id.tv_rengou_kuazu_count);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        //cardType为0或1时用完整卡片，其余用简短卡片
        if(mCardType == 0 || mCardType==1){
            return new SettlementDetailAdapter(this);
        }else {
            return new SettlementShortDetailAdapter(this);
        }
    }

    @Override
    protected void getDatas() {
        // Cancelling the earlier request stops a stale page from landing after a newer one.
        if (null != mCall) {
            mCall.cancel();
        }
        if (TextUtils.equals(mFromStr, FROM_ONE)) {
            // Offset is page index times 20 with a limit of 20, e.g. page index 2 asks for records
            // from offset 40.
            mCall = ApiClient.create(PerformanceApi.class).getSecondDetailSettlement(mYear, mMonth, getPageIndex() * 20, 20);
        } else {
            // Any mode other than FROM_ONE uses the detail endpoint, which also takes the id and
            // type.
            mCall = ApiClient.create(PerformanceApi.class).getDetailSettlement(mYear, mMonth, mId, mType, getPageIndex() * 20, 20);
        }
        mCall.enqueue(new SimpleCallback<Result<PerformanceSettlementResult>>() {
            @Override
            public void onResponse(HttpCall<Result<PerformanceSettlementResult>> call,
                                   Result<PerformanceSettlementResult> response) {
                // The response is used only when the base class's hasData() returns true.
                if (hasData()) {
                    if (mFromStr.equals(FROM_ONE)) {
                        initHeaderView(response.data);
                    }
                    //记录cardType，决定列表使用的adapter
                    mCardType = response.data.cardType;
                    List<PerformanceResult.PerformanceBean> datas;
                    if(response.data.voList!=null){
                        // The total is updated only when voList is present; a null voList gives an
                        // empty page and leaves the total as it was.
                        setTotalSize(response.data.total);
                        datas = response.data.voList;
                    }else{
                        datas = new ArrayList<>();
                    }

                    // initAdapter runs after mCardType is updated, so an adapter it obtains
                    // through getAdapter matches this response's cardType.
                    if (isRefresh) {
                        initAdapter();
                    }

                    setDatas(datas);
                }
            }
        });
    }

    @Override
    protected void setTotalPages(int totalPages) {
        // Stores the value straight into the base class's page count.
        mTotalPages = totalPages;
    }

    @Override
    public void onCallRefresh() {
        // The IRefresh callback reloads through the base list's refresh path.
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request keeps its callback from touching views after the screen
        // is gone.
        if (null != mCall) {
            mCall.cancel();
        }
    }
}
