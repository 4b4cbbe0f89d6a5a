/*
 * Shows a pull-to-refresh list of the agents under the logged-in agent. On creation it finds the
 * recycler view, builds a presenter around it with a shared type adapter, then gives the presenter
 * the logged-in agent's id and starts the first load.
 */
package com.torneza.newlink.fjh.pusher.agentlist;

import android.os.Bundle;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.agentlist.presenter.FenxiaoAgentListPresenter;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyCommonAdapterType;
import com.torneza.newlink.libcore.ui.refreshrecycle.refresh.PullRefreshRecycleView;

public class FenXiaoAgentListActivity extends BaseActivity {
    private PullRefreshRecycleView refreshRecycleView;
    private FenxiaoAgentListPresenter agentListPresenter;
    private String mAgentId;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_container);
        refreshRecycleView = (PullRefreshRecycleView) findViewById(R.id.common_recycleview);
        // The presenter must exist before initData runs, because initData skips loading when the
        // presenter is null.
        initPresenter();
        initData();
    }

    private void initData() {
        setTitle(R.string.string_fenxiao_agent_list_title);
        if (agentListPresenter != null) {
            AgentInfoVo loginInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
            if (loginInfoVo != null) {
                mAgentId = loginInfoVo.id;
            }
            // If no login info is stored, mAgentId stays null and is passed on as null.
            agentListPresenter.setAgentId(mAgentId);
            agentListPresenter.refreshData();
        }
    }

    private void initPresenter() {
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType();
        // The same adapter instance is given to the presenter, so the row type it registers
        // applies to this view.
        refreshRecycleView.setAdapter(adapterType);
        agentListPresenter = new FenxiaoAgentListPresenter(refreshRecycleView);
        agentListPresenter.init(adapterType);
    }
}
