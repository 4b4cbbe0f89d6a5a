/*
 * Serializable holder that pairs a list of NewHouseFilterBean entries with an int target; the
 * constructor stores the given list reference itself, not a copy.
 */
package com.torneza.business_house_center.house.model.event;

import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;

import java.io.Serializable;
import java.util.List;

public class HouseFilterMoreEvent implements Serializable{

    public List<NewHouseFilterBean> list;

    public int target;

    public HouseFilterMoreEvent(List<NewHouseFilterBean> list, int target) {
        this.list = list;
        this.target = target;
    }
}
