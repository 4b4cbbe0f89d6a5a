/*
 * Shows one group's per-agent route data as a sortable list for a time range chosen by the caller.
 * The caller builds the extras with newTransBundle. initIntentData reads them into the title, the
 * time label and mRequestInfo, and onSafeCreate then binds views, builds the sort tabs and runs
 * the first load. Every load copies the current sort field and order into mRequestInfo, replaces
 * the single outstanding HttpCall, and fills either the adapter or the state view from the
 * response. Sort tab clicks and the state view's retry button both reload through this same path.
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
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.view.SortBarLayout;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.manager.adapter.RouteAgentDetailAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.request.RouteAgentFilterRequesInfo;
import com.torneza.newlink.manager.model.response.ManageRouteResponse;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组数据
 */
public class RouteGroupDetailListActivity extends BaseActivity {

    private RouteAgentDetailAdapter mAdapter;
    // 排序参数
    private String orderStr;
    // 排序顺序
    private String sortStr;
    /**
     * The two values written to sortType; the active tab's isAsc flag picks between them.
     */
    private String SORT_ASC = "asc";
    private String SORT_DESC = "desc";

    //页面带入
    public static final String TIME_INFO = "timeInfo";
    private String mTimeStr;
    public static final String GROUP_CODE = "groupCode";
    public static final String GROUP_NAME = "groupName";
    public static final String LIST_NUMBER = "listNumber";

    //网络请求控制器
    private HttpCall<Result<ListVo<ManageRouteResponse.AgentDetailList>>> listCallArea;

    //请求参数
    private RouteAgentFilterRequesInfo mRequestInfo = new RouteAgentFilterRequesInfo();

    @BindView(R.id.tv_time)
    CommonTextView mTvTime;
    //loadingHelper
    @BindView(R.id.state_view)
    StateView mStateView;
    //列表
    @BindView(R.id.list)
    FullListView mListView;
    //排序
    @BindView(R.id.sort_view)
    SortBarLayout mSortView;

    /**
     * Kept so onDestroy can release the view bindings made in onSafeCreate.
     */
    private Unbinder mUnbinder;

    private String titleStr;

    @Override
    protected void initIntentData(Bundle paramBundle) {
        String groupName = paramBundle.getString(GROUP_NAME);
        mTimeStr = paramBundle.getString(TIME_INFO);
        mRequestInfo.limit = null;
        // The time range arrives under the literal key "info", which only newTransBundle writes;
        // it is not one of the named key constants above.
        mRequestInfo.trans((TimeRequestInfo) paramBundle.getSerializable("info"));
        mRequestInfo.orgCode = paramBundle.getString(GROUP_CODE);
        String listNumber = paramBundle.getString(LIST_NUMBER);
        // A null count drops the suffix; for example group "East" with count "12" gives "East"
        // followed by str_agent_list_number formatted with "12".
        if (listNumber != null) {
            titleStr = DataUtil.getFormatValue(groupName)
                    + getString(R.string.str_agent_list_number, listNumber);
        } else {
            titleStr = DataUtil.getFormatValue(groupName);
        }
    }

    /**
     * Builds the extras that initIntentData reads, so the keys on both sides must stay in step;
     * number may be null to leave the count out of the title.
     */
    public static Bundle newTransBundle(String organize_name, String code, TimeRequestInfo timeRequestInfo, String timeStr, String number) {
        Bundle bundle = new Bundle();
        bundle.putString(RouteGroupDetailListActivity.GROUP_NAME, organize_name);
        bundle.putString(RouteGroupDetailListActivity.GROUP_CODE, code);
        bundle.putString(RouteGroupDetailListActivity.TIME_INFO, timeStr);
        bundle.putString(RouteGroupDetailListActivity.LIST_NUMBER, number);
        bundle.putSerializable("info", timeRequestInfo);
        return bundle;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_list_route_detail);
        DigStatisticsManager.savePvEvent("home/tour/teaminfo");
        // Binding must come before initSortView and init, since both use the bound views and would
        // hit null fields otherwise.
        mUnbinder = ButterKnife.bind(this);
        initSortView();
        init();
    }

    private void initSortView() {
        String[] sortNames = getResources().getStringArray(R.array.sort_array);
        final String[] sortParams = getResources().getStringArray(R.array.order_array);
        mSortView.setIconLeftMargin(15).setTabTextSize(15).setDefaultAsc(false);
        mSortView.setOnClickTabListener(new SortBarLayout.OnClickTabListener() {
            @Override
            public void onClickTab(int index, SortBarLayout.SortTabEntity mActiveSortEntity, boolean isImmediately) {
                // The tab's value becomes the sortField sent on the next load.
                orderStr = mActiveSortEntity.value;
                sortStr = mActiveSortEntity.isAsc ? SORT_ASC : SORT_DESC;
                // When isImmediately is false, the sort choice is only recorded and is picked up
                // by the next load from any source.
                if (isImmediately) {
                    loadData();
                }
            }
        });
        List<SortBarLayout.SortTabEntity> mSortTabs = new ArrayList<>();
        // order_array is indexed with the same index as sort_array, so it must have at least as
        // many entries or this loop throws.
        for (int i = 0; i < sortNames.length; i++) {
            SortBarLayout.SortTabEntity sortTabEntity = new SortBarLayout.SortTabEntity(sortNames[i], sortParams[i], i == 3, false, i);
            mSortTabs.add(sortTabEntity);
        }
        mSortView.setData(mSortTabs);
    }

    private void init() {
        mAdapter = new RouteAgentDetailAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Relies on initIntentData having already set titleStr.
        setTitle(titleStr);
        mTvTime.setText(mTimeStr);
        loadData();
    }


    //初始化网络请求
    private void loadData() {
        // orderStr and sortStr stay null until a tab callback fires, so a load before any tab
        // click can send null sort fields.
        mRequestInfo.sortField = orderStr;
        mRequestInfo.sortType = sortStr;
        mStateView.setState((byte) 4);
        // Cancels the previous request before the reference is replaced, so a retry or sort change
        // does not leave an older call running alongside the new one.
        if (listCallArea != null) {
            listCallArea.cancel();
        }
        listCallArea = ApiClient.create(Api.class).getRouteDetailResponse(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        listCallArea.enqueue(new SimpleCallback<Result<ListVo<ManageRouteResponse.AgentDetailList>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<ManageRouteResponse.AgentDetailList>>> call,
                                   Result<ListVo<ManageRouteResponse.AgentDetailList>> response) {
                // A load counts as successful only if the response, its data and voList are all
                // non-null and errno is 0; anything else takes the noDate branch.
                if (response != null && response.errno == 0 && response.data != null
                        && response.data.voList != null) {
                    if (response.data.voList.size() == 0) {
                        mStateView.setState((byte) 3);
                    } else {
                        mStateView.normal();
                    }
                    // The list is also handed over when it is empty, so rows from an earlier load
                    // are cleared.
                    mAdapter.setDatas(response.data.voList);
                } else {
                    // On failure the adapter is not touched, so rows from the last successful load
                    // stay under the state view.
                    mStateView.noDate(mContext);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before unbinding because a late onResponse would otherwise call into
        // mStateView after unbind has set it to null.
        if (listCallArea != null) {
            listCallArea.cancel();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    public void clickBack() {
        finish();
    }

    /**
     * Request holder with org code and sort fields that starts from a copy of a TimeRequestInfo's
     * date range and type.
     */
    public static class RouteManageAgentRequestInfo extends TimeRequestInfo {

        public String orgCode;
        public String sortField;
        public String sortType;

        public RouteManageAgentRequestInfo(TimeRequestInfo timeInfo) {
            // A null timeInfo leaves startDate, endDate and type at their defaults.
            if (timeInfo != null) {
                this.startDate = timeInfo.startDate;
                this.endDate = timeInfo.endDate;
                this.type = timeInfo.type;
            }
        }
    }
}
