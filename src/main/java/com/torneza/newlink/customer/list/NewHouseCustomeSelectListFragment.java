/*
 * Shows a paged list of new-house private customers, 20 per request, with a state, intention and
 * sort drop-down, a separate more-filter screen and a search query. Every filter writes into the
 * shared `request`, which `enqueueDatas` sends as body parameters whenever the list reloads.
 * `onCreate` reads the arguments that set the start mode. `onCreateView` builds the view once and
 * reuses it, and `getDatas` schedules `enqueueDatas`, whose callback fills the adapter, pre-marks
 * a passed-in customer and shows quota prompts on the first page. Event-bus events either trigger
 * a delayed reload or apply more-filter results, and a row tap returns the customer, opens chat or
 * opens the detail, depending on the start mode.
 */
package com.torneza.newlink.customer.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.torneza.newlink.customer.model.event.ShareEnterCustomerSchemeEvent;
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
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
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
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.router2.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseCustomeSelectListFragment extends BaseOldListFragment<NewHousePrivateCustomerBean>
        implements OnItemClickListener<NewHousePrivateCustomerBean> {

    /**
     * Values compared against mStartMode; mode FROM_PRIVATE_CUSTOMER makes a row tap return the
     * chosen customer to the caller.
     */
    public static final int FROM_PRIVATE_CUSTOMER = 1;
    public static final int FROM_CHOOSE_CUSTOMER = 2;

    /**
     * The same Bundle object that getArguments() returns, so the receiver_id written into it in
     * goIM travels with getArguments() into the chat call.
     */
    private Bundle mMBundle;
    /**
     * Read from "msg_type"; the value 2 selects the chat call that takes the receiver from the
     * arguments instead of from a parameter.
     */
    private int mMsgType;

    /**
     * Kept across view re-creation; onCreateView inflates it only once and afterwards detaches it
     * from its old parent and returns it.
     */
    private View contentView;

    /**
     * Shared query state: filter taps, the more-filter event, search results and paging all write
     * into it, and enqueueDatas serialises it for every list request.
     */
    public CustomerRequest request = new CustomerRequest();

    private LinearLayout ll_panel_state, ll_panel_intention, ll_panel_sort;
    private ListView lv_state, lv_intention, lv_sort;
    private TextView tv_filter_1, tv_filter_2, tv_filter_3, tv_filter_4;
    private LinearLayout lyt_filter_all;
    private MyAlertDialog mMyAlertDialog;

    private NewHouseFilterAdapter stateAdapter, intentionAdapter, sortAdapter;

    /**
     * The customer passed under "data"; stays null unless that argument has this exact type.
     */
    private ReportCustomerRequestInfo mSelectCustomer;

    private NewHousePrivateCustomersAdapter mPrivateCustomersAdapter;
    /**
     * Read from "from"; sent to the more-filter screen and compared with event.target, so only the
     * fragment whose mFrom matches the event's target applies a more-filter result.
     */
    private int mFrom;
    /**
     * True only when the "isFlutter" argument equals "1"; it switches the selection result from a
     * serialisable object to a JSON string.
     */
    private boolean isFromFlutter;

    /**
     * Last selection from the more-filter screen; it is sent back when that screen reopens, and
     * each entry's parentPosition decides which request field it fills.
     */
    private List<NewHouseFilterBean> moreFilterList;

    /**
     * In-flight calls; each is cancelled before it is replaced, and all three are cancelled in
     * onDestroy.
     */
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;
    private HttpCall<Result<PrivateCustomerFilterList>> mFilterStateCall;

    private HttpCall<Result<CustomerListVo>> mListCall;

    /**
     * Milliseconds getDatas waits before loading; the refresh event sets it to 1000, and the
     * delayed task resets it to 0 once it has run.
     */
    private long mRefreshDataDelay = 0L;

    /**
     * Taken from the int "type" argument, or parsed from a string "type" when the int lookup gives
     * 0; it selects the row-tap behaviour and the no-data text.
     */
    private int mStartMode;

    /**
     * Factory that only attaches the bundle; all argument parsing happens later in onCreate.
     */
    public static NewHouseCustomeSelectListFragment getInstance(Bundle bundle) {
        NewHouseCustomeSelectListFragment newsDetailFragment = new NewHouseCustomeSelectListFragment();
        newsDetailFragment.setArguments(bundle);
        return newsDetailFragment;
    }

    /**
     * Reloads the list after a CustomerRefreshEvent, waiting one second instead of loading at
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        mRefreshDataDelay = 1000;
        onLoadingRefresh();
    }

    /**
     * Builds the row adapter and keeps a reference because enqueueDatas later sets its register
     * flag; the two click listeners log different click codes, the first with the customer id and
     * the second with the value under "customerphone".
     */
    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        mPrivateCustomersAdapter = new NewHousePrivateCustomersAdapter(getActivity(), this, mStartMode, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String itemId) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10001")
                        .put("customerid", itemId)
                        .build());

            }
        }, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String itemId) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10003")
                        .put("customerphone", itemId)
                        .build());
            }
        });
        return mPrivateCustomersAdapter;
    }

    @Override
    protected void getDatas() {
        // Defers the load by mRefreshDataDelay; the activity is checked when the task runs because
        // the fragment may have been detached during the wait.
        mAdapterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    enqueueDatas();
                    // The delay is reset only after a delayed load has actually run, so the next
                    // ordinary load starts at once.
                    mRefreshDataDelay = 0;
                }
            }
        }, mRefreshDataDelay);
    }

    /**
     * Loads one page of customers using the current filters in request and feeds the result to the
     * base list through setDatas.
     */
    private void enqueueDatas() {
        if (getActivity() == null) {
            return;
        }
        // The offset comes from the page index, so page 2 requests items 40 to 59 (offset 40,
        // limit 20).
        request.offset = getPageIndex() * 20;
        request.limit = 20;
        // Any earlier list request is cancelled before the reference is replaced, so only one list
        // call is held at a time.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(CustomerApi.ListApi.class).getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
        mListCall.enqueue(new SimpleCallback<Result<CustomerListVo>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> response) {
                BootTimeUtil.logEndTime(NewHouseCustomeSelectListFragment.this);
                if (getActivity() == null) {
                    return;
                }
                // Mode 3 passes an extra message to the empty-state view; a null result keeps the
                // previous defultNoDataView.
                View noDataView;
                if (mStartMode == 3) {
                    noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(response,
                            getPluginContext().getString(R.string.newhouse_noregister_cannot_chat));
                } else {
                    noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(response);
                }

                if (noDataView != null) {
                    defultNoDataView = noDataView;
                }

                // The data list starts empty and the total is reset to 0 pages, so a null response
                // or a missing voList still reaches setDatas with an empty list.
                List<NewHousePrivateCustomerBean> data = new ArrayList<>();
                setTotalPages(0);
                if (null != response && null != response.data && null != response.data.voList) {
                    // A non-empty scheme is posted on the default EventBus, which is a separate
                    // bus from NewPluginEventBus.
                    if (!TextUtils.isEmpty(response.data.scheme)) {
                        EventBus.getDefault().post(new ShareEnterCustomerSchemeEvent(response.data.scheme));
                    }

                    // Registering is enabled only when registerEnabled is exactly 1.
                    mPrivateCustomersAdapter.setRegisterEnabled(response.data.registerEnabled == 1);

                    // In start mode FROM_PRIVATE_CUSTOMER, the customer passed in through the
                    // arguments is pre-marked as selected on every page where it appears. An empty
                    // customerId never matches anything.
                    if (mStartMode == FROM_PRIVATE_CUSTOMER && mSelectCustomer != null) {
                        for (NewHousePrivateCustomerBean vo : response.data.voList) {
                            if (!TextUtils.isEmpty(mSelectCustomer.customerId)
                                    && mSelectCustomer.customerId.equals(vo.customerId)) {
                                vo.selected = 1;
                            }
                        }
                    }
                    data.addAll(response.data.voList);
                    // The page count is derived from the server total, and the base list uses it
                    // to decide whether more pages can load.
                    setTotalPages(getTotalPages(response.data.total));
                    // Quota prompts appear only for the first page, and only while both this
                    // fragment and its parent are visible and this fragment is resumed.
                    if (getPageIndex() == 0) {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && !parentFragment.isHidden() && !NewHouseCustomeSelectListFragment.this.isHidden() && isResumed()) {
                            int remain = response.data.remainingQuota;
                            // A remaining quota of 0 opens a dialog, a quota of 1 to 5 shows that
                            // number in a toast (3 gives a toast with 3), and any other value,
                            // including a negative one or 10, shows the total count instead.
                            if (remain == 0) {
                                // The dialog is kept in a field so onDestroyView can cancel it.
                                mMyAlertDialog = new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt)
                                        .setMessage(getPluginContext().getString(R.string.str_customer_equal_upper_limit))
                                        .setPositiveButton(R.string.i_know_2, null);
                                mMyAlertDialog.show();
                            } else if (remain > 0 && remain <= 5) {
                                ToastUtil.toast(getPluginContext(), getPluginContext().getString(R.string.toast_customer_upper_limit, remain));
                            } else {
                                ToastUtil.toast(getPluginContext(), getPluginContext().getString(R.string.newhouse_toast_string, response.data.total));
                            }
                        }
                    }
                }
                // Reached on every response that passes the activity check, so the list always
                // leaves its loading state.
                setDatas(data);
            }
        });
    }

    /**
     * Logs a page-view event with the current filter values; price and size are joined with "-",
     * so a minimum of "100" and a maximum of "200" give "100-200", and unset bounds appear as
     * "null-null".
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        // All fields stay at their defaults when no arguments were set.
        mMBundle = getArguments();
        if (mMBundle != null) {
            mFrom = mMBundle.getInt("from");
            mStartMode = mMBundle.getInt("type");
            mMsgType = mMBundle.getInt("msg_type");
            // The instanceof check leaves mSelectCustomer null when "data" is missing or holds
            // another type.
            if (mMBundle.getSerializable("data") instanceof ReportCustomerRequestInfo) {
                mSelectCustomer = (ReportCustomerRequestInfo) mMBundle.getSerializable("data");
            }
            // Bundle.getInt returns 0 when "type" was stored as a String, so this branch accepts
            // the mode as a numeric string as well.
            if (mStartMode == 0) {
                String type = mMBundle.getString("type");
                if (!TextUtils.isEmpty(type)) {
                    mStartMode = SafeParseUtil.parseInt(type);
                }
            }
            isFromFlutter = TextUtils.equals(mMBundle.getString("isFlutter"), "1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens on each view creation and is paired with unregister in
        // onDestroyView, so events arrive only while a view exists.
        NewPluginEventBus.register(this);
        // The plugin context's inflater is used so that the layout and resources resolve from the
        // plugin.
        LayoutInflater pluginInflater = LayoutInflater.from(getPluginContext());
        if (contentView == null) {
            contentView = pluginInflater.inflate(R.layout.fragment_newhouse_privatecustomerlist, container, false);
            initViews(contentView);
            tv_filter_1 = (TextView) findViewById(contentView, R.id.tv_filter_1);
            tv_filter_2 = (TextView) findViewById(contentView, R.id.tv_filter_2);
            tv_filter_3 = (TextView) findViewById(contentView, R.id.tv_filter_3);
            tv_filter_4 = (TextView) findViewById(contentView, R.id.tv_filter_4);
            lyt_filter_all = (LinearLayout) findViewById(contentView, R.id.lyt_filter_all);
            lyt_filter_all.setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_1).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_2).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_3).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_4).setOnClickListener(this);
            // The state list starts empty and is filled from the server on first open; the
            // intention and sort lists are filled from resource arrays here.
            initStateFilterView(contentView);
            initIntentionFilterView(contentView);
            initSortFilterView(contentView);
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Only the list call and the dialog end with the view; the user-info and state-filter
        // calls are cancelled in onDestroy.
        NewPluginEventBus.unregister(this);
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mMyAlertDialog != null) {
            mMyAlertDialog.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Sets up the state panel with an empty adapter; filter1Action fills it over the network.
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
        // Channel agents get their own pair of name and value arrays for intention.
        if (AgentConfig.isFromChannel()) {
            initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_for_channel_filter,
                    R.array.newhouse_customer_intention_for_channel_filtervalue);
        } else {
            initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_filter,
                    R.array.newhouse_customer_intention_filtervalue);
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
     * Pairs names and values by index, so the values array must be at least as long as the names
     * array; item 0 starts selected, and choosing it in onRealItemClick clears the request field.
     */
    private void initFilterAdapter(NewHouseFilterAdapter adapter, int name_resource, int value_resource) {
        String[] names = UIUtil.getStringArray(getPluginContext(), name_resource);
        String[] values = UIUtil.getStringArray(getPluginContext(), value_resource);
        List<NewHouseFilterBean> typeList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            NewHouseFilterBean item = new NewHouseFilterBean();
            item.name = names[i];
            item.value = values[i];
            item.position = i;
            if (i == 0) {
                item.selected = 1;
            }
            typeList.add(item);
        }
        adapter.setDatas(typeList);
    }

    /**
     * Taps on the four filter tabs route to their actions, and a tap on the backdrop
     * lyt_filter_all closes every panel.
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
     * The state panel opens only when more than one option is already loaded; with none or one it
     * closes the panels and refetches, and a successful fetch opens the panel.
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

    /**
     * Fetches the state options; with no network it shows a toast and returns before the progress
     * bar appears.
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
                // The progress bar is dismissed before any branch, so every response hides it.
                mProgressBar.dismiss();
                if (response != null) {
                    if (response.errno == 0) {
                        if (response.data != null && response.data.status_list != null) {
                            initStateFilterListView(response.data.status_list);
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

            // Rebuilds the state options with the first one selected, replacing any earlier
            // selection, then opens the panel.
            private void initStateFilterListView(List<NewHousePrivateCustomerStateVo> vos) {
                List<NewHouseFilterBean> list = new ArrayList<>();
                for (int i = 0; i < vos.size(); i++) {
                    NewHouseFilterBean item = new NewHouseFilterBean();
                    item.name = vos.get(i).name;
                    item.value = vos.get(i).value;
                    item.position = i;
                    if (i == 0) {
                        item.selected = 1;
                    }
                    list.add(item);
                }
                stateAdapter.setDatas(list);
                showFilterDialog(ll_panel_state);
            }
        });
    }

    /**
     * Intention and sort options are preloaded from resources, so these actions only toggle the
     * panel.
     */
    protected void filter2Action() {
        showFilterDialog(ll_panel_intention);
        intentionAdapter.notifyDataSetChanged();
    }

    protected void filter3Action() {
        showFilterDialog(ll_panel_sort);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the more-filter screen; its result comes back as a CustomerFilterMoreEvent handled by
     * onEventFilter.
     */
    protected void filter4Action() {
        Bundle args = new Bundle();
        args.putInt("from", mFrom);
        args.putSerializable("data", (Serializable) moreFilterList);
        IntentUtil.goToOthers(getActivity(), CustomerFilterMoreActivity.class, args);
    }

    /**
     * Works as a toggle: a visible panel is closed, and otherwise every panel is hidden first, so
     * only one panel and the backdrop are shown.
     */
    protected void showFilterDialog(View animlLy) {
        if (animlLy.isShown()) {
            hideAllFilterDialog();
        } else {
            hideAllFilterDialog();
            lyt_filter_all.setVisibility(View.VISIBLE);
            animlLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the id of the tapped AdapterView; for the three filter lists, a tap on the
     * already selected option changes nothing apart from closing the panels.
     */
    @Override
    protected void onRealItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        int id = arg0.getId();
        if (id == R.id.lv_state) {
            NewHouseFilterBean state_filter = stateAdapter.getItem(position);
            if (state_filter.selected == 0) {
                stateAdapter.selectItemNoRefresh(position);
                Context context = getPluginContext();
                // Option 0 restores the default title and colour and sets the field to null; any
                // other option shows its name and stores its value, then the list reloads and dig
                // logs the new filters.
                if (position == 0) {
                    tv_filter_1.setText(R.string.newhouse_customer_state_filtertitle);
                    tv_filter_1.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
                    request.processState = null;
                } else {
                    tv_filter_1.setTextColor(getResources().getColor(R.color.theme_color_newhouse_list_filter_text));
                    tv_filter_1.setText(state_filter.name);
                    request.processState = state_filter.value;
                }
                onRefresh();
                dig();
            }
        } else if (id == R.id.lv_intention) {
            NewHouseFilterBean intention_filter = intentionAdapter.getItem(position);
            if (intention_filter.selected == 0) {
                intentionAdapter.selectItemNoRefresh(position);
                Context context = getPluginContext();
                if (position == 0) {
                    tv_filter_2.setText(R.string.newhouse_customer_intention_filtertitle);
                    tv_filter_2.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
                    request.intention = null;
                } else {
                    tv_filter_2.setTextColor(getResources().getColor(R.color.theme_color_newhouse_list_filter_text));
                    tv_filter_2.setText(intention_filter.name);
                    request.intention = intention_filter.value;
                }
                onRefresh();
                dig();
            }
        } else if (id == R.id.lv_sort) {
            // The same pattern as the state and intention lists, but here the adapter's selection
            // is updated after the title and the request.
            NewHouseFilterBean sort_filter = sortAdapter.getItem(position);
            if (sort_filter.selected == 0) {
                Context context = getPluginContext();
                if (position == 0) {
                    tv_filter_3.setText(R.string.newhouse_customer_sort_filtertitle);
                    tv_filter_3.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
                    request.sort = null;
                } else {
                    tv_filter_3.setTextColor(getResources().getColor(R.color.theme_color_newhouse_list_filter_text));
                    tv_filter_3.setText(sort_filter.name);
                    request.sort = sort_filter.value;
                }
                sortAdapter.selectItemNoRefresh(position);
                onRefresh();
                dig();
            }
        } else if (id == R.id.list) {
            // Row tap on the customer list. Mode FROM_PRIVATE_CUSTOMER returns the chosen customer
            // with NEWHOUSE_CHECK_RESULT_CODE, mode 3 opens chat with the first phone, and any
            // other mode opens the customer detail.
            NewHousePrivateCustomerBean customerBean = getItems().get(position);
            Bundle bundle = new Bundle();
            // The customer id travels under "name", next to the full bean under "data".
            bundle.putString("name", customerBean.customerId);
            bundle.putSerializable("data", customerBean);
            if (mStartMode == FROM_PRIVATE_CUSTOMER) {
                // A Flutter caller receives the selection as JSON under "data_json" in place of
                // the serialisable object.
                if (isFromFlutter) {
                    bundle.remove("data");
                    bundle.putString("data_json", DataUtil.toJson(new ReportCustomerRequestInfo(customerBean)));
                } else {
                    bundle.putSerializable("data", new ReportCustomerRequestInfo(customerBean));
                }
                IntentUtil.backForResult(getActivity(), bundle, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
            } else if (mStartMode == 3) {
                // A customer without phone numbers makes the tap do nothing in mode 3.
                if (customerBean.phoneList != null && customerBean.phoneList.size() > 0) {
                    PhoneWrap mobile = customerBean.phoneList.get(0);
                    goIM(mobile, customerBean.name);
                }
            } else {
                BusUtil.goTo2CustomDetail(getContext(), customerBean.customerId);
            }
        }
        // Runs after every kind of tap, including row taps, so the panels are closed afterwards.
        hideAllFilterDialog();
    }

    /**
     * Looks up the chat account for a phone number, then opens chat only when
     * ContactUtils.canGotoChat accepts the customer name and the returned user.
     */
    private void goIM(final PhoneWrap mobile, final String cusName) {
        mProgressBar.show();
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(mobile.phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                mProgressBar.dismiss();
                // A failed call or missing data gives a busy-network toast and does not open chat.
                if (!isSuccess() || response.data == null) {
                    ToastUtil.toast(getPluginContext(), R.string.newhouse_net_busy);
                } else {
                    if (ContactUtils.canGotoChat(cusName, response.data)) {
                        // For message type 2 the ucId is stored in the arguments as receiver_id,
                        // because that chat call reads the receiver from the bundle.
                        if (mMsgType == 2) {
                            mMBundle.putString("receiver_id", response.data.ucId);
                            IMHandler.goToChat(false, mMsgType, getArguments());
                        } else {
                            IMHandler.goToChat(response.data.ucId, getArguments());
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides all three panels and the backdrop; every open path calls this first so that panels
     * never overlap.
     */
    private void hideAllFilterDialog() {
        ll_panel_state.setVisibility(View.GONE);
        ll_panel_intention.setVisibility(View.GONE);
        ll_panel_sort.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    /**
     * Callback from the row adapter for taps on child views; only the add-report button is
     * handled.
     */
    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean bean, View convertView) {
        Context context = getPluginContext();
        int viewID = convertView.getId();
        if (viewID == R.id.btn_add_report) {
            // A positive leftTempUnfollowDay blocks reporting with a toast; otherwise the report
            // screen opens with this customer.
            if (bean.leftTempUnfollowDay > 0) {
                ToastUtil.toast(context, context.getString(R.string.unattend_notice));
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", new ReportCustomerRequestInfo(bean));
                Router.create("lianjiaatom://reportcreater").with(bundle).navigate(getActivity());
            }
        }
    }

    /**
     * Cancels every call still in flight, since their callbacks touch the fragment's views and
     * context.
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
     * Applies a result from the more-filter screen; events are ignored when the fragment is
     * detached or when the target does not match mFrom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilter(CustomerFilterMoreEvent event) {
        if (event == null)
            return;
        if (getActivity() == null || mFrom != event.target)
            return;

        moreFilterList = event.list;
        // Tab 4 uses the active colour while any more-filter is set and the default colour when
        // the list is null or empty.
        if (moreFilterList != null && moreFilterList.size() > 0) {
            tv_filter_4.setTextColor(getResources().getColor(R.color.theme_color_newhouse_list_filter_text));
        } else {
            tv_filter_4.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
        }
        // The request fields are rebuilt before the reload so that the new page uses the new
        // filters; unlike the other filters, this path does not call dig.
        setMoreFilterRequest();

        onRefresh();

    }

    /**
     * NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE applies a search query, and
     * NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE clears it. NEWHOUSE_CHECK_RESULT_CODE passes a
     * selection up to the caller unchanged.
     */
    public void notifyResult(int requestCode, int resultCode, Bundle bundle) {
        if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE) {
            // The bundle must be non-null for a query result; the query then replaces the old one
            // and the list reloads.
            request.query = bundle.getString("query");
            onRefresh();
            dig();
        } else if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            // The bundle is returned to the caller with the same result code, without being read
            // here.
            IntentUtil.backForResult(getActivity(), bundle, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
        } else if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE) {
            request.query = null;
            onRefresh();
            dig();
        }
    }

    /**
     * Clears all eight more-filter fields first, so a group that was removed since the last
     * selection no longer filters; each entry then fills the fields for its parentPosition.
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
        // The channel layout has no mtime group, so the later groups shift down by one: bedroom is
        // group 1 here and group 2 in the other layout.
        if (AgentConfig.isFromChannel()) {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean filter : moreFilterList) {
                    // Unknown positions are ignored, and a later entry with the same
                    // parentPosition overwrites an earlier one.
                    switch (filter.parentPosition) {
                        case 0:
                            request.purpose = filter.value;
                            break;
                        case 1:
                            request.bedroom = filter.value;
                            break;
                        case 2:
                            // Range groups fill both bounds from minValue and maxValue, where the
                            // other groups use value.
                            request.minTotalPrice = filter.minValue;
                            request.maxTotalPrice = filter.maxValue;
                            break;
                        case 3:
                            request.minArea = filter.minValue;
                            request.maxArea = filter.maxValue;
                            break;
                        case 4:
                            request.property = filter.value;
                            break;
                    }
                }
            }
        } else {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean filter : moreFilterList) {
                    switch (filter.parentPosition) {
                        case 0:
                            request.purpose = filter.value;
                            break;
                        case 1:
                            request.mtime = filter.value;
                            break;
                        case 2:
                            request.bedroom = filter.value;
                            break;
                        case 3:
                            request.minTotalPrice = filter.minValue;
                            request.maxTotalPrice = filter.maxValue;
                            break;
                        case 4:
                            request.minArea = filter.minValue;
                            request.maxArea = filter.maxValue;
                            break;
                        case 5:
                            request.property = filter.value;
                            break;
                    }
                }
            }
        }
    }
}
