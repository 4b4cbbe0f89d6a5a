/*
 * Shows each city by name in a list and sends name taps to the listener with the row's adapter
 * position. Each row decides from its neighbours whether to show the capital letter header and the
 * divider, so the data must be grouped by capital.
 */
package com.torneza.newlink.fjh.choosecity;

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
    public ItemHolder onCreateViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final CityInfo info, final int position, View view) {
        holder.tvContactName.setText(info.name);
        // Position is the adapter position, which does not count list header views.
        holder.tvContactName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, info, v);
                }
            }
        });

        // Shows the letter only on the first city of a capital group. For capitals A, A, B,
        // positions 0 and 2 show a letter and position 1 hides it.
        if (position != 0 && TextUtils.equals(((CityInfo) getItem(position - 1)).capital, info.capital)) {
            holder.tvIndex.setVisibility(View.GONE);
        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(String.valueOf(info.capital));
        }

        System.out.println("position:" + position);
        // Shows the divider only when the next city has the same capital. For A, A, B, only
        // position 0 shows one, and the last row never does.
        if (position != getCount() - 1 && TextUtils.equals(((CityInfo) getItem(position + 1)).capital, info.capital)) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

    }

    /**
     * Its views are bound in the constructor, so they are ready as soon as onCreateViewHolder
     * returns it.
     */
    static class ItemHolder {
        @BindView(R.id.tv_index)
        CommonTextView tvIndex;
        @BindView(R.id.tv_contact_name)
        CommonTextView tvContactName;
        @BindView(R.id.divider)
        View divider;

        ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_city;
    }
}
