/*
 * Activity that pages through an official account's agent-status feed, using the inherited list
 * machinery for paging and OfficialFeedItemAdapter for rows. The back button closes the screen,
 * and the profile button asks BusUtil for the official account profile under the key
 * NEWH_AGENT_STATUS. getDatas builds each page request and hands it to the inherited handleCall.
 */
package com.torneza.newlink.ui.shangji.official;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.IMFeedItemModel;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

@Route(
        value = "lianjialink://newhouse/message/agent/dynamic",
        desc = "公众号经纪人获客状态"
)
public class HuokeStateOfficialActivity extends BaseListActivityL {

    /**
     * Current page request, kept so it can be cancelled on reload or when the activity is
     * destroyed.
     */
    private HttpCall<Result<ListVo<IMFeedItemModel>>> mListCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Cancels the previous page request so only one stays in flight.
        if (mListCall != null) {
            mListCall.cancel();
        }
        // The page size is 20 and the offset is page index × 20, so page index 2 requests items 40
        // to 59.
        mListCall = ApiClient.create(ShangjiApi.Official.class)
                .getAgentStatusFeed(20, getPageIndex() * 20);
        handleCall(mListCall);
    }

    @Override
    protected void onDestroy() {
        // Keeps a pending request from reporting back once the activity is gone.
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroy();
    }
}
