/*
 * Response model for deal data: overview totals plus left and right org panels, each grouping
 * ManagerBean bar entries under titled units. filterData replaces blank overview figures with "--"
 * in place and needs to run before display. ManagerBean adapts each entry to HBarDataSet. It
 * supplies null-guarded title and value text and passes percent through. Its color comes either
 * from the agent level with the area and self flags, or from HBarHandler's max/min rule.
 */
package com.torneza.newlink.manager.model.response;

import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.hbar.HBarDataSet;
import com.torneza.newlink.libcore.view.hbar.HBarHandler;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.List;

public class ManagerDealDataResponse implements Serializable {

    public static final String NULL_STR = "--";
    private static final long serialVersionUID = -6858444575272494438L;
    public OverviewBean overview;
    public OrgData left;
    public OrgData right;

    public void filterData() {
        // Without an overview there is nothing to normalize, and left and right are never touched
        // here.
        if (overview == null) {
            return;
        }
        // Trimming first makes whitespace-only values count as blank too, so "  " becomes "--".
        // visit_deal_ratio is not checked.
        if (TextUtils.isEmpty(StringUtil.trim(overview.achievements))) {
            overview.achievements = NULL_STR;
        }
        if (TextUtils.isEmpty(StringUtil.trim(overview.last_unit_achievements))) {
            overview.last_unit_achievements = NULL_STR;
        }
        if (TextUtils.isEmpty(StringUtil.trim(overview.deal))) {
            overview.deal = NULL_STR;
        }
        if (TextUtils.isEmpty(StringUtil.trim(overview.last_unit_deal))) {
            overview.last_unit_deal = NULL_STR;
        }
    }


    public static class OverviewBean implements Serializable {
        private static final long serialVersionUID = -3864118503634580280L;
        public String visit_deal_ratio;
        public String achievements;
        public String last_unit_achievements;
        public String deal;
        public String last_unit_deal;
    }

    public static class OrgData implements Serializable {
        private static final long serialVersionUID = 8482410976165794760L;
        public String title;
        public List<ManagerBeanunit> list;
    }

    public static class ManagerBeanunit implements Serializable {
        private static final long serialVersionUID = 8523923286682753760L;
        public String title;
        public String unit;
        public List<ManagerBean> list;
    }

    public static class ManagerBean extends HBarDataSet implements Serializable {
        private static final long serialVersionUID = 7072141238192832778L;
        public String code;
        public String name;
        public String value;
        public float percent;
        public boolean is_max;
        public boolean is_min;
        public boolean is_self;
        public String unit;
        public boolean is_Area; //是否区域
        public int agent_status;
        public String agent_status_text;

        @Override
        public String getTitle() {
            // A null name shows as an empty title.
            if (name == null) {
                return "";
            }
            return name;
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
        public String getValueText() {
            // A null value yields empty text whatever the unit; otherwise the unit is appended
            // directly, as in value "12" with unit "%" giving "12%".
            if (value == null) {
                return "";
            }
            return value + unit;
        }

        @Override
        public float getPercent() {
            // percent arrives on the bar's scale (1000 is a full bar) and is handed on as it comes.
            return percent;
        }

        @Override
        public int getColor() {
            // The area scheme applies only when the agent level is 2 and this entry is an area.
            // Then the entry flagged is_self gets the max color and every other entry the normal
            // color, ignoring is_max and is_min.
            if (AgentConfig.getAgentLevel() == 2 && is_Area) {
                if (is_self) {
                    return UIUtil.getColor(LibConfig.getContext(), R.color.color_bar_max);
                } else {
                    return UIUtil.getColor(LibConfig.getContext(), R.color.color_bar_normal);
                }
            } else {
                // Every other case takes its color from HBarHandler, based on the max and min
                // flags.
                return HBarHandler.getBarColor(is_max, is_min);
            }
        }
    }
}
