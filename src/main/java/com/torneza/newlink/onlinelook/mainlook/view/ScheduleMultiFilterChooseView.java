/*
 * Wraps a ScheduleMultiFilterView with a confirm button. Confirming logs an analytics event and
 * passes the committed selection to the listener, while hiding the view discards any taps that
 * were not confirmed.
 */
package com.torneza.newlink.onlinelook.mainlook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.filter.FilterClickListener;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.ui.view.RoundTextView;

/**
 * 日程筛选 MultiFilterChooseView
 */
public class ScheduleMultiFilterChooseView extends LinearLayout {

    private ScheduleMultiFilterView mMultiFilterView;

    private Context mContext;

    private FilterClickListener mClickListener;

    private RoundTextView mFilterSureText;

    private FilterOptionBean mOptionBean;

    /**
     * 构造方法
     * @param context 上下文
     */
    public ScheduleMultiFilterChooseView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attrs AttributeSet
     */
    public ScheduleMultiFilterChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 设置数据源
     * @param bean 数据源
     */
    public void setData(FilterOptionBean bean) {
        // The grid ignores null beans or empty options and keeps its previous data.
        mOptionBean = bean;
        mMultiFilterView.setData(bean);
    }

    /**
     * 初始化view
     * @param context 上下文
     */
    private void initView(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.view_schedule_multi_filter_choose, this);
        mMultiFilterView = view.findViewById(R.id.fv_multi_view);
        mFilterSureText = view.findViewById(R.id.tv_filter_sure);
        //点击“确认"
        mFilterSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the agent id and the city code read from shared preferences.
                DigStatisticsManager.saveEvent("28230","AppClick","xinfang_vr/planlist", new DigActionParams.Builder()
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .build());
                if (mClickListener != null) {
                    // getCurrentOptions also commits the pending choices as confirmed, so they
                    // survive the next hide.
                    mClickListener.onFilterClick(mMultiFilterView.getCurrentOptions());
                }
            }
        });
    }

    /**
     * 设置clickListener
     * @param clickListener clickListener
     */
    public void setFilterClickListener(FilterClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 重写方法setVisibility
     * @param visibility 可视状态
     */
    @Override
    public void setVisibility(int visibility) {
        // Hiding, for example when the title bar closes the panel, restores the grid's shown
        // choices to the last confirmed ones, so taps made without confirming are dropped.
        if (visibility == View.GONE) {
            //重置掉View的点击内容
            mMultiFilterView.updateData();
        }
        super.setVisibility(visibility);
    }
}
