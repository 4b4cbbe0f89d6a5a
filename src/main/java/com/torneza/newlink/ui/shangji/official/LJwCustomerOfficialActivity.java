/*
 * Same paging flow as the agent-status screen, but for the channel recommendation feed. It uses
 * the layout activity_officail_ljw, the profile key NEWH_CUSTOMER_CYDETEC and
 * getChannelRecomendFeed, and renders its rows with OfficialFeedItemAdapter.
 */
package com.torneza.newlink.ui.shangji.official;

import com.torneza.newlink.shangji.official.adapter.OfficialFeedItemAdapter;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.shangji.model.IMFeedItemModel;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

public class LJwCustomerOfficialActivity extends BaseListActivityL {

    /**
     * Current page request; it is cancelled before a new one starts and when the activity is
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
                BusUtil.askOfficialAccountProfile("NEWH_CUSTOMER_CYDETEC");
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_officail_ljw);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new OfficialFeedItemAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Dropping the old call first means a slow earlier page cannot land after a newer one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        // Requests 20 items starting at page index × 20, so page index 0 gives offset 0 and page
        // index 3 gives offset 60.
        mListCall = ApiClient.create(ShangjiApi.Official.class)
                .getChannelRecomendFeed(20, getPageIndex() * 20);
        handleCall(mListCall);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late response from reaching a destroyed
        // activity.
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroy();
    }
}
