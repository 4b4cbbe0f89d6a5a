/*
 * Callback that receives a filter view's confirmed result as a single value of type T.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

public interface FilterClickListener<T> {
    void onFilterClick(T data);
}
