/*
 * Data of one deal headline as parsed from the server and passed between screens; being
 * Serializable lets it travel in an Intent or Bundle. AgentBean serves both for the agents who
 * made the deal and for the agents who liked it.
 */
package com.torneza.newlink.operation.model.bean;

import com.torneza.newlink.libcore.util.PhotoUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One deal headline (成交头条): the project, the agents who made the deal, the ranks it reached and
 * who liked it. Times are in seconds.
 */
public class DealNews implements Serializable {

    public int id;
    public String resblock_name;
    public String title_extra;
    public String today_rank;
    public String month_rank;
    public String customer_src;
    public String order_period;
    public String order_time;
    public String district_name;
    public String group_name;
    public List<AgentBean> agent_list;
    /**
     * Ids of the deal's agents, held apart from the fuller agent_list rows.
     */
    public List<String> agent_ids;
    /**
     * 1 when the current agent liked the deal.
     */
    public int is_liked;
    public int like_num;
    public List<AgentBean> like_agent;
    /**
     * In the "new likes" list: how many agents liked the deal lately, and who.
     */
    public int like_agent_count;
    public List<AgentBean> like_agent_list;

    public static class AgentBean implements Serializable {
        public String agent_id;
        public String agent_name;
        /**
         * 2 female, otherwise male.
         */
        public int sex;
        public String district_name;
        public String group_name;
        public String store_manager;
        /**
         * Raw avatar value as received; getAvatar is the only reader that turns it into a full
         * image URL.
         */
        private String avatar;

        /**
         * Resolves the stored value through PhotoUtils as an agent avatar on every call.
         */
        public String getAvatar() {
            return PhotoUtils.getRealImgUrl(avatar, PhotoUtils.ImageType.AGENTAVATAR);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
