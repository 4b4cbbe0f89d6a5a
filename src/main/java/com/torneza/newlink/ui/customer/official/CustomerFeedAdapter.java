/*
 * Binds CustomerFeedBean items into RecyclerView rows that show a title, the latest message text
 * and its time. Tapping a row opens CustomerFeedDetailActivity with the item's type and title, but
 * only when the row has a latest message. The rows are drawn as one visual group: background and
 * margins depend on whether a row is the only one, the first, the last or in the middle. Every row
 * after the first has a small negative top margin so it overlaps the row above. ButterKnife binds
 * the holder's views in its constructor.
 */
package com.torneza.newlink.ui.customer.official;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.ui.customer.model.CustomerFeedBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class CustomerFeedAdapter extends BaseListPageAdapter<CustomerFeedBean, CustomerFeedAdapter.CustomerFeedHolder> {

    @Override
    public CustomerFeedHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row proper layout params
        // without adding it; RecyclerView attaches it later.
        View view = mLayoutInflater.inflate(R.layout.item_customer_feed, parent, false);
        return new CustomerFeedHolder(view);
    }

    @Override
    protected void convert(CustomerFeedHolder holder, final int position, final CustomerFeedBean item) {
        holder.mTypeTv.setText(item.title);

        if (item.latestMessage != null) {
            // time is multiplied by 1000 before formatting, so it is read as seconds; for example,
            // 90 becomes 90000 ms. A value of 0 or less shows an empty string.
            String time = item.latestMessage.time <= 0 ? "" : DateUtil.getDateString(item.latestMessage.time * 1000, "");
            holder.mTimesTampTv.setText(time);
            holder.mContentTv.setText(item.latestMessage.content);
            // The listener is set or cleared on every bind because holders are reused. Without the
            // else branch, a reused row would keep a previous item's click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the item type under "type" and the title under
                    // "data".
                    bundle.putInt("type", item.type);
                    bundle.putString("data", item.title);
                    IntentUtil.goToOthersInPlugin(mContext, CustomerFeedDetailActivity.class, bundle);
                }
            });
        } else {
            holder.mTimesTampTv.setText("");
            holder.mContentTv.setText(mContext.getString(R.string.no_more_messages));
            holder.itemView.setOnClickListener(null);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The item count is checked first, so a single row always gets the standalone background,
        // even though it is also position 0.
        if (getItemCount() == 1) {
            holder.mContainerLl.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(
                    UIUtil.getDimens(mContext, R.dimen.margin_13),
                    UIUtil.getDimens(mContext, R.dimen.margin_18),
                    UIUtil.getDimens(mContext, R.dimen.margin_13),
                    UIUtil.getDimens(mContext, R.dimen.margin_18));
        } else if (position == 0) {
            // The first of several rows gets the top background and no bottom margin, so it joins
            // the row below.
            holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_top);
            params.setMargins(
                    UIUtil.getDimens(mContext, R.dimen.margin_13),
                    UIUtil.getDimens(mContext, R.dimen.margin_18),
                    UIUtil.getDimens(mContext, R.dimen.margin_13),
                    0);
        } else if (position == getItemCount() - 1) {
            // The last row has a negative top margin of 0.7 dp converted to pixels, which pulls it
            // onto the row above; its bottom margin closes the group.
            holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_bottom);
            params.setMargins(
                    UIUtil.getDimens(mContext, R.dimen.margin_13),
                    -(DensityUtil.dip2px(mContext, 0.7f)),
                    UIUtil.getDimens(mContext, R.dimen.margin_13),
                    UIUtil.getDimens(mContext, R.dimen.margin_18));
        } else {
            // Middle rows overlap the row above the same way and have no bottom margin.
            holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_middle);
            params.setMargins(
                    UIUtil.getDimens(mContext, R.dimen.margin_13),
                    -(DensityUtil.dip2px(mContext, 0.7f)),
                    UIUtil.getDimens(mContext, R.dimen.margin_13),
                    0);
        }
        // A fresh params object replaces the old one on every bind, so width is always
        // match_parent and height wrap_content.
        holder.mContainerLl.setLayoutParams(params);
    }

    /**
     * Each annotated field must match a view id in item_customer_feed for ButterKnife to bind it.
     */
    public class CustomerFeedHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        LinearLayout mContainerLl;
        @BindView(R.id.type_tv)
        TextView mTypeTv;
        @BindView(R.id.items_tv)
        TextView mContentTv;
        @BindView(R.id.time_tamp_tv)
        TextView mTimesTampTv;

        public CustomerFeedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
