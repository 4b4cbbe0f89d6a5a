/*
 * Shows the customer subscription feed as a paged list. init sets the page background and the
 * empty-state view, and getAdapter supplies CustomerFeedAdapter to draw the rows. buildRequest
 * fetches the feed column and passes either the rows or an error state back to the base list.
 */
package com.torneza.newlink.customer.official;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.CustomerFeedBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.LibConfig;

/**
 * 我的客户订阅号
 */
public class CustomerDynamicOfficialFragment extends BaseListFragment<CustomerFeedBean> {

	@Override
	protected void init(View view) {
		view.setBackgroundColor(LibConfig.getResources().getColor(R.color.background));
		// The empty state shows the no-data image, the no-message text and a tap-to-refresh label.
		getDelegate().getEmptyLayout().initNoDataRes(R.drawable.img_no_data, R.string.newhouse_message_nodata, R.string.statelayout_click_refresh);
	}

	@Override
	protected BaseListPageAdapter<CustomerFeedBean, ? extends RecyclerView.ViewHolder> getAdapter() {
		return new CustomerFeedAdapter();
	}

	@Override
	public void buildRequest() {
		ApiClient.create(CustomerApi.class).getCustomerDynamicColumn().enqueue(new SimpleCallback<Result<ListVo<CustomerFeedBean>>>(this) {
			@Override
			protected void onNetworkError(HttpCall<Result<ListVo<CustomerFeedBean>>> call, Throwable t) {
				// A network failure calls error with true, while the response path below uses
				// false, so the base list can tell the two cases apart.
				error(true);
			}

			@Override
			public void onResponse(HttpCall<Result<ListVo<CustomerFeedBean>>> call, Result<ListVo<CustomerFeedBean>> response) {
				if (hasData()) {
					// Passes voList as the rows, together with the more flag from the same
					// response.
					setDatas(response.data.voList, response.data.more);
				} else {
					error(false);
				}
			}
		});
	}
}
