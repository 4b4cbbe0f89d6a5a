/*
 * Deserialized answer for one page of settlement performance. Paging and the row list come from
 * ListVo; the header summary comes from the fields here.
 */
package com.torneza.newlink.agent.performance.settlement_performance.model;

import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult;
import com.torneza.newlink.httpservice.model.ListVo;

/**
 * 结算业绩明细model: one page of performance records plus the month's settlement summary
 * shown in the header.
 */
public class PerformanceSettlementResult extends ListVo<PerformanceResult.PerformanceBean> {

    /** 0 and 1 select the full detail card, any other value the short card. */
    public int cardType;
    /**
     * Amounts are strings, shown as received; only dealCount is numeric.
     */
    public String performance;
    public int dealCount;
    public String addition;
    public String deduction;
}
