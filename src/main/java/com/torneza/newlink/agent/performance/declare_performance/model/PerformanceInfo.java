/*
 * Serializable data model of a performance declaration: a remark, two performance texts,
 * attachments and a role list. Second-hand and new-house business each have their own list of
 * roles, and each role holds the agents who share it by ratio. Every nested class also implements
 * Serializable, so the whole tree can be serialized along with the outer object.
 */
package com.torneza.newlink.agent.performance.declare_performance.model;

import java.io.Serializable;
import java.util.List;

public class PerformanceInfo implements Serializable {


    public boolean isSeparate;
    public String performanceId;
    public String remark;
    public String secondhandPerformance;
    public String newhousePerformance;
    public List<AttachmentBean> attachmentList;
    public List<RoleStruct> newhouse;
    public List<RoleBean> roleList;
    public List<RoleStruct> secondhand;

    public static class AttachmentBean implements Serializable{
        public String url;
        public String id;
    }

    public static class RoleStruct implements Serializable {
        public int roleId;
        public String roleName;
        public boolean isMain;
        public boolean isDirect;
        public boolean isPinned;
        public List<AgentsBean> agents;

        /**
         * Sums the ratio of every agent in this role and returns 0 for a null or empty agent list;
         * for example, ratios 0.5 and 0.3 give 0.8.
         */
        public float getTotalRate() {
            float totalRate = 0;
            if (agents != null && agents.size() > 0) {
                for (AgentsBean agent : agents) {
                    totalRate += agent.ratio;
                }
            }
            return totalRate;
        }
    }

    public static class AgentsBean implements Serializable {
        public String agentId;
        public float ratio;
        public String agentName;
        public String agentLevel;
        public String orgName;
        public boolean canCheck;
        public boolean canEdit;
        public boolean isChecked;
    }


    public static class RoleBean implements Serializable {

        public String name;
        public int id;
    }
}
