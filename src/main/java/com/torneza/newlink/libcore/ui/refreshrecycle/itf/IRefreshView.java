/*
 * Supplies the load-more footer, an int for the refresh layout, and the refreshable content view.
 */
package com.torneza.newlink.libcore.ui.refreshrecycle.itf;

import android.view.View;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public interface IRefreshView {
    LoadMoreView getMoreView();
    int getPtfRefreshLayout();
    View getRefreshContentView();
}
