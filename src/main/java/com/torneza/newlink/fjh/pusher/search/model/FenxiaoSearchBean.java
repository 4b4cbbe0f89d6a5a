/*
 * The search response payload: list wraps one list of matching projects and one list of matching
 * customers.
 */
package com.torneza.newlink.fjh.pusher.search.model;

import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;

import java.io.Serializable;
import java.util.List;

public class FenxiaoSearchBean implements Serializable {

    public SearchBean list;

    /**
     * Either list may be null or empty, and the presenter skips it in that case.
     */
    public static class SearchBean {
        public List<SearchProject> projectList;
        public List<SearchCustomer> customerList;
    }

    public static class SearchProject extends BaseItemDto {
        public String projectId;

        public String resblockId;

        public String resblockName;

        public String buildTypeName;

        /**
         * After parsing, the presenter overwrites this and passAgentId with the screen's agent
         * values, whatever the response contained.
         */
        public String subAgent;

        public String passAgentId;
    }

    public static class SearchCustomer extends BaseItemDto{

        public String id;

        public String customerId;

        public String name;

        public String phone;

        public String projectId;

        public String agentId;

        public String subAgent;

        public String passAgentId;
    }
}
