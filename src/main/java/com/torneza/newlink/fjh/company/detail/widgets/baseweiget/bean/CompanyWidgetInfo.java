/*
 * Holds what CompanyBaseView shows: header texts, whether the add button appears, the empty-state
 * text and the rows.
 */
package com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean;

import java.util.List;

public class CompanyWidgetInfo {
    public String headerName;
    public String headerCountDesc;
    public String textColor;
    public boolean isShowAdd;
    public String emptyContent;
    public List<CompanyWidgetInfoItem> items;
}
