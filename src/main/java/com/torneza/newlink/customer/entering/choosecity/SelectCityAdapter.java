/*
 * Shows cities as rows grouped by their capital field. Each row shows the city name, and the first
 * row of a group also shows the group letter. A divider appears only between rows of the same
 * group. Taps on the name are forwarded to the OnItemClickListener given at construction.
 */
package com.torneza.newlink.customer.entering.choosecity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.cydetec.common.ui.view.CommonTextView;

public class SelectCityAdapter extends BaseListAdapterL<CityInfo, SelectCityAdapter.ItemHolder> {
    private OnItemClickListener<CityInfo> onItemClickListener;

    public SelectCityAdapter(Context context, OnItemClickListener<CityInfo> onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(View convertView) {
        return new ItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final CityInfo item, final int position, View convertView) {
        holder.tvContactName.setText(item.name);
        // The listener is set again on every bind, so the captured item and position match the row
        // that a reused view now shows; only the name text reacts to taps.
        holder.tvContactName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item, v);
                }
            }
        });
        // Show the index letter only on the first city of each group
        if (position == 0 || !TextUtils.equals(getItem(position - 1).capital, item.capital)) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(String.valueOf(item.capital));
        } else {
            holder.tvIndex.setVisibility(View.GONE);
        }
        System.out.println("position:" + position);
        // Hidden on the last row and before a group change, so the divider only separates rows of
        // one group. For capitals A, A, B, row 0 shows it and rows 1 and 2 do not.
        if (position == (getCount() - 1) || !TextUtils.equals(getItem(position + 1).capital, item.capital)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_city;
    }


    static class ItemHolder {
        @BindView(R.id.tv_index)
        CommonTextView tvIndex;
        @BindView(R.id.tv_contact_name)
        CommonTextView tvContactName;
        @BindView(R.id.divider)
        View divider;

        ItemHolder(View convertView) {
            // Fills the annotated fields from the given row view.
            ButterKnife.bind(this, convertView);
        }
    }
}
