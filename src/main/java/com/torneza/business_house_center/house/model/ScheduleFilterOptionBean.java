/*
 * Status filter choices for the schedule list, each entry carrying a code, its display text and a
 * default flag.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class ScheduleFilterOptionBean implements Serializable {
    /**
     * 筛选状态项
     */
    public List<ScheduleFilterBean> status;

    /**
     * Declared as an inner, non-static class, so every instance is tied to an enclosing
     * ScheduleFilterOptionBean.
     */
    public class ScheduleFilterBean implements Serializable {
        public boolean is_default;
        public String status;
        public String statusTxt;
    }
}
