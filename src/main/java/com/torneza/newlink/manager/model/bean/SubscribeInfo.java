/*
 * Holds the same deal fields as SubscribeBean but renders agent lines as plain strings through the
 * manager_agent_achievements resource. getMainAgentNames keeps agents with main equal to 1 and
 * always replaces the current agent's name with R.string.self. getNoMainAgentNames keeps agents
 * with main equal to 0 and leaves names unchanged. Both return null for a null agent_list.
 */
package com.torneza.newlink.manager.model.bean;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.BaseAgentInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscribeInfo implements Serializable {

    public String deal_id;
    public String deal_no;
    public String resblock_name;
    public String customer_name;
    public String subscribe_date;
    public String resblock_type;
    public String achievements;

    public List<String> tags;
    public List<BaseAgentInfo> agent_list;

    public List<String> getMainAgentNames() {

        List<String> tempList = null;
        if (agent_list != null) {
            tempList = new ArrayList<>();
            for (BaseAgentInfo bean : agent_list) {
                if (bean.main == 1) {
                    if (AgentConfig.isSelf(bean.agent_id)) {
                        // The name is written back into the list element, so other readers of
                        // agent_list see the replaced name.
                        bean.agent_name = LibConfig.getResources().getString(R.string.self);
                    }
                    // achievements is passed as-is, with no fallback for an empty value, unlike
                    // SubscribeBean.
                    String text = LibConfig.getResources().getString(R.string.manager_agent_achievements, bean.agent_name, bean.achievements);
                    tempList.add(text);
                }
            }
        }
        return tempList;
    }

    public List<String> getNoMainAgentNames() {

        List<String> tempList = null;
        if (agent_list != null) {
            tempList = new ArrayList<>();

            for (BaseAgentInfo bean : agent_list) {

                if (bean.main == 0) {
                    String text = LibConfig.getResources().getString(R.string.manager_agent_achievements, bean.agent_name, bean.achievements);
                    tempList.add(text);
                }
            }
        }
        return tempList;
    }
}
