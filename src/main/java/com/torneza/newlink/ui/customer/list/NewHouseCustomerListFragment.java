/*
 * Shows a paged list of new-home customers under a row of filter tabs, loading 20 rows per page
 * from the server and reloading whenever a filter, a search query or a refresh event changes. The
 * state, intention and sort panels and the separate more-filter screen all write into the shared
 * CustomerRequest. The business-circle tab instead sends the parameter map supplied by a
 * SelectionTabFilterPresenter. getDatas defers to enqueueDatas, whose callback fills the adapter,
 * sets the page count and may warn about the remaining customer quota on the first page. Item taps
 * return the customer to a caller, open chat or open the detail screen, depending on the start
 * mode read from the arguments.
 */
package com.torneza.newlink.ui.customer.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.libcore.view.selection.SelectionTabFilterPresenter;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.filtermore.CustomerFilterMoreActivity;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.torneza.newlink.ui.customer.model.NewHousePrivateCustomerStateVo;
import com.torneza.newlink.ui.customer.model.PrivateCustomerFilterList;
import com.torneza.newlink.ui.customer.model.event.CustomerFilterMoreEvent;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.customer.model.request.CustomerRequest;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed list fragment; the base class drives paging and calls getDatas for each page, and this
 * class also acts as the row-button listener for its adapter.
 */
@Route(value = "lianjialink://newhouse/fragment/customer/list", desc = "客源列表页")
public class NewHouseCustomerListFragment extends BaseOldListFragment<NewHousePrivateCustomerBean> implements OnItemClickListener<NewHousePrivateCustomerBean> {
    public static final String TAB_NEWHOUSE = "NEWHOUSE_CUSTOMER";
    public static final int FROM_PRIVATE_CUSTOMER = 1;// 从客源tab进入
    public static final int FROM_CHOOSE_CUSTOMER = 2;// 从发揭报进入
    /**
     * Argument key for the tab marker; its value is compared with TAB_NEWHOUSE and
     * TAB_NEWHOUSE_BIZCIRCLE to pick which filter bar and which list endpoint are used.
     */
    public static final String KEY_NEWHOUSE_CUSTOMER_TAB = "NEWHOUSE_CUSTOMER";
    public static final String TAB_NEWHOUSE_BIZCIRCLE = "NEWHOUSE_CUSTOMER_BIZCIRCLE";


    /**
     * Holds every filter value for the plain customer tab; the filter handlers below write into it
     * and enqueueDatas serialises it into the request body, so its fields stay in place between
     * pages.
     */
    public CustomerRequest request = new CustomerRequest();
    /**
     * Matched against CustomerFilterMoreEvent.target, so only the instance with the same source
     * applies a more-filter result; it is also passed on to the more-filter screen.
     */
    private int mFrom;// 进来的来源
    /**
     * Read from the "type" argument; 1 marks preselected customers and returns the tapped customer
     * to the caller, 3 opens chat on tap, and other values open the detail screen.
     */
    private int mStartMode;// 启动方式
    /**
     * Set from setUserVisibleHint; it gates the toasts, so a page that is off screen stays silent.
     */
    private boolean isVisibleToUsers;// 页面是否可见
    private int mMsgType;
    private ReportRequestInfo mSelectCustomer;
    /**
     * One-shot delay in milliseconds for the next load; refresh sets it to 1000 and getDatas puts
     * it back to 0 once the load has started.
     */
    private long mRefreshDataDelay = 0;

    private View contentView;
    private LinearLayout ll_panel_intention;
    private LinearLayout ll_panel_sort;
    private LinearLayout ll_panel_state;
    private LinearLayout lyt_filter_all;
    private ListView lv_intention;
    private ListView lv_sort;
    private ListView lv_state;
    private TextView tv_filter_1;
    private TextView tv_filter_2;
    private TextView tv_filter_3;
    private TextView tv_filter_4;
    private NewHouseFilterAdapter intentionAdapter;
    private NewHouseFilterAdapter sortAdapter;
    private NewHouseFilterAdapter stateAdapter;
    /**
     * Tracks which of the first three filter titles currently shows the selected arrow;
     * changeIconStyle and resetIconStyle keep at most one of them true.
     */
    private Map<TextView, Boolean> filterSelectedViews = new HashMap<>();
    /**
     * Last selection returned by the more-filter screen; it is handed back to that screen so it
     * can show the current choices, and setMoreFilterRequest turns it into request fields.
     */
    private List<NewHouseFilterBean> moreFilterList;// 更多里面选中内容的集合
    private NewHousePrivateCustomersAdapter mPrivateCustomersAdapter;
    /**
     * Kept so that a new chat lookup can cancel the previous one, and so onDestroy can cancel it.
     */
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;
    private HttpCall<Result<PrivateCustomerFilterList>> mFilterStateCall; // 过滤 流程已显示内容
    private MyAlertDialog mMyAlertDialog;
    private RelativeLayout filter_tab;
    private SelectionTabGroup mSelectionTabGroup;
    private SelectionTabFilterPresenter mFilterPresenter;
    private String mCustomerTab; // 用于区分‘客源’与‘客源商圈’tab
    // 客源列表tab请求参数（根据点击不同的客源tab来选择相应的请求参数）
    private Map<String, String> managerCustomerListParams = new HashMap<>();


    /**
     * Creates the fragment and attaches the arguments that onCreate reads later.
     */
    public static NewHouseCustomerListFragment getInstance(final Bundle args) {
        final NewHouseCustomerListFragment fragment = new NewHouseCustomerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delays the next load by 1000 ms before refreshing, so the reload that a refresh event
     * triggers starts one second later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        mRefreshDataDelay = 1000;
        onLoadingRefresh();
    }

    /**
     * Builds the row adapter and also stores it in mPrivateCustomersAdapter, which the response
     * callback and the row-click handler use. Each of the two telephone listeners logs a home
     * click event: the first carries the customer id and the second carries the phone value.
     */
    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        mPrivateCustomersAdapter = new NewHousePrivateCustomersAdapter(getActivity(), this, mStartMode, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String value) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder().put("linkxinfangapp_click", "10001").put("customerid", value).build());
            }
        }, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String value) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder().put("linkxinfangapp_click", "10003").put("customerphone", value).build());
            }
        });
        return mPrivateCustomersAdapter;
    }

    @Override
    protected void getDatas() {
        // Posting on the list view lets the refresh delay apply. The delay is reset only after
        // enqueueDatas runs, so later page loads start at once.
        mAdapterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                enqueueDatas();
                mRefreshDataDelay = 0;
            }
        }, mRefreshDataDelay);
    }

    /**
     * Loads one page of customers. A fragment without a live activity sends nothing, since the
     * callback needs the activity to build views and dialogs.
     */
    private void enqueueDatas() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Offset is the page index times the page size, so page 2 asks for rows 40 to 59 with
        // limit 20.
        request.offset = getPageIndex() * 20;
        request.limit = 20;
        HttpCall<Result<CustomerListVo>> customerListCall; // 客源列表网络请求

        // The business-circle tab posts the presenter's parameter map to the manager endpoint, and
        // every other tab posts the fields of request.
        if (StringUtil.isNotEmpty(mCustomerTab)) {
            if (TAB_NEWHOUSE_BIZCIRCLE.equals(mCustomerTab)) {
                managerCustomerListParams.put("offset", "" + getPageIndex() * 20);
                managerCustomerListParams.put("limit", "20");
                customerListCall = ApiClient.create(CustomerApi.ListApi.class).getNewHouseManagerPrivateCustomers(managerCustomerListParams);
            } else {
                customerListCall = ApiClient.create(CustomerApi.ListApi.class).getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
            }
        } else {
            customerListCall = ApiClient.create(CustomerApi.ListApi.class).getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
        }

        customerListCall.enqueue(new SimpleCallback<Result<CustomerListVo>>(this) {
            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> response) {
                // Logs the end time for the start time recorded in onCreate, then stops if the
                // fragment has lost its activity while the call was in flight.
                BootTimeUtil.logEndTime(NewHouseCustomerListFragment.this);
                if (getActivity() == null) {
                    return;
                }
                // 获取无数据界面
                View noDataView = null;
                // Start mode 3 passes its own message string to the no-data view helper. A null
                // result keeps the previous defultNoDataView.
                if (mStartMode == 3) {
                    noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(response, getPluginContext().getString(R.string.newhouse_noregister_cannot_chat));
                } else {
                    noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(response);
                }
                if (noDataView != null) {
                    defultNoDataView = noDataView;
                }

                List<NewHousePrivateCustomerBean> initList = new ArrayList<>();
                // The page count is cleared first, so a failed or empty response leaves no further
                // pages to load. setDatas is still called below, with an empty list.
                setTotalPages(0);
                if (response != null && response.data != null && response.data.voList != null) {
                    mPrivateCustomersAdapter.setRegisterEnabled(response.data.registerEnabled == 1);
                    //发报带看模式且选择了客户
                    if (mStartMode == 1 && mSelectCustomer != null) {
                        for (NewHousePrivateCustomerBean item : response.data.voList) {
                            if (!TextUtils.isEmpty(mSelectCustomer.customerId)) {
                                if (mSelectCustomer.customerId.equals(item.customerId)) {
                                    item.selected = 1;
                                }
                            }
                        }
                    }
                    initList.addAll(response.data.voList);
                    // The base class converts the server's total row count into the page count
                    // used for paging.
                    setTotalPages(getTotalPages(response.data.total));
                    // 首页刷新时提示剩余客源名额
                    if (getPageIndex() == 0) {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && !parentFragment.isHidden() && !isHidden() && isResumed()) {
                            int remainingQuota = response.data.remainingQuota;
                            // A quota of 0 always shows a dialog, even when the page is not
                            // visible to the user. From 1 to 5 a toast shows the remaining quota,
                            // for example 3. Any other value, such as 12 or a negative number,
                            // shows a toast with the total count instead.
                            if (remainingQuota == 0) {
                                mMyAlertDialog = new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt).setMessage(getPluginContext().getString(R.string.str_customer_equal_upper_limit)).setPositiveButton(R.string.i_know_2, null);
                                mMyAlertDialog.show();
                            } else if (remainingQuota > 0 && remainingQuota <= 5) {
                                if (isVisibleToUsers) {
                                    ToastUtil.toast(getPluginContext(), getPluginContext().getString(R.string.toast_customer_upper_limit, remainingQuota));
                                }
                            } else if (isVisibleToUsers) {
                                ToastUtil.toast(getPluginContext(), getPluginContext().getString(R.string.newhouse_toast_string, response.data.total));
                            }
                        }
                    }
                }
                setDatas(initList);
            }
        });
    }

    /**
     * Logs a page-view event with the current filter values; the price and size ranges are sent as
     * min and max joined with a dash, for example "100-200".
     */
    private void dig() {
        DigActionParams.Builder builder = new DigActionParams.Builder();
        builder.put("home_tab", "cust").put("status", request.processState).put("intent", request.intention)
                .put("sort", request.sort).put("sign", request.purpose).put("maintime", request.mtime)
                .put("room", request.bedroom).put("price", request.minTotalPrice + "-" + request.maxTotalPrice)
                .put("size", request.minArea + "-" + request.maxArea);
        DigStatisticsManager.savePvEventWithAction("home", builder.build());
    }

    /**
     * Reads the source, start mode, preselected customer and tab marker from the arguments. A
     * missing or empty tab falls back to TAB_NEWHOUSE, so mCustomerTab is never empty after this
     * point.
     */
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        BootTimeUtil.logStartTime(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrom = bundle.getInt("from");
            mStartMode = bundle.getInt("type");
            mSelectCustomer = (ReportRequestInfo) bundle.getSerializable("data");
            //客源/客源商圈Tab区分
            mCustomerTab = bundle.getString(KEY_NEWHOUSE_CUSTOMER_TAB);
        }
        if (StringUtil.isEmpty(mCustomerTab)) {
            mCustomerTab = TAB_NEWHOUSE;
        }
        DigStatisticsManager.savePvEvent("newh_customer");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with the unregistration in onDestroyView, which bounds the
        // time during which refresh and more-filter events arrive.
        EventBus.getDefault().register(this);
        // The inflater is rebuilt from the plugin context so the layout and its resources resolve
        // through that context.
        inflater = LayoutInflater.from(getPluginContext());
        // The view is inflated once and reused. On later calls it is detached from its old parent
        // first, because a view that still has a parent cannot be added to a new container.
        if (contentView == null) {
            View view = inflater.inflate(R.layout.newhouse_customer_fragment_privatecustomerlist, container, false);
            initViews(view);
            contentView = view;

            mSelectionTabGroup = (SelectionTabGroup) findViewById(contentView, R.id.tab_group);
            filter_tab = (RelativeLayout) findViewById(contentView, R.id.filter_tab);

            // The plain customer tab uses the fixed four-button filter bar. The other tab hides
            // that bar and shows the presenter-driven tab group instead.
            if (TAB_NEWHOUSE.equals(mCustomerTab)) {
                filter_tab.setVisibility(View.VISIBLE);
                mSelectionTabGroup.setVisibility(View.GONE);
            } else {
                initFilterPresent();
                filter_tab.setVisibility(View.GONE);
                mSelectionTabGroup.setVisibility(View.VISIBLE);
            }

            tv_filter_1 = (TextView) findViewById(contentView, R.id.tv_filter_1);
            tv_filter_2 = (TextView) findViewById(contentView, R.id.tv_filter_2);
            tv_filter_3 = (TextView) findViewById(contentView, R.id.tv_filter_3);
            tv_filter_4 = (TextView) findViewById(contentView, R.id.tv_filter_4);
            // Only the first three titles take part in the arrow toggling; the fourth opens a
            // separate screen.
            filterSelectedViews.put(tv_filter_1, false);
            filterSelectedViews.put(tv_filter_2, false);
            filterSelectedViews.put(tv_filter_3, false);

            lyt_filter_all = (LinearLayout) findViewById(contentView, R.id.lyt_filter_all);
            lyt_filter_all.setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_1).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_2).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_3).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_4).setOnClickListener(this);
            initStateFilterView(contentView);
            initIntentionFilterView(contentView);
            initSortFilterView(contentView);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    /**
     * Hands the tab group and the filter-options call to the presenter. Each filter change swaps
     * in the presenter's parameter map and reloads from the first page.
     */
    private void initFilterPresent() {
        mFilterPresenter = new SelectionTabFilterPresenter();
        mFilterPresenter.init(getActivity(), mSelectionTabGroup, ApiClient.create(CustomerApi.ListApi.class).getCustomerListFilter());
        mFilterPresenter.setCallBackListener(new SelectionTabFilterPresenter.CallBackListener() {
            @Override
            public void onFilterChange(Map<String, String> params) {
                managerCustomerListParams = params;
                onRefresh();
            }
        });
    }

    /**
     * With auto-refresh off, the business-circle tab does not load on its own at first; its loads
     * come from other triggers such as onFilterChange.
     */
    @Override
    protected boolean autoRefreshFirstLoad() {
        //只有“客源”tab进来，才自动刷新首次数据
        return TAB_NEWHOUSE.equals(mCustomerTab);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus and closes a quota dialog that is still open before the view
        // is torn down.
        EventBus.getDefault().unregister(this);
        if (mMyAlertDialog != null)
            mMyAlertDialog.cancel();
        super.onDestroyView();
    }

    /**
     * The state list starts empty. Its options come from the server when the state tab is first
     * opened, unlike intention and sort, which are filled from resources here.
     */
    private void initStateFilterView(View view) {
        ll_panel_state = (LinearLayout) findViewById(view, R.id.ll_panel_state);
        lv_state = (ListView) findViewById(view, R.id.lv_state);
        ll_panel_state.setOnClickListener(this);
        lv_state.setOnItemClickListener(this);
        stateAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_state.setAdapter(stateAdapter);
    }

    private void initIntentionFilterView(View view) {
        ll_panel_intention = (LinearLayout) findViewById(view, R.id.ll_panel_intention);
        lv_intention = (ListView) findViewById(view, R.id.lv_intention);
        lv_intention.setOnItemClickListener(this);
        ll_panel_intention.setOnClickListener(this);
        intentionAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_intention.setAdapter(intentionAdapter);
        // Channel users get a different set of intention titles and values.
        if (AgentConfig.isFromChannel()) {
            initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_for_channel_filter, R.array.newhouse_customer_intention_for_channel_filtervalue);
        } else {
            initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_filter, R.array.newhouse_customer_intention_filtervalue);
        }
    }

    private void initSortFilterView(View view) {
        ll_panel_sort = (LinearLayout) findViewById(view, R.id.ll_panel_sort);
        lv_sort = (ListView) findViewById(view, R.id.lv_sort);
        lv_sort.setOnItemClickListener(this);
        ll_panel_sort.setOnClickListener(this);
        sortAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_sort.setAdapter(sortAdapter);
        initFilterAdapter(sortAdapter, R.array.newhouse_customer_sort_filter, R.array.newhouse_customer_sort_filtervalue);
    }

    /**
     * Pairs titles and values by index, so the value array must be at least as long as the title
     * array. The first entry is preselected and stands for no filter.
     */
    private void initFilterAdapter(NewHouseFilterAdapter adapter, int titleRid, int valueRid) {
        String[] title_filter = UIUtil.getStringArray(getPluginContext(), titleRid);
        String[] value_filter = UIUtil.getStringArray(getPluginContext(), valueRid);
        List<NewHouseFilterBean> list = new ArrayList<>();
        for (int i = 0; i < title_filter.length; i++) {
            NewHouseFilterBean entity = new NewHouseFilterBean();
            entity.name = title_filter[i];
            entity.value = value_filter[i];
            entity.position = i;
            if (i == 0) {
                entity.selected = 1;// 默认为选中
            }
            list.add(entity);
        }
        adapter.setDatas(list);
    }

    /**
     * Routes the four filter buttons to their actions. A tap on the backdrop behind an open panel
     * closes every panel.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_filter_1) {
            filter1Action();
        } else if (i == R.id.ll_filter_2) {
            filter2Action();
        } else if (i == R.id.ll_filter_3) {
            filter3Action();
        } else if (i == R.id.ll_filter_4) {
            filter4Action();
        } else if (i == R.id.lyt_filter_all) {
            hideAllFilterDialog();
        }
    }

    /**
     * 流程
     */
    protected void filter1Action() {
        // State options are fetched lazily. With no options or only one loaded, a fetch runs and
        // shows the panel once it completes; otherwise the panel is toggled straight away.
        if (stateAdapter.getDatas() == null || stateAdapter.getDatas().size() <= 1) {
            hideAllFilterDialog();
            getFilterStateData();
        } else {
            showFilterDialog(ll_panel_state);
            stateAdapter.notifyDataSetChanged();
        }

        changeIconStyle(tv_filter_1);
    }

    /**
     * 显示状态筛选项
     */
    private void getFilterStateData() {
        // 检查网络
        if (!NetworkUtil.isConnected(getPluginContext())) {
            if (isVisibleToUsers) {
                ToastUtil.toast(getPluginContext(), R.string.newhouse_no_net);
            }
            return;
        }
        mProgressBar.show();
        // Cancelling the earlier call means that only the latest request can fill the state list.
        if (mFilterStateCall != null) {
            mFilterStateCall.cancel();
        }
        mFilterStateCall = ApiClient.create(CustomerApi.ListApi.class).getPrivateCustomerStateFilter();
        mFilterStateCall.enqueue(new SimpleCallback<Result<PrivateCustomerFilterList>>(this) {
            @Override
            public void onResponse(HttpCall<Result<PrivateCustomerFilterList>> call, Result<PrivateCustomerFilterList> response) {
                mProgressBar.dismiss();
                if (response != null) {
                    // errno 0 with a status list builds the options. errno 0 without a list gives
                    // a generic error, a nonzero errno shows the server's error text, and a null
                    // response gives the generic error.
                    if (response.errno == 0) {
                        if (response.data != null && response.data.status_list != null) {
                            initStateFilterListView(response.data.status_list);
                        } else if (isVisibleToUsers) {
                            ToastUtil.toast(getPluginContext(), R.string.something_wrong);
                        }
                    } else {
                        if (isVisibleToUsers) {
                            ToastUtil.toast(getPluginContext(), response.error);
                        }
                    }
                } else {
                    if (isVisibleToUsers) {
                        ToastUtil.toast(getPluginContext(), R.string.something_wrong);
                    }
                }
            }

            // Rebuilds the state options with the first one selected and opens the panel; any
            // earlier selection inside the list is reset.
            private void initStateFilterListView(List<NewHousePrivateCustomerStateVo> status_list) {
                List<NewHouseFilterBean> list = new ArrayList<>();
                for (int i = 0; i < status_list.size(); i++) {
                    NewHouseFilterBean entity = new NewHouseFilterBean();
                    entity.name = status_list.get(i).name;
                    entity.value = status_list.get(i).value;
                    entity.position = i;
                    if (i == 0) {
                        entity.selected = 1;// 默认为选中
                    }
                    list.add(entity);
                }
                stateAdapter.setDatas(list);
                showFilterDialog(ll_panel_state);
            }
        });
    }

    /**
     * 意向度
     */
    protected void filter2Action() {
        showFilterDialog(ll_panel_intention);
        intentionAdapter.notifyDataSetChanged();
        changeIconStyle(tv_filter_2);
    }

    /**
     * 排序
     */
    protected void filter3Action() {
        showFilterDialog(ll_panel_sort);
        sortAdapter.notifyDataSetChanged();
        changeIconStyle(tv_filter_3);
    }

    /**
     * 更多
     */
    protected void filter4Action() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", mFrom);
        bundle.putSerializable("data", (Serializable) moreFilterList);
        IntentUtil.goToOthersInPlugin(getActivity(), CustomerFilterMoreActivity.class, bundle);
    }

    /**
     * Toggles a panel. A tap on the open panel closes everything, and any other tap closes the
     * rest, then shows the backdrop and this panel, so at most one panel is open at a time.
     */
    protected void showFilterDialog(View panel) {
        if (panel.isShown()) {// 如果此时该panel正在显示
            hideAllFilterDialog();// 隐藏所有panel
        } else {
            hideAllFilterDialog();
            lyt_filter_all.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the arrow on the tapped title. Unselecting affects only that title, while selecting
     * clears all three first, so only one arrow is ever shown as selected.
     */
    protected void changeIconStyle(TextView tv) {
        if (filterSelectedViews != null) {
            Set<Map.Entry<TextView, Boolean>> set = filterSelectedViews.entrySet();
            for (Map.Entry<TextView, Boolean> entry : set) {
                if (entry.getKey() == tv) {
                    if (entry.getValue()) {
                        entry.setValue(false);
                        setFilterViewUnSelectStyle(tv);
                    } else {
                        resetIconStyle();
                        entry.setValue(true);
                        setFilterViewSelectdStyle(tv);
                    }
                }
            }
        }
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken from the
     * drawable's minimum size.
     */
    protected void setFilterViewSelectdStyle(TextView tv) {
        Drawable img_on = ThemeHelper.getDrawable(LibConfig.getContext(), R.attr.theme_color_sort_select_drawable);
        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        tv.setCompoundDrawables(null, null, img_on, null); // 设置右图标
    }

    protected void setFilterViewUnSelectStyle(TextView tv) {
        Drawable img_on = LibConfig.getContext().getResources().getDrawable(R.drawable.tab_group_unselect);
        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        tv.setCompoundDrawables(null, null, img_on, null); // 设置右图标
    }

    /**
     * Sets all three titles to the unselected arrow and clears every flag in filterSelectedViews.
     */
    protected void resetIconStyle() {
        setFilterViewUnSelectStyle(tv_filter_1);
        setFilterViewUnSelectStyle(tv_filter_2);
        setFilterViewUnSelectStyle(tv_filter_3);
        Set<Map.Entry<TextView, Boolean>> set = filterSelectedViews.entrySet();
        for (Map.Entry<TextView, Boolean> entry : set) {
            entry.setValue(false);
        }
    }

    @Override
    protected void onRealItemClick(final AdapterView<?> parent, View view, int position, long id) {
        int id2 = parent.getId();
        if (id2 == R.id.lv_state) {
            NewHouseFilterBean data = stateAdapter.getItem(position);
            // A tap on the option that is already selected changes nothing. Position 0 stands for
            // no filter: it restores the default title and colour and clears the request field.
            // Any other position shows the option name and sends its value.
            if (data.selected == 0) {
                stateAdapter.selectItemNoRefresh(position);
                // 更改状态条件的样式
                Context context = getPluginContext();
                if (position == 0) {// 无
                    tv_filter_1.setText(R.string.newhouse_customer_state_filtertitle);
                    tv_filter_1.setTextColor(UIUtil.getColor(context, R.color.newhosue_customer_filter_default));
                    request.processState = null;
                } else {
                    tv_filter_1.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_1.setText(data.name);
                    request.processState = data.value;
                }
                onRefresh();
                dig();
            }
        } else if (id2 == R.id.lv_intention) {
            NewHouseFilterBean data = intentionAdapter.getItem(position);
            if (data.selected == 0) {
                intentionAdapter.selectItemNoRefresh(position);
                // 更改意向度条件的样式
                Context context = getPluginContext();
                if (position == 0) {// 无
                    tv_filter_2.setText(R.string.newhouse_customer_intention_filtertitle);
                    tv_filter_2.setTextColor(UIUtil.getColor(context, R.color.newhosue_customer_filter_default));
                    request.intention = null;
                } else {
                    tv_filter_2.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_2.setText(data.name);
                    request.intention = data.value;
                }
                onRefresh();
                dig();
            }
        } else if (id2 == R.id.lv_sort) {
            NewHouseFilterBean data = sortAdapter.getItem(position);
            // Same flow as the state list, except that the selection moves only after the title
            // and the request field have been updated.
            if (data.selected == 0) {
                // 更改排序条件的样式
                Context context = getPluginContext();
                if (position == 0) {// 无
                    tv_filter_3.setText(R.string.newhouse_customer_sort_filtertitle);
                    tv_filter_3.setTextColor(UIUtil.getColor(context, R.color.newhosue_customer_filter_default));
                    request.sort = null;
                } else {
                    tv_filter_3.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_3.setText(data.name);
                    request.sort = data.value;
                }
                sortAdapter.selectItemNoRefresh(position);
                onRefresh();
                dig();
            }
        } else if (id2 == R.id.list) {
            // Taps beyond the loaded rows, such as on a footer, are ignored. Otherwise the row
            // loses its new marker before the screen changes.
            if (position >= mPrivateCustomersAdapter.getDatas().size()) {
                return;
            }
            mPrivateCustomersAdapter.getDatas().get(position).isNew = false;
            NewHousePrivateCustomerBean bean = getItems().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("name", bean.customerId);
            bundle.putSerializable("data", bean);
            // Selection mode replaces the "data" extra with a ReportRequestInfo and returns it to
            // the caller with result code 9992.
            if (mStartMode == 1) {// 选择客户模式
                bundle.putSerializable("data", new ReportRequestInfo(bean));
                IntentUtil.backForResult(getActivity(), bundle, 9992);
            } else if (mStartMode == 3) {
                // Mode 3 opens chat with the first phone number and does nothing when the customer
                // has no phones.
                if (bean.phoneList != null && bean.phoneList.size() > 0) {
                    goIM(bean.phoneList.get(0), bean.name);
                }
            } else {
                // The detail screen receives the tab marker so it knows which list opened it.
                if (StringUtil.isNotEmpty(mCustomerTab)) {
                    bundle.putString(KEY_NEWHOUSE_CUSTOMER_TAB, mCustomerTab);
                }
                IntentUtil.goToOthersInPlugin(getActivity(), CustomDetailActivity.class, bundle);
            }
        }
        resetIconStyle();
        hideAllFilterDialog();
    }

    /**
     * Looks up the user behind the phone and opens chat only when the lookup succeeds with data
     * and ContactUtils.canGotoChat allows it. Any earlier lookup is cancelled, so a repeated tap
     * acts on the latest reply.
     */
    private void goIM(PhoneWrap phoneWrap, final String name) {
        mProgressBar.show();
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(phoneWrap.phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>(this) {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                mProgressBar.dismiss();
                if (isSuccess() && response.data != null) {
                    if (ContactUtils.canGotoChat(name, response.data)) {
                        IMHandler.goToChat(response.data.ucId, getArguments());
                    }
                } else {
                    if (isVisibleToUsers) {
                        ToastUtil.toast(getPluginContext(), R.string.newhouse_net_busy);
                    }
                }
            }
        });
    }

    /**
     * Hides all three panels and the backdrop; the onClick, panel toggle and item-click paths use
     * it.
     */
    private void hideAllFilterDialog() {
        ll_panel_state.setVisibility(View.GONE);
        ll_panel_intention.setVisibility(View.GONE);
        ll_panel_sort.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean entity, View view) {
        Context context = getPluginContext();
        int viewId = view.getId();
        if (viewId == R.id.btn_add_report) {// 发报带看
            // A positive temporary unfollow count blocks the report and shows a notice. While the
            // page is hidden the notice is skipped, but the report stays blocked.
            if (entity.leftTempUnfollowDay > 0) {
                if (isVisibleToUsers) {
                    String string = context.getString(R.string.unattend_notice);
                    ToastUtil.toast(context, string);
                }
            } else {
                // Without a blocking count, the report screen opens prefilled from this customer.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", new ReportRequestInfo(entity));
                IntentUtil.goToOthersInPlugin(getActivity(), NewReportActivity.class, bundle);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisibleToUsers = true;
        } else {
            if (mSelectionTabGroup != null) {
                mSelectionTabGroup.closeAllWindow();
            }
            isVisibleToUsers = false;
        }
    }

    @Override
    public void onDestroy() {
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        if (mFilterStateCall != null) {
            mFilterStateCall.cancel();
        }
        if (filterSelectedViews != null) {
            filterSelectedViews.clear();
            filterSelectedViews = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilter(CustomerFilterMoreEvent event) {
        // Events are ignored when the fragment has no activity or when the event targets another
        // source.
        if (event == null)
            return;
        if (getActivity() == null)
            return;
        if (mFrom == event.target) {
            moreFilterList = event.list;
            // A non-empty selection tints the More title with the theme colour, and an empty or
            // null one restores the default colour.
            if (moreFilterList != null && moreFilterList.size() > 0) {
                tv_filter_4.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
            } else {
                tv_filter_4.setTextColor(UIUtil.getColor(getPluginContext(), R.color.newhosue_customer_filter_default));
            }
            // The request is rebuilt from the new selection before the reload, so the first page
            // already uses it.
            setMoreFilterRequest();
            onRefresh();
        }
    }

    /**
     * Result 10001 sets the search query and reloads, 9992 is passed straight back to this
     * screen's caller, and 9997 clears the query and reloads.
     */
    public void notifyResult(int requestCode, int resultCode, Bundle data) {
        if (resultCode == 10001) {// 顶部tab搜索值
            String query = data.getString("query");
            request.query = query;
            onRefresh();
            dig();
        } else if (resultCode == 9992) {
            IntentUtil.backForResult(getActivity(), data, 9992);
        } else if (resultCode == 9997) {
            request.query = null;
            onRefresh();
            dig();
        }
    }


    /**
     * Clears every field the more-filter screen controls first, so options the user deselected do
     * not linger. A null or empty list leaves them all cleared.
     */
    private void setMoreFilterRequest() {
        request.mtime = null;
        request.maxArea = null;
        request.minArea = null;
        request.maxTotalPrice = null;
        request.minTotalPrice = null;
        request.purpose = null;
        request.property = null;
        request.bedroom = null;
        request.from_manager = null;
        request.typeLevel = null;

        // Each selected entry maps by parentPosition to a request field. For example, an entry at
        // position 3 with min 100 and max 200 sets the total price range. A later entry with the
        // same position overwrites an earlier one, and unknown positions are ignored.
        if (AgentConfig.isFromChannel()) {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean entity : moreFilterList) {
                    switch (entity.parentPosition) {
                        case 0:// 客户类别
                            request.purpose = entity.value;
                            break;
                        case 1:// 带看
                            request.mtime = entity.value;
                            break;
                        case 2:// 房型
                            request.bedroom = entity.value;
                            break;
                        case 3:// 总价
                            request.minTotalPrice = entity.minValue;
                            request.maxTotalPrice = entity.maxValue;
                            break;
                        case 4:// 面积
                            request.minArea = entity.minValue;
                            request.maxArea = entity.maxValue;
                            break;
                        case 5:// 发盘
                            request.property = entity.value;
                            break;
                        case 6:// 经纪人分类
                            request.typeLevel = entity.value;
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // Outside the channel build, position 6 sets from_manager and position 7 sets
            // typeLevel. In the channel build, typeLevel sits at 6 and from_manager is never set.
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean entity : moreFilterList) {
                    switch (entity.parentPosition) {
                        case 0:// 客户类别
                            request.purpose = entity.value;
                            break;
                        case 1:// 带看
                            request.mtime = entity.value;
                            break;
                        case 2:// 房型
                            request.bedroom = entity.value;
                            break;
                        case 3:// 总价
                            request.minTotalPrice = entity.minValue;
                            request.maxTotalPrice = entity.maxValue;
                            break;
                        case 4:// 面积
                            request.minArea = entity.minValue;
                            request.maxArea = entity.maxValue;
                            break;
                        case 5:// 发盘
                            request.property = entity.value;
                            break;
                        case 6:// 意向类型
                            request.from_manager = entity.value;
                            break;
                        case 7:// 经纪人分类
                            request.typeLevel = entity.value;
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }
}
