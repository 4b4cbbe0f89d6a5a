/*
 * Shows a paged list of recommended customers split across four header tabs, and handles the
 * per-row actions of calling, adding as a private customer and marking invalid. The header view
 * reports tab changes back here, and the chosen tab index picks both the list request parameter
 * and the analytics label. Each action runs a network call kept in its own field, so a new request
 * cancels the earlier one of the same kind and onDestroy cancels them all. A refresh event, a
 * returning child activity or some action results trigger a list reload, and a reload also
 * refreshes the header counts.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.shangji.model.BaseStateBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(value = "lianjialink://newhouse/customer/recommend", desc = "链家网客源")
public class LJwCustomerActivity extends BaseListActivityL<NewHouseRecommandVo> implements OnItemClickListener<NewHouseRecommandVo>, LJwCustomerHeaderBlockView.OnTabSelectionChanged {

    /**
     * Log tag used when the add-private check result is logged.
     */
    private static final String TAG = "LJwCustomerActivity";
    private LJwCustomerAdapter adapter;

    /**
     * Each field holds the latest in-flight request of one kind, so the next request of that kind
     * can cancel it and onDestroy can cancel it.
     */
    private HttpCall<Result<ListVo<NewHouseRecommandVo>>> mListCall;
    private HttpCall<Result<BaseStateBean>> mCheckCall;
    private HttpCall<Result<BaseStateBean>> mReCallClickCall;
    private HttpCall<Result<BaseStateBean>> mReCallResultCall;
    private HttpCall<Result<Map<String, String>>> mOwnCreateSchemaCall;

    /**
     * Indexed by mCurrTab and sent as the list filter; the order must match the header tabs 0 to
     * 3, and CUST_TAB_STRING runs parallel to it.
     */
    private final String[] mRequestParams = new String[]{"pending", "add_private", "invalid", "recycled"};
    private int mCurrTab;

    /**
     * 头部布局视图
     */

    private LJwCustomerHeaderBlockView mHeadView;

    /**
     * The header starts GONE and only becomes visible once its own count request succeeds; this
     * activity is registered as its tab listener.
     */
    @Override
    protected View initHeaderChildView() {
        mHeadView = new LJwCustomerHeaderBlockView(this);
        mHeadView.setVisibility(View.GONE);
        mHeadView.setOnTabSelectionListener(this);
        return mHeadView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page-view event is recorded before super.onCreate, so it is logged before the base
        // list setup runs.
        DigStatisticsManager.savePvEvent("home/cust");
        super.onCreate(savedInstanceState);
        // Registers for CustomerRefreshEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        BootTimeUtil.logStartTime(this);

        findViewById(R.id.btn_back).setOnClickListener(this);

        mTvRight.setVisibility(View.GONE);

        setTitle(R.string.newhouse_customer_helper);


    }


    /**
     * Posted customer changes arrive on the main thread and reload the list for the current tab.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        onLoadingRefresh();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.btn_back) {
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


    /**
     * Page size is fixed at 20 and the offset is the page index times 20, so page 2 asks for rows
     * 40 to 59. On a refresh the header counts are reloaded as well, and any earlier list request
     * is cancelled so stale pages are not delivered.
     */
    @Override
    protected void getDatas() {
        if (isRefresh) {
            mHeadView.update();
        }
        if (mListCall != null) {
            mListCall.cancel();
        }
        System.out.println("getDatas = " + mRequestParams[mCurrTab]);
        // The adapter is told the tab before the request, so rows are drawn for the filter being
        // loaded.
        adapter.setCurrTab(mCurrTab);
        mListCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getTuokeListResponse(mRequestParams[mCurrTab], 20, getPageIndex() * 20);
        handleCall(mListCall);
    }

    @Override
    protected void onListResponse(Result<ListVo<NewHouseRecommandVo>> result) {
        BootTimeUtil.logEndTime(this);
    }


    /**
     * Calling checks the masked phone field, while adding and invalidating check realPhone. Both
     * of those actions first stop if the row's answer deadline has passed.
     */
    @Override
    public void onItemClick(int position, NewHouseRecommandVo item, View view) {
        int i = view.getId();
        if (i == R.id.tv_customer_call) {// 联系客户
            if (StringUtil.isEmpty(item.phone)) {
                ToastUtil.toast(mContext, "没有获取到电话号码，不能回拨");
            } else {
                // The recall state is reported before dialing only when cardType is 3 and state is
                // 1; every other row dials directly.
                if (item.cardType == 3 && item.state == 1) {
                    postClickRecall(view, item, true);
                } else {
                    postClickRecall(view, item, false);
                }
            }
        } else if (i == R.id.tv_customer_add) {// 加私客
            if (StringUtil.isEmpty(item.realPhone)) {
                ToastUtil.toast(mContext, "没有获取到手机号，不能加为私客");
            } else {
                if (checkTimeDated(item)) {
                    return;
                }
                showLoading();
                if (mCheckCall != null) {
                    mCheckCall.cancel();
                }
                // The server check decides the outcome. Status 1 goes on to add the customer,
                // status 3 means the customer is already private and the list is refreshed, and
                // any other status shows the server message if present or a generic busy toast. A
                // null status also gets the busy toast.
                mCheckCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getCusHelperCheckResponse(item.recommendId, item.from);
                mCheckCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {

                    @Override
                    public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {
                        LJwCustomerActivity.this.dismissLoading();
                        if (hasData()) {
                            LogUtil.e(TAG, "拓客加私客:" + result.data.status);
                            if (result.data.status == null) {
                                ToastUtil.toast(mContext, getString(R.string.newhouse_net_busy));
                            } else {
                                if (result.data.status == 1) {
                                    addCustomer(item);
                                } else if (result.data.status == 3) {//已加客户
                                    ToastUtil.toast(mContext, "该客户已存在于您的私客列表中，默认维护成功");
                                    onRefresh();
                                } else {
                                    if (StringUtil.isNotEmpty(result.data.message)) {
                                        ToastUtil.toast(mContext, StringUtil.trim(result.data.message));
                                    } else {
                                        ToastUtil.toast(mContext, getString(R.string.newhouse_net_busy));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else if (i == R.id.tv_customer_nullity) {// 标记无效
            if (StringUtil.isEmpty(item.realPhone)) {
                ToastUtil.toast(mContext, "没有获取到手机号，不能标为无效");
            } else {
                if (checkTimeDated(item)) {
                    return;
                }
                executeCallResultTask(item);
            }
        }
    }

    /**
     * The deadline uanswerTime is in seconds and is scaled to milliseconds, so a value of 100
     * expires once the clock passes 100000 ms. An expired row is marked state 4 locally, with a
     * remark chosen by its old state (2 or 3 versus other), the list is redrawn, and true tells
     * the caller to abort. A null deadline never expires.
     */
    private boolean checkTimeDated(NewHouseRecommandVo item) {
        if (item.uanswerTime != null && System.currentTimeMillis() > item.uanswerTime * 1000L) {
            ToastUtil.toast(mContext, getString(R.string.newhouse_time_dated_toast));
            if (item.state == 2 || item.state == 3) {
                item.stateRemark = UIUtil.getString(mContext, R.string.newhouse_time_dated);
            } else {
                item.stateRemark = UIUtil.getString(mContext, R.string.newhouse_no_recall);
            }
            item.state = 4;
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Only a server status of 1 opens the invalidation screen, passing the recommend id, the
     * source as a string and invalid_type 2. Its result comes back through onActivityResult, which
     * reloads the list.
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
                if (isSuccess() && result.data != null) {
                    if (result.data.status != null && result.data.status == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("allocation_id", bean.recommendId);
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
     * @param needRecall 拨打前是否先上报回拨状态
     */
    private void postClickRecall(final View view, final NewHouseRecommandVo bean, boolean needRecall) {
        if (needRecall) {
            mProgressBar.show();
            if (mReCallClickCall != null) {
                mReCallClickCall.cancel();
            }
            mReCallClickCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).getRecallStateResponse(bean.recommendId, bean.from);
            mReCallClickCall.enqueue(new SimpleCallback<Result<BaseStateBean>>() {
                @Override
                public void onResponse(HttpCall<Result<BaseStateBean>> call, Result<BaseStateBean> result) {
                    mProgressBar.dismiss();
                    if (isSuccess() && result.data != null) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    bean.state = 2;
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 300);
                        IntentUtil.goToCall(mContext, bean.phone);

                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                    }
                }
            });
        } else {
            IntentUtil.goToCall(mContext, bean.phone);
        }
    }

    /**
     * Asks for a creation scheme using allocId rather than recommendId and opens it through the
     * router. A null result, missing data or empty scheme all end in the busy toast.
     */
    private void addCustomer(NewHouseRecommandVo vo) {
        if (mOwnCreateSchemaCall != null) {
            mOwnCreateSchemaCall.cancel();
        }
        mOwnCreateSchemaCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getOwnCreateSchema(vo.allocId, 1);
        mOwnCreateSchemaCall.enqueue(new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> result) {
                boolean hasScheme = false;
                if (result != null && result.hasData()) {
                    String scheme = result.data.get("scheme");
                    if (!TextUtils.isEmpty(scheme)) {
                        hasScheme = true;
                        Router.create(scheme).navigate(mContext);
                    }
                }
                if (!hasScheme) {
                    // 异常处理
                    ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                }
            }
        });

        new NewHouseCustomerInfoForm();
    }

    /**
     * Any result, whatever the request or result code, reloads the current list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        onRefresh();
    }

    /**
     * Stores the tab index before logging and reloading, because getDatas reads mCurrTab to choose
     * the filter. The analytics label comes from CUST_TAB_STRING at the same index.
     */
    @Override
    public void onTabSelectionChanged(int tab) {
        mCurrTab = tab;
        System.out.println("onTabSelectionChanged = " + mRequestParams[mCurrTab]);
        DigStatisticsManager.savePvEventWithAction("home/cust", new DigActionParams.Builder().put("online_cust_tab", CUST_TAB_STRING[tab]).build());
        onLoadingRefresh();
    }

    /**
     * Analytics labels for tabs 0 to 3, parallel to mRequestParams. As an instance field it is set
     * up before any tab callback can read it.
     */
    private final String[] CUST_TAB_STRING = {"todo", "own", "unvalid", "callback"};

    /**
     * Unregisters from the event bus and cancels every pending request, so no callback updates a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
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
