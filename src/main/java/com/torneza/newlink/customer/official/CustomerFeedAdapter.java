/*
 * Renders each subscription-feed entry as a card row and opens its detail screen when the row is
 * tapped. onCreateHolder inflates the row layout. convert fills in the title, time and latest
 * message, then picks a background and margins from the row's position, so that consecutive rows
 * stack as one block made of top, middle and bottom pieces. A row with no latest message shows a
 * placeholder text and has no click listener.
 */
package com.torneza.newlink.customer.official;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.CustomerFeedBean;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.Router;

public class CustomerFeedAdapter extends BaseListPageAdapter<CustomerFeedBean, CustomerFeedAdapter.CustomerFeedHolder> {

	@Override
	public CustomerFeedHolder onCreateHolder(ViewGroup container, int i) {
		return new CustomerFeedHolder(mLayoutInflater.inflate(R.layout.item_customer_feed, container, false));
	}

	@Override
	protected void convert(CustomerFeedHolder holder, final int position, final CustomerFeedBean item) {
		holder.mTypeTv.setText(item.title);
		if (item.latestMessage != null) {
			String produceTime = "";
			// time is multiplied by 1000 before formatting, so 90 becomes 90000; a zero or
			// negative time leaves the timestamp empty.
			if (item.latestMessage.time > 0) {
				produceTime = DateUtil.getDateString(item.latestMessage.time * 1000, "");
			}
			holder.mTimesTampTv.setText(produceTime);
			holder.mContentTv.setText(item.latestMessage.content);

			// The tap passes type and title to the detail activity, which reads them back under
			// the keys "type" and "data".
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					bundle.putInt("type", item.type);
					bundle.putString("data", item.title);
					Router.create("lianjiaatom://newhouse/office/CustomerFeedDetailActivity")
							.with(bundle)
							.navigate(LibConfig.getContext());
				}
			});
		} else {
			holder.mTimesTampTv.setText("");
			holder.mContentTv.setText(mContext.getString(R.string.no_more_messages));
			// Holders are reused, so a listener left over from an earlier item must be removed
			// here, or a tap would open that other item's detail.
			holder.itemView.setOnClickListener(null);
		}

		// New params are built on every bind, so margins set for a previous position never carry
		// over to a reused holder.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The single-row check must come before the position 0 check, or a lone row would get only
		// the top piece. With 3 rows, positions 0, 1 and 2 get the top, middle and bottom
		// backgrounds.
		if (getItemCount() == 1) {  //只显示一项
			holder.mContainerLl.setBackgroundResource(R.drawable.bg_content);
			params.setMargins(UIUtil.getDimens(mContext, R.dimen.margin_13), UIUtil.getDimens(mContext, R.dimen.margin_18), UIUtil.getDimens(mContext, R.dimen.margin_13), UIUtil.getDimens(mContext, R.dimen.margin_18));
		} else if (position == 0) { //第一项
			holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_top);
			params.setMargins(UIUtil.getDimens(mContext, R.dimen.margin_13), UIUtil.getDimens(mContext, R.dimen.margin_18), UIUtil.getDimens(mContext, R.dimen.margin_13), 0);
		} else if (position == getItemCount() - 1) {  //最后一项
			holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_bottom);
			// The negative top margin of 0.7 dp pulls this row up over the previous row's lower
			// edge, so the pieces overlap slightly.
			params.setMargins(UIUtil.getDimens(mContext, R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtil.getDimens(mContext, R.dimen.margin_13), UIUtil.getDimens(mContext, R.dimen.margin_18));
		} else {
			holder.mContainerLl.setBackgroundResource(R.drawable.bg_content_middle);
			params.setMargins(UIUtil.getDimens(mContext, R.dimen.margin_13), -DensityUtil.dip2px(mContext, 0.7f), UIUtil.getDimens(mContext, R.dimen.margin_13), 0);
		}
		holder.mContainerLl.setLayoutParams(params);
	}

	/**
	 * Row view holder; ButterKnife.bind in the constructor assigns its four views from the
	 * BindView ids.
	 */
	public class CustomerFeedHolder extends RecyclerView.ViewHolder {


		@BindView(R.id.tv_type)
		TextView mTypeTv;
		@BindView(R.id.tv_timestamp)
		TextView mTimesTampTv;
		@BindView(R.id.tv_content)
		TextView mContentTv;
		@BindView(R.id.ll_container)
		LinearLayout mContainerLl;

		public CustomerFeedHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

		}
	}
}
