/*
 * Callbacks for refreshing content and for loading more.
 */
package com.torneza.newlink.libcore.ui.refreshrecycle.itf;

public interface IRefreshListener {
    void onRefresh();
    void onLoadMore();
}
