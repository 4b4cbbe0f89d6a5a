/*
 * Shows a searchable, letter-indexed list of cities loaded from the server and returns the city
 * the user taps to the calling screen. buildRequest loads the list, onUpdateUI sorts it and keeps
 * it in cityInfos, and each search edit filters that copy through query before passing the result
 * to SelectCityAdapter. A current-city row sits above the adapter rows, so list positions and
 * adapter positions differ by the header count, and the index Binder corrects for that. A tap on
 * that row or a tap forwarded by the adapter through onItemClick ends in selectCity.
 */
package com.torneza.newlink.ui.customer.entering.choosecity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.torneza.newlink.ui.customer.model.CityInfo;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseLoadActivity<List<CityInfo>> implements OnItemClickListener<CityInfo> {
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.lv_city)
    ListView lvCity;
    @BindView(R.id.index_view)
    IndexView indexView;


    @BindView(R.id.container)

    RelativeLayout container;

    /**
     * Holds the city request so onDestroy can clear it when the screen goes away.
     */
    private CallManager callManager = new CallManager();
    private SelectCityAdapter adapter;
    /**
     * Full sorted list from the last successful load. Search results are filtered from this copy,
     * not from what the adapter currently shows. It is null until a load succeeds.
     */
    private List<CityInfo> cityInfos;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_selectcity);
    }

    @Override
    protected void init() {
        setTitle("城市选择");
        adapter = new SelectCityAdapter(mContext, this);
        // Although it is named footer, this row is added with addHeaderView below, so it sits at
        // list position 0 and shifts every city row down by one.
        TextView footerView = new TextView(this);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCity(CityInfo.createCurrCity());
            }
        });
        footerView.setText(CityInfo.createCurrCity().name + "(当前城市)");
        footerView.setPadding(DensityUtil.dip2px(mContext, 12), 0, 0, 0);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 50));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        footerView.setLayoutParams(params);
        footerView.setTextColor(getResources().getColor(R.color.color_4a4e59));
        footerView.setGravity(Gravity.CENTER_VERTICAL);
        lvCity.setAdapter(adapter);
        searchView.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String string) {
                // Each edit replaces the adapter data with the filtered list, and clearing the box
                // restores the full list through query.
                adapter.setDatas(query(string));
            }
        });
        searchView.setHint("请输入所在城市");
        lvCity.addHeaderView(footerView);
        // Maps a ListView position to the letter shown in the index bar. Header positions map to
        // '#'. Other positions are shifted back by the header count to reach the adapter item, so
        // with one header, list position 3 reads adapter item 2 and returns the first character of
        // its capital, or '#' when that is empty.
        new Binder(lvCity, indexView) {
            @Override
            public char getIndex(int position) {
                if (position < lvCity.getHeaderViewsCount()) {
                    return '#';
                }
                CityInfo cityInfo = (CityInfo) adapter.getItem(position - lvCity.getHeaderViewsCount());
                String capital = cityInfo.capital;
                return TextUtils.isEmpty(capital) ? '#' : capital.charAt(0);
            }
        }.bind();
    }

    /**
     * Returns the full list for an empty search and null if nothing has loaded yet. Otherwise it
     * returns a new list of the cities that CityInfo.query accepts, in their sorted order.
     */
    private List<CityInfo> query(String string) {
        if (TextUtils.isEmpty(string)) {
            return cityInfos;
        }
        if (cityInfos == null) {
            return null;
        }
        List<CityInfo> list = new ArrayList<>();
        for (CityInfo cityInfo : cityInfos) {
            if (cityInfo.query(string)) {
                list.add(cityInfo);
            }
        }
        return list;
    }

    @Override
    protected void buildRequest() {
        // A network failure and an empty or missing result pass different flags to
        // onUpdateStateLayout. Only a non-empty list, with hasData() also true, reaches
        // onUpdateUI.
        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getAllCities())
                .enqueue(new SimpleCallback<Result<List<CityInfo>>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<List<CityInfo>>> call, Throwable t) {
                        onUpdateStateLayout(false, true);
                    }

                    @Override
                    public void onResponse(HttpCall<Result<List<CityInfo>>> call, Result<List<CityInfo>> response) {
                        if (hasData() && response != null && (response.data != null && response.data.size() > 0)) {
                            onUpdateStateLayout(true, false);
                            onUpdateUI(response.data);
                        } else {
                            onUpdateStateLayout(false, false);
                        }
                    }
                });
    }

    @Override
    public void onUpdateUI(@NonNull List<CityInfo> data) {
        // Sorts the response list in place by CityInfo's own ordering before storing it, because
        // the index bar and the adapter's group headings read capitals from neighbouring rows.
        Collections.sort(data);
        cityInfos = data;
        adapter.setDatas(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callManager.clear();
    }

    @Override
    public void onItemClick(int position, CityInfo data, View view) {
        selectCity(data);
    }

    /**
     * Returns the chosen city under the extra key "data" with RESULT_OK and closes the screen.
     */
    private void selectCity(CityInfo cityInfo) {
        Intent intent = new Intent();
        intent.putExtra("data", cityInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
