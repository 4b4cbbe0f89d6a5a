/*
 * A suggestion row for a residential compound, holding its name, district, city, displayed price
 * and unit, coordinates, id and alias. The presenter's parseSugHouseItem tags such rows as item
 * type 1.
 */
package com.torneza.newlink.fjh.pusher.search.fragment;

import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;

public class FenxiaoSearchSugResultVo extends BaseItemDto {


    /**
     * 小区名称
     */
    public String resblock_name;

    /**
     * 城区名称
     */
    public String district_name;

    /**
     * 小区价格
     */
    public int show_price;

    /**
     * 小区价格单位
     */
    public String show_price_unit;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 小区id
     */
    public int pid;

    /**
     * 小区别名
     */
    public String resblockNickname;

    public String city_name;

}
