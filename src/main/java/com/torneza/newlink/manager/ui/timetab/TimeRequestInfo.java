/*
 * Carries the date range and a text type for a time-tab data request; the activity sets the type
 * from the tab key, and the dates before each load.
 */
package com.torneza.newlink.manager.ui.timetab;

import java.io.Serializable;

/**
 * 时间请求信息
 */

public class TimeRequestInfo implements Serializable {
    private static final long serialVersionUID = -2692994327934441026L;
    public long startDate;
    public long endDate;
    public String type;

    public void initTypeByKey(int tag) {
        // An unknown key leaves type as it was, which is null if it was never set.
        switch (tag) {
            case 0:
                type = "day";
                break;
            case 7:
                type = "week";
                break;
            case 30:
                type = "month";
                break;
            case -1:
                type = "custom";
                break;
        }
    }

    @Override
    public String toString() {
        return "TimeRequestInfo{" +
                "startDate=" + startDate +
                ", endDate=" + endDate +
                ", type='" + type + '\'' +
                '}';
    }
}
