/*
 * Shows one page after another of a new-house agent's private customers and lets the user filter
 * them, pick one, chat with one or open their details. Loads go through getDatas and enqueueDatas.
 * On the default tab, the state, intention, sort and "more" filters write into the shared
 * CustomerRequest. On any other tab, a SelectionTabFilterPresenter supplies a parameter map.
 * Event-bus messages either remove one row, reload the list, or apply the "more" filter. onCreate
 * must read the arguments before onCreateView runs, because the tab value decides which filter bar
 * is built and which API call enqueueDatas makes.
 */
package com.torneza.newlink.customer.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.customer.filtermore.CustomerFilterMoreActivity;
import com.torneza.newlink.customer.model.CustomerListVo;
import com.torneza.newlink.customer.model.NewHousePrivateCustomerStateVo;
import com.torneza.newlink.customer.model.PrivateCustomerFilterList;
import com.torneza.newlink.customer.model.event.CustomerFilterMoreEvent;
import com.torneza.newlink.customer.model.request.CustomerRequest;
import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.libcore.view.selection.SelectionTabFilterPresenter;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.newlink.work.report.NewReportParams;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 新房私客列表
 */
public class NewHouseCustomerListFragment extends BaseOldListFragment<NewHousePrivateCustomerBean> implements
        OnItemClickListener<NewHousePrivateCustomerBean> {

    /**
     * Shared query state for the default tab. The filter handlers, setMoreFilterRequest and
     * notifyResult change its fields and then call onRefresh, and enqueueDatas serialises it. Its
     * offset and limit are overwritten on every load.
     */
    public CustomerRequest request = new CustomerRequest();

    /**
     * Values compared against mCustomerTab. TAB_NEWHOUSE is the default when no tab argument is
     * given, and it has the same text as KEY_NEWHOUSE_CUSTOMER_TAB even though one is a value and
     * the other a bundle key.
     */
    public static final String TAB_NEWHOUSE_BIZCIRCLE = "NEWHOUSE_CUSTOMER_BIZCIRCLE";

    public static final String TAB_NEWHOUSE = "NEWHOUSE_CUSTOMER";

    /**
     * mStartMode (the "type" argument) is compared with FROM_PRIVATE_CUSTOMER to enter pick mode.
     * The literal 3 selects chat mode, and any other value opens customer details on a row click.
     */
    public static final int FROM_PRIVATE_CUSTOMER = 0X001;
    public static final int FROM_CHOOSE_CUSTOMER = 0X002;

    public static final String KEY_NEWHOUSE_CUSTOMER_TAB = "NEWHOUSE_CUSTOMER";

    /**
     * The adapter built in getAdapter, kept with its concrete type so setAuthority and
     * setRegisterEnabled can be called on it.
     */
    private NewHousePrivateCustomersAdapter mPrivateCustomersAdapter;

    /**
     * Banner views inside headerView, filled by initHeaderChildViewData when a page arrives with
     * banner data.
     */
    private RelativeLayout mBannerContainer;
    private TextView tvBannerTitle;
    private TextView tvBannerContent;
    private TextView tvBannerBtn;

    private int mMsgType;

    /**
     * mStartMode comes from the "type" argument and mFrom from "from". mFrom is matched against
     * CustomerFilterMoreEvent.target and passed on to the filter-more screen.
     */
    private int mStartMode; //启动模式
    private int mFrom; // 来源
    private String mCustomerTab; //tab

    /**
     * 点击报备的客户
     */
    private ReportCustomerRequestInfo mSelectCustomer;

    /**
     * Arguments read later in onCreate: "from", "type", "data" (a ReportCustomerRequestInfo) and
     * KEY_NEWHOUSE_CUSTOMER_TAB.
     */
    public static NewHouseCustomerListFragment getInstance(Bundle bundle) {
        NewHouseCustomerListFragment fragment = new NewHouseCustomerListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One-shot delay in milliseconds before getDatas starts a load. The refresh event sets it to
     * 1000, and the posted load resets it to 0, so only the next load waits.
     */
    private long mRefreshDataDelay = 0L;

    /**
     * Handles a refresh event in one of two ways. Without a customer id, the list reloads after
     * the one-second delay. With an id and loaded data, the matching row is removed locally with
     * no network call, and the list scrolls back to where it was. Only when the adapter holds no
     * data does an id event also fall back to a delayed reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        if (event == null || TextUtils.isEmpty(event.customerId)) {
            mRefreshDataDelay = 1000;
            onLoadingRefresh();
            return;
        }

        List<NewHousePrivateCustomerBean> datas = mAdapter.getDatas();
        if (datas != null) {
            // Captured before removal, because removing a row shifts the rows after it.
            int firstVisiblePosition = getListView().getFirstVisiblePosition();
            for (NewHousePrivateCustomerBean bean : datas) {
                if (event.customerId.equals(bean.customerId)) {
                    mAdapter.remove(bean);
                    // Stops at the first match, so only one row is removed even if ids repeat, and
                    // no iteration continues over a list that was just changed.
                    break;
                }
            }

            // Example: first visible row 10 and 10 rows left after removal; 10 is not less than
            // 10, so no scroll happens.
            if (firstVisiblePosition < mAdapter.getDatas().size()) {
                getListView().smoothScrollToPosition(firstVisiblePosition);
            }
            return;
        }

        mRefreshDataDelay = 1000;
        onLoadingRefresh();
    }

    /**
     * Builds the row adapter with two analytics listeners. The first logs click code "10001" with
     * the value under "customerid", the second logs "10003" under "customerphone". This relies on
     * onCreate having already set mStartMode and mCustomerTab; if called earlier it would pass the
     * field defaults, 0 and null.
     */
    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        mPrivateCustomersAdapter = new NewHousePrivateCustomersAdapter(getActivity(), this, mStartMode, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String telephone) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
                        .put("linkxinfangapp_click",
                                "10001")
                        .put("customerid", telephone)
                        .build());
            }
        }, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String telephone) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
                        .put("linkxinfangapp_click",
                                "10003")
                        .put("customerphone", telephone)
                        .build());
            }
        });
        mPrivateCustomersAdapter.setAuthority(mCustomerTab);
        return mPrivateCustomersAdapter;
    }

    /**
     * Posts the load onto the list view instead of running it at once, so a pending delay from the
     * refresh event is honoured. Even with a delay of 0 the load runs on a later turn of the main
     * loop.
     */
    @Override
    protected void getDatas() {
        mAdapterView.postDelayed(new Runnable() {

            @Override
            public void run() {
                enqueueDatas();
                // Reset after the load starts, so later page loads and pull-to-refresh run without
                // the delay.
                mRefreshDataDelay = 0;
            }

        }, mRefreshDataDelay);
    }

    /**
     * Kept so the header can be removed from the list when a response brings no rows or no banner.
     */
    private View headerView;

    @Override
    protected View initHeaderChildView() {
        // Inflated with the plugin inflater and a null root; the list adds it as a header.
        headerView = getPluginLayoutInflater().inflate(R.layout.view_nh_customer_list_banner, null);
        mBannerContainer = headerView.findViewById(R.id.rl_banner);
        tvBannerTitle = headerView.findViewById(R.id.tv_banner_title);
        tvBannerContent = headerView.findViewById(R.id.tv_banner_content);
        tvBannerBtn = headerView.findViewById(R.id.tv_banner_btn);

        return headerView;
    }

    /**
     * 初始化headView的数据
     *
     * @param bannerBeans
     */
    private void initHeaderChildViewData(final List<CustomerListVo.BannerBean> bannerBeans) {
        // Only the first banner entry is shown. A click action is attached only when its url is
        // non-empty, and an exposure event is logged each time a page with a banner arrives. An
        // empty or null list removes the header instead.
        if (bannerBeans != null && bannerBeans.size() > 0) {
            mBannerContainer.setVisibility(View.VISIBLE);
            tvBannerTitle.setText(bannerBeans.get(0).title);
            tvBannerContent.setText(bannerBeans.get(0).content);

            //头部的跳转
            if (!TextUtils.isEmpty(bannerBeans.get(0).url)) {
                mBannerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is read from the captured list when the click happens, not when
                        // the listener is set.
                        BusUtil.doUriAction(getContext(), bannerBeans.get(0).url);

                        // Logs the banner click with the city code from the stored login result
                        // and the agent id.
                        DigStatisticsManager.saveEvent("25553", "AppClick", "newhouse/customer/list", new
                                DigActionParams
                                        .Builder().put
                                        ("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode).put
                                        ("agent_ucid", AgentConfig.getAgentId()).build());
                    }
                });
            }

            //头部的曝光
            DigStatisticsManager.saveEvent("25552", "AppModuleExpo", "newhouse/customer/list", new DigActionParams
                    .Builder().put("agent_ucid", AgentConfig.getAgentId())
                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode).build());
        } else {
            if (headerView != null) {
                getListView().removeHeaderView(headerView);
            }
        }
    }

    /**
     * Requests one page of 20 rows; the offset is the page index times 20, so page 2 starts at row
     * 40. The bizcircle tab sends the presenter's parameter map to the manager endpoint; every
     * other tab serialises request to the private-customer endpoint.
     */
    private void enqueueDatas() {
        // Stops when the host activity is gone or finishing, since the delayed post can fire after
        // the screen closes.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        request.offset = getPageIndex() * 20;
        request.limit = 20;
        HttpCall<Result<CustomerListVo>> httpCall;
        if (TAB_NEWHOUSE_BIZCIRCLE.equals(mCustomerTab)) {
            // Written into whichever map the filter presenter last handed over, because
            // onFilterChange replaces managerCustomerListParams with the presenter's own map.
            managerCustomerListParams.put("offset", "" + getPageIndex() * 20);
            managerCustomerListParams.put("limit", "20");
            httpCall = ApiClient.create(CustomerApi.ListApi.class)
                    .getNewHouseManagerPrivateCustomers(managerCustomerListParams);
        } else {
            httpCall = ApiClient.create(CustomerApi.ListApi.class)
                    .getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
        }
        httpCall.enqueue(new SimpleCallback<Result<CustomerListVo>>(this) {
            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> result) {
                BootTimeUtil.logEndTime(NewHouseCustomerListFragment.this);
                // The response can arrive after the fragment is detached, and the code below needs
                // the activity and plugin context.
                if (getActivity() == null) {
                    return;
                }

                View noDataView;
                // Chat mode (3) gets its own empty-list message; other modes use the utility's
                // default.
                if (mStartMode == 3) {
                    noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(result,
                            getPluginContext().getString(R.string.newhouse_noregister_cannot_chat));
                } else {
                    noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(result);
                }
                // The stored empty view is replaced only when the utility returns one; otherwise
                // the previous one stays.
                if (noDataView != null) {
                    defultNoDataView = noDataView;
                }

                // Starts with an empty page and zero pages, so a failed, null or empty response
                // ends paging and shows an empty list.
                List<NewHousePrivateCustomerBean> list = new ArrayList<>();
                setTotalPages(0);
                if (result != null && result.data != null && result.data.voList != null
                        && result.data.voList.size() > 0) {
                    // The banner and the register flag are updated only when the page holds rows.
                    initHeaderChildViewData(result.data.banner);
                    mPrivateCustomersAdapter.setRegisterEnabled(result.data.registerEnabled == 1);

                    // 标记已选中的客户
                    if (mStartMode == FROM_PRIVATE_CUSTOMER && mSelectCustomer != null) {
                        for (NewHousePrivateCustomerBean bean : result.data.voList) {
                            if (!TextUtils.isEmpty(mSelectCustomer.customerId)
                                    && mSelectCustomer.customerId.equals(bean.customerId)) {
                                bean.selected = 1;
                            }
                        }
                    }
                    list.addAll(result.data.voList);
                    setTotalPages(getTotalPages(result.data.total));

                    // 首页且可见时提示剩余客户名额
                    if (getPageIndex() == 0) {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && !parentFragment.isHidden() && !isHidden() && isResumed()) {
                            int remainingQuota = result.data.remainingQuota;
                            if (remainingQuota == 0) {
                                // Kept in a field so onDestroyView can cancel it.
                                mMyAlertDialog = new MyAlertDialog(getActivity())
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setMessage(getPluginContext().getString(R.string.str_customer_equal_upper_limit))
                                        .setPositiveButton(R.string.i_know_2, null);
                                mMyAlertDialog.show();
                            } else if (remainingQuota > 0 && remainingQuota <= 5) {
                                if (isVisibleToUsers) {
                                    ToastUtil.toast(getPluginContext(), getPluginContext()
                                            .getString(R.string.toast_customer_upper_limit, remainingQuota));
                                }
                            } else if (isVisibleToUsers) {
                                ToastUtil.toast(getPluginContext(), getPluginContext()
                                        .getString(R.string.newhouse_toast_string, result.data.total));
                            }
                        }
                    }
                } else if (headerView != null) {
                    getListView().removeHeaderView(headerView);
                }
                // Called on every response, including empty ones, so the list and its empty view
                // always reflect the latest page.
                setDatas(list);
            }
        });
    }

    /**
     * Dimmed overlay shown behind whichever filter panel is open; tapping it closes all panels.
     */
    private LinearLayout lyt_filter_all;

    /**
     * Titles of the state, intention, sort and "more" filters. The first three show the chosen
     * option's name and an arrow; the fourth only changes colour.
     */
    private TextView tv_filter_1;
    private TextView tv_filter_2;
    private TextView tv_filter_3;
    private TextView tv_filter_4;

    // 筛选：新房 tab
    private RelativeLayout filter_tab;

    // 筛选：非新房 tab
    private SelectionTabGroup mSelectionTabGroup;

    private View contentView;

    /**
     * Tracks which of the first three titles shows the up arrow. tv_filter_4 is never added, so
     * changeIconStyle leaves it alone. onDestroy clears the map and sets it to null.
     */
    private Map<TextView, Boolean> filterSelectedViews = new HashMap<>();

    /**
     * Each filter has a panel, a list inside it and an adapter of NewHouseFilterBean options,
     * where the item at position 0 means "no filter".
     */
    private LinearLayout ll_panel_state;
    private ListView lv_state;
    private NewHouseFilterAdapter stateAdapter;

    private LinearLayout ll_panel_intention;
    private ListView lv_intention;
    private NewHouseFilterAdapter intentionAdapter;

    private LinearLayout ll_panel_sort;
    private ListView lv_sort;
    private NewHouseFilterAdapter sortAdapter;

    /**
     * The "more" filter selection from the last matching CustomerFilterMoreEvent. filter4Action
     * sends it back to the filter screen, and setMoreFilterRequest turns it into request fields.
     */
    private List<NewHouseFilterBean> moreFilterList;

    private MyAlertDialog mMyAlertDialog;

    /**
     * Set by setUserVisibleHint; decides whether toasts are shown.
     */
    private boolean isVisibleToUsers;

    // 非新房 tab 的筛选
    private SelectionTabFilterPresenter mFilterPresenter;

    /**
     * Request parameters for the bizcircle tab, replaced as a whole each time the presenter
     * reports a filter change.
     */
    private Map<String, String> managerCustomerListParams = new HashMap<>();


    /**
     * Reads the launch arguments and falls back to TAB_NEWHOUSE when the tab is missing or empty,
     * so later code can compare the tab without null checks. It also logs a page view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrom = bundle.getInt("from");
            mStartMode = bundle.getInt("type");
            mSelectCustomer = (ReportCustomerRequestInfo) bundle.getSerializable("data");
            mCustomerTab = bundle.getString(KEY_NEWHOUSE_CUSTOMER_TAB);
        }
        if (StringUtil.isEmpty(mCustomerTab)) {
            mCustomerTab = TAB_NEWHOUSE;
        }

        // 页面曝光
        DigStatisticsManager.savePvEvent("newh_customer");
    }

    /**
     * Registers with the event bus on every call; onDestroyView unregisters to keep the pair
     * balanced. The inflated view is cached. When the view is created again, it is detached from
     * its old parent and returned as it is, without rebuilding views or listeners. The
     * plugin-context inflater is used instead of the one passed in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册EventBus
        NewPluginEventBus.register(this);
        LayoutInflater layoutInflater = LayoutInflater.from(getPluginContext());
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.newhouse_customer_fragment_privatecustomerlist, container, false);

            initViews(contentView);

            mSelectionTabGroup = (SelectionTabGroup) findViewById(contentView, R.id.tab_group);
            filter_tab = (RelativeLayout) findViewById(contentView, R.id.filter_tab);
            // The default tab uses the four-title filter bar. Other tabs use the
            // SelectionTabGroup, whose options the presenter loads from the network.
            if (TAB_NEWHOUSE.equals(mCustomerTab)) {
                filter_tab.setVisibility(View.VISIBLE);
                mSelectionTabGroup.setVisibility(View.GONE);
            } else {
                initFilterPresent();
                filter_tab.setVisibility(View.GONE);
                mSelectionTabGroup.setVisibility(View.VISIBLE);
            }

            // 点击筛选字段
            tv_filter_1 = (TextView) findViewById(contentView, R.id.tv_filter_1);
            tv_filter_2 = (TextView) findViewById(contentView, R.id.tv_filter_2);
            tv_filter_3 = (TextView) findViewById(contentView, R.id.tv_filter_3);
            tv_filter_4 = (TextView) findViewById(contentView, R.id.tv_filter_4);

            // Only these three take part in the arrow toggling.
            filterSelectedViews.put(tv_filter_1, false);
            filterSelectedViews.put(tv_filter_2, false);
            filterSelectedViews.put(tv_filter_3, false);

            // 阴影
            lyt_filter_all = (LinearLayout) findViewById(contentView, R.id.lyt_filter_all);
            lyt_filter_all.setOnClickListener(this);

            findViewById(contentView, R.id.ll_filter_1).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_2).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_3).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_4).setOnClickListener(this);

            // 客户状态筛选
            initStateFilterView(contentView);
            // 意向筛选
            initIntentionFilterView(contentView);
            // 排序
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
     * Gives the presenter the tab group and the filter-options API call. Each filter change
     * replaces the parameter map and reloads from the first page.
     */
    private void initFilterPresent() {
        mFilterPresenter = new SelectionTabFilterPresenter();
        mFilterPresenter.init(getActivity(), mSelectionTabGroup, ApiClient.create(CustomerApi.ListApi.class)
                .getCustomerListFilter());
        mFilterPresenter.setCallBackListener(new SelectionTabFilterPresenter.CallBackListener() {
            @Override
            public void onFilterChange(Map<String, String> map) {
                managerCustomerListParams = map;
                onRefresh();
            }
        });
    }

    /**
     * Only the default tab loads automatically on first display. In the code here, other tabs load
     * through onRefresh calls such as the presenter's onFilterChange.
     */
    @Override
    protected boolean autoRefreshFirstLoad() {
        return TAB_NEWHOUSE.equals(mCustomerTab);
    }

    /**
     * Unregisters from the event bus to match the register call in onCreateView. Any open quota
     * dialog is cancelled before the view goes away.
     */
    @Override
    public void onDestroyView() {
        NewPluginEventBus.unregister(this);
        if (mMyAlertDialog != null) {
            mMyAlertDialog.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The state options start empty and are fetched from the server by filter1Action. Tapping an
     * option that is not already selected marks it, updates the title and processState, and
     * reloads. Position 0 restores the default title and clears the filter. Every tap closes the
     * panel and resets the arrows.
     */
    private void initStateFilterView(View contentView) {
        ll_panel_state = (LinearLayout) findViewById(contentView, R.id.ll_panel_state);
        lv_state = (ListView) findViewById(contentView, R.id.lv_state);

        ll_panel_state.setOnClickListener(this);
        lv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewHouseFilterBean item = stateAdapter.getItem(position);
                if (item.selected == 0) {
                    // Marks the chosen row before the reload so the panel shows it the next time
                    // it opens.
                    stateAdapter.selectItemNoRefresh(position);
                    Context context = getPluginContext();
                    if (position == 0) {
                        tv_filter_1.setText(R.string.newhouse_customer_state_filtertitle);
                        tv_filter_1.setTextColor(UIUtil.getColor(context, R.color.newhosue_customer_filter_default));
                        request.processState = null;
                    } else {
                        tv_filter_1.setTextColor(LibConfig.getContext().getResources().getColor(
                                R.color.theme_color_newhouse_list_filter_text));
                        tv_filter_1.setText(item.name);
                        request.processState = item.value;
                    }
                    onRefresh();
                    dig();
                }
                resetIconStyle();
                hideAllFilterDialog();
            }
        });
        stateAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_state.setAdapter(stateAdapter);


    }

    /**
     * Same flow as the state filter, but the options come from string arrays. Channel agents get
     * their own pair of arrays, and the chosen value goes into request.intention.
     */
    private void initIntentionFilterView(View contentView) {
        ll_panel_intention = (LinearLayout) findViewById(contentView, R.id.ll_panel_intention);
        lv_intention = (ListView) findViewById(contentView, R.id.lv_intention);
        lv_intention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewHouseFilterBean item = intentionAdapter.getItem(position);
                if (item.selected == 0) {
                    intentionAdapter.selectItemNoRefresh(position);
                    Context context = getPluginContext();
                    if (position == 0) {
                        tv_filter_2.setText(R.string.newhouse_customer_intention_filtertitle);
                        tv_filter_2.setTextColor(UIUtil.getColor(context, R.color.newhosue_customer_filter_default));
                        request.intention = null;
                    } else {
                        tv_filter_2.setTextColor(LibConfig.getContext().getResources().getColor(
                                R.color.theme_color_newhouse_list_filter_text));
                        tv_filter_2.setText(item.name);
                        request.intention = item.value;
                    }
                    onRefresh();
                    dig();
                }
                resetIconStyle();
                hideAllFilterDialog();
            }
        });

        ll_panel_intention.setOnClickListener(this);
        intentionAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_intention.setAdapter(intentionAdapter);
        if (AgentConfig.isFromChannel()) {
            initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_for_channel_filter, R.array
                    .newhouse_customer_intention_for_channel_filtervalue);
        } else {
            initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_filter, R.array
                    .newhouse_customer_intention_filtervalue);
        }
    }

    /**
     * Same flow with options from the sort arrays. The value goes into request.sort, and null
     * means the default order.
     */
    private void initSortFilterView(View contentView) {
        ll_panel_sort = (LinearLayout) findViewById(contentView, R.id.ll_panel_sort);
        lv_sort = (ListView) findViewById(contentView, R.id.lv_sort);
        lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewHouseFilterBean item = sortAdapter.getItem(position);
                if (item.selected == 0) {
                    Context context = getPluginContext();
                    if (position == 0) {
                        tv_filter_3.setText(R.string.newhouse_customer_sort_filtertitle);
                        tv_filter_3.setTextColor(UIUtil.getColor(context, R.color.newhosue_customer_filter_default));
                        request.sort = null;
                    } else {
                        tv_filter_3.setTextColor(LibConfig.getContext().getResources().getColor(
                                R.color.theme_color_newhouse_list_filter_text));
                        tv_filter_3.setText(item.name);
                        request.sort = item.value;
                    }
                    sortAdapter.selectItemNoRefresh(position);
                    onRefresh();
                    dig();
                }
                resetIconStyle();
                hideAllFilterDialog();
            }
        });

        ll_panel_sort.setOnClickListener(this);
        sortAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_sort.setAdapter(sortAdapter);
        initFilterAdapter(sortAdapter, R.array.newhouse_customer_sort_filter, R.array
                .newhouse_customer_sort_filtervalue);
    }

    /**
     * Pairs the name array and the value array by index, so the value array must be at least as
     * long as the name array. Example: names ["All","A"] and values ["","a"] give the row "A" the
     * value "a". The first option starts selected.
     */
    private void initFilterAdapter(NewHouseFilterAdapter adapter, int array, int value) {
        String[] tabNames = UIUtil.getStringArray(getPluginContext(), array);
        String[] ranges = UIUtil.getStringArray(getPluginContext(), value);
        List<NewHouseFilterBean> datas = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = tabNames[i];
            bean.value = ranges[i];
            bean.position = i;
            if (i == 0) {
                bean.selected = 1;
            }
            datas.add(bean);
        }
        adapter.setDatas(datas);
    }


    /**
     * Dispatches taps on the four filter titles and on the overlay.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_filter_1) {
            filter1Action();
        } else if (id == R.id.ll_filter_2) {
            filter2Action();
        } else if (id == R.id.ll_filter_3) {
            filter3Action();
        } else if (id == R.id.ll_filter_4) {
            filter4Action();
        } else if (id == R.id.lyt_filter_all) {
            hideAllFilterDialog();
        }
    }

    /**
     * One or no state options means the list has not loaded. In that case the panels close and the
     * options are fetched, and the panel opens only after a successful response. Otherwise the
     * panel toggles. The arrow changes right away in both cases.
     */
    protected void filter1Action() {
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
     * Stops with a toast when offline. Otherwise it shows progress and fetches the state options.
     * On errno 0 with a status list, it fills the panel and opens it. Any other outcome shows the
     * server error or a generic message, only while the tab is visible.
     */
    private void getFilterStateData() {
        // 检测网络
        if (!NetworkUtil.isConnected(getPluginContext())) {
            if (isVisibleToUsers) {
                ToastUtil.toast(getPluginContext(), R.string.newhouse_no_net);
            }
            return;
        }

        // 显示进度
        mProgressBar.show();
        ApiClient.create(CustomerApi.ListApi.class).getPrivateCustomerStateFilter().enqueue(new SimpleCallback<Result<PrivateCustomerFilterList>>(this) {

            @Override
            public void onResponse(HttpCall<Result<PrivateCustomerFilterList>> call, Result<PrivateCustomerFilterList> result) {
                mProgressBar.dismiss();
                if (result != null) {
                    if (result.errno == 0) {
                        if (result.data != null && result.data.status_list != null) {
                            initStateFilterListView(result.data.status_list);
                        } else {
                            if (isVisibleToUsers) {
                                ToastUtil.toast(getPluginContext(), R.string.something_wrong);
                            }
                        }
                    } else {
                        if (isVisibleToUsers) {
                            ToastUtil.toast(getPluginContext(), result.error);
                        }
                    }
                } else {
                    if (isVisibleToUsers) {
                        ToastUtil.toast(getPluginContext(), R.string.something_wrong);
                    }
                }
            }

            // Rebuilds the options with the first one selected. An empty status list leaves the
            // adapter empty, so the next tap fetches again.
            private void initStateFilterListView(List<NewHousePrivateCustomerStateVo> list) {
                List<NewHouseFilterBean> datas = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    NewHouseFilterBean bean = new NewHouseFilterBean();
                    bean.name = list.get(i).name;
                    bean.value = list.get(i).value;
                    bean.position = i;
                    if (i == 0) {
                        bean.selected = 1;
                    }
                    datas.add(bean);
                }
                stateAdapter.setDatas(datas);
                showFilterDialog(ll_panel_state);
            }
        });
    }

    /**
     * Toggles the intention panel; its options were loaded from resources at view creation.
     */
    protected void filter2Action() {
        showFilterDialog(ll_panel_intention);
        intentionAdapter.notifyDataSetChanged();
        changeIconStyle(tv_filter_2);
    }

    protected void filter3Action() {
        showFilterDialog(ll_panel_sort);
        sortAdapter.notifyDataSetChanged();
        changeIconStyle(tv_filter_3);
    }

    /**
     * Opens the "more" filter screen with mFrom and the current selection. The result comes back
     * as a CustomerFilterMoreEvent whose target must equal mFrom.
     */
    protected void filter4Action() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", mFrom);
        bundle.putSerializable("data", (Serializable) moreFilterList);
        IntentUtil.goToOthers(getActivity(), CustomerFilterMoreActivity.class, bundle);
    }


    /**
     * Toggles a panel. If it is open, everything closes; if not, the other panels close first. At
     * most one panel and the overlay are visible at a time.
     */
    protected void showFilterDialog(View view) {
        if (view.isShown()) {
            hideAllFilterDialog();
        } else {
            hideAllFilterDialog();
            lyt_filter_all.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the arrow of the tapped title. Opening one first resets the other titles, so only one
     * shows the up arrow. Views not in the map are left unchanged. The null check covers calls
     * after onDestroy.
     */
    protected void changeIconStyle(TextView textView) {
        if (filterSelectedViews != null) {
            Set<Entry<TextView, Boolean>> entrySet = filterSelectedViews.entrySet();
            for (Entry<TextView, Boolean> entry : entrySet) {
                if (entry.getKey() == textView) {
                    if (entry.getValue()) {
                        entry.setValue(false);
                        setFilterViewUnSelectStyle(textView);
                    } else {
                        resetIconStyle();
                        entry.setValue(true);
                        setFilterViewSelectdStyle(textView);
                    }
                }
            }
        }
    }

    protected void setFilterViewSelectdStyle(TextView textView) {
        Drawable upArrow = LibConfig.getContext().getResources().getDrawable(R.drawable.sort_select_up);
        // setCompoundDrawables draws using the drawable's bounds, so they are set from its minimum
        // size first.
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        textView.setCompoundDrawables(null, null, upArrow, null);
    }

    protected void setFilterViewUnSelectStyle(TextView textView) {
        Drawable downArrow = LibConfig.getContext().getResources().getDrawable(R.drawable.tab_group_unselect);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        textView.setCompoundDrawables(null, null, downArrow, null);
    }

    /**
     * Puts all three titles back to the down arrow and marks none as open.
     */
    protected void resetIconStyle() {
        setFilterViewUnSelectStyle(tv_filter_1);
        setFilterViewUnSelectStyle(tv_filter_2);
        setFilterViewUnSelectStyle(tv_filter_3);
        Set<Entry<TextView, Boolean>> entrySet = filterSelectedViews.entrySet();
        for (Entry<TextView, Boolean> entry : entrySet) {
            entry.setValue(false);
        }
    }


    /**
     * Handles taps on the customer list only; positions at or past the data size are ignored. The
     * tapped row loses its "new" mark before the mode decides what happens. In chat mode, the
     * first phone number is used, and customers without one are skipped.
     */
    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.list) {
            if (position >= mPrivateCustomersAdapter.getDatas().size()) {
                return;
            }

            mPrivateCustomersAdapter.getDatas().get(position).isNew = false;

            NewHousePrivateCustomerBean bean = getItems().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("name", bean.customerId);
            bundle.putSerializable("data", bean);
            // In pick mode the chosen customer goes back to the caller with
            // NEWHOUSE_CHECK_RESULT_CODE instead of opening details. The same key "data" then holds
            // a ReportCustomerRequestInfo.
            if (mStartMode == FROM_PRIVATE_CUSTOMER) {
                bundle.putSerializable("data", new ReportCustomerRequestInfo(bean));
                IntentUtil.backForResult(getActivity(), bundle, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);

            } else if (mStartMode == 3) {
                if (bean.phoneList != null && bean.phoneList.size() > 0) {
                    goIM(bean.phoneList.get(0), bean.name);
                }
            } else {
                if (StringUtil.isNotEmpty(mCustomerTab)) {
                    bundle.putString(KEY_NEWHOUSE_CUSTOMER_TAB, mCustomerTab);
                }
                BusUtil.goTo2CustomDetail(getContext(), bean.customerId);
            }
        }
    }

    /**
     * Looks up the user behind the phone number with progress shown. On failure or missing data it
     * shows a busy toast while visible. Otherwise ContactUtils decides whether a chat may open,
     * and the chat receives this fragment's arguments.
     */
    private void goIM(PhoneWrap phoneWrap, final String customerName) {

        mProgressBar.show();
        ApiClient.create(CoreApi.class).getNewHouseUserInfo(phoneWrap.phone).enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>(this) {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> result) {

                mProgressBar.dismiss();
                if (!isSuccess() || result.data == null) {
                    if (isVisibleToUsers) {
                        ToastUtil.toast(getPluginContext(), R.string.newhouse_net_busy);
                    }
                    return;
                }

                NewhouseReportUserBean userInfo = result.data;
                //检测IM
                if (ContactUtils.canGotoChat(customerName, userInfo)) {
                    IMHandler.goToChat(userInfo.ucId, getArguments());
                }

            }
        });

    }

    /**
     * Closes every panel and the overlay; needs the views from onCreateView.
     */
    private void hideAllFilterDialog() {
        ll_panel_state.setVisibility(View.GONE);
        ll_panel_intention.setVisibility(View.GONE);
        ll_panel_sort.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    /**
     * Callback from the row adapter; views other than the report button are ignored.
     */
    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean bean, View view) {
        Context context = getPluginContext();
        if (view.getId() == R.id.btn_add_report) {
            // A customer with days left on a temporary unfollow is not reported; the notice shows
            // when the tab is visible. Otherwise the report screen opens.
            if (bean.leftTempUnfollowDay > 0) {
                if (isVisibleToUsers) {
                    ToastUtil.toast(context, context.getString(R.string.unattend_notice));
                }
            } else {
                NewReportActivity.startNewReportActivity(getActivity(), new NewReportParams(bean));
            }
        }
    }

    /**
     * Records visibility for the toast checks. Hiding the tab also closes the tab group's popups.
     * The group is null until the view exists, hence the check.
     */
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

    /**
     * Drops the title map; changeIconStyle checks it for null afterwards.
     */
    @Override
    public void onDestroy() {
        if (filterSelectedViews != null) {
            filterSelectedViews.clear();
            filterSelectedViews = null;
        }
        super.onDestroy();
    }

    /**
     * Applies a "more" filter result only when its target equals this list's mFrom, so other lists
     * on the bus ignore it. A non-empty selection highlights the fourth title. The request is then
     * rebuilt and reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilter(CustomerFilterMoreEvent event) {
        if (event == null) {
            return;
        }
        if (getActivity() != null) {
            if (mFrom == event.target) {
                moreFilterList = event.list;
                if (moreFilterList != null && moreFilterList.size() > 0) {
                    tv_filter_4.setTextColor(LibConfig.getContext().getResources().getColor
                            (R.color.theme_color_newhouse_list_filter_text));
                } else {
                    tv_filter_4.setTextColor(UIUtil.getColor(getPluginContext(), R.color
                            .newhosue_customer_filter_default));
                }
                setMoreFilterRequest();
                onRefresh();
            }
        }
    }

    /**
     * For the query type, data must be non-null, since the query is read from it directly.
     */
    public void notifyResult(int resultCode, int type, Bundle data) {
        // NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE applies a search query,
        // NEWHOUSE_CHECK_RESULT_CODE passes a picked customer back to the caller, and
        // NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE clears the search. Other types are ignored.
        if (type == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE) {
            request.query = data.getString("query");
            onRefresh();
            dig();

        } else if (type == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            IntentUtil.backForResult(getActivity(), data, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
        } else if (type == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE) {
            request.query = null;
            onRefresh();
            dig();
        }
    }

    /**
     * Logs the current filter state. The price and size ranges are joined with "-", so an unset
     * bound appears as "null", for example "100-null".
     */
    private void dig() {
        DigActionParams.Builder builder = new DigActionParams.Builder();
        builder.put("home_tab", "cust")
                .put("status", request.processState)
                .put("intent", request.intention)
                .put("sort", request.sort)
                .put("sign", request.purpose)
                .put("maintime", request.mtime)
                .put("room", request.bedroom)
                .put("price", request.minTotalPrice + "-" + request.maxTotalPrice)
                .put("size", request.minArea + "-" + request.maxArea);
        DigStatisticsManager.savePvEventWithAction("home", builder.build());
    }

    /**
     * Clears every field this filter can set before applying the selection, so options removed on
     * the filter screen do not linger. Each bean's parentPosition picks the field. Channel agents
     * map position 6 to typeLevel. Other agents map 6 to from_manager, 7 to typeLevel and 8 to
     * isLocalGuide. Unknown positions are skipped, and a later bean at the same position
     * overwrites an earlier one.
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
        request.isLocalGuide = null;
        if (AgentConfig.isFromChannel()) {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean bean : moreFilterList) {
                    switch (bean.parentPosition) {
                        case 0:
                            request.purpose = bean.value;
                            break;
                        case 1:
                            request.mtime = bean.value;
                            break;
                        case 2:
                            request.bedroom = bean.value;
                            break;
                        case 3:
                            // Example: a bean at position 3 with minValue "100" and maxValue "200"
                            // sets the total price range to 100–200.
                            request.minTotalPrice = bean.minValue;
                            request.maxTotalPrice = bean.maxValue;
                            break;
                        case 4:
                            request.minArea = bean.minValue;
                            request.maxArea = bean.maxValue;
                            break;
                        case 5:
                            request.property = bean.value;
                            break;
                        case 6:
                            request.typeLevel = bean.value;
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean bean : moreFilterList) {
                    switch (bean.parentPosition) {
                        case 0:
                            request.purpose = bean.value;
                            break;
                        case 1:
                            request.mtime = bean.value;
                            break;
                        case 2:
                            request.bedroom = bean.value;
                            break;
                        case 3:
                            request.minTotalPrice = bean.minValue;
                            request.maxTotalPrice = bean.maxValue;
                            break;
                        case 4:
                            request.minArea = bean.minValue;
                            request.maxArea = bean.maxValue;
                            break;
                        case 5:
                            request.property = bean.value;
                            break;
                        case 6:
                            request.from_manager = bean.value;
                            break;
                        case 7:
                            request.typeLevel = bean.value;
                            break;
                        case 8:
                            request.isLocalGuide = bean.value;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


}
