/*
 * Shows the share-pool customers as a paged list, 20 per request, lets the user claim a customer
 * from a button in each row, and opens the customer detail page when a row is tapped. getDatas
 * requests the page at getPageIndex() and passes the rows and the page count to the base list
 * class. The adapter sends claim-button clicks back to onItemClick. A successful claim posts
 * CustomerRefreshEvent and reloads the list. The EventBus subscription lasts as long as the view,
 * so a SharePoolRefreshEvent triggers onLoadingRefresh only while the view exists. mListCall and
 * mClaimCall each hold the latest request, and onDestroyView cancels both.
 */
package com.torneza.newlink.customer.sharepool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.NewHouseSPCustomerBean;
import com.torneza.newlink.customer.model.event.SharePoolRefreshEvent;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerSharePoolListFragment extends BaseOldListFragment<NewHouseSPCustomerBean> implements OnItemClickListener<NewHouseSPCustomerBean> {
    /**
     * Latest page request, kept so that a newer load or onDestroyView can cancel it.
     */
    private HttpCall<Result<ListVo<NewHouseSPCustomerBean>>> mListCall;
    private HttpCall<Result> mClaimCall;
    /**
     * Inflated once and reused each time the view is recreated; onCreateView detaches it from its
     * old parent before returning it.
     */
    private View contentView;


    @Override
    protected BaseListAdapter<NewHouseSPCustomerBean> getAdapter() {
        // The fragment is passed as the listener, so the row's claim button reaches onItemClick.
        return new NewHouseSPCustomerAdapter(getPluginContext(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(SharePoolRefreshEvent event) {
        onLoadingRefresh();
    }

    @Override
    protected void getDatas() {
        if (getActivity() == null) {
            return;
        }
        // The page size is fixed at 20, so page index 2 gives offset 40 and asks for items 40 to
        // 59.
        int offset = getPageIndex() * 20;
        // Cancel any earlier page request so that only the newest one is still running.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(CustomerApi.ListApi.class).getSharePoolList(offset, 20);
        mListCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseSPCustomerBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseSPCustomerBean>>> call, Result<ListVo<NewHouseSPCustomerBean>> result) {
                BootTimeUtil.logEndTime(CustomerSharePoolListFragment.this);
                // The no-data view is replaced only when the helper returns a view; otherwise the
                // previous one stays.
                View resultView = NewHouseHttpMsgNoticeUtils.initListNoDataView(result);
                if (resultView != null) {
                    defultNoDataView = resultView;
                }
                ArrayList<NewHouseSPCustomerBean> customers = new ArrayList<>();
                // Reset before the checks, so a null result, missing data or missing list ends
                // with zero total pages and an empty list passed to setDatas.
                setTotalPages(0);
                if (result != null && result.data != null && result.data.voList != null) {
                    customers.addAll(result.data.voList);
                    setTotalPages(getTotalPages(result.data.total));
                    if (getPageIndex() == 0) {
                        //第一页提示可认领客户总数
                        Fragment fragment = getParentFragment();
                        // The toast appears only when this fragment sits in a parent fragment and
                        // neither one is hidden; with no parent fragment there is no toast.
                        if (fragment != null && !fragment.isHidden() && !isHidden()) {
                            ToastUtil.toast(getPluginContext(), "共" + result.data.total + "个可认领客户");
                        }
                    }
                }
                setDatas(customers);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BootTimeUtil.logStartTime(this);
        // Registered on every view creation and unregistered in onDestroyView, so the pair stays
        // balanced when the view is recreated.
        EventBus.getDefault().register(this);
        LayoutInflater customerInflater = LayoutInflater.from(getPluginContext());
        if (contentView == null) {
            contentView = customerInflater.inflate(R.layout.fragment_newhouse_spcustomerlist, container, false);
            initViews(contentView);
        } else {
            // A reused view may still be attached to the previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Both pending requests are cancelled before the view is torn down, and the event
        // subscription ends along with them.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mClaimCall != null) {
            mClaimCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position, NewHouseSPCustomerBean item, View view) {
        // Only the claim button's id is handled here; any other sub-item click is ignored.
        if (view.getId() == R.id.ll_get_customer) {
            mProgressBar.show();
            // Starting a new claim cancels any earlier claim that is still running.
            if (mClaimCall != null) {
                mClaimCall.cancel();
            }
            mClaimCall = ApiClient.create(CustomerApi.DetailApi.class).claimSPCustomer(item.customerId);
            mClaimCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result result) {
                    mProgressBar.dismiss();
                    // Results are checked in order: a null result counts as failure, then success,
                    // then the server's error text if there is any, and the generic failure
                    // message last.
                    if (result == null) {
                        ToastUtil.toast(getPluginContext(), R.string.newhouse_claim_faile_notice);
                    } else if (isSuccess()) {
                        ToastUtil.toast(getPluginContext(), R.string.newhouse_claim_success_notice);
                        //刷新待办
                        CustomerRefreshEvent.post();
                        //刷新本页面
                        onRefresh();
                    } else if (!TextUtils.isEmpty(result.error)) {
                        ToastUtil.toast(getPluginContext(), result.error);
                    } else {
                        ToastUtil.toast(getPluginContext(), R.string.newhouse_claim_faile_notice);
                    }
                }
            });
        }
    }

    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps while the list is empty; otherwise the position is used directly as an
        // index into getItems().
        if (getItems().isEmpty()) {
            return;
        }
        NewHouseSPCustomerBean customer = getItems().get(position);
        BusUtil.goToCustomDetail(getActivity(), customer.customerId, true);
    }
}
