/*
 * Shows a list of cities to switch the new-house listing to and reports the picked city on the
 * EventBus before closing. The city passed in through the intent is left out of the list.
 * initIntentData reads the current city's name and code. onCreate builds the adapter, filters a
 * copy of the helper's city list against that code, and wires the row click. onResume writes the
 * current city's name into the header. The filter compares each code with cityId, so with no code
 * in the intent no city matches and the whole list is shown.
 */
package com.torneza.newlink.ui.house;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.ui.house.list.NewHouseListCityHelper;
import com.torneza.newlink.house.model.event.CitySelectEvent;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @title: 选择城市(新房切换城市)
 */
public class NewHouseCitySelectActivity extends BaseActivity {
    /**
     * Display name of the current city, from the "city_info_name" extra. It is null when the extra
     * is absent, and then onResume leaves the header text unchanged.
     */
    private String cityStr;
    private BaseListAdapterL<CityCodeBean, ViewHolder> mAdapter;
    /**
     * Code of the current city, from "city_info_code". It drives both the filter in onCreate and
     * the bean rebuilt on each click.
     */
    private String cityId;
    /**
     * Rebuilt on every row click, so it only ever holds the code and name read from the intent.
     */
    private CityCodeBean lastItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_city_select);
        setStatusBarColor(Color.WHITE);
        ButterKnife.bind(this);
        // The back button closes without posting an event, so the caller keeps its current city.
        mTvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row's text view is looked up once when the row is created and cached in the holder,
        // so binding only sets the city name.
        mAdapter = new BaseListAdapterL<CityCodeBean, ViewHolder>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.newhouse_list_city_select_item;
            }

            @Override
            public ViewHolder onCreateViewHolder(View itemView) {
                ViewHolder holder = new ViewHolder();
                holder.mCityTextView = (TextView) itemView.findViewById(R.id.tv_current_city);
                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, CityCodeBean person, int position, View itemView) {
                holder.mCityTextView.setText(person.name);
            }
        };
        // A copy of the helper's shared list, so removing the current city below and adding it
        // back on click change only this page's list, not what other readers see.
        final List<CityCodeBean> data = new ArrayList<>(NewHouseListCityHelper.mCityList);
        // Entries are removed through the Iterator because removing through the list inside a
        // for-each loop would throw ConcurrentModificationException. Every entry whose code equals
        // cityId is dropped, including duplicates.
        if (!CollectionUtil.isEmpty(data)) {
            Iterator<CityCodeBean> iter = data.iterator();
            while (iter.hasNext()) {
                CityCodeBean city = iter.next();
                if (city.code.equals(cityId)) {
                    iter.remove();
                }
            }
        }
        mAdapter.setDatas(data);
        mNewhouseCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastItem = new CityCodeBean();
                lastItem.code = cityId;
                lastItem.name = cityStr;

                if (lastItem != null) {
                    //防止重复添加
                    if (!data.contains(lastItem)) {
                        // The current city is put back at the end of this page's list; being
                        // appended, it does not shift the clicked position.
                        data.add(lastItem);
                    }
                }

                // The clicked row indexes data directly. If [A, B, C] remain after filtering and
                // row 1 is tapped, B is posted. finish() comes after the post, so the event is
                // sent before the page closes.
                EventBus.getDefault().post(new CitySelectEvent(data.get(position)));
                finish();
            }
        });
        mNewhouseCityList.setAdapter(mAdapter);
    }

    /**
     * Holds the row's city text view so binding avoids repeated findViewById calls.
     */
    public class ViewHolder {
        public TextView mCityTextView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //修改当前城市获取到cityStr
        if (cityStr != null) {
            // Only the name is shown in the header; the code is used just for filtering.
            mTvCurrentCity.setText(cityStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initIntentData(@NonNull Bundle intentBundle) {
        super.initIntentData(intentBundle);
        cityStr = intentBundle.getString("city_info_name");
        cityId = intentBundle.getString("city_info_code");
    }

    /**
     * The three views below are filled in by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.tv_current_city)
    CommonTextView mTvCurrentCity;

    @BindView(R.id.newhouse_city_list)
    ListView mNewhouseCityList;

    @BindView(R.id.btn_back)
    CommonTextView mTvGone;
}
