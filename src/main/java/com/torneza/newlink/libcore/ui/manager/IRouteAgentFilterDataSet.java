/*
 * Lets the agent filter list show and select rows of any agent type: the list reads texts and
 * status through these getters and keeps selection through isSelect and setSelect.
 */
package com.torneza.newlink.libcore.ui.manager;

/**
 * One agent row of the agent filter list: the agent, its status and two figures.
 */
public interface IRouteAgentFilterDataSet {

    boolean isSelect();

    void setSelect(boolean select);

    /**
     * The value the filter passes on (the agent id).
     */
    String getValue();

    String getAgentText();

    int getAgentStatus();

    String getAgentStatusText();

    String getCenterText();

    String getRightTitleText();
}
