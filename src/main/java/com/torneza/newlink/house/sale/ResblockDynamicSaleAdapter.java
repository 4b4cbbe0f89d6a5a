/*
 * Lists floor rows as DynamicSaleItemView items and shows the building-and-unit header only on the
 * first row of each run of rows that share building name and unit.
 */
package com.torneza.newlink.house.sale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.house.model.DynamicSaleBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;

/**
 * Describe:实时房态，单元列表，展示楼幢和单元名称
 */
public class ResblockDynamicSaleAdapter extends BaseListAdapter {

  public ResblockDynamicSaleAdapter(Context context) {
    super(context);
  }

  /**
   * A recycled convertView is cast straight to DynamicSaleItemView, so this adapter's rows must
   * all be of that type.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DynamicSaleItemView itemView;
    if (convertView == null) {
      itemView = new DynamicSaleItemView(context);
    } else {
      itemView = (DynamicSaleItemView) convertView;
    }
    itemView.update((DynamicSaleBean) getItem(position));
    // Example: rows (A,1), (A,1), (A,2) show the header, no header, then the header again.
    if (position == 0) {
      itemView.showUnitTitle(true);
    } else if(theSameUnit((DynamicSaleBean) getItem(position - 1),(DynamicSaleBean) getItem(position))){
      itemView.showUnitTitle(false);
    }else {
      itemView.showUnitTitle(true);
    }
    return itemView;
  }

  /**
   * Calls equals on the current bean's fields, so its ban_name and unit must be non-null.
   */
  private boolean theSameUnit(DynamicSaleBean last,DynamicSaleBean now){
    return now.ban_name.equals(last.ban_name) && now.unit.equals(last.unit);
  }
}
