/*
 * Filter option lists held in one response: source, duplicate and sort choices as flat
 * FilterDataSet entries, and agents as IRouteAgentFilterDataSet rows. The nested types adapt raw
 * response fields to these interfaces. The agent row keeps its own selection flag and shows empty
 * counts as "--" through getValidString.
 */
package com.torneza.newlink.manager.model.response;

import android.text.TextUtils;

import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;
import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;

import java.util.List;

public class IncreaseCusFilterResult {
    public List<FilterInfo> source;
    public List<FilterInfo> duplicate;
    public List<FilterInfo> sort;
    public List<AgentFilterInfo> agents;

    public static class FilterInfo implements FilterDataSet {
        public String value;
        public String name;

        @Override
        public String getText() {
            return name;
        }

        @Override
        public List<? extends FilterDataSet> getSubDataSet() {
            // Options are flat, so no sub-level list is provided for any entry.
            return null;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    public static class AgentFilterInfo implements IRouteAgentFilterDataSet {
        public String agent_id;
        public String agent_name;
        public String agent_status_text;
        public int agent_status;
        public String new_count;
        public String valid_count;
        public String duplicated_count;
        /**
         * isSelected/setSelected and isSelect/setSelect all read and write this one flag, so a
         * change made through either pair is seen by the other.
         */
        public boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String getAgentText() {
            return agent_name;
        }

        @Override
        public int getAgentStatus() {
            return agent_status;
        }

        @Override
        public String getAgentStatusText() {
            return agent_status_text;
        }

        @Override
        public String getCenterText() {
            // Each count is checked on its own; for example, new_count "5" with an empty
            // valid_count gives "5/--".
            return getValidString(new_count) + "/" + getValidString(valid_count);
        }

        @Override
        public String getRightTitleText() {
            return getValidString(duplicated_count);
        }

        @Override
        public boolean isSelect() {
            return isSelected;
        }

        @Override
        public void setSelect(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String getValue() {
            // The agent id is the value a selected row reports.
            return agent_id;
        }
    }

    private static String getValidString(String str) {
        // Null and zero-length text both count as missing, while whitespace-only text is returned
        // unchanged.
        return TextUtils.isEmpty(str) ? "--" : str;
    }
}
