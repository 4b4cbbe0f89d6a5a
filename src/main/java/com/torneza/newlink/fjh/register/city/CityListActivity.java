/*
 * Screen that loads the city list through its base class, shows it in a list with a side index,
 * and returns the chosen city to the caller.
 */
package com.torneza.newlink.fjh.register.city;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.api.RegisterApi;
import com.torneza.newlink.city.City;
import com.torneza.newlink.city.CityAdapter;
import com.torneza.newlink.city.CityList;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;

public class CityListActivity extends BaseOldLoadActivity<CityList> implements OnItemClickListener<City> {

    @BindView(R.id.lv_city)
    ListView mLvCityList;

    @BindView(R.id.index_view)
    IndexView mIndexView;

    private CityAdapter mCityAdapter;


    @Override
    protected HttpCall<Result<CityList>> getPageCall() {
        return ApiClient.create(RegisterApi.class).getCityList();
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        setTitle(R.string.city_title);
        mCityAdapter = new CityAdapter(mContext, this);
        mLvCityList.setAdapter(mCityAdapter);

        // The index maps each row to the first character of its pinyin, with '#' for rows whose
        // pinyin is empty, so the side bar can jump to the matching group.
        new Binder(mLvCityList, mIndexView) {
            @Override
            public char getIndex(int position) {
                String pinYin = mCityAdapter.getItem(position).pinyin;
                if (TextUtils.isEmpty(pinYin)) {
                    return '#';
                }
                return pinYin.charAt(0);
            }
        }.bind();

    }

    @Override
    protected void updateUI(CityList data) {
        // The server data is converted into City items before being handed to the adapter.
        mCityAdapter.setDatas(City.translateCityList(data));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city_list;
    }

    @OnClick(R.id.btn_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onItemClick(int position, City city, View view) {
        Intent intent = new Intent();
        intent.putExtra("city_id", city.city_id);
        intent.putExtra("city_name", city.city_name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
