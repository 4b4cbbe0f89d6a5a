/*
 * Holds the list of switchable cities in one static, mutable list that every caller shares.
 */
package com.torneza.newlink.ui.house.list;

import com.torneza.newlink.libcore.model.bean.CityCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房列表可切换的城市：列表页取到城市列表后放在这里，选城市页读这份列表（改的是它的副本）
 */
public class NewHouseListCityHelper {

    public static List<CityCodeBean> mCityList = new ArrayList<>();
}
