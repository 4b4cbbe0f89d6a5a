/*
 * Loads the list of route-agent filter options once over HTTP and gives it to a
 * RouteAgentFilterBlockView. A caller binds the view, and optionally a trigger button, sets the
 * request parameters and a listener, then calls getFilterData. The response list is cached in
 * visitFilterList, gets a leading "all" entry, is tagged with the see/deal flag and is handed to
 * the view. The flag chosen at bind time also picks which of two endpoints is queried.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.RouteAgentFilterBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouteAgentFilterHandler {
    private RouteAgentFilterBlockView mFilterView;
    private GetFilterData mListener;
    private View mBtnFilter;
    /**
     * Cached filter options. This stays null until a response with a non-null voList arrives;
     * after that, getFilterData makes no more requests.
     */
    private List<RouteAgentFilterBean> visitFilterList;
    /**
     * 是否为带看:true为带看
     */
    private boolean mIsSeeSelect;
    /**
     * The request in flight, kept so that a new load or cancel() can abort it.
     */
    private HttpCall<Result<ListVo<RouteAgentFilterBean>>> filterCall;

    private Map<String, String> mRequestParams;

    public void setRequestParams(Map<String, String> mRequestParams) {
        this.mRequestParams = mRequestParams;
    }

    public void setListener(GetFilterData listener) {
        mListener = listener;
    }

    /**
     * Told about each network load: startLoad before the request is sent, and loadFinished when
     * the response callback runs.
     */
    public interface GetFilterData {
        void startLoad();

        void loadFinished();
    }


    public void bindFilterView(RouteAgentFilterBlockView filterView, boolean isSee) {
        bindFilterView(filterView, null, isSee);
    }

    /**
     * @param filterView 筛选的全局view
     * @param btnFilter  筛选的按钮
     */
    public void bindFilterView(RouteAgentFilterBlockView filterView, View btnFilter, boolean isSee) {
        // Stored for later loads, because the flag picks the endpoint and the mark put on each
        // bean. The click handler starts loading and shows the panel at once, so the panel can
        // open before the options arrive.
        mIsSeeSelect = isSee;
        mFilterView = filterView;
        mBtnFilter = btnFilter;
        if (mBtnFilter != null) {
            mBtnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFilterData(true);
                    mFilterView.show();
                }
            });
        }
    }


    public boolean getFilterData(boolean showHint) {
        // Returns true only when options are already cached. Otherwise it starts a load and
        // returns false, so callers can tell whether the data is ready now.
        if (visitFilterList != null) {
            return true;
        }
        if (showHint) {
            ToastUtil.toast(LibConfig.getContext(), UIUtil.getString(LibConfig.getContext(), R.string.toast_pull_filter_data_fail));
        }
        if (mListener != null) {
            mListener.startLoad();
        }
        // The button stays disabled until the response callback runs, which blocks repeat taps
        // while a load is pending.
        if (mBtnFilter != null) {
            mBtnFilter.setEnabled(false);
        }
        // Aborting the earlier call keeps two responses from racing to fill the cache.
        if (filterCall != null) {
            filterCall.cancel();
        }

        if (mIsSeeSelect) {
            filterCall = ApiClient.create(Api.class).getVisitFilterResponse(mRequestParams);
        } else {
            filterCall = ApiClient.create(Api.class).getMianDealFilterResponse(mRequestParams);
        }

        filterCall.enqueue(new SimpleCallback<Result<ListVo<RouteAgentFilterBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<RouteAgentFilterBean>>> call, Result<ListVo<RouteAgentFilterBean>> response) {

                // The button and listener are reset before the null checks, so an empty or
                // malformed response still ends the loading state.
                if (mBtnFilter != null) {
                    mBtnFilter.setEnabled(true);
                }
                if (mListener != null) {
                    mListener.loadFinished();
                }

                if (response == null || response.data == null || response.data.voList == null) {
                    return;
                }
                // The response list itself is cached, and it is changed in place below.
                visitFilterList = response.data.voList;
                initFilterListData();
            }
        });

        return false;
    }

    private void initFilterListData() {
        if (visitFilterList == null) {
            return;
        }
        //添加自定义全部筛选
        RouteAgentFilterBean bean = new RouteAgentFilterBean("",
                LibConfig.getContext().getResources().getString(R.string.str_route_see_company_title_all),
                0,
                "",
                LibConfig.getContext().getResources().getString(R.string.str_route_see_company_title_middle),
                LibConfig.getContext().getResources().getString(R.string.str_route_see_company_title_right),
                LibConfig.getContext().getResources().getString(R.string.str_route_see_deal_title_middle), LibConfig.getContext().getResources().getString(R.string.str_route_see_cooperation_title_right), true);
        // Inserting at index 0 makes the built "all" entry the first option in the view. The entry
        // is made only from string resources, empty strings and 0.
        visitFilterList.add(0, bean);
        visitFilterList = processIsSeeList(visitFilterList, mIsSeeSelect);
        if (mFilterView != null) {
            mFilterView.setData(visitFilterList);
        }
    }


    /**
     * Aborts any pending filter request and leaves the cached list as it is.
     */
    public void cancel() {
        if (filterCall != null) {
            filterCall.cancel();
        }
    }

    /**
     * 给每一项打上是否带看的标志
     */
    private List<RouteAgentFilterBean> processIsSeeList(List<RouteAgentFilterBean> beans, boolean isSee) {
        // Sets the flag on every bean in place, the inserted "all" entry included, and returns the
        // same list object.
        Iterator<RouteAgentFilterBean> iterator = beans.iterator();
        while (iterator.hasNext()) {
            RouteAgentFilterBean bean = iterator.next();
            bean.mIsSeeSelect = isSee;
        }
        return beans;
    }
}
