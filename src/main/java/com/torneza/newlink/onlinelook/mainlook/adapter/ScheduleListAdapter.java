/*
 * Lists VR viewing schedule entries with one row type, and the registered holder class is the only
 * one returned for any position. Each holder writes the customer name, status text, block name and
 * visit time of a ScheduleBean into the shared schedule row layout. It colours the status by its
 * code.
 */
package com.torneza.newlink.onlinelook.mainlook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.ScheduleBean;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

/**
 * VR看房看房列表
 */
public class ScheduleListAdapter extends AbsRecyclerViewAdapter<ScheduleBean> {


    public ScheduleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<ScheduleBean>>> list) {
        list.add(ScheduleViewHolder.class);
    }

    @Override
    protected Class<? extends AbsRecycleViewHolder<ScheduleBean>> requestViewType(int i, ScheduleBean scheduleBean) {
        return ScheduleViewHolder.class;
    }

    static class ScheduleViewHolder extends AbsRecycleViewHolder<ScheduleBean> {

        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_status)
        TextView mStatus;
        @BindView(R.id.tv_project_name)
        TextView mProjectName;
        @BindView(R.id.tv_start_time)
        TextView mStartTime;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(ScheduleBean scheduleBean, int i, Context context) {
            mName.setText(scheduleBean.customerName);
            mStatus.setText(scheduleBean.statusTxt);
            // status must be non-null, because a String switch throws NullPointerException on
            // null. The colour table matches the live list: for example "1" gives #FF862D and "6"
            // gives #999999. An unknown code sets no colour, so a recycled row keeps its earlier
            // one.
            switch (scheduleBean.status) {
                case "3":
                    mStatus.setTextColor(Color.parseColor("#E02020"));
                    break;
                case "5":
                    mStatus.setTextColor(Color.parseColor("#00AE66"));
                    break;
                case "6":
                    mStatus.setTextColor(Color.parseColor("#999999"));
                    break;
                case "1":
                    mStatus.setTextColor(Color.parseColor("#FF862D"));
                    break;
                case "2":
                    mStatus.setTextColor(Color.parseColor("#00AE66"));
                    break;
                case "4":
                    mStatus.setTextColor(Color.parseColor("#00AE66"));
                    break;
                default:
                    break;
            }
            // Block name and visit time fill the views the live list uses for project name and
            // start time. A null visitTime shows as null after the prefix.
            mProjectName.setText(scheduleBean.resblockName);
            mStartTime.setText("开始时间：" + scheduleBean.visitTime);
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_online_look_schedule;
        }
    }

}
