/*
 * Binds each year of finished performance to a list row showing year, total and an open/close
 * toggle, with that year's months listed inside when open. The expanded state lives on the bean's
 * isOpen flag, so it survives view recycling, and the current year is forced open on every bind.
 * Expanding builds a fresh MonthAdapter that passes the year and the bean's actionType on to each
 * month item.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.ui.agent.model.PerformanceFinishedBean;

import java.util.Calendar;

/**
 * 达约业绩 已成交 适配器
 */
public class PerformanceFinishedAdapter extends BaseListAdapter<PerformanceFinishedBean.YearPerformanceBean> {

    private Context mContext;

    public PerformanceFinishedAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the ViewHolder kept in the tag; a new row is inflated only
        // when none is offered.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.performance_finished_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PerformanceFinishedBean.YearPerformanceBean bean = getItem(position);

        holder.mTvFinishedYear.setText(mContext.getString(R.string.work_unit_year, bean.year));
        holder.mTvFinishedPerformance.setText(mContext.getString(R.string.work_whose_performance, bean.performance));
        // The current year is always shown open and its flag is set to true. A later tap on its
        // toggle collapses it, but the next bind opens it again.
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

        // Final copy of the holder for the click listener, which is replaced on every bind so a
        // recycled row never toggles an earlier bean.
        final ViewHolder holder1 = holder;
        holder.mTvFinishedOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.isOpen) {
                    bean.isOpen = false;
                    holder1.mTvFinishedOpen.setText(mContext.getString(R.string.work_open));
                    hideMonthList(holder1);
                } else {
                    bean.isOpen = true;
                    holder1.mTvFinishedOpen.setText(mContext.getString(R.string.work_close));
                    showMonthList(holder1, bean);
                }
            }
        });

        return convertView;
    }

    private boolean isCurrentYear(String year) {
        Calendar now = Calendar.getInstance();
        // Compares the current calendar year as a string with the bean's year; a null year never
        // matches, since equalsIgnoreCase(null) is false.
        return String.valueOf(now.get(Calendar.YEAR)).equalsIgnoreCase(year);
    }

    private void hideMonthList(ViewHolder holder) {
        holder.mMonthLayout.setVisibility(View.GONE);
    }

    private void showMonthList(ViewHolder holder, PerformanceFinishedBean.YearPerformanceBean bean) {
        holder.mMonthLayout.setVisibility(View.VISIBLE);
        // Each expanded row gets a month adapter of its own, set before the new data.
        MonthAdapter monthAdapter = new MonthAdapter(mContext);
        holder.mMonthListView.setAdapter(monthAdapter);
        monthAdapter.setActionType(bean.actionType);
        monthAdapter.setYear(bean.year);
        monthAdapter.setData(bean.list);
    }

    /**
     * Month list adapter for one year; getView creates a new MonthItemView on each call and binds
     * it with the stored actionType and year.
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
        public View getView(ViewGroup parent, int position, PerformanceFinishedBean.MonthPerformanceBean data) {
            MonthItemView itemView = new MonthItemView(mContext);
            itemView.bindData(actionType, year, data);
            return itemView;
        }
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
        @BindView(R.id.month_list_view)
        FullListView mMonthListView;

        public ViewHolder(View view) {
            // Binds the annotated fields to views in the inflated row; a missing id fails here.
            ButterKnife.bind(this, view);
        }
    }
}
