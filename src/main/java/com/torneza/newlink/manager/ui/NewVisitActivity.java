/*
 * Shows a paged list of visit records for a time range, optionally narrowed to one agent. A caller
 * packs the range label and a TimeRequestInfo with newTransBundle, and initIntentData copies that
 * info into mRequestInfo. mRequestInfo then feeds both the agent filter handler and every page
 * request in getDatas, and each response fills the list and the header's count text. Picking a
 * filter entry updates mRequestInfo and reloads through onLoadingRefresh. onDestroy cancels the
 * pending request and the filter handler, then releases the view bindings.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.manager.adapter.NewVisitAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.VisitResult;
import com.torneza.newlink.manager.model.request.AgentFilterRequestInfo;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:   新增带看
 */
public class NewVisitActivity extends BaseListActivityL<VisitResult.VisitInfoBean> implements RouteAgentFilterBlockView.OnFilterItemClick {

    public static final String DEFAULT_NULL = "--";
    public static final String KEY_TIME_RANGE_STR = "key_time_range";
    /**
     * Label shown in the header. It comes from the extras, never from the response.
     */
    private String timeRangeStr;
    private ManagerHeadView mManagerHeadView;
    private List<VisitResult.VisitInfoBean> mVisitBeanList;
    private HttpCall<Result<VisitResult>> listCall;
    private String mVisitCountStr;
    private String mCompanyVisitCountStr;

    /**
     * Shared request state: the time info from the extras, the paging offset set in getDatas and
     * the agent id set by filter clicks all live in this one object.
     */
    private AgentFilterRequestInfo mRequestInfo = new AgentFilterRequestInfo();

    @BindView(R.id.filter_view)
    RouteAgentFilterBlockView filterView;
    @BindView(R.id.tv_bar_right)
    View btnFilter;
    private RouteAgentFilterHandler mFilterHandler;
    private Unbinder mUnbinder;


    @OnClick(R.id.btn_back)
    public void clickBtnBack() {
        finish();
    }

    /**
     * These keys must match the ones read in initIntentData. "info" is read back with a cast to
     * TimeRequestInfo.
     */
    public static Bundle newTransBundle(String timeRangeStr, TimeRequestInfo timeRequestInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TIME_RANGE_STR, timeRangeStr);
        bundle.putSerializable("info", timeRequestInfo);
        return bundle;
    }

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        if (extras != null) {
            timeRangeStr = extras.getString(KEY_TIME_RANGE_STR);
            TimeRequestInfo info = (TimeRequestInfo) extras.getSerializable("info");
            // Whatever "info" held is passed on as is, even when that key was absent from the
            // extras.
            mRequestInfo.trans(info);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/tour/visit");
        handleFilter();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_visit);
        // Binding runs right after the layout is set, so filterView and btnFilter are filled
        // before handleFilter uses them. The returned Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        setTitle(R.string.str_new_see_by_see_title_text);
        setRightTitle(R.string.new_increase_see_select);
    }

    /**
     * Builds the filter's params from mRequestInfo as it is at this moment, so the time info must
     * already have been copied in. The true and false flags go to RouteAgentFilterHandler as they
     * stand.
     */
    private void handleFilter() {
        mFilterHandler = new RouteAgentFilterHandler();
        mFilterHandler.setRequestParams(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        mFilterHandler.bindFilterView(filterView,btnFilter,true);
        mFilterHandler.getFilterData(false);
        filterView.setOnFilterItemClick(this);
    }

    @Override
    protected View initHeaderChildView() {
        mManagerHeadView = new ManagerHeadView(this);
        // Only the range label is known here. The main text is set later by
        // initManagerHeadViewText, once the counts arrive.
        mManagerHeadView.setText(timeRangeStr, null, null);
        mManagerHeadView.setPadding(DensityUtil.dip2px(this, 17.0F), 0, DensityUtil.dip2px(this, 17.0F), 0);
        return mManagerHeadView;
    }

    @Override
    protected BaseListAdapter<VisitResult.VisitInfoBean> getAdapter() {
        return new NewVisitAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Offset is the page index times the page size. For example, page 2 with a limit of 20
        // gives an offset of 40.
        mRequestInfo.offset = getPageIndex() * mRequestInfo.limit;
        // Cancelling the previous call stops an older, slower page from landing after a newer one.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = ApiClient.create(Api.class)
                .getVisitListResponse(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        listCall.enqueue(new SimpleCallback<Result<VisitResult>>() {
            @Override
            public void onResponse(HttpCall<Result<VisitResult>> call, Result<VisitResult> response) {
                int dataSize = 0;
                if (response != null && response.errno == 0) {
                    if (response.data != null && response.data.list != null) {
                        // Total pages are derived from the server's total, and the same total is
                        // passed on as dataSize.
                        setTotalPages(getTotalPages(response.data.total));
                        dataSize = response.data.total;
                        mVisitBeanList = response.data.list;
                        mVisitCountStr = response.data.visit_count;
                        mCompanyVisitCountStr = response.data.company_visit_count;
                        mVisitCountStr = response.data.visit_count;
                        initManagerHeadViewText();
                    } else {
                        mVisitBeanList = new ArrayList<>();
                    }
                }
                // This runs for every response; dataSize stays 0 when no list arrived.
                setDatas(mVisitBeanList);
                handleAssistData(mVisitBeanList, dataSize);
            }
        });

    }

    private void initManagerHeadViewText() {
        // Joins the two counts with "/". If DataUtil returns counts 5 and 12 unchanged, this gives
        // "5/12", which is then formatted into the title string.
        String numeratorStr = DataUtil.getFormatValue(mVisitCountStr) + "/" + DataUtil.getFormatValue(mCompanyVisitCountStr);
        String mainText = String.format(getString(R.string.str_new_see_by_see_title), numeratorStr);
        mManagerHeadView.setText(timeRangeStr, null, mainText);
        mManagerHeadView.invalidate();
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled before unbinding, so a late response does not reach the list
        // after teardown.
        if (listCall != null) {
            listCall.cancel();
        }
        if (mFilterHandler != null) {
            mFilterHandler.cancel();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onFilterItemClick(int position, IRouteAgentFilterDataSet dataSet) {
        // Position 0 clears the agent id, and any other position takes the value from the clicked
        // data set. The list then reloads through onLoadingRefresh.
        if(position == 0){
            mRequestInfo.searchAgentId = null;
        }else {
            mRequestInfo.searchAgentId = dataSet.getValue();
        }
        onLoadingRefresh();
    }
}
