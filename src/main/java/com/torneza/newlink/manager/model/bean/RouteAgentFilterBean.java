/*
 * Holds one agent row for a manager's filter list and exposes it through IRouteAgentFilterDataSet,
 * so the list can show and toggle agents without touching the fields directly. mIsSeeSelect
 * switches the two count columns between visit figures and deal and cooperation figures.
 */
package com.torneza.newlink.manager.model.bean;

import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;

import java.io.Serializable;

public class RouteAgentFilterBean implements IRouteAgentFilterDataSet,Serializable {

    /**
     * Selection state is private and changes only through setSelect, unlike the public data
     * fields.
     */
    private boolean isSelect;
    public String visit_count;
    public String company_visit_count;
    public String agent_id;
    public String agent_name;
    public int agent_status;
    public String agent_status_text;
    public String deal_count;
    public String cooperation_count;
    /**
     * The constructor does not set this flag, so it starts false and the count getters return
     * deal_count and cooperation_count until a caller sets it.
     */
    public boolean mIsSeeSelect;

    /**
     * Parameter order differs from field order: the visit counts come after the status text, and
     * the deal and cooperation counts come after them.
     */
    public RouteAgentFilterBean(String agent_id, String agent_name, int agent_status, String agent_status_text, String visit_count, String company_visit_count, String deal_count, String cooperation_count, boolean select) {
        this.agent_id = agent_id;
        this.agent_name = agent_name;
        this.agent_status = agent_status;
        this.agent_status_text = agent_status_text;
        this.visit_count = visit_count;
        this.company_visit_count = company_visit_count;
        this.isSelect = select;
        this.deal_count = deal_count;
        this.cooperation_count = cooperation_count;
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public void setSelect(boolean flag) {
        isSelect = flag;
    }

    @Override
    public String getValue() {
        // The agent id serves as the item's value, while getAgentText supplies the label.
        return agent_id;
    }

    @Override
    public String getAgentText() {
        return agent_name;
    }

    @Override
    public int getAgentStatus() {
        return agent_status;
    }

    @Override
    public String getAgentStatusText() {
        return agent_status_text;
    }

    @Override
    public String getCenterText() {
        return mIsSeeSelect ? visit_count : deal_count;
    }

    @Override
    public String getRightTitleText() {
        return mIsSeeSelect ? company_visit_count : cooperation_count;
    }
}
