/*
 * Shows the new-home helper's lead list in four tabs and handles the buttons on each row. The
 * header view reports tab changes, which set mCurrTab and reload; getDatas then requests one page
 * of 20 for that tab's status through the base list activity. Row buttons go through onItemClick
 * to one of three paths: dialing, a check followed by a route lookup for adding a private
 * customer, or a callback-result check that opens the invalidation screen. Each request is held in
 * a field, so repeating an action cancels its earlier request and onDestroy cancels them all. A
 * CustomerRefreshEvent or any returning activity reloads the list.
 */
package com.torneza.newlink.shangji.ljcustomer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.shangji.model.BaseStateBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.router2.Router;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新房帮手
 * <p>
 * 拓客列表
 */
public class LJwCustomerActivity extends BaseListActivityL<NewHouseRecommandVo> implements OnItemClickListener<NewHouseRecommandVo>, LJwCustomerHeaderBlockView.OnTabSelectionChanged {

    private static final String TAG = LJwCustomerActivity.class.getSimpleName();

    private LJwCustomerAdapter adapter;

    private LJwCustomerHeaderBlockView mHeadView;

    /**
     * Server list status for each tab. mCurrTab indexes this array and CUST_TAB_STRING in
     * parallel, so both need the same length and order, and a tab index must be 0 to 3.
     */
    private final String[] mRequestParams = {"pending", "add_private", "invalid", "recycled"};
    /**
     * Analytics label for each tab, reported when the tab changes.
     */
    private final String[] CUST_TAB_STRING = {"todo", "own", "unvalid", "callback"};

    /**
     * Stays 0, the first tab, until the header reports a selection.
     */
    private int mCurrTab;
    /**
     * Held so that a new page request cancels the one still in flight, and so onDestroy can cancel
     * it.
     */
    private HttpCall<Result<ListVo<NewHouseRecommandVo>>> mListCall;

    private HttpCall<Result<BaseStateBean>> mReCallResultCall;//获取回拨结果
    private HttpCall<Result<BaseStateBean>> mReCallClickCall;//拨打前获取回拨状态
    private HttpCall<Result<BaseStateBean>> mCheckCall;//判断当前状态能否加为私客
    private HttpCall<Result<Map<String, String>>> mOwnCreateSchemaCall;//获取H5录入私客路由

    @Override
    protected View initHeaderChildView() {
        // Starts hidden; getDatas asks it to update on each refresh.
        mHeadView = new LJwCustomerHeaderBlockView(this);
        mHeadView.setVisibility(View.GONE);
        mHeadView.setOnTabSelectionListener(this);
        return mHeadView;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        DigStatisticsManager.savePvEvent("home/cust");
        super.onSafeCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without this registration, refresh would never
        // receive CustomerRefreshEvent.
        EventBus.getDefault().register(this);
        BootTimeUtil.logStartTime(this);
        // The back button is routed through onClick, which finishes the activity.
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTvRight.setVisibility(View.GONE);
        setTitle(R.string.newhouse_customer_helper);
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        onLoadingRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ljw_custtomer_layout);
    }

    @Override
    protected BaseListAdapter<NewHouseRecommandVo> getAdapter() {
        adapter = new LJwCustomerAdapter(this);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void getDatas() {
        // Only a refresh updates the header, not the loading of further pages.
        if (isRefresh) {
            mHeadView.update();
        }
        // Cancelling the previous request stops a slower earlier page, for example one from the
        // tab just left, from landing in the list after the new one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        System.out.println("getDatas = " + mRequestParams[mCurrTab]);
        // The adapter learns the tab before the response arrives, so rows are drawn for the tab
        // they were requested for.
        adapter.setCurrTab(mCurrTab);
        // Page size is 20 and the offset is pageIndex × 20: page 0 starts at 0, page 2 at 40.
        mListCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getTuokeListResponse(
                mRequestParams[mCurrTab], 20, getPageIndex() * 20);
        handleCall(mListCall);
    }

    @Override
    protected void onListResponse(Result<ListVo<NewHouseRecommandVo>> result) {
        // This override only records the end of the startup timing begun in onSafeCreate.
        BootTimeUtil.logEndTime(this);
    }

    @Override
    public void onItemClick(final int position, final NewHouseRecommandVo item, View view) {
        // view is the button that was pressed. Its id selects among three actions: call, add as a
        // private customer, or mark invalid.
        int id = view.getId();
        if (id == R.id.tv_customer_call) {
            if (StringUtil.isEmpty(item.phone)) {
                ToastUtil.toast(mContext, "没有获取到电话号码，不能回拨");
                return;
            }
            // Only cardType 3 in state 1 goes through the server recall check. Every other
            // combination dials item.phone directly.
            if (item.cardType == 3 && item.state == 1) {//虚拟号回拨
                postClickRecall(view, item, true);
            } else {//个人号码、企业号码都直接拨打
                postClickRecall(view, item, false);
            }
        } else if (id == R.id.tv_customer_add) {
            if (StringUtil.isEmpty(item.realPhone)) {
                ToastUtil.toast(mContext, "没有获取到手机号，不能加为私客");
                return;
            }
            // An expired lead is marked and redrawn by checkTimeDated, and the action stops there.
            if (checkTimeDated(item)) {return;}
            showLoading();
            // A repeated tap cancels the previous check, so only the latest answer drives
            // navigation.
            if (mCheckCall != null) {
                mCheckCall.cancel();
            }
            mCheckCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getCusHelperCheckResponse(item.recommendId, item.from);
            mCheckCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {
                @Override
                public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {
                    dismissLoading();
                    // Status 1 continues to addCustomer. Status 3 means the lead is already a
                    // private customer and refreshes the list. Any other status shows the server
                    // message, or a generic busy text when the message is empty; a null status
                    // also gets the busy text.
                    if (hasData()) {
                        LogUtil.e(TAG, "拓客加私客:" + result.data.status);
                        if (result.data.status != null) {
                            if(result.data.status == 1) {//可加为私客
                                addCustomer(item);
                            } else if (result.data.status == 3) {
                                ToastUtil.toast(mContext, "该客户已存在于您的私客列表中，默认维护成功");
                                onRefresh();
                            } else if (StringUtil.isNotEmpty(result.data.message)) {
                                ToastUtil.toast(mContext, StringUtil.trim(result.data.message));
                            } else {
                                ToastUtil.toast(mContext, getString(R.string.newhouse_net_busy));
                            }
                        } else {
                            ToastUtil.toast(mContext, getString(R.string.newhouse_net_busy));
                        }
                    }
                }
            });

        } else if (id == R.id.tv_customer_nullity) {
            if (StringUtil.isEmpty(item.realPhone)) {
                ToastUtil.toast(mContext, "没有获取到手机号，不能标为无效");
                return;
            }
            // Same expiry guard as adding a customer. After it, the callback result decides
            // whether marking invalid can go ahead.
            if (checkTimeDated(item)) {return;}
            executeCallResultTask(item);
        }
    }

    /**
     * 判断是否过期
     * @param item bean
     * @return 是否过期
     */
    private boolean checkTimeDated(NewHouseRecommandVo item) {
        // 时间过期
        if (item.uanswerTime != null && System.currentTimeMillis() > item.uanswerTime * 1000L) {
            // uanswerTime is in seconds and is scaled to milliseconds; the 1000L literal keeps the
            // product in long arithmetic. A null time never counts as expired.
            ToastUtil.toast(mContext, getString(R.string.newhouse_time_dated_toast));
            // States 2 and 3 get the expired remark and any other state gets the no-recall remark.
            // Either way the item is changed in place to state 4 and the list is redrawn from it.
            if (item.state != 2 && item.state != 3) {
                item.stateRemark = UIUtil.getString(mContext, R.string.newhouse_no_recall);
            } else {
                item.stateRemark = UIUtil.getString(mContext, R.string.newhouse_time_dated);
            }
            item.state = 4;
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 获取回拨结果
     */
    private void executeCallResultTask(final NewHouseRecommandVo bean) {
        mProgressBar.show();
        if (mReCallResultCall != null) {
            mReCallResultCall.cancel();
        }
        mReCallResultCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getRecallResponse(bean.recommendId, bean.from);
        mReCallResultCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {
            @Override
            public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {
                mProgressBar.dismiss();
                // Only status 1 opens MarkInvalidationActivity, with request code 101. Its return
                // reaches onActivityResult, which refreshes the list.
                if (isSuccess() && result.data != null) {
                    if (result.data.status != null && result.data.status == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("allocation_id", bean.recommendId);
                        // from is passed as a string, and invalid_type is fixed at 2 for this
                        // path.
                        bundle.putString("chance_type", String.valueOf(bean.from));
                        bundle.putInt("invalid_type", 2);
                        IntentUtil.goToOthersForResult(mContext, MarkInvalidationActivity.class, bundle, 101);
                    } else {
                        ToastUtil.toast(mContext, R.string.toast_recall_failure);
                    }
                } else {
                    ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                }
            }
        });
    }

    /**
     * 拨打电话，如需要，先获取回拨状态后拨打
     */
    private void postClickRecall(final View view, final NewHouseRecommandVo item, boolean needRecallCheck) {
        // With the check, dialing waits for the state request to succeed. Without it, the dialer
        // opens immediately.
        if (needRecallCheck) {
            mProgressBar.show();
            if (mReCallClickCall != null) {
                mReCallClickCall.cancel();
            }
            mReCallClickCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getRecallStateResponse(item.recommendId, item.from);
            mReCallClickCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {
                @Override
                public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {
                    mProgressBar.dismiss();
                    if (isSuccess() && result.data != null) {
                        // The change to state 2 is posted on the view to run 300 ms later and is
                        // skipped if the activity is finishing by then. The dialer below is
                        // launched right away, not after the delay.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    item.state = 2;
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 300);
                        IntentUtil.goToCall(mContext, item.phone);
                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                    }
                }
            });
        } else {
            IntentUtil.goToCall(mContext, item.phone);
        }
    }

    /**
     * 加为私客：获取录入私客路由后跳转
     */
    private void addCustomer(NewHouseRecommandVo bean) {
        // Cancels an earlier lookup so that only one route navigation can happen.
        if (mOwnCreateSchemaCall != null) {
            mOwnCreateSchemaCall.cancel();
        }
        mOwnCreateSchemaCall = ApiClient.create(CustomerApi.EnterCustomerApi.class)
                .getOwnCreateSchema(bean.allocId, 1); //依据此参数获取到schema 路由，然后直接跳转
        mOwnCreateSchemaCall.enqueue(new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> result) {
                boolean isJump = false;
                // Navigates only when a non-empty "scheme" entry comes back. A null result,
                // missing data or an empty scheme all fall back to the busy toast.
                if (result != null && result.hasData() && !TextUtils.isEmpty(result.data.get("scheme"))) {
                    isJump = true;
                    Router.create(result.data.get("scheme")).navigate(mContext);
                }
                if (!isJump) {
                    ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                }
            }
        });
        NewHouseCustomerInfoForm form = new NewHouseCustomerInfoForm();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Any returning activity refreshes the list, whatever its request or result code, so rows
        // show states changed on other screens.
        onRefresh();
    }

    @Override
    public void onTabSelectionChanged(int index) {
        // Stored first because getDatas, triggered by the reload below, reads it.
        mCurrTab = index;
        System.out.println("onTabSelectionChanged = " + mRequestParams[mCurrTab]);
        // The analytics label comes from CUST_TAB_STRING at the same index; for example, index 1
        // reports own.
        DigStatisticsManager.savePvEventWithAction("home/cust",
                new DigActionParams.Builder()
                        .put("online_cust_tab", CUST_TAB_STRING[index])
                        .build());
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        // Balances the register in onSafeCreate. Each pending call is then cancelled before the
        // base teardown runs.
        EventBus.getDefault().unregister(this);
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mReCallResultCall != null) {
            mReCallResultCall.cancel();
        }
        if (mReCallClickCall != null) {
            mReCallClickCall.cancel();
        }
        if (mCheckCall != null) {
            mCheckCall.cancel();
        }
        if (mOwnCreateSchemaCall != null) {
            mOwnCreateSchemaCall.cancel();
        }
        dismissLoading();
        super.onDestroy();
    }
}
