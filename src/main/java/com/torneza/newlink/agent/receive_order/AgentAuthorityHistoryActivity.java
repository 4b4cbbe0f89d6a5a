/*
 * Shows a paged list of the agent's past order-taking authority records, and toasts the total
 * record count once when the first page arrives. The base list activity drives the flow: it calls
 * getDatas to fetch a page through handleCall, fills the AgentAuthorityHistoryAdapter, and passes
 * the count to handleAssistData.
 */
package com.torneza.newlink.agent.receive_order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.agent.receive_order.adapter.AgentAuthorityHistoryAdapter;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.List;

public class AgentAuthorityHistoryActivity extends BaseListActivityL {

    private LinearLayout mBtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBtnBack = (LinearLayout) findViewById(R.id.btn_back);
        // The click is routed to this activity's onClick, which closes the screen.
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_agent_authority_history);
        setTitle(R.string.newhouse_agent_authority_history);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new AgentAuthorityHistoryAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Pages are a fixed 20 rows.
        int pageSize = 20;
        // The offset is the page index times 20, so page index 3 asks the server to skip 60
        // records.
        int offset = (getPageIndex()) * pageSize;
        handleCall(ApiClient.create(AgentApi.class).getAgentAuthorityHistoryList(pageSize, offset));
    }

    @Override
    public void handleAssistData(List list, int resultCount) {
        // The count toast appears only for page index 1, so loading later pages does not show it
        // again.
        if (getPageIndex() == 1) { // on first page
            // This skips the toast when the page response arrives after the activity has started
            // closing.
            if (!isFinishing()) {
                Toast toast = ToastUtil.getToast(this,
                        getString(R.string.newhouse_agent_authority_history_count, resultCount + ""));
                // getToast may return null, so show is guarded.
                if (toast != null) toast.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
