/*
 * Adapter for villa rows. Each row is a VillaSaleItemView that renders one DynamicSaleBean's house
 * grid.
 */
package com.torneza.newlink.house.sale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.house.model.DynamicSaleBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;

public class VillaDynamicSaleAdapter extends BaseListAdapter {

    public VillaDynamicSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VillaSaleItemView item;
        if (convertView == null) {
            item = new VillaSaleItemView(context);
        } else {
            // The cast assumes recycled views come only from this adapter, because each row it
            // makes is a VillaSaleItemView.
            item = (VillaSaleItemView)convertView;
        }
        item.update((DynamicSaleBean)getItem(position));
        return item;
    }

}
