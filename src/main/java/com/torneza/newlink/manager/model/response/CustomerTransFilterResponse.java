/*
 * Serializable holder for the conversion filter lists, with one nested type per list; each entry
 * pairs a key, code or id with ready display text.
 */
package com.torneza.newlink.manager.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Filter options of the customer conversion screen: source channels, and either areas or agents
 * (areas win when both are given).
 */
public class CustomerTransFilterResponse implements Serializable {

    public List<Channels> channels;
    public List<Areas> areas;
    public List<AgentInfoForFilter> agents;

    public static class Channels implements Serializable {
        public String channel_key;
        public String channel_name;
        public String value_text;
    }

    public static class Areas implements Serializable {
        public String area_type;
        public String area_code;
        public String area_name;
        public String value_text;
    }

    public static class AgentInfoForFilter implements Serializable {
        public String agent_id;
        public String agent_name;
        public String value_text;
        /**
         * Numeric status kept beside its display text agent_status_text; the two are separate
         * fields and are not checked against each other here.
         */
        public int agent_status;
        public String agent_status_text;
    }
}
