/*
 * Draws one month of a performance year: the month label, the month's amount in two colours and a
 * settlement count. When the count is above zero, the count gains a right arrow and the whole view
 * becomes clickable. A click opens one of two settlement screens, chosen by the action type, and
 * passes the year and month in a Bundle. Views are looked up once at construction, and bindData
 * resets the listener and the arrow, so the same instance can be bound again.
 */
package com.torneza.newlink.agent.performance.my_performance.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceFinishedBean;
import com.torneza.newlink.agent.performance.settlement_detail.SettlementPerformanceThirdActivity;
import com.torneza.newlink.agent.performance.settlement_performance.SettlementPerformanceActivity;
import com.torneza.newlink.libbase.util.IntentUtil;

public class MonthItemView extends RelativeLayout {

    private RoundTextView roundTextView;
    private TextView tvFinishedPerformance;
    private TextView tvCount;

    public MonthItemView(Context context) {
        this(context, null);
    }

    public MonthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.performance_finished_month_item, this);
        roundTextView = findViewById(R.id.rv_finished_month);
        tvFinishedPerformance = findViewById(R.id.tv_finished_performance);
        tvCount = findViewById(R.id.tv_count);
    }

    public void bindData(int actionType, String year, PerformanceFinishedBean.MonthPerformanceBean bean) {
        roundTextView.setText(getResources().getString(R.string.work_unit_month, bean.month));
        String money = getResources().getString(R.string.work_unit_yuan, bean.performance);
        // Every character but the last takes the fixed colour, and the last takes color_666666.
        // For a 6-character string, indexes 0–4 get the first colour and index 5 gets the second.
        // The string must be non-empty, since an empty one gives a span end of -1.
        SpannableString sps = new SpannableString(money);
        sps.setSpan(new ForegroundColorSpan(0xffff0000), 0, money.length() - 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), money.length() - 1,
                money.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvFinishedPerformance.setText(sps);
        tvCount.setText(getResources().getString(R.string.work_settlement_manager_text, bean.count + ""));
        if (bean.count > 0) {
            tvCount.setPadding(0, 0, 0, 0);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the arrow would draw at zero size.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCount.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_5));
            tvCount.setCompoundDrawables(null, null, drawable, null);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("performance_year", year);
                    bundle.putString("performance_month", bean.month);
                    // Only action types 1 and 2 open a screen; any other value leaves the click
                    // doing nothing. Type 1 also adds a "from" marker to the bundle.
                    if (actionType == 1) {
                        bundle.putString("from", "fromOne");
                        IntentUtil.goToOthers(getContext(), SettlementPerformanceThirdActivity.class, bundle);
                    } else if (actionType == 2) {
                        IntentUtil.goToOthers(getContext(), SettlementPerformanceActivity.class, bundle);
                    }
                }
            });
        } else {
            // Clears any listener and arrow left from an earlier bind, and the right padding takes
            // the place of the missing arrow.
            setOnClickListener(null);
            tvCount.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_12), 0);
            tvCount.setCompoundDrawables(null, null, null, null);
        }
    }
}
