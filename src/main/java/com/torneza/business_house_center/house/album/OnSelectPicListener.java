package com.torneza.business_house_center.house.album;

/**
 * Reports a single picture's selection state by header and list position.
 */
public interface OnSelectPicListener {
    /**
     * 选中状态发生变化
     * @param headerPosition  头部位置
     * @param picPosition     图片所在列表位置
     * @param isSelected      图片选中状态
     */
    void onPicSelect(int headerPosition,int picPosition,boolean isSelected);
}
