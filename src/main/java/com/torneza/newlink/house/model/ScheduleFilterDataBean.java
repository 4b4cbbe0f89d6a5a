/*
 * Filter data for the schedule list, wrapping the single status_list option in a FilterOptionBean.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;

import java.io.Serializable;

/**
 * desc  筛选 <br/>
 */
public class ScheduleFilterDataBean implements Serializable{
    public FilterOptionBean status_list;
}
