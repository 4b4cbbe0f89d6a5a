/*
 * Shows a paged list of customers waiting to be dispatched, filtered by tabs whose configuration
 * is fetched for the agent ids from the launch intent. A filter change replaces the request
 * parameters and refreshes the list, and each page load cancels the previous call and adds offset
 * and limit. The title-bar button switches the adapter into batch-select mode; in that mode it
 * opens the partner-selection screen for the chosen customers, while a single item's dispatch
 * opens that screen for just one customer. A successful result leaves batch mode and reloads the
 * list, and leaving the screen posts a refresh event.
 */
package com.torneza.newlink.customer.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.model.event.OpporunityForManagerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.WaitDispatchListener;
import com.torneza.newlink.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.customer.model.CustomerListVo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.view.selection.SelectionTabFilterPresenter;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WaitDispatchActivity extends BaseListActivityL<NewHousePrivateCustomerBean> implements WaitDispatchListener {

    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnAction;
    @BindView(R.id.tab_group)
    SelectionTabGroup mSelectionTabGroup;
    String mAgentIds;

    private SelectionTabFilterPresenter mFilterPresenter;
    private NewHousePrivateCustomersAdapter mCustomersAdapter;
    private HttpCall<Result<CustomerListVo>> mListCall;
    private Map<String, String> mRequestParams;

    public static final int REQUEST_CODE = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_wait_dispatch);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.wait_dispatch_customer);
        mBtnAction.setVisibility(View.VISIBLE);
        // Must be read before initFilterPresent, which passes mAgentIds to the
        // filter-configuration request.
        mAgentIds = mIntentData.getString("id");
        initFilterPresent();
        mBtnAction.setText(R.string.batch_select);
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        // Kept in a field because edit mode, selected items and the back behaviour are all read
        // from this adapter later.
        mCustomersAdapter = new NewHousePrivateCustomersAdapter(mContext, this);
        return mCustomersAdapter;
    }

    /**
     * 获取筛选配置
     */
    private void initFilterPresent() {
        mFilterPresenter = new SelectionTabFilterPresenter();
        mFilterPresenter.init(getActivity(), mSelectionTabGroup, ApiClient.create(CustomerApi.DispatchApi.class).getManagerBusinessListConfig(mAgentIds));
        mFilterPresenter.setCallBackListener(new SelectionTabFilterPresenter.CallBackListener() {
            @Override
            public void onFilterChange(Map<String, String> params) {
                // The presenter's map becomes the live request map, so getDatas adds its paging
                // keys into this same map.
                mRequestParams = params;
                onRefresh();
            }
        });
    }

    @Override
    protected void getDatas() {
        // Cancels any pending page request so that only the newest filter and page request stays
        // in flight.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mRequestParams == null) {
            mRequestParams = new HashMap<>();
        }
        // Offset is page size times page index; for example, size 20 and index 2 give offset 40
        // with limit 20.
        mRequestParams.put("offset", String.valueOf(getPageSize() * getPageIndex()));
        mRequestParams.put("limit", String.valueOf(getPageSize()));
        mListCall = ApiClient.create(CustomerApi.DispatchApi.class).getManagerbusinesslist(mRequestParams);
        handleCall(mListCall);
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    public void onClickBack() {
        // Back first leaves batch-select mode; only when not editing does it close the screen and
        // post the refresh event.
        if (mCustomersAdapter.isEdit()) {
            changeState(false);
        } else {
            super.onClickBack();
            EventBus.getDefault().post(new OpporunityForManagerRefreshEvent());

        }
    }

    @Override
    public void onItemClick(int position, boolean isEdit, NewHousePrivateCustomerBean entity, int selectedSum) {
        if (isEdit) {//编辑状态
            // In batch mode a tap only updates the button to show how many customers are selected;
            // otherwise it opens that customer's detail.
            mBtnAction.setText(getString(R.string.dispatch_x, selectedSum));
        } else {//普通状态
            BusUtil.goTo2CustomDetail(getContext(),entity.customerId);
        }
    }

    @Override
    public void onClickDispatch(int position, NewHousePrivateCustomerBean entity) {
        Bundle bundle = new Bundle();
        // Wraps the single customer in a list so the partner screen receives the same extra as a
        // batch dispatch.
        ArrayList<NewHousePrivateCustomerBean> selectedCustomers = new ArrayList<>();
        selectedCustomers.add(entity);
        bundle.putSerializable("manager_distribution_customer_list", selectedCustomers);
        IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, bundle, REQUEST_CODE);
    }

    /**
     * 切换状态
     *
     * @param isEdit true 编辑 false 非编辑
     */
    private void changeState(boolean isEdit) {
        if (isEdit) {
            mBtnAction.setText(getString(R.string.dispatch_x, 0));
        } else {
            mBtnAction.setText(R.string.batch_select);
        }
        mCustomersAdapter.setEdit(isEdit);
        //编辑状态下，不可下拉刷新
        mRefreshView.setEnabled(!isEdit);
    }

    @OnClick(R.id.tv_bar_right)
    public void onActionClicked() {
        if (!mCustomersAdapter.isEdit()) {//非编辑状态
            changeState(true);
        } else {//编辑状态
            ArrayList<NewHousePrivateCustomerBean> selectedItems = mCustomersAdapter.getSelectedItems();
            // An empty selection does nothing and stays in batch mode.
            if (CollectionUtil.isEmpty(selectedItems)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("manager_distribution_customer_list", selectedItems);
            IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, bundle, REQUEST_CODE);
        }
    }

    @Override
    public void handleAssistData(List<NewHousePrivateCustomerBean> datas, int total) {
        // The total-count toast is shown only for the first page, so loading further pages does
        // not repeat it.
        if (getPageIndex() <= 1 && datas != null) {
            ToastUtil.toast(mContext, getString(R.string.newhouse_toast_string, total));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        //请求成功
        if (resultCode == Activity.RESULT_OK) {
            // Leaving batch mode before reloading resets the button text and re-enables
            // pull-to-refresh.
            changeState(false);
            onLoadingRefresh();
        }
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        // Returns false to skip the base class's automatic first load; refreshes come from the
        // filter callback and from onActivityResult.
        return false;
    }
}
