/*
 * Binds each city to a row that shows its name, shows a capital heading only on the first row of
 * each group, and shows a divider only between rows of the same group. Taps on the name go to the
 * listener passed to the constructor, which SelectCityActivity uses to return the city.
 */
package com.torneza.newlink.ui.customer.entering.choosecity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.ui.customer.model.CityInfo;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * 选择城市适配器
 */
public class SelectCityAdapter extends BaseListAdapterL<CityInfo, SelectCityAdapter.ItemHolder> {
    private OnItemClickListener<CityInfo> onItemClickListener;

    public SelectCityAdapter(Context context, OnItemClickListener<CityInfo> onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_city;
    }

    @Override
    public ItemHolder onCreateViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final CityInfo item, final int position, View convertView) {
        holder.tvContactName.setText(item.name);
        holder.tvContactName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item, view);
                }
            }
        });
        // Headings and dividers compare capital with the neighbouring rows, so a group forms only
        // where equal capitals are adjacent. For capitals A, A, B: row 0 shows heading A and a
        // divider, row 1 hides both, and row 2 shows heading B and, as the last row, no divider.
        if (position != 0 && TextUtils.equals(((CityInfo) getItem(position - 1)).capital, item.capital)) {
            holder.tvIndex.setVisibility(View.GONE);
        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(String.valueOf(item.capital));
        }
        System.out.println("position:" + position);
        //最后一个
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else if (TextUtils.equals(((CityInfo) getItem(position + 1)).capital, item.capital)) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    static class ItemHolder {
        @BindView(R.id.tv_contact_name)
        CommonTextView tvContactName;
        @BindView(R.id.tv_index)
        CommonTextView tvIndex;
        @BindView(R.id.divider)
        View divider;

        ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
