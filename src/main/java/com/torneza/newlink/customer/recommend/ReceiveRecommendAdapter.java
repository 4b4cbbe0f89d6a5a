/*
 * Binds received-recommendation items to list rows and routes taps on them. onBindViewHolder fills
 * in the name, source, referrer, remark, status and a relative timestamp, then picks behaviour
 * from status: 1 makes the row open the customer's detail page, and 0 shows an add button that
 * calls Action.addPrivate, which ReceiveRecommendActivity implements. Both tap actions record a
 * click event through DigStatisticsManager before acting. ViewHolder gets its views from
 * ButterKnife when it is created.
 */
package com.torneza.newlink.customer.recommend;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.ReceiveCommendInfo;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;

public class ReceiveRecommendAdapter extends BaseListAdapterL<ReceiveCommendInfo, ReceiveRecommendAdapter.ViewHolder> {

    /**
     * Receiver of add-to-private taps, set once in the constructor.
     */
    private Action mAction;

    public ReceiveRecommendAdapter(Context context, Action action) {
        super(context);
        mAction = action;
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_receive_recommend;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final ReceiveCommendInfo info, int i, View view) {

        holder.mTvName.setText(info.customer_name);
        holder.mTvSource.setText(info.source_text);
        // Referrer text is the agent name and a space, then the area and store names run together
        // with no separator.
        holder.mTvReferrer.setText(info.agent_name + " " + info.area_name + info.store_name);
        holder.mTvReason.setText(info.remark);
        // Status 1 gives dark text, and tapping the row opens the detail page for
        // receiver_customer_id. Any other status gives red text and removes the row's click
        // listener, so a row view bound earlier to a status-1 item stops opening a detail page.
        if (info.status == 1) {
            holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_4a4e59));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveClickEventWithAction("cust/recvcustlist", new DigActionParams.Builder().put("linkxinfangapp_click", "10098").build());
                    BusUtil.goTo2CustomDetail(getContext(), info.receiver_customer_id);
                }
            });
        } else {
            holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_FF614C));
            view.setOnClickListener(null);
        }
        holder.mTvStatus.setText(info.status_text);

        // A null ctime leaves the time blank. Otherwise ctime is in seconds and is multiplied by
        // 1000L for the millisecond APIs; for example, a ctime of 1,000 becomes 1,000,000 ms.
        if (info.ctime == null) {
            holder.mTvTime.setText("");
        } else {
            String dateFormat = DateUtil.getSafeSimpleDateFormat("HH:mm").format(info.ctime * 1000L);
            // Today and yesterday are labelled. Older dates show the full date and time.
            if (com.torneza.newlink.libbase.util.DateUtil.isToday(info.ctime * 1000L)) {
                holder.mTvTime.setText(context.getString(R.string.today_xxx, dateFormat));
            } else if (com.torneza.newlink.libbase.util.DateUtil.getDayOffset(info.ctime * 1000L, System.currentTimeMillis()) == -1) {
                holder.mTvTime.setText(context.getString(R.string.yesterday_xxx, dateFormat));
            } else {
                holder.mTvTime.setText(DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm").format(info.ctime * 1000L));
            }
        }

        // Only status 0 shows the add button. Other statuses hide it and drop its listener, so a
        // row reused from an earlier item doesn't keep that item's button.
        if (info.status == 0) {
            holder.mBtnAddPrivate.setVisibility(View.VISIBLE);
            holder.mBtnAddPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveClickEventWithAction("cust/recvcustlist", new DigActionParams.Builder().put("linkxinfangapp_click", "10097").build());
                    mAction.addPrivate(info);
                }
            });
        } else {
            holder.mBtnAddPrivate.setVisibility(View.GONE);
            holder.mBtnAddPrivate.setOnClickListener(null);
        }
    }

    /**
     * Callback for the add button, supplied by the activity.
     */
    public interface Action {
        void addPrivate(ReceiveCommendInfo info);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, through
     * ReceiveRecommendAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        CommonTextView mTvName;
        @BindView(R.id.tv_source)
        RoundTextView mTvSource;
        @BindView(R.id.tv_referrer)
        CommonTextView mTvReferrer;
        @BindView(R.id.tv_reason)
        CommonTextView mTvReason;
        @BindView(R.id.btn_add_private)
        RoundTextView mBtnAddPrivate;
        @BindView(R.id.tv_time)
        CommonTextView mTvTime;
        @BindView(R.id.tv_status)
        CommonTextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
