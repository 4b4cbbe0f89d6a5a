/*
 * Holds a customer count and a deadline timestamp, which the fragment reads as seconds.
 */
package com.torneza.newlink.shangji.model;

public class OpportunityBizcircleVo {
    public int customerCount;
    public long fallPoolDeadline;
}
