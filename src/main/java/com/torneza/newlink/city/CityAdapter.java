/*
 * List adapter for the flattened city list. It draws a letter header above the first city of each
 * pinyin run and a divider between cities of the same run. Rows are recycled through a holder kept
 * in the view's tag. A tap on a city name goes to the listener given at construction.
 */
package com.torneza.newlink.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class CityAdapter extends BaseListAdapter<City> {

    private OnItemClickListener<City> mOnItemClickListener;

    public CityAdapter(Context context, OnItemClickListener<City> listener) {
        super(context);
        mOnItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityHolder holder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
            holder = new CityHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }

        final City city = getItem(position);
        String cityName = city.city_name;
        SensitiveDataMonitor.monitor(cityName);
        holder.mTvCityName.setText(cityName);
        // The header shows when a row starts a new run: row 0, or a row whose previous city has a
        // different pinyin. For pinyins A, A, B, headers appear at rows 0 and 2. This assumes
        // cities with equal pinyin are adjacent, as translateCityList produces.
        if (position == 0 || !TextUtils.equals(getItem(position - 1).pinyin, city.pinyin)) {
            holder.mTvLetter.setVisibility(View.VISIBLE);
            String pinyin = city.pinyin;
            SensitiveDataMonitor.monitor(pinyin);
            holder.mTvLetter.setText(pinyin);
        } else {
            holder.mTvLetter.setVisibility(View.GONE);
        }

        // The divider is hidden on the last row of each run. For A, A, B, only row 0 shows one.
        if (position == getCount() - 1 || !TextUtils.equals(getItem(position + 1).pinyin, city.pinyin)) {
            holder.mVDivider.setVisibility(View.GONE);
        } else {
            holder.mVDivider.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind so a recycled row reports its current position
        // and city; with a null listener, taps do nothing.
        holder.mTvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, city, v);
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
            mTvLetter = (TextView) findViewById(view, R.id.tv_letter);
            mTvCityName = (TextView) findViewById(view, R.id.tv_city_name);
            mVDivider = findViewById(view, R.id.divider);
        }
    }
}
