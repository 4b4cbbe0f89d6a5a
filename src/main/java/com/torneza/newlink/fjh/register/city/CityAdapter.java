/*
 * List adapter for cities grouped by pinyin: each row shows the city name, a letter header only at
 * the start of a group, and a divider only between cities of the same group. Clicks on the name go
 * to the listener passed in.
 */
package com.torneza.newlink.fjh.register.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.register.city.bean.City;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;

public class CityAdapter extends BaseListAdapter<City> {
    private OnItemClickListener<City> mOnItemClickListener;

    public CityAdapter(Context context, OnItemClickListener<City> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityHolder cityHolder;
        // Rows are recycled through the holder stored in the view's tag, so every visibility and
        // listener is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
            cityHolder = new CityHolder(convertView);
            convertView.setTag(cityHolder);
        } else {
            cityHolder = (CityHolder) convertView.getTag();
        }
        final City city = getItem(position);
        cityHolder.mTvCityName.setText(city.city_name);

        // letter header only on the first city of each pinyin group
        if (position == 0 || !TextUtils.equals(getItem(position - 1).pinyin, city.pinyin)) {
            cityHolder.mTvLetter.setVisibility(View.VISIBLE);
            cityHolder.mTvLetter.setText(city.pinyin);
        } else {
            cityHolder.mTvLetter.setVisibility(View.GONE);
        }

        // The divider is hidden on a group's last row. For pinyin A, A, B: row 0 shows header A
        // and a divider, row 1 no header and no divider, row 2 header B and no divider because it
        // is last.
        if (position == getCount() - 1 || !TextUtils.equals(getItem(position + 1).pinyin, city.pinyin)) {
            cityHolder.mVDivider.setVisibility(View.GONE);
        } else {
            cityHolder.mVDivider.setVisibility(View.VISIBLE);
        }

        // Set on each bind because a recycled row would otherwise report the position and city it
        // held before.
        cityHolder.mTvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, city, view);
                }
            }
        });

        return convertView;
    }

    class CityHolder {
        TextView mTvLetter;
        TextView mTvCityName;
        View mVDivider;

        public CityHolder(View view) {
            mTvLetter = CityAdapter.this.findViewById(view, R.id.tv_letter);
            mTvCityName = CityAdapter.this.findViewById(view, R.id.tv_city_name);
            mVDivider = CityAdapter.this.findViewById(view, R.id.divider);
        }
    }
}
