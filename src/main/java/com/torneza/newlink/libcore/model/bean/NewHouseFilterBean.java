/*
 * Serializable option for the new-house list filter, located by position and parent position, with
 * selected held as 1 or 0.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新房List筛选
 */
public class NewHouseFilterBean implements Serializable {
    private static final long serialVersionUID = -9205422461837695625L;
    public String value;
    public String name;
    public int position;//当前位置
    public int parentPosition;//父级位置
    public int selected;
    public int agent_status;
    public String agent_status_text;
    public String minValue;
    public String maxValue;


    public NewHouseFilterBean initNoLimit(String name) {
        return initNoLimit(name, true);
    }

    /**
     * Turns this bean into a no-limit option at position 0 with a null value, selected unless
     * setDefault is false. It leaves parentPosition as it was and returns this for chaining.
     */
    public NewHouseFilterBean initNoLimit(String name, boolean setDefault) {
        this.value = null;
        this.position = 0;
        this.name = name;
        this.selected = setDefault ? 1 : 0;
        return this;
    }

    public static void resetFilterState(List<NewHouseFilterBean> filterList) {
        for (int i = 0; i < filterList.size(); i++) {
            NewHouseFilterBean filterInfo = filterList.get(i);
            filterInfo.selected = 0;
        }
    }

    /**
     * Equality uses only position and parentPosition, so options with different names or values at
     * the same place compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof NewHouseFilterBean) {
            NewHouseFilterBean f = (NewHouseFilterBean) o;
            return f.position == position && f.parentPosition == parentPosition;
        }
        return false;
    }
}
