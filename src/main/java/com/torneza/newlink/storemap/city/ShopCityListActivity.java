/*
 * Shows a city list loaded through the base load activity and returns the chosen city to the
 * screen that started it. getPageCall supplies the request, and updateUI converts the result into
 * City items for the adapter. init wires the list to an index bar that jumps by the first letter
 * of each city's pinyin. Tapping a city puts its id, name and coordinates into the result intent
 * and closes the screen, while the back button closes it without setting a result.
 */
package com.torneza.newlink.storemap.city;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.FjhApi;
import com.torneza.newlink.city.City;
import com.torneza.newlink.city.CityAdapter;
import com.torneza.newlink.city.CityList;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

public class ShopCityListActivity extends BaseOldLoadActivity<CityList> implements OnItemClickListener<City> {

    @BindView(R.id.lv_city)
    ListView mLvCityList;
    @BindView(R.id.index_view)
    IndexView mIndexView;

    private CityAdapter mCityAdapter;

    @Override
    protected HttpCall<Result<CityList>> getPageCall() {
        return ApiClient.create(FjhApi.class).getShopCityList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        setTitle(R.string.city_title);
        mCityAdapter = new CityAdapter(mContext, this);
        mLvCityList.setAdapter(mCityAdapter);
        // The Binder asks for one index character per list position. A city with empty pinyin maps
        // to "#", so cities without pinyin are grouped under '#'.
        Binder mIndexBuilder = new Binder(mLvCityList, mIndexView) {
            @Override
            public char getIndex(int position) {
                City city = mCityAdapter.getItem(position);
                String tag = TextUtils.isEmpty(city.pinyin) ? "#" : city.pinyin;
                // Only the first character is used; for example, pinyin "beijing" gives the index
                // 'b'.
                return tag.charAt(0);
            }
        };
        mIndexBuilder.bind();
    }

    @Override
    protected void updateUI(CityList result) {
        mCityAdapter.setDatas(City.translateCityList(result));
    }

    @OnClick(R.id.btn_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onItemClick(int position, City city, View view) {
        Intent data = new Intent();
        data.putExtra("city_id", city.city_id);
        data.putExtra("city_name", city.city_name);
        data.putExtra("lat", city.lat);
        data.putExtra("lng", city.lng);
        // The extra keys city_id, city_name, lat and lng form the contract with the screen that
        // started this one for a result.
        setResult(RESULT_OK, data);

        finish();
    }
}
