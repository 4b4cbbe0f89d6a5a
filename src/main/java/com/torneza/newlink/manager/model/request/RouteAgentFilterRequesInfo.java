/*
 * Request parameters for the agent filter: the inherited time window, agent id, org code, sort
 * field and direction, and paging with a default limit of 20. trans copies start, end and type,
 * and ignores a null source.
 */
package com.torneza.newlink.manager.model.request;

import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;

public class RouteAgentFilterRequesInfo extends TimeRequestInfo{

    public String searchAgentId;
    public Integer offset;
    public Integer limit = 20;
    public String orgCode;
    public String sortField;
    public String sortType;

    public void trans(TimeRequestInfo dataSet) {
        if (dataSet == null) {
            return;
        }
        this.startDate = dataSet.startDate;
        this.endDate = dataSet.endDate;
        this.type = dataSet.type;
    }
}
