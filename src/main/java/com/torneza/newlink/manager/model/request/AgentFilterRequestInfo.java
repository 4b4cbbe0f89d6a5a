/*
 * Request parameters for an agent filter query. It carries the time window inherited from
 * TimeRequestInfo, plus a group code, an agent id and paging. trans copies the window from another
 * TimeRequestInfo.
 */
package com.torneza.newlink.manager.model.request;

import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;

public class AgentFilterRequestInfo extends TimeRequestInfo {

    private static final long serialVersionUID = 2816385049048895911L;
    public String searchGroupCode;
    public String searchAgentId;
    public Integer offset;
    /**
     * Page size defaults to 20, while offset stays null until a caller sets it.
     */
    public Integer limit = 20;

    public AgentFilterRequestInfo() {
    }

    public AgentFilterRequestInfo(long startDate, long endDate, String dateType) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = dateType;
    }

    /**
     * A null source is ignored, which leaves the current start, end and type unchanged.
     */
    public void trans(TimeRequestInfo dataSet) {
        if (dataSet == null) {
            return;
        }
        this.startDate = dataSet.startDate;
        this.endDate = dataSet.endDate;
        this.type = dataSet.type;
    }
}
