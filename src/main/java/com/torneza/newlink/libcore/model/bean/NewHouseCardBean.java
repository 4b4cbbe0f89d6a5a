/*
 * Plain serializable holder of one new-house project card, filled field by field from the
 * card-info response. Every field but fromType is a string, so prices and areas stay in the
 * server's text form.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

/**
 * House card of a new-house project, as returned by the card-info call; turned into an IM house
 * card through NewHouseMsgBean.valueOf, or into a phone card through storeTel and name.
 */
public class NewHouseCardBean implements Serializable {
    public String projectName;//楼盘
    public String resblockId;//楼盘（小区）ID
    public String name;//楼盘展示名称
    public String location;//区域位置
    public String area;//面积
    public String avgPrice;//均价，为空时显示“价格待定”
    public String roomType;//户型
    public String imageUrl;//封面图
    public String cityCode;//城市ID
    public String storeTel;//售楼处电话
    public int fromType;//来源 0：普通来源 1:权益
    public String mUrl;//跳转url
}
