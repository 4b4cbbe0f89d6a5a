/*
 * Serializable map filter option. Its selected flag is set by initNoLimit and cleared by
 * resetFilterState, and its equality depends only on position and parentPosition.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地图筛选bean
 */
public class MapNewHouseFilterBean implements Serializable {


    private static final long serialVersionUID = -9205422461837695625L;
    public int position;
    public int parentPosition;
    public String value;
    public String maxValue;
    public String minValue;
    public String name;
    public String border;
    public String location;
    public String group_type;
    public int selected; // 0:没选中 1:选中
    public int agent_status;
    public String agent_status_text;

    public MapNewHouseFilterBean initNoLimit(String name) {
        return initNoLimit(name, true);
    }

    /**
     * Resets this bean in place as a no-limit entry. It clears value, sets position to 0, stores
     * the name and maps selected true to 1 and false to 0. It returns this so calls can be
     * chained. The one-argument overload always passes true.
     */
    public MapNewHouseFilterBean initNoLimit(String name, boolean selected) {
        value = null;
        position = 0;
        this.name = name;
        this.selected = selected ? 1 : 0;

        return this;
    }

    /**
     * Sets selected to 0 on every element. The list must not be null, and a null element would
     * throw.
     */
    public static void resetFilterState(List<MapNewHouseFilterBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).selected = 0;
        }
    }


    /**
     * Two beans are equal when position and parentPosition match, whatever their name or value.
     * For example, two options at position 2 under parent 1 compare equal even if their names
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MapNewHouseFilterBean) {
            MapNewHouseFilterBean bean = (MapNewHouseFilterBean) o;
            return bean.position == position && bean.parentPosition == parentPosition;
        } else {
            return false;
        }
    }
}
