/*
 * Gson data holder for an agent's order-receiving setting, which AgentApi returns both for the
 * current setting and for each history entry. A nested DetailBean holds the black_* fields and a
 * list of offline events, and DispatchSwitch holds the switch status with its rule text.
 */
package com.torneza.newlink.agent.receive_order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgentAuthorityStatusBean {

    public int status;
    public String status_text;
    public String reason;
    public long start_time;
    public long end_time;
    public String end_time_text;
    public DetailBean detail;
    @SerializedName(value = "switch")
    public DispatchSwitch dispatchSwitch;

    public static class DetailBean {

        public String black_resblock_name;
        public String black_area;
        public String black_price;
        public String black_room;
        public String black_origin;
        public String black_sex;
        public long black_push_time;
        public String black_name;
        public List<OfflineEventsBean> offline_events;

        public static class OfflineEventsBean {

            public String msg;
            public long time;
        }
    }

    public static class DispatchSwitch {

        public int status;
        public String rule_text;
    }
}
