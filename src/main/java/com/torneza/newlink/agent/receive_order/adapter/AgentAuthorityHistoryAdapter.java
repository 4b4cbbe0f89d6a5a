/*
 * Backs a history list in which each row is an AgentAuthorityView. A row is reused when the list
 * passes back a recycled one, restyled for history, and filled from the item at that position with
 * the info block enabled.
 */
package com.torneza.newlink.agent.receive_order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.agent.receive_order.customview.AgentAuthorityView;
import com.torneza.newlink.agent.receive_order.model.AgentAuthorityStatusBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;

/**
 * 客户报备历史记录-ListAdapter
 */

public class AgentAuthorityHistoryAdapter extends BaseListAdapter<AgentAuthorityStatusBean> {

    public AgentAuthorityHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgentAuthorityView agentAuthorityView;

        // A recycled row is cast straight to AgentAuthorityView, which holds because this adapter
        // creates no other row type.
        if (convertView == null) {
            agentAuthorityView = new AgentAuthorityView(getContext());
        } else {
            agentAuthorityView = (AgentAuthorityView) convertView;
        }
        agentAuthorityView.historyListStyle();
        agentAuthorityView.update(getItem(position), true);
        return agentAuthorityView;
    }
}
