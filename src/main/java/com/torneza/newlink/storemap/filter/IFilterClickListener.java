/*
 * Receives the chosen filter model together with a flag supplied by the caller.
 */
package com.torneza.newlink.storemap.filter;

public interface IFilterClickListener<T> {

    void onFilterClick(T model, boolean checked);
}
