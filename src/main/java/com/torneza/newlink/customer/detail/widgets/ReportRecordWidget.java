/*
 * Shows a customer's registerList in a RecyclerView inside a detail card. Tapping the header opens
 * CustomerReportRecordActivity for that customer. The adapter and layout manager are set up once
 * in onCreate. bindView then loads the list and refreshes it, or hides the list when it is empty.
 * isValid always returns true, so the card is kept even with null data.
 */
package com.torneza.newlink.customer.detail.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.detail.adpter.ReportRecordListAdapter;
import com.torneza.newlink.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.customer.reportrecord.CustomerReportRecordActivity;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cyrivia.support.component.KeVoWidget;

/**
 * 客源汇总页-及时通
 */

public class ReportRecordWidget extends KeVoWidget<NewHouseCustomerDetailVo> {


    @BindView(R.id.rv_report_record)
    RecyclerView mRvReportRecord;
    private ReportRecordListAdapter mReportRecordListAdapter;


    public ReportRecordWidget(Context context) {
        super(context);
        bindLifecycle();
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // bindView uses this adapter, so it depends on onCreate having run first.
        mReportRecordListAdapter = new ReportRecordListAdapter();
        mRvReportRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turned off so the list does not take part in nested scrolling with an enclosing
        // scrolling view.
        mRvReportRecord.setNestedScrollingEnabled(false);
        mRvReportRecord.setAdapter(mReportRecordListAdapter);
    }


    @OnClick(R.id.rl_report_record)
    public void OnClick() {
        //点击头部带到及时通页面
        if (getData() == null || getData().baseInfo == null) {
            return;
        }
        Intent intent = new Intent(getContext(), CustomerReportRecordActivity.class);
        // Passed under the extra key "customer_id", and the receiving activity must read that same
        // key.
        intent.putExtra("customer_id", getData().baseInfo.customerId);
        getContext().startActivity(intent);

    }

    @Override
    protected void bindView(View view, NewHouseCustomerDetailVo data) {
        // A null or empty list hides only the RecyclerView. The header stays tappable, and the
        // adapter keeps its previous items.
        if (data == null || CollectionUtils.isEmpty(data.registerList)) {
            mRvReportRecord.setVisibility(View.GONE);
        } else {
            mRvReportRecord.setVisibility(View.VISIBLE);
            mReportRecordListAdapter.setData(data.registerList);
            // Redraws every row after the new list has been set, rather than applying per-item
            // changes.
            mReportRecordListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isValid(NewHouseCustomerDetailVo newHouseCustomerDetailVo) {
        //这个block不需要制造阻断
        return true;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_customer_detail_report_record;
    }
}
