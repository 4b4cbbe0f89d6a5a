/*
 * Shows live viewing entries in a recycler list with a single row type. The adapter registers one
 * holder class and returns it for every position. Each holder fills a shared schedule row layout
 * with the customer name, status text, project name and start time. The status code picks the
 * colour of the status text.
 */
package com.torneza.newlink.onlinelook.mainlook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.LiveLookListBean;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

/**
 * 直播看房
 */
public class LiveListAdapter extends AbsRecyclerViewAdapter<LiveLookListBean> {


    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<LiveLookListBean>>> classes) {
        classes.add(LiveViewHolder.class);
    }

    /**
     * Every item maps to the same holder whatever its position or data, so only one view type
     * exists.
     */
    @Override
    protected Class<? extends AbsRecycleViewHolder<LiveLookListBean>> requestViewType(int position, LiveLookListBean liveLookListBean) {
        return LiveViewHolder.class;
    }

    static class LiveViewHolder extends AbsRecycleViewHolder<LiveLookListBean> {

        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_status)
        TextView mStatus;
        @BindView(R.id.tv_project_name)
        TextView mProjectName;
        @BindView(R.id.tv_start_time)
        TextView mStartTime;

        public LiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(LiveLookListBean liveLookBean, int i, Context context) {
            mName.setText(liveLookBean.customerName);
            mStatus.setText(liveLookBean.statusText);
            // A switch on a String throws NullPointerException when status is null. Codes 2, 4 and
            // 5 share #00AE66; for example "3" gives #E02020. Any other code leaves the colour as
            // it was, so a reused row keeps the colour set for the item it last showed.
            switch (liveLookBean.status) {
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
            mProjectName.setText(liveLookBean.projectName);
            // String concatenation turns a null startTime into the text null after the prefix.
            mStartTime.setText("开始时间：" + liveLookBean.startTime);
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_online_look_schedule;
        }
    }

}
