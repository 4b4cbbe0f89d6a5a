/*
 * Lists performance records of the "declare" type so a user can declare on behalf of an agent.
 * Paging and display are left to BaseListActivityL; this class only supplies the layout, the
 * adapter and the request for each page. Any child screen that returns RESULT_OK triggers a
 * reload.
 */
package com.torneza.newlink.agent.performance.replace_declare;

import android.content.Intent;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.PerformanceApi;
import com.torneza.newlink.agent.performance.my_performance.adapter.PerformanceReportAreaAdapter;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.base.BaseListActivityL;

/**
 * 代替业务员报备
 */

public class ReplaceDeclareActivity extends BaseListActivityL<PerformanceResult.PerformanceBean> {

    /**
     * Holds the latest list request so it can be cancelled before a new page is asked for.
     */
    private HttpCall<Result<PerformanceResult>> mListCall;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_replace_declare);
        setTitle(R.string.work_title_replace_declare);
    }

    @Override
    protected BaseListAdapter<PerformanceResult.PerformanceBean> getAdapter() {
        // The adapter is built with the same "declare" code that the request sends.
        return new PerformanceReportAreaAdapter(mContext, "declare", 1);
    }

    @Override
    protected void getDatas() {
        // Cancel the earlier request so a slower old response cannot land after the new one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        // The last argument grows by 20 for each page: page 0 sends 0 and page 2 sends 40.
        mListCall = ApiClient.create(PerformanceApi.class)
                .getPerformanceList("declare", 20, getPageIndex() * 20);
        handleCall(mListCall);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK is ignored, so cancelling a child screen does not
        // reload the list.
        if (resultCode == RESULT_OK) {
            onLoadingRefresh();
        }
    }
}
