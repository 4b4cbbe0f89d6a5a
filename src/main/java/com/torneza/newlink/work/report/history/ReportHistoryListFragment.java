/*
 * Paged list fragment for report history, optionally filtered by a cooperation type passed in as
 * an argument. The base list calls buildRequest with the current offset and page size, and the
 * response either feeds setDatas or marks an error. A RefreshEvent on the event bus only sets a
 * flag, and the reload runs on the next onResume. Tapping a row opens that customer's detail.
 */
package com.torneza.newlink.work.report.history;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.work.model.ReportHistoryItem;
import com.cydetec.common.utils.device.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportHistoryListFragment extends BaseListFragment<ReportHistoryItem> implements BaseRecyclerViewAdapter.OnItemClickListener<ReportHistoryItem> {
    /**
     * Holds the calls this fragment starts, so they can be dropped when the view is destroyed.
     */
    private CallManager callManager = new CallManager();
    /**
     * Set by RefreshEvent and checked in onResume.
     */
    private boolean needRefresh;//刷新标记
    private String type;//盘类型 -- 0-合作盘、1-非合作盘

    /**
     * A null type adds no arguments, so init leaves type null and the request is sent with a null
     * type.
     */
    public static ReportHistoryListFragment create(String type){
        ReportHistoryListFragment fragment = new ReportHistoryListFragment();
        if(type != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);//合作类型 0-合作，1-非合作
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        // Pairs with the unregister in onDestroyView. EventBus throws if the same instance is
        // registered twice.
        EventBus.getDefault().register(this);
        DigStatisticsManager.savePvEvent("home/register/list");

        if(getArguments() != null){
            type = getArguments().getString("type");
        }

        // 17 dp spacing and margin, converted to pixels for the device.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder().space(DensityUtil.dip2px(mActivity, 17)).margin(DensityUtil.dip2px(mActivity, 17)).build());
        // Row taps come back to onItemClick.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected BaseListPageAdapter<ReportHistoryItem, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new ReportHistoryAdapter(mActivity);
    }

    @Override
    public void buildRequest() {
        callManager.addCall(ApiClient.create(WorkApi.ReportApi.class)
                .getReportHistoryList(type, getOffset(), getPageSize()))
                .enqueue(new SimpleCallback<Result<ListVo<ReportHistoryItem>>>(){
                    @Override
                    protected void onNetworkError(HttpCall<Result<ListVo<ReportHistoryItem>>> call, Throwable t) {
                        // true marks a network failure, while the response branch passes false.
                        ReportHistoryListFragment.this.error(true);
                    }
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<ReportHistoryItem>>> call, Result<ListVo<ReportHistoryItem>> response) {
                        // setDatas receives the page items and the server's more flag.
                        if(hasData()){
                            ReportHistoryListFragment.this.setDatas(response.data.voList, response.data.more);
                        }else{
                            ReportHistoryListFragment.this.error(false);
                        }
                    }
                });
    }

    public static class RefreshEvent {
    }
    /**
     * Runs on the main thread. Deferring the reload to onResume means a list hidden behind another
     * screen refreshes when it comes back into view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ReportHistoryListFragment.RefreshEvent event) {
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            getDelegate().loadingRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the calls started for this view before the bus registration is removed.
        callManager.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, View view, ReportHistoryItem item, int position) {
        // Navigates using the item's customerId.
        BusUtil.goTo2CustomDetail(getContext(), item.customerId);
    }
}
