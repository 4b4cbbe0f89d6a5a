/*
 * Contract for a flat adapter that tags each item with a header id;
 * StickyGridHeadersSimpleAdapterWrapper turns each run of equal ids into one header group.
 */
package com.torneza.newlink.libcore.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 分组网格的简单适配器：每个条目给出所属分组的 id，相邻且 id 相同的条目归为一组
 * getHeaderView 的 position 为该组第一个条目的位置
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
