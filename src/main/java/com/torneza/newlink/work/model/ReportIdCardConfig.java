/*
 * Holds whether an id card is needed, its length and the number.
 */
package com.torneza.newlink.work.model;

public class ReportIdCardConfig {
    public boolean need_id_card;
    public int length;
    public String idcard_num;
}
