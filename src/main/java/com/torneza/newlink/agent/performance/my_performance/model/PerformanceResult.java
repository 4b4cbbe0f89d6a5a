/*
 * Model for one page of the performance list. ListVo supplies the paged items as PerformanceBean
 * rows. The extra fields carry a card type, the help-declare permission and its counter, and the
 * tabs for a tab bar. Nested beans hold each deal's details and the split of its performance among
 * agents. TabListBean adapts a tab entry to TabBarLayout.TabDataSet so the tab bar can read title,
 * count and value straight from the response.
 */
package com.torneza.newlink.agent.performance.my_performance.model;

import com.torneza.newlink.agent.performance.my_performance.customview.TabBarLayout;
import com.torneza.newlink.httpservice.model.ListVo;

import java.util.List;

/**
 * 业绩列表model
 */

public class PerformanceResult extends ListVo<PerformanceResult.PerformanceBean> {

    /**
     * Card type sent by the server with the list; settlement screens use it to choose which row
     * adapter to build.
     */
    public int cardType;
    public boolean helpDeclarePermission;
    public HelpDeclareBean helpDeclare;
    public List<TabListBean> tabList;

    /**
     * Counter and label for the help-declare entry, shown only when helpDeclarePermission is true.
     */
    public static class HelpDeclareBean {
        public int count;
        public String text;
        public String code;
    }

    /**
     * One performance record: the split between new-house, balance and second-hand figures, the
     * audit and declare permissions, and the deal it belongs to. Amounts are kept as strings
     * exactly as sent.
     */
    public static class PerformanceBean {
        public String time;
        public String prompt;
        public boolean isAgentOpen;
        public boolean isSeparate;
        public boolean isDealOpen;
        public String mainAgentName;
        public String newhousePerformance;
        public String balancePerformance;
        public String secondhandPerformance;
        public boolean auditPermission;
        public boolean declarePermission;
        public String remark;
        public String rejectReason;
        public DealInfoBean dealInfo;
        public String performanceId;
        public String dealStatusText;
        public String dealChannelInfoTitle;
        public String dealChannelInfoValue;
        public List<PerformanceDistributionInfoBean> performanceDistributionInfo;

        /**
         * One agent's share of a record, with role, level, organization and the share scale as
         * server strings.
         */
        public static class PerformanceDistributionInfoBean {
            public String agentRole;
            public String performance;
            public String agentId;
            public String agentLevel;
            public String orgName;
            public String performanceScale;
            public String agentName;
        }

        public static class DealInfoBean {
            public String dealRoom;
            public String propertyType;
            public String dealPriceText;
            public String customerName;
            public String cityName;
            public String dealDateTitleText;
            public String customerId;
            public boolean customerDetailAccessible;
            public String dealDate;
            public String resblockName;
            /**
             * Declare vouchers are a list of strings; it may be null if the server leaves it out.
             */
            public List<String> declareVoucherList;
        }
    }

    /**
     * Tab entry that doubles as a TabBarLayout data set: text is the title, count the badge and
     * code the value used to select data.
     */
    public static class TabListBean implements TabBarLayout.TabDataSet {
        public String text;
        public int count;
        public String code;

        @Override
        public String getTitle() {
            return text;
        }

        @Override
        public String getCount() {
            // count is a primitive int, so it is never null: a missing count gives "0", and 12
            // gives "12".
            return String.valueOf(count);
        }

        @Override
        public String getValue() {
            return code;
        }
    }
}
