/*
 * Lets the user pick a city and hands the choice back two ways: as the activity result and as a
 * SelectCityEvent on the EventBus. The list comes either from JSON passed in the intent or from
 * one of two server calls chosen by the caller's "from" value. Whatever the source, onUpdateUI
 * sorts it and stores it in cityInfos, the full list that the search box filters; the adapter only
 * ever holds cityInfos or a filtered copy of it. An IndexView is bound to the list so the letter
 * index follows each row's capital field.
 */
package com.torneza.newlink.fjh.choosecity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.entering.choosecity.SelectCityAdapter;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.utils.JsonUtil;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市列表页
 */
public class FjhSelectCityActivity extends BaseLoadActivity<List<CityInfo>> implements OnItemClickListener<CityInfo> {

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
    /**
     * Full city list; query filters against it and onUpdateUI replaces it.
     */
    private List<CityInfo> cityInfos;
    private SelectCityAdapter adapter;

    /**
     * True only when the intent's "isFromLocalCity" int equals 1; it decides between the intent's
     * list and a network load.
     */
    private boolean isFromLocalCity;
    private String mCustomerCityCode;
    /**
     * Compared with FROM_COMPANY_MODEL to choose the server call; type is sent as that call's
     * argument.
     */
    private int from;
    private int type;
    private CallManager callManager = new CallManager();

    public static final String FROM_EKY = "from_key";
    public static final String TYPE_EKY = "type_key";
    public static final int FROM_COMPANY_MODEL = 1;
    public static final int TYPE_CREATE_COMPANY = 1;
    public static final int TYPE_COMPANY_DETAIL = 2;

    /**
     * Copied unchanged into each SelectCityEvent so listeners can tell which city field the choice
     * is for.
     */
    private int cityType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_selectcity);
    }

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        if (mIntentData != null) {
            isFromLocalCity = mIntentData.getInt("isFromLocalCity") == 1;
            mCustomerCityCode = mIntentData.getString("id");
            from = mIntentData.getInt(FROM_EKY);
            type = mIntentData.getInt(TYPE_EKY);
            cityType = mIntentData.getInt("cityType");
            if (isFromLocalCity) {
                // Parses the "localcity" JSON string into a CityInfo list; a null parse result
                // becomes an empty list on the next line, so later code does not see null in local
                // mode.
                cityInfos = (List<CityInfo>) JsonUtil.getData(mIntentData.getString("localcity"), new TypeToken<List<CityInfo>>() {
                }.getType());
                cityInfos = cityInfos == null ? new ArrayList<CityInfo>() : cityInfos;
            }
        }
    }

    @Override
    protected void init() {
        setTitle("城市选择");
        // Passing this as the listener routes row taps to onItemClick below.
        adapter = new SelectCityAdapter(mContext, this);

        // A current-city row built in code: 50dp tall, 12dp left padding, 15dp text, placed as a
        // ListView header. Tapping it selects CityInfo.createCurrCity().
        TextView mCurCity = new TextView(this);
        mCurCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity(CityInfo.createCurrCity());
            }
        });
        mCurCity.setText(CityInfo.createCurrCity().name + "(当前城市)");
        mCurCity.setPadding(DensityUtil.dip2px(mContext, 12), 0, 0, 0);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 50));

        mCurCity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mCurCity.setLayoutParams(layoutParams);
        mCurCity.setTextColor(getResources().getColor(R.color.color_4a4e59));
        mCurCity.setGravity(Gravity.CENTER_VERTICAL);
        lvCity.setAdapter(adapter);

        searchView.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Each edit swaps the adapter data for the filtered list; clearing the box gives
                // back the full cityInfos.
                adapter.setDatas(query(s));
            }
        });
        searchView.setHint("请输入所在城市");
        // The current-city header is added only for network-loaded lists, so in local mode the
        // header count is 0 and index positions map straight to adapter positions.
        if (!isFromLocalCity) {
            lvCity.addHeaderView(mCurCity);
        }

        //索引 Binder
        new Binder(lvCity, indexView) {
            @Override
            public char getIndex(int position) {
                char result = '#';
                // Header rows, meaning the current-city row, come before the adapter items, so
                // they index as '#'. Past the header, the position less the header count is passed
                // to adapter.getItem.
                if (position < lvCity.getHeaderViewsCount()) {
                    return result;
                }
                // A null item or an empty capital falls back to '#'; otherwise the first character
                // of capital is the index letter.
                CityInfo item = adapter.getItem(position - lvCity.getHeaderViewsCount());
                String s = "#";
                if (item != null) {
                    s = item.capital;
                }
                if (!TextUtils.isEmpty(s)) {
                    return s.charAt(0);
                }
                return result;
            }
        }.bind();


    }


    /**
     * An empty query returns the full list itself, not a copy; a null list returns null. Otherwise
     * matches are collected in list order using CityInfo.query.
     */
    private List<CityInfo> query(String query) {
        if (TextUtils.isEmpty(query)) {
            return cityInfos;
        }
        if (cityInfos == null) {
            return null;
        }
        List<CityInfo> searchList = new ArrayList<>();
        for (CityInfo cityInfo : cityInfos) {
            if (cityInfo.query(query)) {
                searchList.add(cityInfo);
            }
        }
        return searchList;
    }

    @Override
    protected void buildRequest() {
        if (isFromLocalCity) {
            // In local mode the list is shown without a request, but only when non-empty; an empty
            // list leaves the state layout as it is here.
            if (CollectionUtils.isNotEmpty(cityInfos)) {
                onUpdateStateLayout(true, false);
                onUpdateUI(cityInfos);
            }
        } else {
            loadCommonCity();
        }
    }

    private void loadCommonCity() {
        HttpCall<Result<List<CityInfo>>> allCities;

        // Both calls are built and only the one picked below is enqueued. For example, from == 1
        // sends getFxsCityList with type as a string such as "2".
        HttpCall<Result<List<CityInfo>>> enterCommonCityList = ApiClient.create(CustomerApi.EnterCustomerApi.class).getAllCities();
        HttpCall<Result<List<CityInfo>>> fxsCityList = ApiClient.create(WorkApi.CompanyApi.class).getFxsCityList(type + "");

        if (from == FROM_COMPANY_MODEL) {
            allCities = fxsCityList;
        } else {
            allCities = enterCommonCityList;
        }

        // The call is registered with callManager, which onDestroy clears.
        callManager.addCall(allCities).enqueue(new SimpleCallback<Result<List<CityInfo>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<List<CityInfo>>> call, Throwable error) {
                // A network failure passes (false, true); a response with no usable data passes
                // (false, false).
                onUpdateStateLayout(false, true);
            }

            @Override
            public void onResponse(HttpCall<Result<List<CityInfo>>> call, Result<List<CityInfo>> response) {
                // Data is shown only when hasData() is true and the list is non-null and
                // non-empty.
                if (hasData() && response.data != null && response.data.size() > 0) {
                    onUpdateStateLayout(true, false);
                    onUpdateUI(response.data);
                } else {
                    onUpdateStateLayout(false, false);
                }
            }
        });
    }

    @Override
    public void onUpdateUI(List<CityInfo> result) {
        // Sorts the given list in place; the capital grouping in the adapter and in the index
        // assumes this sorted order. In local mode result is the same object as cityInfos.
        Collections.sort(result);
        cityInfos = result;
        adapter.setDatas(result);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears tracked calls after super.onDestroy so a pending request is not left with this
        // activity.
        callManager.clear();
    }

    @Override
    public void onItemClick(int position, CityInfo cityInfo, View view) {
        selectCity(cityInfo);
    }

    private void selectCity(CityInfo cityInfo) {
        Intent intent = new Intent();
        // The city goes out under the "data" extra with RESULT_OK; the same city is also posted as
        // an event carrying cityType, then the screen closes.
        intent.putExtra("data", cityInfo);
        setResult(Activity.RESULT_OK, intent);
        EventBus.getDefault().post(new SelectCityEvent(cityInfo, cityType));
        finish();
    }

}
