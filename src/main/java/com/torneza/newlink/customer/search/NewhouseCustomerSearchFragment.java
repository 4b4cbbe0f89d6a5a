/*
 * Lists new-house customer suggestions for a keyword, page by page. The keyword comes from the
 * "query" argument. Each non-resold SearchContentRefreshEvent from the plugin event bus replaces
 * it and calls onLoadingRefresh. getDatas requests 20 items per page, cancels any call still in
 * flight and feeds the results to the base list. Tapping a row that has a customer id opens that
 * customer's detail page.
 */
package com.torneza.newlink.customer.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.torneza.model.event.SearchContentRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerSugBean;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.ke.eventbus.PluginEventBusIPC;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewhouseCustomerSearchFragment extends BaseOldListFragment<NewHouseCustomerSugBean> {
    public static String name = PluginEventBusIPC.class.getName();
    /**
     * Package-private so the router's param injector can set it; sent as-is in every page request.
     */
    String query;

    /**
     * The most recent page request, kept so a newer load or onDestroy can cancel it.
     */
    private HttpCall<Result<ListVo<NewHouseCustomerSugBean>>> listCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so a view recreated on the same
        // instance still gets the refresh events.
        NewPluginEventBus.register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            query = bundle.getString("query");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchContentRefreshEvent event) {
        // Events flagged for resold mode leave the keyword and the list untouched.
        if (event.isResoldMode) return;
        query = event.keyWord;
        onLoadingRefresh();
    }

    // 检验关键字的合法性
    private boolean keyWordCheck(SearchContentRefreshEvent event) {
        String strword = event.keyWord;
        if (!TextUtils.isEmpty(strword)) {
            // The pattern matches only all-digit text, so "12" is rejected as too short while
            // "123" and "a1" pass; null or empty keywords also return false.
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(strword);
            if (m.matches()) {
                char[] ch = strword.toCharArray();
                if (ch == null || ch.length <= 2) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        return false;
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewHouseCustomerSugBean info = getItems().get(position);
        // Rows without a customer id do nothing on tap.
        if (info != null && !TextUtils.isEmpty(info.customerId)) {
            BusUtil.goTo2CustomDetail(getContext(), info.customerId);
        }
    }

    @Override
    protected BaseListAdapter<NewHouseCustomerSugBean> getAdapter() {

        return new NewHouseCustomerSugAdapter(LibConfig.getContext());
    }

    @Override
    protected View initNoDataView() {
        return getPluginLayoutInflater().inflate(R.layout.search_customer_no_data, null);
    }

    @Override
    protected void getDatas() {
        if (listCall != null) {
            listCall.cancel();
        }
        // Offsets advance by the page size, so page index 2 asks for items 40 to 59.
        int offset = getPageIndex() * 20;
        listCall = ApiClient.create(CustomerApi.ListApi.class).getCustomerSugList( query, offset, 20);
        listCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseCustomerSugBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseCustomerSugBean>>> call, Result<ListVo<NewHouseCustomerSugBean>> result) {
                List<NewHouseCustomerSugBean> list = new ArrayList<>();
                if (result != null && result.data != null && result.data.voList != null) {
                    // The keyboard is hidden and the page count updated only when the response
                    // carries a list.
                    hideInputWindow(getActivity());
                    list.addAll(result.data.voList);
                    setTotalPages(getTotalPages(result.data.total));
                    // The total-count toast appears only for the first page.
                    if (getPageIndex() == 0) {
                        ToastUtil.toast(getPluginContext(), getPluginContext().getResources().getString(R.string.newhouse_toast_string, result.data.total));
                    }
                }
                // A missing result or list still reaches setDatas, as an empty list.
                setDatas(list);
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops refresh events and cancels any pending page request before the fragment goes away.
        NewPluginEventBus.unregister(this);
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    public void hideInputWindow(Activity activity) {
        // Hides the soft keyboard only when some view has focus and has a window token.
        View currentFocusView = activity.getCurrentFocus();
        if (currentFocusView != null) {
            IBinder windowToken = currentFocusView.getWindowToken();
            if (windowToken != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
