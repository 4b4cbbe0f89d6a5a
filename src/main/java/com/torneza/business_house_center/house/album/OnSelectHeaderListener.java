/*
 * Callback taking the position of the header whose selection changed.
 */
package com.torneza.business_house_center.house.album;

public interface OnSelectHeaderListener {
    /**
     * 刷新内置recyclerview的选中数目
     * @param headerPosition 头部位置
     */
    void onHeaderSelect(int headerPosition);
}
