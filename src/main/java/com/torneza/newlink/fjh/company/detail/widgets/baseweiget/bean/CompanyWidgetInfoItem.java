/*
 * Holds the texts of one row and an optional color string for its right text.
 */
package com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean;

public class CompanyWidgetInfoItem {
    public String itemtitle;
    public String itemSubTitle;
    public String itemRightName;
    public String itemRightNameColor;
}
