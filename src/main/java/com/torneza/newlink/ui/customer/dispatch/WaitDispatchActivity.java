/*
 * Lists customers waiting for dispatch, filtered by tabs whose configuration is requested for the
 * agent ID from the intent. A filter change replaces the request parameters and refreshes the
 * list. getDatas adds paging to those parameters and loads a page. In normal mode a row tap opens
 * customer details; the per-row dispatch button, or batch mode with at least one selection, opens
 * the partner picker for a result. A RESULT_OK return leaves batch mode and reloads. Back first
 * leaves batch mode, and only closes the screen when not in batch mode, posting a refresh event.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.model.event.OpporunityForManagerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.selection.SelectionTabFilterPresenter;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.torneza.newlink.ui.customer.WaitDispatchListener;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 经纪人端：待分配客源的列表activity
 */

@Route(value = "lianjialink://newhouse/customer/distributionlist",
        desc = "待分配客源列表页")
public class WaitDispatchActivity extends BaseListActivityL<NewHousePrivateCustomerBean> implements WaitDispatchListener {

    //跳转到 分配待选人页面所调用
    public static final int REQUEST_CODE = 1;

    @InjectParam(key = "id", desc = "经纪人id")
    String mAgentIds;

    @BindView(R.id.tab_group)
    SelectionTabGroup mSelectionTabGroup;

    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnAction;

//  刷新数据所需要的param
    private Map<String, String> mRequestParams;
    private HttpCall<Result<CustomerListVo>> mListCall;
    private NewHousePrivateCustomersAdapter mCustomersAdapter;
    private SelectionTabFilterPresenter mFilterPresenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_wait_dispatch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.wait_dispatch_customer);
        mBtnAction.setVisibility(View.VISIBLE);

        // Must run before initFilterPresent, because the tab configuration request is built with
        // mAgentIds.
        mAgentIds = mIntentData.getString("id");

        initFilterPresent();

        mBtnAction.setText(R.string.batch_select);
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        mCustomersAdapter = new NewHousePrivateCustomersAdapter(mContext, this);
        return mCustomersAdapter;
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        // The base list does not load on its own; in this screen, loads start from onRefresh in
        // the filter callback and from onLoadingRefresh after a result.
        return false;
    }

    private void initFilterPresent() {
        mFilterPresenter = new SelectionTabFilterPresenter();
        mFilterPresenter.init(mContext, mSelectionTabGroup,
                ApiClient.create(CustomerApi.DispatchApi.class).getManagerBusinessListConfig(mAgentIds));

        mFilterPresenter.setCallBackListener(new SelectionTabFilterPresenter.CallBackListener() {
            @Override
            public void onFilterChange(Map<String, String> requestParams) {
                // getDatas later adds offset and limit to whatever map is held here.
                mRequestParams = requestParams;
                onRefresh();
            }
        });
    }

    @Override
    protected void getDatas() {

        // Cancelling the previous list call keeps a slower, older page from being handled after
        // the new request.
        if (mListCall != null) {
            mListCall.cancel();
        }

        if (mRequestParams == null) {
            mRequestParams = new HashMap<>();
        }

        // Offset is page size times page index: size 20 at index 2 gives offset "40" and limit
        // "20".
        mRequestParams.put("offset", String.valueOf(getPageSize() * getPageIndex()));
        mRequestParams.put("limit", String.valueOf(getPageSize()));
        mListCall = ApiClient.create(CustomerApi.DispatchApi.class).getManagerbusinesslist(mRequestParams);
        handleCall(mListCall);
    }


    @Override
    public void onBackPressed() {
        // Routes the system back key through onClickBack, so it follows the same batch-mode rule.
        onClickBack();
    }

    @Override
    public void onClickBack() {
        // In batch mode back only leaves selection; otherwise the screen closes and
        // OpporunityForManagerRefreshEvent is posted for subscribers to refresh.
        if (mCustomersAdapter.isEdit()) {
            changeState(false);
        } else {
            super.onClickBack();
            EventBus.getDefault().post(new OpporunityForManagerRefreshEvent());
        }
    }

    /**
     * 列表项的点击事件，主要是处理点击和批量选两种情况
     * 点击：则进入到详情页面
     * 批量选：则更新按钮上已选中的数量
     * @param position 选中角标
     * @param isEdit   列表是否处于编辑模式
     * @param bean     此角标的item数据
     * @param mCount   已经选中的数量
     */
    @Override
    public void onItemClick(int position, boolean isEdit, NewHousePrivateCustomerBean bean, int mCount) {
        if (isEdit) {
            // With three rows selected, the button shows dispatch_x formatted with 3.
            mBtnAction.setText(getString(R.string.dispatch_x, mCount));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("customerId", bean.customerId);
            IntentUtil.goToOthers(mContext, CustomDetailActivity.class, bundle);
        }
    }

    /**
     * 每一行的分配按钮点击
     * 带着该客户跳转到NewHouseManagerSelectPartnerActivity页面
     */
    @Override
    public void onClickDispatch(int position, NewHousePrivateCustomerBean bean) {
        Bundle bundle = new Bundle();
        // A single customer is wrapped in a list so the partner picker receives the same extra as
        // in batch dispatch.
        ArrayList<NewHousePrivateCustomerBean> beans = new ArrayList<NewHousePrivateCustomerBean>();
        beans.add(bean);
        bundle.putSerializable("manager_distribution_customer_list", beans);
        IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, bundle, REQUEST_CODE);
    }

    /**
     * 切换批量选择状态
     * @param isEdit  是否进入批量选择
     */
    private void changeState(boolean isEdit) {
        if (isEdit) {
            mBtnAction.setText(getString(R.string.dispatch_x, 0));
        } else {
            mBtnAction.setText(R.string.batch_select);
        }
        mCustomersAdapter.setEdit(isEdit);
        // Pull-to-refresh is disabled during batch selection and enabled again on leaving it.
        mRefreshView.setEnabled(!isEdit);
    }

    @OnClick(R.id.tv_bar_right)
    public void onActionClicked() {
        // The first tap enters batch mode with a count of 0; later taps open the picker only when
        // something is selected, and otherwise do nothing.
        if (!mCustomersAdapter.isEdit()) {
            changeState(true);
        } else {
            //进行选中人员和已选择客源的进一步处理
            ArrayList<NewHousePrivateCustomerBean> selectedItems = mCustomersAdapter.getSelectedItems();
            if (CollectionUtil.isEmpty(selectedItems)) {
                return;
            } else {
                //进行后续页面逻辑准备和跳转
                Bundle bundle = new Bundle();
                bundle.putSerializable("manager_distribution_customer_list", selectedItems);
                IntentUtil.goToOthersForResult(mContext, NewHouseManagerSelectPartnerActivity.class, bundle, REQUEST_CODE);
            }
        }
    }

    @Override
    public void handleAssistData(List<NewHousePrivateCustomerBean> response, int totalCount) {
        // The total-count toast appears only for the first page (index 1 or lower) and only when
        // the response is not null.
        if (getPageIndex() <= 1) {
            if (response != null) {
                ToastUtil.toast(mContext, getString(R.string.newhouse_toast_string, totalCount));
            }
        }
    }

    /**
     * 从选人页面成功返回后，退出批量选择并刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Other result codes leave batch mode and the list unchanged.
        if (resultCode == RESULT_OK) {
            changeState(false);
            onLoadingRefresh();
        }
    }
}
