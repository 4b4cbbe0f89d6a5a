/*
 * Shows a paged list of customer recommendations and lets the user add one to their private
 * customers. getDatas builds each page request from getPageSize and getPageOffset and passes it to
 * handleCall, while the adapter calls back into addPrivate when a row's button is tapped. Both
 * in-flight calls are kept in fields so that each new request, and onDestroy, can cancel the one
 * before it.
 */
package com.torneza.newlink.customer.recommend;

import com.torneza.model.event.CustomerBusinessRefreshEvent;
import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.ReceiveCommendInfo;
import com.torneza.newlink.customer.model.StatusInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.cydetec.common.ui.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ReceiveRecommendActivity extends BaseListActivityL<ReceiveCommendInfo> implements ReceiveRecommendAdapter.Action {

    /**
     * Pending list request, replaced on each page load.
     */
    private HttpCall<Result<ListVo<ReceiveCommendInfo>>> mListCall;
    /**
     * Pending add-to-private request; at most one is kept at a time.
     */
    private HttpCall<Result<StatusInfo>> mHttpCall;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_receive_recommend);
        setTitle(R.string.title_receive_recommend);
    }

    @Override
    protected BaseListAdapter<ReceiveCommendInfo> getAdapter() {
        return new ReceiveRecommendAdapter(mContext, this);
    }

    @Override
    protected void getDatas() {
        // Cancelling first stops an older page request from delivering its result after a newer
        // one has started.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(CustomerApi.class).listReceiveCommend(getPageSize(), getPageOffset());
        handleCall(mListCall);
    }

    @Override
    protected void onDestroy() {
        // Cancels whatever is still pending so no callback runs against a destroyed screen.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void addPrivate(final ReceiveCommendInfo info) {
        // A second tap before the first reply cancels the first request, so only the latest one
        // updates the screen.
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        mProgressBar.show();
        mHttpCall = ApiClient.create(CustomerApi.class).recommendCreate(info.rec_id, info.src_customer_id, info.source);
        mHttpCall.enqueue(new SimpleCallback<Result<StatusInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<StatusInfo>> call, Result<StatusInfo> response) {
                mProgressBar.dismiss();
                // When hasData() is true, the server's message is toasted, and status "1" then
                // reloads the list and posts refresh events on both EventBus and NewPluginEventBus
                // for subscribers elsewhere. When hasData() is false, response.error is toasted
                // instead.
                if (response != null) {
                    if (hasData()) {
                        ToastUtil.toast(mContext, response.data.msg);
                        if ("1".equals(response.data.status)) {
                            onRefresh();
                            EventBus.getDefault().post(new CustomerRefreshEvent());
                            NewPluginEventBus.post(new CustomerBusinessRefreshEvent());
                        }
                    } else {
                        ToastUtil.toast(mContext, response.error);
                    }
                }
            }
        });
    }
}
