package com.torneza.business_house_center.house.model;

import java.io.Serializable;

/**
 * 楼盘详情-特惠房源
 *
 */
public class DiscountHouseBean implements Serializable {
    /**
     * All prices and areas are doubles; units follow the examples, wan yuan and square metres.
     */
    public String houseNum;//房源编号 5005000861
    public int    sellStatus;//销售状态（1在售；2待售；3售罄）
    public String image;//户型图（不为空显示，为空不显示）
    public String frameName;//户型（如：二室）
    public String frameDetail;//户型详情（如：两室一厅一卫）
    /**
     * At opening the original price is shown as "-" instead of this value.
     */
    public double oriPrice;//原价 145万(开盘，显示-)
    public double presentPrice;//现价 58.4万(开盘，显示开盘价)
    public double size;//面积 70.52㎡
    public String resblockNum;//楼盘编号 50050000（去详情用）
}
