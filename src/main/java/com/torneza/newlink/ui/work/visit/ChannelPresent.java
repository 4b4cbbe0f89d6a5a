/*
 * Fetches the list of report channels and caches it, reporting to an IGetData listener and an
 * optional progress bar. getChannelData loads on the first call and, after a successful load,
 * hands later callers the cached list at once without another request. A load cancels any request
 * still in flight, shows the progress bar, calls the listener's start, and on response caches the
 * list only when it is non-empty. cancel hides the progress bar and stops any pending request but
 * keeps the cache.
 */
package com.torneza.newlink.ui.work.visit;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;

public class ChannelPresent {

    private MyProgressBar mProgressBar;

    private IGetData<List<NewHouseAgentItem>> mListener;

    private HttpCall<Result<ListVo<NewHouseAgentItem>>> mReportChannelCall;

    /**
     * Stays null until a response carries a non-empty list, so after a failed or empty load the
     * next getChannelData requests again.
     */
    private List<NewHouseAgentItem> mChannelList = null;

    public ChannelPresent(MyProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    public void setListener(IGetData<List<NewHouseAgentItem>> listener) {
        this.mListener = listener;
    }

    public void getChannelData() {
        if (mChannelList == null) {
            loadData();
        } else {
            // This path calls the listener without a null check, so setListener must run before a
            // cached list is served.
            mListener.end(mChannelList, true);
        }
    }

    private void loadData() {
        if (mProgressBar != null) {
            mProgressBar.show();
        }
        if (mReportChannelCall != null) mReportChannelCall.cancel();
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
                boolean hasData = false;
                // Caching needs the callback's hasData() plus a non-null result, data and a
                // non-empty voList; anything else shows an error toast and ends with hasData false
                // and the list still null.
                if (hasData() && result != null && result.data != null && CollectionUtil.isNotEmpty(result.data.voList)) {
                    mChannelList = result.data.voList;
                    hasData = true;
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_channel_error_record);
                }
                if (mListener != null) {
                    mListener.end(mChannelList, hasData);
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
