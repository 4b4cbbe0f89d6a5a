/*
 * Callback the adapter fires after each tick change, passing its full map of selected items keyed
 * by project id.
 */
package com.torneza.newlink.onlinelook.selecthouselist.adapter;

import com.torneza.newlink.house.model.NewhousesItem;

import java.util.Map;

public interface OnSelectHouseCountChangeListener {
    public void onSelectCountChange(Map<String, NewhousesItem> selectedHouseMap);
}
