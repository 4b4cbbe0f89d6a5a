/*
 * Shows a paged list of the agent's new-house customers loaded from CustomerApi, with three
 * drop-down filter panels (follow-up state, intention, sort) and a separate "more filters" screen
 * whose choices come back through EventBus. Every filter change writes into the shared `request`
 * object and refreshes the list. getDatas posts enqueueDatas after an optional delay; enqueueDatas
 * fetches 20 rows per page, pre-marks the previously chosen customer, and on the first page shows
 * a quota dialog or toast. Depending on mStartMode, tapping a row returns the customer to the
 * caller, opens a chat after a phone lookup, or opens the detail screen. Each network call is kept
 * in a field so a new request cancels the older one and teardown cancels them all.
 */
package com.torneza.newlink.ui.customer.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own row-button listener through OnItemClickListener, handled in onItemClick;
 * list-row and filter-option taps arrive through onRealItemClick.
 */
public class NewHouseCustomeSelectListFragment extends BaseOldListFragment<NewHousePrivateCustomerBean>
        implements OnItemClickListener<NewHousePrivateCustomerBean> {
    /**
     * Compared against mStartMode, which holds the "type" argument, in enqueueDatas and
     * onRealItemClick to select the flow that pre-marks and returns a chosen customer.
     */
    public static final int FROM_PRIVATE_CUSTOMER = 1;
    public static final int FROM_CHOOSE_CUSTOMER = 2;
    /**
     * Single query object shared by all filter handlers; enqueueDatas overwrites offset and limit
     * on every load, so only the filter fields persist between pages, and a null filter field
     * means that filter is not applied.
     */
    public CustomerRequest request = new CustomerRequest();
    /**
     * Same Bundle object that getArguments() returns, so goIM can add receiver_id to it and then
     * pass getArguments() to the chat call.
     */
    private Bundle mMBundle;
    /**
     * Cached root view; onCreateView inflates it only once and reuses it when the view is
     * recreated, which keeps the filter headers and adapters intact.
     */
    private View contentView;
    private LinearLayout ll_panel_state, ll_panel_intention, ll_panel_sort;
    private TextView tv_filter_1, tv_filter_2, tv_filter_3, tv_filter_4;
    private LinearLayout lyt_filter_all;
    private ListView lv_state, lv_intention, lv_sort;
    private NewHouseFilterAdapter stateAdapter;
    private NewHouseFilterAdapter intentionAdapter;
    private NewHouseFilterAdapter sortAdapter;

    /**
     * Selections returned by the more-filter screen; filter4Action sends them back to that screen
     * and setMoreFilterRequest maps them into request fields.
     */
    private List<NewHouseFilterBean> moreFilterList;

    /**
     * 已选择的客户
     */
    private com.torneza.newlink.ui.house.model.ReportRequestInfo mSelectCustomer;

    /**
     * Read from the "from" argument; forwarded to the more-filter screen and matched against
     * CustomerFilterMoreEvent.target so only the instance that opened the screen applies its
     * result.
     */
    private int mFrom;

    /**
     * Value 3 marks the chat entry: it uses a chat-specific empty-list message and makes row taps
     * open a chat instead of the detail screen.
     */
    private int mStartMode;//区别普通经纪人个人客户页面和经纪人单ucid聊天入口
    /**
     * When 2, goIM stores receiver_id in the arguments and uses the goToChat overload that takes
     * the message type.
     */
    private int mMsgType;

    /**
     * The Bundle may carry "from", "type", "msg_type" and "data"; onCreate reads all four, so they
     * must be present before the fragment is created.
     */
    public static NewHouseCustomeSelectListFragment getInstance(Bundle b) {
        NewHouseCustomeSelectListFragment fragment = new NewHouseCustomeSelectListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Kept so onDestroyView can cancel a quota dialog that is still showing.
     */
    private MyAlertDialog mMyAlertDialog;

    /**
     * Sets a 1000 ms delay that the next getDatas call waits before loading; getDatas resets it to
     * 0 after that load, so only this refresh is delayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        //延时刷新
        mRefreshDataDelay = 1000;
        onLoadingRefresh();

    }

    /**
     * Held in a field because enqueueDatas must update its registerEnabled flag from each
     * response.
     */
    private NewHousePrivateCustomersAdapter mPrivateCustomersAdapter;

    /**
     * Passes mStartMode to the adapter and attaches two telephone listeners: the first logs a
     * click event with code 10001 and the customer id, the second logs code 10003 with the
     * customer phone.
     */
    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        mPrivateCustomersAdapter = new NewHousePrivateCustomersAdapter(getActivity(), this, mStartMode, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String customerId) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10001")
                        .put("customerid", customerId)
                        .build());
            }
        }, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String customerPhone) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10003")
                        .put("customerphone", customerPhone)
                        .build());
            }
        });
        return mPrivateCustomersAdapter;
    }

    /**
     * Delay in milliseconds for the next data load; 0 except just after a CustomerRefreshEvent.
     */
    private long mRefreshDataDelay = 0;

    /**
     * Posts the load on mAdapterView so it runs on the UI thread after mRefreshDataDelay; the
     * activity check is needed because the fragment may have been closed before the delayed
     * runnable fires.
     */
    @Override
    protected void getDatas() {
        mAdapterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                enqueueDatas();
                // Reset after the load so later page loads and pull refreshes run at once.
                mRefreshDataDelay = 0;
            }
        }, mRefreshDataDelay);


    }

    /**
     * Loads one page of 20 rows; offset is the page index times 20, so page 0 asks for rows 0 to
     * 19 and page 2 starts at offset 40.
     */
    private void enqueueDatas() {
        if (getActivity() == null) {
            return;
        }
        request.offset = getPageIndex() * 20;
        request.limit = 20;
        // Cancels any list request still in flight so a slow older response cannot overwrite the
        // results for newer filters.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(CustomerApi.ListApi.class).getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
        mListCall.enqueue(new SimpleCallback<Result<CustomerListVo>>() {

            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> response) {
                // Closes the timing that onCreate started with logStartTime.
                BootTimeUtil.logEndTime(NewHouseCustomeSelectListFragment.this);
                if (getActivity() == null) {
                    return;
                }
                View defaultView = null;

                // In chat mode the empty view carries a message saying unregistered customers
                // cannot be chatted with; other modes use the default empty view.
                if (mStartMode == 3) {
                    defaultView = NewHouseHttpMsgNoticeUtils.initListNoDataView(response, getPluginContext().getString(R.string.newhouse_noregister_cannot_chat));
                } else {
                    defaultView = NewHouseHttpMsgNoticeUtils.initListNoDataView(response);
                }
                // Replaces the base class's no-data view only when the helper built one, so a null
                // result keeps the previous view.
                if (defaultView != null) {
                    defultNoDataView = defaultView;
                }
                // Starts from an empty list with zero pages so a null response, or one without
                // data or voList, ends paging and still clears the list through setDatas below.
                List<NewHousePrivateCustomerBean> privateCustomerBeansVos = new ArrayList<>();
                setTotalPages(0);
                if (response != null && response.data != null && response.data.voList != null) {
                    // The server sends registerEnabled as an int; only the value 1 enables
                    // registration in the rows.
                    mPrivateCustomersAdapter.setRegisterEnabled(response.data.registerEnabled == 1);
                    // In the return-selection flow, flags the row whose customerId equals the
                    // customer passed in "data"; an empty id flags nothing, and every matching row
                    // is flagged.
                    if (mStartMode == FROM_PRIVATE_CUSTOMER) {
                        if (mSelectCustomer != null) {
                            for (NewHousePrivateCustomerBean newHousePrivateCustomerBean : response.data.voList) {
                                if (!TextUtils.isEmpty(mSelectCustomer.customerId)
                                        && mSelectCustomer.customerId.equals(newHousePrivateCustomerBean.customerId)) {
                                    newHousePrivateCustomerBean.selected = 1;
                                }
                            }
                        }
                    }
                    privateCustomerBeansVos.addAll(response.data.voList);
                    // The base class derives the page count from the total row count the server
                    // reports.
                    NewHouseCustomeSelectListFragment.this.setTotalPages(
                            NewHouseCustomeSelectListFragment.this.getTotalPages(response.data.total));

                    // Quota feedback appears only for the first page and only while this fragment
                    // and its parent are visible and resumed, so hidden tabs and later pages do
                    // not pop it. Example: remainingQuota 0 shows the limit dialog, 3 shows a
                    // toast with 3, and 6 or any negative value shows a toast with the total
                    // customer count.
                    if (NewHouseCustomeSelectListFragment.this.getPageIndex() == 0) {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && !parentFragment.isHidden() && !NewHouseCustomeSelectListFragment.this.isHidden()
                                && NewHouseCustomeSelectListFragment.this.isResumed()) {
                            int remainingQuota = response.data.remainingQuota;
                            if (remainingQuota == 0) {
                                mMyAlertDialog = new MyAlertDialog(NewHouseCustomeSelectListFragment.this.getActivity())
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setMessage(getPluginContext().getString(R.string.str_customer_equal_upper_limit))
                                        .setPositiveButton(R.string.i_know_2, null);
                                mMyAlertDialog.show();
                            } else if (remainingQuota > 0 && remainingQuota <= 5) {
                                ToastUtil.toast(getPluginContext(), getPluginContext().getString(R.string.toast_customer_upper_limit, remainingQuota));
                            } else {
                                ToastUtil.toast(getPluginContext(), getPluginContext().getString(R.string.newhouse_toast_string, response.data.total));
                            }

                        }
                    }

                }

                // Runs for every response, including failures, so the list always leaves the
                // loading state.
                NewHouseCustomeSelectListFragment.this.setDatas(privateCustomerBeansVos);

            }
        });
    }

    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;
    private HttpCall<Result<CustomerListVo>> mListCall;

    /**
     * Logs a page-view event with the current filter fields; price and size join min and max with
     * "-", so a min of 100 and a max of 200 is sent as "100-200".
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
     * Reads the launch arguments; "data" is kept only when it is a ReportRequestInfo, otherwise
     * mSelectCustomer stays null and no row is pre-marked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the load timing that the first list response ends with logEndTime.
        BootTimeUtil.logStartTime(this);
        mMBundle = getArguments();
        if (mMBundle != null) {
            mFrom = mMBundle.getInt("from");
            mStartMode = mMBundle.getInt("type");
            mMsgType = mMBundle.getInt("msg_type");
            if (mMBundle.getSerializable("data")
                    instanceof com.torneza.newlink.ui.house.model.ReportRequestInfo) {
                mSelectCustomer = (com.torneza.newlink.ui.house.model.ReportRequestInfo) mMBundle.getSerializable("data");
            }

        }
    }


    /**
     * Registers for EventBus on every view creation, which balances the unregister in
     * onDestroyView; the layout is built and wired only on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Inflates through the plugin context so the layout and its resources resolve from
        // getPluginContext rather than from the passed inflater.
        LayoutInflater inflaters = LayoutInflater.from(getPluginContext());
        if (contentView == null) {
            contentView = inflaters.inflate(R.layout.fragment_newhouse_privatecustomerlist, container, false);
            initViews(contentView);
            tv_filter_1 = findViewById(contentView, R.id.tv_filter_1);
            tv_filter_2 = findViewById(contentView, R.id.tv_filter_2);
            tv_filter_3 = findViewById(contentView, R.id.tv_filter_3);
            tv_filter_4 = findViewById(contentView, R.id.tv_filter_4);
            lyt_filter_all = findViewById(contentView, R.id.lyt_filter_all);
            lyt_filter_all.setOnClickListener(this);

            findViewById(contentView, R.id.ll_filter_1).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_2).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_3).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_4).setOnClickListener(this);
            initStateFilterView(contentView);
            initIntentionFilterView(contentView);
            initSortFilterView(contentView);
        } else {
            // A reused view may still be attached to its old container, and Android throws
            // IllegalStateException when a view that already has a parent is added again, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    /**
     * Stops event delivery and cancels the list call and any quota dialog with the view; the
     * filter-state and user-info calls are cancelled only in onDestroy.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mMyAlertDialog != null) {
            mMyAlertDialog.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Creates the adapter empty; its options come from the server the first time filter 1 is
     * tapped.
     */
    private void initStateFilterView(View view) {//初始化跟进状态过滤列表
        ll_panel_state = findViewById(view, R.id.ll_panel_state);
        lv_state = findViewById(view, R.id.lv_state);
        ll_panel_state.setOnClickListener(this);
        lv_state.setOnItemClickListener(this);
        stateAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_state.setAdapter(stateAdapter);

    }

    private void initIntentionFilterView(View view) {//初始化客户意向过滤列表
        ll_panel_intention = findViewById(view, R.id.ll_panel_intention);
        lv_intention = findViewById(view, R.id.lv_intention);
        lv_intention.setOnItemClickListener(this);
        ll_panel_intention.setOnClickListener(this);
        intentionAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_intention.setAdapter(intentionAdapter);
        // Channel agents get their own intention titles and values.
        if (AgentConfig.isFromChannel()) {
            initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_for_channel_filter,
                    R.array.newhouse_customer_intention_for_channel_filtervalue);
        } else {
            initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_filter,
                    R.array.newhouse_customer_intention_filtervalue);
        }

    }

    private void initSortFilterView(View view) {//初始化排序过滤列表
        ll_panel_sort = findViewById(view, R.id.ll_panel_sort);
        lv_sort = findViewById(view, R.id.lv_sort);
        lv_sort.setOnItemClickListener(this);
        ll_panel_sort.setOnClickListener(this);
        sortAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_sort.setAdapter(sortAdapter);
        initFilterAdapter(sortAdapter, R.array.newhouse_customer_sort_filter, R.array.newhouse_customer_sort_filtervalue);
    }

    /**
     * Pairs titles and values by index, so the values array must be at least as long as the titles
     * array; entry 0 starts selected and acts as the default that clears the filter.
     */
    private void initFilterAdapter(NewHouseFilterAdapter adapter, int titlesRes, int valueRes) {
        String[] titles = UIUtil.getStringArray(getPluginContext(), titlesRes);
        String[] values = UIUtil.getStringArray(getPluginContext(), valueRes);
        List<NewHouseFilterBean> filterlist = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = titles[i];
            bean.value = values[i];
            bean.position = i;
            if (i == 0) {
                bean.selected = 1;
            }
            filterlist.add(bean);
        }
        adapter.setDatas(filterlist);
    }

    /**
     * Routes the four filter-tab taps; a tap on the dimmed backdrop lyt_filter_all closes any open
     * panel.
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
     * State options load lazily: with more than one option the cached panel toggles, otherwise
     * panels close and the options are fetched, and the fetch callback opens the panel.
     */
    protected void filter1Action() {
        if (stateAdapter.getDatas() != null && stateAdapter.getDatas().size() > 1) {
            showFilterDialog(ll_panel_state);
            stateAdapter.notifyDataSetChanged();
        } else {
            hideAllFilterDialog();
            getFilterStateData();
        }

    }

    private HttpCall<Result<PrivateCustomerFilterList>> mFilterStateCall;

    /**
     * Needs a connection; shows progress, cancels a pending fetch, and on errno 0 with a status
     * list rebuilds the options, while other outcomes toast either the server error or a generic
     * message.
     */
    private void getFilterStateData() {
        if (!NetworkUtil.isConnected(getPluginContext())) {
            ToastUtil.toast(getPluginContext(), R.string.newhouse_no_net);
            return;
        }
        mProgressBar.show();
        if (mFilterStateCall != null) {
            mFilterStateCall.cancel();
        }
        mFilterStateCall = ApiClient.create(CustomerApi.ListApi.class).getPrivateCustomerStateFilter();
        mFilterStateCall.enqueue(new SimpleCallback<Result<PrivateCustomerFilterList>>() {
            @Override
            public void onResponse(HttpCall<Result<PrivateCustomerFilterList>> call, Result<PrivateCustomerFilterList> response) {
                mProgressBar.dismiss();
                if (response != null) {
                    if (response.errno == 0) {
                        if (response.data != null && response.data.status_list != null) {
                            List<NewHousePrivateCustomerStateVo> status_list = response.data.status_list;
                            initStateFilterListView(status_list);
                        } else {
                            ToastUtil.toast(getPluginContext(), R.string.something_wrong);
                        }
                    } else {
                        ToastUtil.toast(getPluginContext(), response.error);
                    }
                } else {
                    ToastUtil.toast(getPluginContext(), R.string.something_wrong);
                }

            }

            // Builds the options in server order with entry 0 selected, replacing any earlier list
            // and selection, then opens the state panel.
            private void initStateFilterListView(List<NewHousePrivateCustomerStateVo> statusList) {
                List<NewHouseFilterBean> filterlist = new ArrayList<>();
                for (int i = 0; i < statusList.size(); i++) {
                    NewHouseFilterBean bean = new NewHouseFilterBean();
                    bean.name = statusList.get(i).name;
                    bean.value = statusList.get(i).value;
                    bean.position = i;
                    if (i == 0) {
                        bean.selected = 1;
                    }
                    filterlist.add(bean);
                }
                stateAdapter.setDatas(filterlist);
                showFilterDialog(ll_panel_state);
            }
        });

    }

    protected void filter2Action() {
        showFilterDialog(ll_panel_intention);
        intentionAdapter.notifyDataSetChanged();


    }

    protected void filter3Action() {
        showFilterDialog(ll_panel_sort);
        sortAdapter.notifyDataSetChanged();


    }

    /**
     * Opens the more-filter screen with mFrom and the current selections; the new selections
     * return as a CustomerFilterMoreEvent handled in onEventFilter.
     */
    protected void filter4Action() {
        Bundle b = new Bundle();
        b.putInt("from", mFrom);
        b.putSerializable("data", (Serializable) moreFilterList);
        IntentUtil.goToOthersInPlugin(getActivity(), CustomerFilterMoreActivity.class, b);


    }

    /**
     * Acts as a toggle: if the given panel and its ancestors are visible, all panels close;
     * otherwise the other panels close first, so at most one panel and the backdrop show at once.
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
     * Handles taps from the three filter lists and from the main list R.id.list, told apart by the
     * parent view id. Tapping the option that is already selected does nothing. Option 0 restores
     * the default tab title and color and sets the request field to null; any other option shows
     * its name and sends its value. A filter change then refreshes and logs the filters, and every
     * tap ends by closing the panels.
     */
    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = parent.getId();
        if (i == R.id.lv_state) {
            NewHouseFilterBean bean = stateAdapter.getItem(position);
            if (bean.selected == 0) {
                stateAdapter.selectItemNoRefresh(position);
                Context pluginContext = getPluginContext();
                if (position == 0) {
                    tv_filter_1.setText(R.string.newhouse_customer_state_filtertitle);
                    tv_filter_1.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
                    request.processState = null;
                } else {
                    tv_filter_1.setTextColor(ThemeHelper.getColor(pluginContext, R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_1.setText(bean.name);
                    request.processState = bean.value;
                }
                onRefresh();
                dig();
            }

        } else if (i == R.id.lv_intention) {
            NewHouseFilterBean bean = intentionAdapter.getItem(position);
            if (bean.selected == 0) {
                intentionAdapter.selectItemNoRefresh(position);
                Context pluginContext = getPluginContext();
                if (position == 0) {
                    tv_filter_2.setText(R.string.newhouse_customer_intention_filtertitle);
                    tv_filter_2.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
                    request.intention = null;
                } else {
                    tv_filter_2.setTextColor(ThemeHelper.getColor(pluginContext, R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_2.setText(bean.name);
                    request.intention = bean.value;
                }
                onRefresh();
                dig();
            }

        } else if (i == R.id.lv_sort) {
            // The sort branch marks the option selected after updating the header rather than
            // before, with the same outcome as the other branches.
            NewHouseFilterBean bean = sortAdapter.getItem(position);
            if (bean.selected == 0) {
                Context pluginContext = getPluginContext();
                if (position == 0) {
                    tv_filter_3.setText(R.string.newhouse_customer_sort_filtertitle);
                    tv_filter_3.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
                    request.sort = null;
                } else {
                    tv_filter_3.setTextColor(ThemeHelper.getColor(pluginContext, R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_3.setText(bean.name);
                    request.sort = bean.value;
                }
                sortAdapter.selectItemNoRefresh(position);
                onRefresh();
                dig();
            }

        } else if (i == R.id.list) {
            // "name" carries the customer id; "data" first holds the row bean and is replaced by a
            // ReportRequestInfo in the return flow.
            NewHousePrivateCustomerBean bean = getItems().get(position);
            Bundle b = new Bundle();
            b.putString("name", bean.customerId);
            b.putSerializable("data", bean);
            if (mStartMode == FROM_PRIVATE_CUSTOMER) {
                b.putSerializable("data", new com.torneza.newlink.ui.house.model.ReportRequestInfo(bean));
                // Passes the chosen customer back to the caller with result code 9992.
                IntentUtil.backForResult(getActivity(), b, 9992);
            } else {
                if (mStartMode == 3) {
                    //聊天入口
                    if (bean.phoneList != null && bean.phoneList.size() > 0) {
                        goIM(bean.phoneList.get(0), bean.name);
                    }
                } else {
                    IntentUtil.goToOthersInPlugin(getActivity(), CustomDetailActivity.class, b);
                }
            }


        }
        hideAllFilterDialog();

    }

    /**
     * Looks up the chat user for a phone number, showing progress until the reply; a chat opens
     * only when the callback reports success, data is present and ContactUtils.canGotoChat accepts
     * the name and user, otherwise a busy toast shows.
     */
    private void goIM(PhoneWrap phone, String customerName) {
        mProgressBar.show();
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(phone.phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                mProgressBar.dismiss();
                if (isSuccess() && response.data != null) {
                    if (ContactUtils.canGotoChat(customerName, response.data)) {
                        if (mMsgType == 2) {
                            // Writes the receiver into the arguments bundle, so the getArguments()
                            // passed next carries it.
                            mMBundle.putString("receiver_id", response.data.ucId);
                            IMHandler.goToChat(false, mMsgType, getArguments());
                        } else {
                            IMHandler.goToChat(response.data.ucId, getArguments());
                        }
                    }
                } else {
                    ToastUtil.toast(getPluginContext(), R.string.newhouse_net_busy);

                }
            }
        });

    }


    /**
     * Needs the views built in onCreateView; it runs before any panel opens and after every list
     * tap.
     */
    private void hideAllFilterDialog() {
        ll_panel_state.setVisibility(View.GONE);
        ll_panel_intention.setVisibility(View.GONE);
        ll_panel_sort.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);

    }

    /**
     * Handles button taps inside rows; only the add-report button is handled, and it is blocked
     * with a notice while leftTempUnfollowDay is above 0, otherwise report creation opens through
     * the router with this customer.
     */
    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean data, View view) {
        Context pluginContext = getPluginContext();
        if (view.getId() == R.id.btn_add_report) {
            if (data.leftTempUnfollowDay > 0) {
                ToastUtil.toast(pluginContext, pluginContext.getString(R.string.unattend_notice));
            } else {
                Bundle b = new Bundle();
                b.putSerializable("data", new ReportRequestInfo(data));
                Router.create("lianjialink://reportcreater").with(b).navigate(getActivity());
            }
        }
    }

    /**
     * Cancels the user lookup, the filter-state fetch and the list load, so no callback touches
     * the fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        if (mFilterStateCall != null) {
            mFilterStateCall.cancel();
        }
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Ignores events meant for another instance (target not equal to mFrom). A non-empty list
     * tints the "more" tab with the theme filter color and an empty one restores the default
     * color, then the selections are mapped into the request and the list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilter(CustomerFilterMoreEvent event) {

        if (event == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mFrom == event.target) {
            moreFilterList = event.list;
            if (moreFilterList != null && moreFilterList.size() > 0) {
                tv_filter_4.setTextColor(com.torneza.newlink.libcore.util.ThemeHelper.getColor(activity, R.attr.theme_color_newhouse_list_filter_text));
            } else {
                tv_filter_4.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
            }
            setMoreFilterRequest();
            onRefresh();
        }

    }

    /**
     * Result 10001 searches with the bundle's "query", 9997 clears the search, and both reload and
     * log; 9992 forwards the bundle to this activity's caller with the same code.
     */
    public void notifyResult(int requestCode, int resultCode, Bundle b) {
        if (resultCode == 10001) {
            String query = b.getString("query");
            request.query = query;
            onRefresh();
            dig();
        } else if (resultCode == 9992) {
            IntentUtil.backForResult(getActivity(), b, 9992);


        } else if (resultCode == 9997) {
            request.query = null;
            onRefresh();
            dig();

        }
    }

    /**
     * Clears all eight more-filter fields first so options the user removed stop filtering. Each
     * bean's parentPosition then picks the field it fills, and channel agents have no
     * maintenance-time group, so the indices shift: parentPosition 2 sets the price range for
     * channel agents and the bedroom count for others. Unknown positions are ignored, and a later
     * bean in the same group overwrites an earlier one.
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
        if (AgentConfig.isFromChannel()) {

            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean newHouseFilterBean : moreFilterList) {
                    switch (newHouseFilterBean.parentPosition) {
                        case 0:
                            request.purpose = newHouseFilterBean.value;
                            break;
                        case 1:
                            request.bedroom = newHouseFilterBean.value;
                            break;
                        case 2:
                            request.minTotalPrice = newHouseFilterBean.minValue;
                            request.maxTotalPrice = newHouseFilterBean.maxValue;
                            break;
                        case 3:
                            request.minArea = newHouseFilterBean.minValue;
                            request.maxArea = newHouseFilterBean.maxValue;
                            break;
                        case 4:
                            request.property = newHouseFilterBean.value;
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean newHouseFilterBean : moreFilterList) {
                    switch (newHouseFilterBean.parentPosition) {
                        case 0:
                            request.purpose = newHouseFilterBean.value;
                            break;
                        case 1:
                            request.mtime = newHouseFilterBean.value;
                            break;
                        case 2:
                            request.bedroom = newHouseFilterBean.value;
                            break;
                        case 3:
                            request.minTotalPrice = newHouseFilterBean.minValue;
                            request.maxTotalPrice = newHouseFilterBean.maxValue;
                            break;
                        case 4:
                            request.minArea = newHouseFilterBean.minValue;
                            request.maxArea = newHouseFilterBean.maxValue;
                            break;
                        case 5:
                            request.property = newHouseFilterBean.value;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

}
