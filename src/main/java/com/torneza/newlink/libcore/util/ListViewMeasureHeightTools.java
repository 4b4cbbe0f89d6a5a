/*
 * Sets a HorizontalListView's height to its tallest item. It measures the item views the list has
 * already built from its adapter and reads them through getItemView, so call it after setAdapter
 * or after a data change has rebuilt them.
 */
package com.torneza.newlink.libcore.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.torneza.newlink.libcore.view.HorizontalListView;

/**
 * 列表高度测量：按条目实际高度设置列表高度，便于嵌在可滚动的页面中
 */
public class ListViewMeasureHeightTools {

    /**
     * 横向列表的高度设为最高条目的高度（加上列表的上下内边距）；没有适配器或条目时不变
     */
    public static void setHorizontalListViewHeight(HorizontalListView listView) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        int maxHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A position past the built children gives null, and that position is skipped.
            View item = listView.getItemView(i);
            if (item == null) {
                continue;
            }
            // Unspecified specs let each item report its natural height, whatever bounds the list
            // has now.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            maxHeight = Math.max(maxHeight, item.getMeasuredHeight());
        }
        // When no item measures above zero, the layout height stays as it was.
        if (maxHeight == 0) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = maxHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
