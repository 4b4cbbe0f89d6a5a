/*
 * Binds ReceiveCommendInfo rows for the received recommendation list. Each row shows name, source,
 * referrer, remark, a status text coloured by status, and a creation time shown relative to today.
 * With status 1 the whole row opens CustomDetailActivity. With status 0 an add button appears and
 * forwards to the Action passed in at construction. Both click paths log an analytics click first.
 * Listeners and button visibility are reset in the other branches because row views are reused.
 */
package com.torneza.newlink.ui.customer.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.ReceiveCommendInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReceiveRecommendAdapter extends BaseListAdapterL<ReceiveCommendInfo, ReceiveRecommendAdapter.ViewHolder> {

    /**
     * Receives add requests. It is set only in the constructor and is used on every add-button
     * tap.
     */
    private Action mAction;

    public ReceiveRecommendAdapter(Context context, Action action) {
        super(context);
        mAction = action;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_receive_recommend;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final ReceiveCommendInfo info, int pos, View v) {

        holder.mTvName.setText(info.customer_name);
        holder.mTvSource.setText(info.source_text);
        // Agent name and area are separated by a space, while area and store are joined directly.
        // A null field prints as "null".
        holder.mTvReferrer.setText(info.agent_name + " " + info.area_name + info.store_name);
        // 推荐理由
        holder.mTvReason.setText(info.remark);
        // 状态
        if (info.status == 1) {
            // 添为私客
            holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_4a4e59));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs click code 10098 under the list's page key before navigating.
                    DigStatisticsManager.saveClickEventWithAction("cust/recvcustlist",
                            new DigActionParams.Builder().put("linkxinfangapp_click",
                                    "10098").build());

                    Bundle bundle = new Bundle();
                    // The detail screen is opened with receiver_customer_id under "customerId".
                    bundle.putString("customerId", info.receiver_customer_id);
                    IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                }
            });
        } else {
            // 未添为私客
            holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_FF614C));
            // Clearing the listener stops a reused row from opening the previous item's details.
            v.setOnClickListener(null);
        }

        holder.mTvStatus.setText(info.status_text);
        // 时间，今天、昨天
        if (info.ctime == null) {
            holder.mTvTime.setText("");
        } else {
            // Hours and minutes only for today and yesterday, which the text names.
            SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("HH:mm");
            // ctime is in seconds. Multiplying by the long 1000L makes the product a long, so it
            // cannot overflow int; for example, 90 becomes 90000 ms.
            Date date = new Date(info.ctime * 1000L);

            if (com.torneza.newlink.libbase.util.DateUtil.isToday(info.ctime * 1000L)) {
                holder.mTvTime.setText(context.getString(R.string.today_xxx, format.format(date)));
            } else if (com.torneza.newlink.libbase.util.DateUtil.getDayOffset(info.ctime * 1000L, System.currentTimeMillis()) == -1) {
                holder.mTvTime.setText(context.getString(R.string.yesterday_xxx, format.format(date)));
            } else {
                // Older times show the full date and time.
                holder.mTvTime.setText(DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }
        }

        // 按钮
        if (info.status == 0) {
            // The add button appears only for status 0. Any other status, including 1, hides it.
            holder.mBtnAddPrivate.setVisibility(View.VISIBLE);
            holder.mBtnAddPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs click code 10097 before handing the item to the host.
                    DigStatisticsManager.saveClickEventWithAction("cust/recvcustlist",
                            new DigActionParams.Builder().put("linkxinfangapp_click",
                                    "10097").build());
                    // The adapter sends no request itself; the host performs the add and refreshes
                    // the list.
                    mAction.addPrivate(info);
                }
            });
        } else {
            // Hiding the button and clearing its listener stops a reused row from showing or
            // firing a stale add.
            holder.mBtnAddPrivate.setVisibility(View.GONE);
            holder.mBtnAddPrivate.setOnClickListener(null);
        }
    }

    /**
     * ButterKnife binds each field to its view id in item_receive_recommend when the holder is
     * built.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        CommonTextView mTvName;
        @BindView(R.id.tv_reason)
        CommonTextView mTvReason;
        @BindView(R.id.tv_source)
        RoundTextView mTvSource;
        @BindView(R.id.tv_referrer)
        CommonTextView mTvReferrer;
        @BindView(R.id.tv_status)
        CommonTextView mTvStatus;
        @BindView(R.id.tv_time)
        CommonTextView mTvTime;
        @BindView(R.id.btn_add_private)
        RoundTextView mBtnAddPrivate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback the host implements to turn a row into a private customer; the adapter calls it
     * with the row's item.
     */
    public interface Action {
        void addPrivate(ReceiveCommendInfo info);
    }
}
