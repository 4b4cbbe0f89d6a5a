/*
 * Shows a paged list of agent-status feed items. The list base activity asks for each page through
 * getDatas, which builds the HTTP call and passes it to handleCall, and OfficialFeedItemAdapter
 * draws the rows. At most one request is kept in mListCall: each new page request cancels the
 * previous one, and onDestroy cancels whatever is still pending. The back button closes the
 * screen, and the profile button asks the bus for the official account profile.
 */
package com.torneza.newlink.shangji.official;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.shangji.model.IMFeedItemModel;
import com.torneza.newlink.shangji.official.adapter.OfficialFeedItemAdapter;

public class HuokeStateOfficialActivity extends BaseListActivityL {

    /**
     * The latest feed request; null until the first page is requested.
     */
    private HttpCall<Result<ListVo<IMFeedItemModel>>> mListCall;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_go_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusUtil.askOfficialAccountProfile("NEWH_AGENT_STATUS");
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_officail_huoke);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new OfficialFeedItemAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Cancelling the earlier call keeps only the newest page request active.
        if (mListCall != null) {
            mListCall.cancel();
        }
        // Page size is 20 and the offset is 20 × page index, so page index 2 asks from offset 40.
        mListCall = ApiClient.create(ShangjiApi.Official.class).getAgentStatusFeed(20, 20 * getPageIndex());
        handleCall(mListCall);
    }

    @Override
    protected void onDestroy() {
        // Cancel before super so a pending request does not outlive the screen.
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroy();
    }
}
