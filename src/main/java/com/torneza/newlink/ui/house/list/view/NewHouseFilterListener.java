package com.torneza.newlink.ui.house.list.view;

import com.torneza.newlink.house.model.request.NewHouseSearchRequest;

/**
 * 功能:ListView的item被选中的回调，在刷新试图调用
 */
public interface NewHouseFilterListener {
    /**
     * 筛选菜单选中
     * @param filterConditionObject 筛选对象
     */
    void selectFilterView(NewHouseSearchRequest filterConditionObject);
}
