/*
 * Wraps the schedule status filter choices in one FilterOptionBean held by the field named
 * status_list.
 */
package com.torneza.business_house_center.house.model;

import com.torneza.business_house_center.house.house_list.view.filter.FilterOptionBean;

import java.io.Serializable;

public class ScheduleFilterDataBean implements Serializable {
    /**
     * 筛选状态项
      */
    public FilterOptionBean status_list;
}
