/*
 * Grouped data source for the sticky-header grid: how many items each group has, plus a header
 * view for each group index.
 */
package com.torneza.newlink.libcore.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 分组网格的基础适配器：给出分组数、每组条目数和第 header 组的分组头视图
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    int getCountForHeader(int header);

    int getNumHeaders();

    View getHeaderView(int header, View convertView, ViewGroup parent);
}
