/*
 * Callback interface passing an int point and its selected state.
 */
package com.torneza.business_house_center.house.file.list.interfaces;

public interface IPointUpdate {
    void onPointUpdate(int point,boolean isSelected);
}
