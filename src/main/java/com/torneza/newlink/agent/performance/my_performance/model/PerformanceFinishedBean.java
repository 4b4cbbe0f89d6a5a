/*
 * Plain data holder for finished performance, grouped by year and then by month, with the same
 * help-declare permission, counter and tab list as PerformanceResult.
 */
package com.torneza.newlink.agent.performance.my_performance.model;

import java.util.List;

/**
 * perform for new agent
 */

public class PerformanceFinishedBean {

    public boolean helpDeclarePermission;
    public PerformanceResult.HelpDeclareBean helpDeclare;
    public int actionType;
    public List<PerformanceResult.TabListBean> tabList;
    public List<YearPerformanceBean> list;

    public static class YearPerformanceBean {
        public String year;
        public String performance;
        public List<MonthPerformanceBean> list;
        /**
         * These two fields are transient, so Java serialization and serializers that honor
         * transient skip them; they only carry per-row state on the client.
         */
        public transient boolean isOpen;
        public transient int actionType;
    }

    public static class MonthPerformanceBean {
        public String month;
        public String performance;
        public int count;
    }
}
