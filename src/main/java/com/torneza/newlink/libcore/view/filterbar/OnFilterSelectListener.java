/*
 * Two callbacks: one for a single chosen FilterInfo and one for a list of them.
 */
package com.torneza.newlink.libcore.view.filterbar;

import java.util.List;

/**
 * 筛选项单选/多选回调
 */
public interface OnFilterSelectListener {
    void onSelect(FilterInfo info);

    void onMultiSelect(List<FilterInfo> infos);
}
