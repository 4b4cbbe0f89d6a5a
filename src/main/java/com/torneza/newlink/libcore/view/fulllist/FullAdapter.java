/*
 * Adapter contract for a fully expanded list container: it supplies a count and a view per
 * position, and takes one listener that it notifies when its data changes.
 */
package com.torneza.newlink.libcore.view.fulllist;

import android.view.View;
import android.view.ViewGroup;

/**
 * description: 全部展开列表（FullListView）的适配器接口
 */
public interface FullAdapter {

    int getCount();

    View getView(int position, View convertView, ViewGroup parent);

    void setOnDataChangedListener(OnDataChangedListener listener);

    /**
     * 数据变化时通知容器重建子视图
     */
    interface OnDataChangedListener {
        void onDataChanged();
    }
}
