/*
 * Plain data holder for the manager view. Its summary fields mirror PerformanceSettlementResult's,
 * and list holds one SettlementAgentBean per agent.
 */
package com.torneza.newlink.agent.performance.settlement_performance.model;

import java.util.List;

/**
 * 结算业绩(管理者)model: the month's settlement summary and one row per agent.
 */
public class SettlementPerformanceResult {

    public String performance;
    public int dealCount;
    public String addition;
    public String deduction;
    public List<SettlementAgentBean> list;

    /**
     * One agent's row, with a numeric count beside string amounts.
     */
    public static class SettlementAgentBean {
        public String id;
        public String type;
        public String title;
        public String name;
        public String performance;
        public int count;
    }
}
