/*
 * Lists customer suggestions for a keyword, 20 per page, for a route shared with another plugin.
 * The keyword comes from the route argument and later from SearchContentRefreshEvent posts on the
 * plugin event bus, each of which replaces the query and reloads. getDatas keeps the one in-flight
 * call in listCall and cancels it when a new page is requested and in onDestroy. Tapping a row
 * opens that customer's detail page by its id. The bus registration lasts from onCreate to
 * onDestroy.
 */
package com.torneza.newlink.ui.customer.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.torneza.model.event.SearchContentRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerSugBean;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.ke.eventbus.PluginEventBusIPC;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(desc = "客源搜索，供二手插件使用", value = "lianjialink://newhouse/fragment/customer/search")
public class NewhouseCustomerSearchFragment extends BaseOldListFragment<NewHouseCustomerSugBean> {

    /**
     * Holds the fully qualified class name of PluginEventBusIPC.
     */
    public static String name = PluginEventBusIPC.class.getName();
    @InjectParam(key = "query", desc = "搜索关键字")
    String query;
    private HttpCall<Result<ListVo<NewHouseCustomerSugBean>>> listCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a fragment whose view is rebuilt
        // still gets the refresh events.
        NewPluginEventBus.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This overwrites any injected value with the raw argument, and gives null if "query"
            // is absent.
            query = bundle.getString("query");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SearchContentRefreshEvent event) {
        // Events flagged for resold mode are ignored. Any other event takes over the keyword and
        // reloads the list.
        if (!event.isResoldMode) {
            query = event.keyWord;
            onLoadingRefresh();
        }
    }

    /**
     * Returns true when the keyword is non-empty and either contains a non-digit or is all digits
     * and longer than 2 characters. For example, "a1" gives true, "12" gives false and "123" gives
     * true. matches() needs the whole string to be digits.
     */
    private boolean keyWordCheck(SearchContentRefreshEvent event) {
        String keyWord = event.keyWord;
        if (!TextUtils.isEmpty(keyWord)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(keyWord);
            if (!isNum.matches()) {
                return true;
            } else {
                char[] chars = keyWord.toCharArray();
                if (chars != null && chars.length > 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewHouseCustomerSugBean customer = getItems().get(position);
        // Rows without a customer id are not clickable.
        if (customer != null && !TextUtils.isEmpty(customer.customerId)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("customerId", customer.customerId);
            Router.create("lianjialink://newhouse/customer/detail/private").with(bundle).navigate(getActivity());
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
        // Cancelling the previous request keeps a slower, older response from replacing the newer
        // page.
        if (listCall != null) {
            listCall.cancel();
        }
        // The offset is page index times page size, so page 2 asks for rows 40 to 59.
        int offset = getPageIndex() * 20;
        CustomerApi.ListApi service = ApiClient.create(CustomerApi.ListApi.class);
        listCall = service.getCustomerSugList(query, offset, 20);
        listCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseCustomerSugBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseCustomerSugBean>>> call, Result<ListVo<NewHouseCustomerSugBean>> result) {
                ArrayList<NewHouseCustomerSugBean> datas = new ArrayList<>();
                if (result != null && result.data != null && result.data.voList != null) {
                    // The keyboard is hidden only when a usable list arrives.
                    hideInputWindow(getActivity());
                    datas.addAll(result.data.voList);
                    setTotalPages(getTotalPages(result.data.total));
                    // The total-count toast appears only for the first page, not for each further
                    // page.
                    if (getPageIndex() == 0) {
                        ToastUtil.toast(getPluginContext(),
                                getPluginContext().getResources().getString(R.string.newhouse_toast_string, result.data.total));
                    }
                }
                // setDatas runs even with an empty list when the result or its list is null, so
                // the base list still finishes its load.
                setDatas(datas);
            }
        });
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        // Returns false to the base list's first-load hook. Loads in this fragment are started by
        // onEvent.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further bus events from reaching a fragment
        // that is being torn down.
        NewPluginEventBus.unregister(this);
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Needs a non-null activity. The keyboard is hidden only when some view has focus and that
     * view has a window token.
     */
    public void hideInputWindow(Activity context) {
        View focusView = context.getCurrentFocus();
        if (focusView != null) {
            IBinder binder = focusView.getWindowToken();
            if (binder != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
