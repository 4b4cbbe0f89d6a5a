/*
 * Event for a filter's more action, carrying the filter beans and an int target. The constructor
 * stores both exactly as given and does not copy the list.
 */
package com.torneza.newlink.house.model.event;

import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;

import java.io.Serializable;
import java.util.List;

/**
 * desc 更多按钮点击事件 <br/>
 */
public class HouseFilterMoreEvent implements Serializable {
    public List<NewHouseFilterBean> list;
    public int target;

    public HouseFilterMoreEvent(List<NewHouseFilterBean> list, int target) {
        this.list = list;
        this.target = target;
    }
}
