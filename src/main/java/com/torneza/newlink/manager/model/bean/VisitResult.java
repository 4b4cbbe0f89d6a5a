/*
 * Carries one set of visit search results: two headline counts, a total, a more flag and a list of
 * customers, each with their agents and visit records. VisitInfoBean turns its agents into display
 * text. It either joins them into one semicolon-separated string or splits them into lists by the
 * main flag. Visits joins its project names with "、".
 */
package com.torneza.newlink.manager.model.bean;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.BaseAgentInfo;
import com.torneza.newlink.libcore.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisitResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes;
     * VisitInfoBean declares none, so its id is computed from the class shape.
     */
    private static final long serialVersionUID = 8870682596031511357L;

    public String visit_count;
    public String company_visit_count;
    public boolean more;
    public int total;

    public List<VisitInfoBean> list;



    public static class VisitInfoBean implements Serializable {

        public String customer_id;
        public String customer_name;
        public List<PhoneWrap> customer_phones_list;
        public List<BaseAgentInfo> agents;
        public List<Visits> visits;


        /**
         * When agents is null, Tools.stringListToString receives null rather than an empty list.
         */
        public String getAgentNames() {
            List<String> tempList = null;
            if (agents != null) {
                tempList = new ArrayList<>();
                for (BaseAgentInfo bean : agents) {
                    tempList.add(bean.agent_name);
                }
            }

            return Tools.stringListToString(tempList, ";");
        }

        /**
         * Agents whose main is neither 0 nor 1 appear in neither this list nor
         * getNoMainAgentNames, but they do appear in getAgentNames.
         */
        public List<String> getMainAgentNames() {
            List<String> tempList = null;
            if (agents != null) {
                tempList = new ArrayList<>();
                for (BaseAgentInfo bean : agents) {
                    if (bean.main == 1) {
                        tempList.add(bean.agent_name);
                    }

                }
            }

            return tempList;
        }

        public List<String> getNoMainAgentNames() {
            List<String> tempList = null;
            if (agents != null) {
                tempList = new ArrayList<>();
                for (BaseAgentInfo bean : agents) {
                    if (bean.main == 0) {
                        tempList.add(bean.agent_name);
                    }

                }
            }

            return tempList;
        }

        public static class Visits implements Serializable {
            private static final long serialVersionUID = 7427094270901490061L;

            public String visit_time;
            public List<String> projects;
            public List<String> tags;

            public String getHouseNames() {

                // projects is passed straight through, null included.
                return Tools.stringListToString(projects, "、");
            }
        }

    }

}
