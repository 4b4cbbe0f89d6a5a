/*
 * Fragment that loads the customer feed list from CustomerApi.getCustomerDynamicColumn and renders
 * it with CustomerFeedAdapter. buildRequest is where loading starts. It keeps the one live call in
 * mListCall and cancels any earlier call before sending a new one. onDestroyView also cancels the
 * call, so a late response cannot reach a view that is gone. A network failure and a response
 * without data both end in error(), with different flags.
 */
package com.torneza.newlink.ui.customer.official;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.CustomerFeedBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

@Route(desc = "新房客源动态, 供二手插件使用",
        value = "lianjialink://newhouse/fragment/customer/feed")
public class CustomerDynamicOfficialFragment extends BaseListFragment<CustomerFeedBean> {
    /**
     * Latest list request. At most one stays live, because every new request and every view
     * teardown cancels the previous one.
     */
    private HttpCall<Result<ListVo<CustomerFeedBean>>> mListCall;

    @Override
    protected void init(View v) {
        v.setBackgroundColor(LibConfig.getResources().getColor(R.color.background));
        // Sets the empty-state image, message and tap-to-refresh text shown when the list has
        // nothing to display.
        getDelegate().getEmptyLayout().initNoDataRes(com.torneza.newlink.libcore.R.drawable.img_no_data, R.string.newhouse_message_nodata, com.torneza.newlink.libcore.R.string.statelayout_click_refresh);
    }

    @Override
    protected BaseListPageAdapter<CustomerFeedBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new CustomerFeedAdapter();
    }

    @Override
    public void onDestroyView() {
        if (mListCall != null) {
            mListCall.cancel();
        }

        // The pending call is cancelled before the superclass tears the view down.
        super.onDestroyView();
    }

    @Override
    public void buildRequest() {
        if (mListCall != null) {
            mListCall.cancel();
        }

        // The call takes no page size or offset, so each request asks the same endpoint for the
        // same list.
        mListCall = ApiClient.create(CustomerApi.class).getCustomerDynamicColumn();
        mListCall.enqueue(new SimpleCallback<Result<ListVo<CustomerFeedBean>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<CustomerFeedBean>>> call, Throwable t) {
                // error() gets true on a network failure and false on a response without data, so
                // it can tell the two cases apart.
                CustomerDynamicOfficialFragment.this.error(true);
            }

            @Override
            public void onResponse(HttpCall<Result<ListVo<CustomerFeedBean>>> call, Result<ListVo<CustomerFeedBean>> response) {
                // hasData() is checked before response.data is read. Its voList and more flag go
                // straight to setDatas.
                if (hasData()) {
                    CustomerDynamicOfficialFragment.this.setDatas(response.data.voList, response.data.more);
                } else {
                    CustomerDynamicOfficialFragment.this.error(false);
                }
            }
        });
    }
}
