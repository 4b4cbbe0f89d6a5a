/*
 * Lets the user pick a city and hands it back to the calling screen as the activity result.
 * buildRequest fetches every city, and onUpdateUI sorts that list, keeps it in cityInfos and
 * passes it to SelectCityAdapter. Each edit in the search box passes query's filtered subset to
 * the same adapter. A fixed header row above the list returns the current city, and the Binder
 * links ListView positions to letters on the IndexView. Tapping either a city name in the adapter
 * or the header row leads to selectCity, which sets the result and finishes.
 */
package com.torneza.newlink.customer.entering.choosecity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseLoadActivity<List<CityInfo>> implements OnItemClickListener<CityInfo> {
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.index_view)
    IndexView indexView;
    @BindView(R.id.lv_city)
    ListView lvCity;
    @BindView(R.id.container)
    RelativeLayout container;
    private SelectCityAdapter adapter;
    /**
     * Full sorted list from the last successful load; it stays null until then, and query always
     * filters from it rather than from what the adapter currently shows.
     */
    private List<CityInfo> cityInfos;
    /**
     * Holds the city request so onDestroy can clear it.
     */
    private CallManager callManager = new CallManager();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_selectcity);
    }

    @Override
    protected void init() {
        setTitle("城市选择");
        // The activity itself is the click listener, so a tap on a city name arrives in
        // onItemClick.
        adapter = new SelectCityAdapter(mContext, this);
        // Header row offering the current city
        TextView tvCurrCity = new TextView(this);
        tvCurrCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity(CityInfo.createCurrCity());
            }
        });
        tvCurrCity.setText(CityInfo.createCurrCity().name + "(当前城市)");
        tvCurrCity.setPadding(DensityUtil.dip2px(mContext, 12), 0, 0, 0);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 50));
        tvCurrCity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvCurrCity.setLayoutParams(lp);
        tvCurrCity.setTextColor(getResources().getColor(R.color.color_4a4e59));
        tvCurrCity.setGravity(Gravity.CENTER_VERTICAL);
        lvCity.setAdapter(adapter);
        searchView.setTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(String s) {
                // Runs on every edit, so clearing the box restores the full list because query
                // returns cityInfos for empty text.
                adapter.setDatas(query(s));
            }
        });
        searchView.setHint("请输入所在城市");
        // As a header, this row shifts ListView positions by one relative to adapter rows, which
        // getIndex below accounts for.
        lvCity.addHeaderView(tvCurrCity);
        new Binder(lvCity, indexView) {
            @Override
            public char getIndex(int position) {
                // Header rows have no CityInfo, so they are grouped under '#'.
                if (position < lvCity.getHeaderViewsCount()) return '#';
                // Positions reaching here are at least the header count, so the header count is
                // subtracted to look the item up by its adapter row.
                CityInfo cityInfo = adapter.getItem(position - lvCity.getHeaderViewsCount());
                String capital = cityInfo.capital;
                // A city with an empty or null capital also falls under '#'; otherwise the first
                // character is used, so a capital of "S" gives 'S'.
                return TextUtils.isEmpty(capital) ? '#' : capital.charAt(0);
            }
        }.bind();
    }

    /**
     * Returns cityInfos itself for null or empty text, which is null before data arrives. If text
     * is typed before the load, it returns null. Otherwise it returns a new list of the cities
     * whose CityInfo.query accepts the text, in cityInfos' sorted order.
     */
    private List<CityInfo> query(String s) {
        if (TextUtils.isEmpty(s)) return cityInfos;
        if (cityInfos == null) {
            return null;
        }
        List<CityInfo> querysCityInfos = new ArrayList<>();
        for (CityInfo cityInfo : cityInfos) {
            if (cityInfo.query(s)) {
                querysCityInfos.add(cityInfo);
            }
        }
        return querysCityInfos;
    }

    @Override
    protected void buildRequest() {
        // The call is registered with callManager before it is enqueued.
        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getAllCities()).enqueue(new SimpleCallback<Result<List<CityInfo>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<List<CityInfo>>> call, Throwable t) {
                // A network failure reports no data with the second flag set, which separates it
                // from the empty-result branch below.
                onUpdateStateLayout(false, true);
            }

            @Override
            public void onResponse(HttpCall<Result<List<CityInfo>>> call, Result<List<CityInfo>> body) {
                // Content is shown only when hasData() holds and the response carries a non-empty
                // list; a null body, null data or an empty list all take the empty-state branch.
                if (hasData() && body != null && body.data != null && body.data.size() > 0) {
                    onUpdateStateLayout(true, false);
                    onUpdateUI(body.data);
                } else {
                    onUpdateStateLayout(false, false);
                }
            }
        });

    }

    @Override
    public void onUpdateUI(List<CityInfo> data) {
        // Sorts the received list in place by CityInfo's own ordering before storing it. As a
        // result, cityInfos and every filtered list from query keep that order, which the
        // adapter's neighbour comparisons of capital depend on.
        Collections.sort(data);
        cityInfos = data;
        adapter.setDatas(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tracked requests after the base teardown.
        callManager.clear();
    }

    @Override
    public void onItemClick(int position, CityInfo cityInfo, View viewFrom) {
        // The adapter position is not needed here; only the chosen city is returned.
        selectCity(cityInfo);
    }

    private void selectCity(CityInfo cityInfo) {
        Intent intent = new Intent();
        // The caller reads the chosen city back under the key "data".
        intent.putExtra("data", cityInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
