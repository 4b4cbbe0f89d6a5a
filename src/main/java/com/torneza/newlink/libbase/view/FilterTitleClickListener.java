package com.torneza.newlink.libbase.view;

import java.util.List;

/**
 * 筛选标题栏的回调
 */
public abstract class FilterTitleClickListener {

    /**
     * 点击了还没有数据的标题，需要（重新）加载该项的筛选数据
     */
    public abstract void refreshFilterData(int position);

    /**
     * 标题的筛选状态变了
     */
    public void onFilterDataChange(int position, List<FilterTitleBean> filterTitleBeans) {
    }
}
