/*
 * Models the integral ranking response: the period, the agent's profile, two lists of statistic
 * bars and a list of rank entries. All nested types are Serializable so the whole response can be
 * stored in a Bundle or Intent. BarBean extends HBarDataSet, so each bar supplies its own title,
 * value text, fill percent and colour to the horizontal-bar view.
 */
package com.torneza.newlink.operation.model.bean;

import android.graphics.Color;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.hbar.HBarDataSet;
import com.cydetec.common.ui.utils.UIUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class IntegralRankBean implements Serializable {

    public String id;
    public PeriodBean period;
    public AgentInfoBean agentInfo;
    public StatisticsBean statistics;
    public List<RankBean> rank;

    public static class StatisticsBean implements Serializable {
        /**
         * Two bar lists come back: one under the withoutBar key and one under withBar.
         */
        public List<BarBean> withoutBar;
        public List<BarBean> withBar;
    }

    public static class RankBean implements Serializable {
        public int id;
        public String name;
        public int value;

        @Override
        public int hashCode() {
            return Objects.hash(id, name);
        }

        @Override
        public boolean equals(Object obj) {
            // Two rank entries are equal when their ids match; the name is not compared.
            return obj instanceof RankBean && this.id == ((RankBean) obj).id;
        }
    }

    public static class BarBean extends HBarDataSet implements Serializable {
        public int id;
        public String name;
        public String value;
        public float percent;
        public String unit;
        public String color;

        @Override
        public String getTitle() {
            // The title ends in " · " so the value text can follow it directly. For example, name
            // "Deals" gives "Deals · ".
            return name + " · ";
        }

        @Override
        public String getValueText() {
            // The unit is appended with no space, so value "12" and unit "pts" give "12pts". A
            // null unit shows as the text "null".
            return value + unit;
        }

        @Override
        public float getPercent() {
            return percent;
        }

        @Override
        public int getColor() {
            // The server colour string goes through Color.parseColor. Any exception, such as a
            // null or malformed value, falls back to the color_666666 resource.
            int c;
            try {
                c = Color.parseColor(color);
            } catch (Exception e) {
                c = UIUtil.getColor(LibConfig.getContext(), R.color.color_666666);
            }
            return c;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(id);
        }

        @Override
        public boolean equals(Object obj) {
            // Bars match on id alone, consistent with hashCode, which also uses only the id.
            return obj instanceof BarBean && this.id == ((BarBean) obj).id;
        }

    }

    public static class PeriodBean implements Serializable {
        public String startDate;
        public String endDate;
    }

    public static class AgentInfoBean implements Serializable {
        public String name;
        public String avatar;
        public String orgName;
        public String positionName;
    }
}
