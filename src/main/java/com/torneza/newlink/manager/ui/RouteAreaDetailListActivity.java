/*
 * Shows a sortable statistics list for one group and time range. newTransBundle packs the group,
 * the time request and a count into a Bundle. initIntentData unpacks these into mRequestInfo and
 * the title; onSafeCreate then binds the views, sets up the sort bar and the list, and loadData
 * fetches the rows. Each reload copies the chosen sort field and direction into mRequestInfo and
 * cancels any earlier request. Tapping a row that has a code opens RouteGroupDetailListActivity
 * with the same request info.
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
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.view.SortBarLayout;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.manager.adapter.RouteAreaListAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.request.RouteAgentFilterRequesInfo;
import com.torneza.newlink.manager.model.response.ManageRouteResponse;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 小组统计
 */
public class RouteAreaDetailListActivity extends BaseActivity {
    /**
     * Bundle keys shared by newTransBundle and initIntentData. The time request itself uses the
     * literal key "info" in both places.
     */
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_CODE = "groupCode";
    public static final String TIME_INFO = "timeInfo";
    public static final String LIST_NUMBER = "listNumber";
    @BindView(R.id.tv_time)
    CommonTextView mTvTime;
    @BindView(R.id.state_view)
    StateView mStateView;
    @BindView(R.id.list)
    FullListView mListView;
    @BindView(R.id.sort_view)
    SortBarLayout mSortView;

    private RouteAreaListAdapter mAdapter;
    private Unbinder mUnbinder;
    private RouteAgentFilterRequesInfo mRequestInfo = new RouteAgentFilterRequesInfo();
    private String mGroupName;
    private String mTimeStr;
    // 总数量
    private int transListNumber;
    // 传入的总数量
    private int listNumber;
    private String titleStr;

    @OnClick(R.id.btn_back)
    public void clickBack() {
        finish();
    }


    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // Values come from the given bundle. mRequestInfo.limit is cleared and the time range is
        // copied through trans before the group code is set.
        mGroupName = savedInstanceState.getString(GROUP_NAME);
        mTimeStr = savedInstanceState.getString(TIME_INFO);
        mRequestInfo.limit = null;
        TimeRequestInfo timeRequest = (TimeRequestInfo) savedInstanceState.getSerializable("info");
        mRequestInfo.trans(timeRequest);
        mRequestInfo.orgCode = savedInstanceState.getString(GROUP_CODE);
        // Accepts the count stored either as an int, as newTransBundle writes it, or as a string,
        // which SafeParseUtil.parseInt converts.
        listNumber = savedInstanceState.get(LIST_NUMBER) instanceof Integer ? savedInstanceState.getInt(LIST_NUMBER) : SafeParseUtil.parseInt(savedInstanceState.getString(LIST_NUMBER));
        // The title is the formatted group name followed by the count inserted into
        // str_agent_area_number.
        titleStr = DataUtil.getFormatValue(mGroupName) + getString(R.string.str_agent_area_number, listNumber + "");
    }

    public static Bundle newTransBundle(String groupName, String groupCode, TimeRequestInfo requestInfo, String timeInfo, int listNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(GROUP_NAME, groupName);
        bundle.putString(GROUP_CODE, groupCode);
        bundle.putString(TIME_INFO, timeInfo);
        bundle.putInt(LIST_NUMBER, listNumber);
        bundle.putSerializable("info", requestInfo);
        return bundle;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_list_route_detail);
        DigStatisticsManager.savePvEvent("home/tour/teaminfo");
        mUnbinder = ButterKnife.bind(this);
        initSortView();
        init();
    }


    private String[] mSortArray;
    /**
     * These four defaults are replaced in initSortView by the order_array resource. Each index
     * pairs with the same index of sort_array.
     */
    private String[] mUpSortArray = {"private", "visit", "deal", "performance"};
    private List<SortBarLayout.SortTabEntity> mSortEntityList;
    private String orderStr;
    private String sortStr;
    private String SORT_ASC = "asc";
    private String SORT_DESC = "desc";

    /**
     * Each sort_array label is paired with the order_array value at the same index, so order_array
     * needs at least as many entries. Only index 3 is built with its third constructor argument
     * set to true. Tabs default to descending.
     */
    private void initSortView() {

        mSortArray = getResources().getStringArray(R.array.sort_array);
        mUpSortArray = getResources().getStringArray(R.array.order_array);
        mSortView.setIconLeftMargin(15)
                .setTabTextSize(15)
                .setDefaultAsc(false);
        mSortView.setOnClickTabListener(new SortBarLayout.OnClickTabListener() {
            @Override
            public void onClickTab(int position, SortBarLayout.SortTabEntity entity, boolean isIgnore) {
                // The tab's value becomes the sort field, and its isAsc flag picks "asc" or
                // "desc". Neither is read until the next loadData.
                orderStr = entity.value;
                sortStr = entity.isAsc ? SORT_ASC : SORT_DESC;
                // A reload happens only when isIgnore is true; otherwise the choice is only stored
                // for the next load.
                if (isIgnore) {
                    loadData();
                }
            }
        });

        mSortEntityList = new ArrayList<>();
        for (int i = 0; i < mSortArray.length; i++) {
            mSortEntityList.add(new SortBarLayout.SortTabEntity(mSortArray[i], mUpSortArray[i], i == 3, false, i));
        }
        mSortView.setData(mSortEntityList);
    }


    private void init() {
        mAdapter = new RouteAreaListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new FullListView.OnItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                ManageRouteResponse.RouteAreaDetailList item = mAdapter.getItem(position);
                // Rows without a code do nothing when tapped. Rows with a code drill down, reusing
                // this screen's request info and time text.
                if (StringUtil.isNotEmpty(item.code)) {
                    Bundle bundle = RouteGroupDetailListActivity.newTransBundle(item.name, item.code, mRequestInfo, mTimeStr, null);
                    IntentUtil.goToOthers(mContext, RouteGroupDetailListActivity.class, bundle);
                }
            }
        });
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // init runs after initIntentData, so titleStr and mTimeStr are already set here.
        setTitle(titleStr);
        mTvTime.setText(mTimeStr);
        loadData();
    }

    private HttpCall<Result<ListVo<ManageRouteResponse.RouteAreaDetailList>>> listCall;

    private void loadData() {
        // Copies the current sort choice into the request before the body map is built. Both
        // values stay null until a tab is clicked.
        mRequestInfo.sortField = orderStr;
        mRequestInfo.sortType = sortStr;
        mStateView.setState((byte) 4);
        // Cancelling the earlier call keeps a late response from overwriting newer results.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = ApiClient.create(Api.class).getRouteAreaDetailResponse(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        listCall.enqueue(new SimpleCallback<Result<ListVo<ManageRouteResponse.RouteAreaDetailList>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<ManageRouteResponse.RouteAreaDetailList>>> call, Result<ListVo<ManageRouteResponse.RouteAreaDetailList>> response) {
                // A null response, a non-zero errno or missing data shows the no-data state and
                // leaves the adapter unchanged.
                if (response == null || response.errno != 0 || response.data == null || response.data.voList == null) {
                    mStateView.noDate(mContext);
                } else {
                    if (response.data.voList.size() == 0) {
                        mStateView.setState((byte) 3);
                    } else {
                        transListNumber = response.data.voList.size();
                        mStateView.normal();
                    }
                    // The adapter gets the list even when it is empty, so rows from an earlier
                    // load are cleared.
                    mAdapter.setDatas(response.data.voList);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled and the views are unbound before the superclass
        // teardown.
        if (listCall != null) {
            listCall.cancel();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Request holder that adds an org code and sort fields to TimeRequestInfo. The constructor
     * copies the start date, end date and type only when a source is given.
     */
    public static class RouteManageAgentRequestInfo extends TimeRequestInfo {
        public String orgCode;
        public String sortField;
        //排序值 asc升序 desc 降序
        public String sortType;

        public RouteManageAgentRequestInfo(TimeRequestInfo requestInfo) {
            if (requestInfo != null) {
                startDate = requestInfo.startDate;
                endDate = requestInfo.endDate;
                type = requestInfo.type;
            }
        }
    }
}
