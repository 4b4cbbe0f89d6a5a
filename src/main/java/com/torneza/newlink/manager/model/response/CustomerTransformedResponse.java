/*
 * Serializable holder for the conversion screen: the rate fields are display strings, and each
 * funnel bar carries its label, value, length and color.
 */
package com.torneza.newlink.manager.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Customer conversion figures: the funnel bars (list, widest first) and the rate texts.
 */
public class CustomerTransformedResponse implements Serializable {

    public String customer_deal_rate;
    public String customer_register_rate;
    public String register_visit_rate;
    public String visit_deal_rate;
    public String three_days_visit_rate;
    public String seven_days_visit_rate;
    public String fifteen_days_visit_rate;
    public List<CustomerTransformedBean> list;

    public static class CustomerTransformedBean implements Serializable {
        public String source_text;
        /**
         * Kept as a string, so it is shown as received rather than used to work out percent.
         */
        public String value;
        /**
         * Bar length in percent of the widest bar.
         */
        public float percent;
        public String color;
    }
}
