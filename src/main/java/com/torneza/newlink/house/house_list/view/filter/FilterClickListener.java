/*
 * Callback through which each filter panel reports its result: a string, a bean or a list,
 * depending on the panel.
 */
package com.torneza.newlink.house.house_list.view.filter;

/**
 * 类描述: 筛选单击事件
 *
 */
public interface FilterClickListener<T> {

    void onFilterClick(T item);
}
