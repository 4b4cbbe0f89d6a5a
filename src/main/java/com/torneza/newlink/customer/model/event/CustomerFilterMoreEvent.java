/*
 * Event that pairs a list of new-house filter beans with an int target; both are set once in the
 * constructor and then read as public fields.
 */
package com.torneza.newlink.customer.model.event;

import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;

import java.util.List;

public class CustomerFilterMoreEvent {
    public List<NewHouseFilterBean> list;
    public int target;

    public CustomerFilterMoreEvent(List<NewHouseFilterBean> list, int target) {
        this.list = list;
        this.target = target;
    }
}
