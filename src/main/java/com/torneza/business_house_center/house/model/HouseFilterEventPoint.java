/*
 * Event tracking values for a filter action; str1 defaults to "1" and str2 and str3 default to
 * "0".
 */
package com.torneza.business_house_center.house.model;

public class HouseFilterEventPoint {
    public String str1 = "1";
    public String str2 = "0";
    public String str3 = "0";

    /**
     * str1 筛选控件来源：1、筛选页；2、楼盘列表
     * str3 快筛点击的项，以点击项字段的拼接，：筛选项1，筛选项2，筛选项3
     */

}
