/*
 * Single-method callback that carries no data about which filter changed.
 */
package com.torneza.newlink.libcore.view.filterbar;

/**
 * 筛选条件变化后通知页面重新请求
 */
public interface OnFilterRefreshListener {
    void onFilterRefresh();
}
