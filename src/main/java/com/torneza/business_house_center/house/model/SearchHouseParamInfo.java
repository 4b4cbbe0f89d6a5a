/*
 * Describes a house search: its source, a type code from the list below, and a readable typeName
 * that setTypeName derives from that code while also storing the code.
 */
package com.torneza.business_house_center.house.model;

import android.text.TextUtils;

/**
 * 筛选条件搜索
 */
public class SearchHouseParamInfo {
    /**
     * 来源
     */
    public String source;

    /**
     * 搜索或筛选类型：
     * 0-按楼盘名称
     * 1-按筛选选择
     * 2-区域
     * 3-商圈
     * 4-地铁线
     * 5-地铁站
     */
    public String type;

    /**
     * 搜索或筛选类型名称
     */
    public void setTypeName(String type) {

        // An empty or null argument falls back to "0", so setTypeName(null) stores type "0" and
        // typeName "楼盘".
        type = TextUtils.isEmpty(type) ? "0" : type;
        this.type = type;
        // A code outside "0" to "5" is still stored in type, but no case matches, so typeName
        // keeps its previous value, or null if never set.
        switch (type) {
            case "0":
                typeName = "楼盘";
                break;
            case "1":
                typeName = "筛选项";
                break;
            case "2":
                typeName = "区域";
                break;
            case "3":
                typeName = "商圈";
                break;
            case "4":
                typeName = "地铁线";
                break;
            case "5":
                typeName = "地铁站";
                break;
        }

    }

    public String typeName;
}
