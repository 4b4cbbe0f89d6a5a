/*
 * Paged list of received customer recommendations. getDatas fetches a page using the base class's
 * page size and offset and passes the call to handleCall. Rows come from ReceiveRecommendAdapter,
 * which calls addPrivate when a row's add button is tapped. addPrivate sends recommendCreate and
 * toasts the reply. On status "1" it reloads the list and posts refresh events on both EventBus
 * and NewPluginEventBus. The list call and the create call are each kept in a field, and each is
 * cancelled when replaced or when the activity is destroyed.
 */
package com.torneza.newlink.ui.customer.recommend;

import com.torneza.model.event.CustomerBusinessRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.torneza.newlink.ui.customer.model.ReceiveCommendInfo;
import com.torneza.newlink.ui.customer.model.StatusInfo;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import org.greenrobot.eventbus.EventBus;

@Route(desc = "推荐接收人列表",
        value = "lianjialink://newhouse/customer/recommendpoollist")
public class ReceiveRecommendActivity extends BaseListActivityL<ReceiveCommendInfo> implements ReceiveRecommendAdapter.Action {

    /**
     * Current page request, cancelled before each reload and in onDestroy.
     */
    private HttpCall<Result<ListVo<ReceiveCommendInfo>>> mListCall;
    /**
     * Current add-to-private request. Only one is kept, so a new tap cancels the previous one.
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
        if (mListCall != null) {
            mListCall.cancel();
        }
        // Paging state lives in the base class; this method only turns it into a request.
        mListCall = ApiClient.create(CustomerApi.class).listReceiveCommend(getPageSize(), getPageOffset());
        handleCall(mListCall);
    }

    @Override
    protected void onDestroy() {
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        // Both calls are cancelled before the superclass finishes destruction.
        super.onDestroy();
    }

    @Override
    public void addPrivate(final ReceiveCommendInfo info) {
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }

        // The progress bar is dismissed as the first step of onResponse.
        mProgressBar.show();
        // Uses the tapped row's rec_id, src_customer_id and source as the request arguments.
        mHttpCall = ApiClient.create(CustomerApi.class).recommendCreate(info.rec_id, info.src_customer_id, info.source);
        mHttpCall.enqueue(new SimpleCallback<Result<StatusInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<StatusInfo>> call, Result<StatusInfo> response) {
                mProgressBar.dismiss();
                // A null response shows no toast. Otherwise hasData() decides between the server's
                // message and the error text.
                if (response != null) {
                    if (hasData()) {
                        ToastUtil.toast(mContext, response.data.msg);
                        // Only status "1" triggers the reload and the two events; any other status
                        // just shows the message.
                        if ("1".equals(response.data.status)) {
                            // Reloading lets the changed row come back with its new status, and
                            // the events tell other screens to refresh.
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
