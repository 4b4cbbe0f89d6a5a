/*
 * Groups three sets of header data: statistics such as allocated, offline and subscribed counts;
 * status counts such as recycled, pending and invalid; and rule info with a title, a customer id
 * with its flag, and a text list. Every numeric figure is held as a String.
 */
package com.torneza.newlink.shangji.model;

import java.io.Serializable;
import java.util.List;

/**
 * Header data: statistics, counts and rule info. This class and all nested beans are Serializable.
 */
public class TuokeHeadInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps this class's serialized form stable. StatInfoBean and
     * CountInfoBean declare none, so the JVM derives theirs from each class's structure.
     */
    private static final long serialVersionUID = 1494671667662031445L;

    public StatInfoBean stat_info;
    public CountInfoBean count_info;
    public RuleInfo rule_info;

    public static class StatInfoBean implements Serializable {

        public String allocation_customer_count;
        public String saving_time;
        public String offline_customer_count;
        public String pre_day_customer_count;
        public String subscribe_count;
    }

    public static class CountInfoBean implements Serializable {

        public String recycled;
        public String pending;
        public String invalid;
        public String add_private;
    }

    public static class RuleInfo implements Serializable {
        /**
         * RuleInfo is the only nested bean here that pins its own serialVersionUID.
         */
        private static final long serialVersionUID = 9210680992903962505L;

        public String customerId;
        public boolean isCustomerIdDig;
        public List<String> list;
        public String title;
    }
}
