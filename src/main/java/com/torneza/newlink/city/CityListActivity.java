/*
 * Screen that loads grouped cities through the base load activity and lets the user pick one.
 * getPageCall supplies the request and updateUI receives the resulting CityList. init wires the
 * adapter and an index bar whose letters come from each city's pinyin. Picking a city returns its
 * id and name with RESULT_OK and closes the screen.
 */
package com.torneza.newlink.city;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.FjhApi;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class CityListActivity extends BaseOldLoadActivity<CityList> implements OnItemClickListener<City> {

    @BindView(R.id.lv_city)
    ListView mLvCityList;
    @BindView(R.id.index_view)
    IndexView mIndexView;
    private CityAdapter mCityAdapter;

    @Override
    protected HttpCall<Result<CityList>> getPageCall() {
        return ApiClient.create(FjhApi.class).getCityList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void init() {
        // The list and index view fields stay null until this binding runs, so it must come before
        // they are used below.
        ButterKnife.bind(this);
        setTitle(R.string.city_title);
        mCityAdapter = new CityAdapter(mContext, this);
        mLvCityList.setAdapter(mCityAdapter);
        // Binder links the index bar to the list and asks getIndex for each row's letter.
        new Binder(mLvCityList, mIndexView) {

            @Override
            public char getIndex(int position) {
                City city = mCityAdapter.getItem(position);
                String pinyin = city.pinyin;
                // Uses the first pinyin character, or '#' when pinyin is null or empty; "Beijing"
                // gives 'B'.
                return TextUtils.isEmpty(pinyin) ? '#' : pinyin.charAt(0);
            }
        }.bind();
    }

    @Override
    protected void updateUI(CityList cityList) {
        // Each load replaces the adapter's data with a freshly flattened list.
        mCityAdapter.setDatas(City.translateCityList(cityList));
    }

    @OnClick(R.id.btn_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onItemClick(int position, City city, View v) {
        Intent intent = new Intent();
        // The result carries city_id as a long and city_name as a string.
        intent.putExtra("city_id", city.city_id);
        intent.putExtra("city_name", city.city_name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
