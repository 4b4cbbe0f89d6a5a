/*
 * Describes one opportunity with its customer id, name and phone, status codes, warning and
 * invalid-reason text, and push and recall timing. It also carries a list of two-level chance info
 * entries.
 */
package com.torneza.newlink.shangji.model;

import java.util.List;

public class YuecheBean {

    public int chance_id;
    public String customer_id;
    public String customer_name;
    public int status;
    public String warning_msg;
    public String invalid_reason;
    public String push_time;
    public List<ChanceInfoBean> chance_info;
    public String customer_phone;
    public int chance_status;
    public int is_cooperate;
    public int panning_countdown;

    public int chance_type;
    public String recall_time;
    /**
     * An int here, unlike the long recall_deadline in TaojinBean.
     */
    public int recall_deadline;

    public static class ChanceInfoBean {
        public String level1;
        public String level2;
    }
}
