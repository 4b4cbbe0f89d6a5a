/*
 * Pairs the selected map tab, meant to be one of the three TAB_SELECT string constants, with
 * whether the current city has second-hand listings.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.combine;

/**
 * 新房和二手房切换枚举类
 */
public class MapTabSelectBean {

    /**
     * tab 选中全部
     */
    public static final String TAB_SELECT_ALL = "all";

    /**
     * tab 选中新房
     */
    public static final String TAB_SELECT_NEW_HOUSE = "newhouse";

    /**
     * tab选中二手房
     */
    public static final String TAB_SELECT_SECOND_HOUSE = "second";

    /**
     * 当前选中的tab
     */
    public String tabSelect;

    /**
     * 当前城市是否有二手房
     */
    public boolean hasSecondHouse;

    /**
     * Both values are stored as given; tabSelect is not checked against the constants.
     */
    public MapTabSelectBean(boolean hasSecondHouse, String tabSelect){
        this.hasSecondHouse = hasSecondHouse;
        this.tabSelect = tabSelect;
    }
}
