/*
 * Shows one row per year of finished performance, each with a toggle that opens or closes a nested
 * list of that year's months. getView reuses rows through ViewHolder tags and writes the year and
 * total. It then decides whether the row is open from the bean's isOpen flag, which lives on the
 * data item so the state survives row recycling. Opening a row builds a fresh MonthAdapter for its
 * FullListView, and that adapter draws each month with a MonthItemView.
 */
package com.torneza.newlink.agent.performance.my_performance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.my_performance.customview.MonthItemView;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceFinishedBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.torneza.newlink.libcore.view.fulllist.FullListView;

import java.util.Calendar;

public class PerformanceFinishedAdapter extends BaseListAdapter<PerformanceFinishedBean.YearPerformanceBean> {

    /**
     * Kept so strings can be read and MonthItemViews created, including from the inner
     * MonthAdapter.
     */
    private Context mContext;

    public PerformanceFinishedAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PerformanceFinishedAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.performance_finished_item, null);
            holder = new PerformanceFinishedAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PerformanceFinishedAdapter.ViewHolder) convertView.getTag();
        }
        final PerformanceFinishedBean.YearPerformanceBean bean = getItem(position);
        holder.mTvFinishedYear.setText(mContext.getString(R.string.work_unit_year, bean.year));
        holder.mTvFinishedPerformance.setText(mContext.getString(R.string.work_whose_performance, bean.performance));
        // The current year is always shown open because its isOpen is set true here. A tap on its
        // toggle can close it, but the next getView for that row opens it again.
        if (bean.isOpen || isCurrentYear(bean.year)) {
            if (isCurrentYear(bean.year)) {
                bean.isOpen = true;
            }
            holder.mTvFinishedOpen.setText(mContext.getString(R.string.work_close));
            showMonthList(holder, bean);
        } else {
            holder.mTvFinishedOpen.setText(mContext.getString(R.string.work_open));
            hideMonthList(holder);
        }
        // A new listener is set on every bind, so a recycled row's toggle acts on the bean it now
        // shows, not the one it held before. The listener flips bean.isOpen and updates this row
        // directly, without a full data refresh.
        holder.mTvFinishedOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isOpen) {
                    bean.isOpen = false;
                    holder.mTvFinishedOpen.setText(mContext.getString(R.string.work_open));
                    hideMonthList(holder);
                } else {
                    bean.isOpen = true;
                    holder.mTvFinishedOpen.setText(mContext.getString(R.string.work_close));
                    showMonthList(holder, bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Compares the device calendar's year, written as plain decimal digits, with the bean's
     * string. A year string with padding or a shortened form never matches, and ignoring case has
     * no effect on digits.
     */
    private boolean isCurrentYear(String year) {
        Calendar calendar = Calendar.getInstance();
        String theYear = String.valueOf(calendar.get(Calendar.YEAR));
        return theYear.equalsIgnoreCase(year);
    }

    private void hideMonthList(PerformanceFinishedAdapter.ViewHolder holder) {
        holder.mMonthLayout.setVisibility(View.GONE);
    }

    private void showMonthList(PerformanceFinishedAdapter.ViewHolder holder,
            PerformanceFinishedBean.YearPerformanceBean bean) {
        holder.mMonthLayout.setVisibility(View.VISIBLE);
        // Each call gives its row a month adapter of its own. Sets the type and year before
        // setData, since setData is what builds the month views, which read them.
        PerformanceFinishedAdapter.MonthAdapter monthAdapter = new PerformanceFinishedAdapter.MonthAdapter(mContext);
        holder.mMonthListView.setAdapter(monthAdapter);
        monthAdapter.setActionType(bean.actionType);
        monthAdapter.setYear(bean.year);
        monthAdapter.setData(bean.list);
    }

    public static class ViewHolder {
        @BindView(R.id.tv_finished_year)
        TextView mTvFinishedYear;
        @BindView(R.id.tv_finished_performance)
        TextView mTvFinishedPerformance;
        @BindView(R.id.tv_finished_open)
        TextView mTvFinishedOpen;
        @BindView(R.id.month_layout)
        LinearLayout mMonthLayout;
        @BindView(R.id.month_listview)
        FullListView mMonthListView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static, so its getView can use the outer adapter's mContext. It builds every month row
     * as a new MonthItemView, with no view reuse.
     */
    private class MonthAdapter extends FullListAdapter<PerformanceFinishedBean.MonthPerformanceBean> {

        private int actionType;
        private String year;

        public MonthAdapter(Context context) {
            super(context);
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setYear(String year) {
            this.year = year;
        }

        @Override
        public View getView(ViewGroup parent, int position, PerformanceFinishedBean.MonthPerformanceBean bean) {
            MonthItemView monthItemView = new MonthItemView(mContext);
            monthItemView.bindData(actionType, year, bean);
            return monthItemView;
        }

    }

}
