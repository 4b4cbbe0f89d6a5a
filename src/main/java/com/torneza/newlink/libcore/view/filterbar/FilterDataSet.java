/*
 * Contract for one node of a possibly nested filter tree, where a leaf returns null for its
 * children.
 */
package com.torneza.newlink.libcore.view.filterbar;

import java.util.List;

/**
 * 筛选条数据源：展示文字、请求值和下一级选项（没有时为 null）
 */
public interface FilterDataSet {

    String getText();

    String getValue();

    List<? extends FilterDataSet> getSubDataSet();
}
