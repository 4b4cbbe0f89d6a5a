/*
 * Binds subscription feed detail items into rows: title, formatted time and content, plus a styled
 * "show details" label appended when the item has a scheme. A tap either opens the scheme or shows
 * the item's toast text, chosen by isJumpable. Only the first row gets an extra top margin.
 */
package com.torneza.newlink.customer.official;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.CustomerFeedDetailBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

public class CustomerFeedDetailAdapter extends BaseListAdapterL {
	public CustomerFeedDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public Object onCreateViewHolder(View itemView) {
		return new ItemHolder(itemView);
	}

	@Override
	public void onBindViewHolder(Object vHolder, Object object, int position, View itemView) {
		ItemHolder holder = (ItemHolder) vHolder;
		final CustomerFeedDetailBean item = (CustomerFeedDetailBean) object;

		holder.tv_title.setText(item.title);

		String produceTime = "";
		// time is multiplied by 1000 before formatting, so 45 becomes 45000; a zero or negative
		// time leaves the time text empty.
		if (item.time > 0) {
			produceTime = DateUtil.getDateString(item.time * 1000, "");
		}
		holder.tv_time.setText(produceTime);
		holder.tv_content.setText(item.content);

		// The label is appended after setText, so it sits at the end of the content; because every
		// bind starts with setText, labels do not pile up on reused views.
		if (!TextUtils.isEmpty(item.schema)) {
			SpannableString ss = new SpannableString(
					UIUtil.getString(context, R.string.show_details));
			TextAppearanceSpan blueSpan = new TextAppearanceSpan(getContext(), R.style.tv_green_16);
			ss.setSpan(blueSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.tv_content.append(ss);
		}

		// Params are changed in place, and both branches set topMargin, because a recycled view
		// may still carry the margin it got at position 0.
		if (position == 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_container.getLayoutParams();
			params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_18);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_container.getLayoutParams();
			params.topMargin = 0;
		}

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A jumpable item with an empty schema does nothing when tapped.
				if (item.isJumpable) {
					String schema = item.schema;
					if (!TextUtils.isEmpty(schema)) {
						BusUtil.startActivityByScheme(context, schema);
					}
				} else {
					// A non-jumpable item shows its toast text instead of navigating.
					ToastUtil.toast(getContext(), item.toast);
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_officail_feed;
	}

	/**
	 * Plain holder made once per row view, keeping the four views looked up by id so later binds
	 * skip the lookup.
	 */
	private static class ItemHolder {
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_content;
		public LinearLayout ll_container;

		public ItemHolder(View view) {
			tv_title = view.findViewById(R.id.tv_title);
			tv_time = view.findViewById(R.id.tv_time);
			tv_content = view.findViewById(R.id.tv_content);
			ll_container = view.findViewById(R.id.ll_container);
		}
	}
}
