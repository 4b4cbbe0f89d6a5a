/*
 * Loads the report channel list through WorkApi.ReportApi once, caches it and reports to an
 * IGetData listener. getChannelData returns the cached list or starts loadData, which shows the
 * optional progress bar and calls start. On response it stores a non-empty list or toasts an
 * error, then calls end with the list and a success flag. cancel aborts the pending call but keeps
 * the cache.
 */
package com.torneza.newlink.work.visit;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.util.List;

public class ChannelPresent {

    /**
     * Null until a load succeeds; never cleared afterwards.
     */
    private List<NewHouseAgentItem> mChannelList;

    private HttpCall<Result<ListVo<NewHouseAgentItem>>> mReportChannelCall;

    private FlowerProgressBar mProgressBar;

    private IGetData<List<NewHouseAgentItem>> mListener;

    public void setListener(IGetData<List<NewHouseAgentItem>> listener) {
        mListener = listener;
    }

    public ChannelPresent(FlowerProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    public void getChannelData() {
        if (mChannelList == null) {
            // In the FJH app nothing is loaded and the listener gets no callback at all.
            if (!CurrentAppConfig.isFJHApp()) {
                loadData();
            }
        } else {
            // On the cached path end is called without a null check, so a listener must already be
            // set here.
            mListener.end(mChannelList, true);
        }

    }

    private void loadData() {
        if (mProgressBar != null) {
            mProgressBar.show();
        }
        // Cancel any in-flight request so only the newest call can update the list.
        if (mReportChannelCall != null) {
            mReportChannelCall.cancel();
        }
        mReportChannelCall = ApiClient.create(WorkApi.ReportApi.class).getReportChannelData();
        if (mListener != null) {
            mListener.start();
        }
        mReportChannelCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseAgentItem>>>() {

            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseAgentItem>>> call, Result<ListVo<NewHouseAgentItem>> result) {
                if (mProgressBar != null) {
                    mProgressBar.dismiss();
                }
                boolean success = false;
                // On failure mChannelList keeps its old value. That is null here, since loading
                // only starts when nothing is cached, so end then receives (null, false).
                if (hasData() && result != null && result.data != null && CollectionUtil.isNotEmpty(result.data.voList)) {
                    mChannelList = result.data.voList;
                    success = true;
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_channel_error_record);
                }
                if (mListener != null) {
                    mListener.end(mChannelList, success);
                }
            }
        });
    }

    public void cancel() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        if (mReportChannelCall != null) {
            mReportChannelCall.cancel();
        }
    }
}
