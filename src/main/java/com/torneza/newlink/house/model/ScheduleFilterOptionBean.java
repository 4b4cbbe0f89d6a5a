/*
 * Status choices for filtering the schedule list, each with a status code, display text and
 * default flag.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class ScheduleFilterOptionBean implements Serializable {
    public List<ScheduleFilterBean> status;

    /**
     * This is an inner class, not a static one, so each instance holds a reference to its
     * enclosing ScheduleFilterOptionBean.
     */
    public class ScheduleFilterBean implements Serializable{
        public boolean is_default;
        public String status;
        public String statusTxt;
    }
}
