/*
 * Shows one person's achievement totals and a list of subscription entries for a time range
 * managed by the tab base class. loadData cancels any pending call and builds a
 * SelfAchievementRequest from mRequestInfo with detail 1. It then enqueues the call, whose
 * callback either shows the error state or passes the response to each IRefreshData in mDataList
 * in order. mCall is shared with onDestroy so the latest request can be cancelled there too.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.util.DecimalUtils;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.manager.adapter.AchievementAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.SubscribeInfo;
import com.torneza.newlink.manager.model.response.SelfAchievementResponse;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.SafeParseUtil;

import java.util.ArrayList;
import java.util.List;

public class SelfAchievementActivity extends BaseTimeTabActivity {


    @BindView(R.id.state_view)
    StateView stateView;

    @BindView(R.id.info_layout)
    LinearLayout mInfoLayout;

    @BindView(R.id.listview)
    FullListView mListView;

    private AchievementAdapter mAdapter;

    private SelfAchievementResponse mResponse;

    private HttpCall<Result<SelfAchievementResponse>> mCall;


    /**
     * Receivers of each successful response, refreshed in insertion order; initCustomView fills
     * it, and while it is empty a response refreshes nothing.
     */
    private final List<IRefreshData<SelfAchievementResponse>> mDataList = new ArrayList<>();

    @BindView(R.id.tv_self_achievement)
    TextView mTvSelfAchievement;
    @BindView(R.id.tv_self_subscribe_count)
    TextView mTvSelfSubscribeCount;
    @BindView(R.id.tv_self_subscribe_cooperate)
    TextView mTvSelfCooperateSubscribeCount;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_self_achievement);
    }

    @Override
    protected int initSelectPos() {
        return 2;
    }

    @Override
    protected void initCustomView() {
        setTitle(R.string.str_deal_list);
        // The order of these adds is the order loadData's callback refreshes them: header totals
        // first, then the list.
        mDataList.add(new HeaderView());
        mDataList.add(new SubscribeListView());
        // INVISIBLE keeps the layout space while nothing is loaded; cancelLoadingBarAndShowView
        // later switches these views to VISIBLE or GONE.
        mInfoLayout.setVisibility(View.INVISIBLE);
        mListView.setVisibility(View.INVISIBLE);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads through the base class's refresh, passing false as for a load that
                // is not a pull-to-refresh.
                refresh(false);
            }
        });
    }

    @Override
    protected void loadData(boolean isPullToRefresh, long startDate, long endDate) {
        // A still-pending call is cancelled and its pull-refresh and progress indicators are
        // reset, so that the newest request is the one meant to update the views.
        if (mCall != null) {
            mCall.cancel();
            pullRefreshFinish();
            mProgressBar.cancel();
        }

        // A pull-to-refresh has its own indicator, so the progress bar and stateView appear only
        // for other loads.
        if (!isPullToRefresh) {
            showProgressBar();
        }

        // The range and type come from mRequestInfo held by the base class; detail is always 1
        // here.
        SelfAchievementRequest request = new SelfAchievementRequest(mRequestInfo, 1);
        mCall = ApiClient.create(Api.class).getNewHouseSelfAchievementData(RequestMapGenerateUtil.getBodyParams(request));
        mCall.enqueue(new SimpleCallback<Result<SelfAchievementResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<SelfAchievementResponse>> call, Result<SelfAchievementResponse> result) {
                if (isPullToRefresh) {
                    pullRefreshFinish();
                }

                // A null result or null data counts as failure: the content is hidden, the state
                // view shown and mResponse cleared, so mResponse never keeps data from an earlier
                // load.
                if (result == null || result.data == null) {
                    cancelLoadingBarAndShowView(true);
                    mResponse = null;
                } else {
                    cancelLoadingBarAndShowView(false);
                    mResponse = result.data;

                    // Each receiver picks refresh or onFailed through checkValid; both receivers
                    // here always accept.
                    for (IRefreshData<SelfAchievementResponse> data : mDataList) {
                        if (data.checkValid(mResponse)) {
                            data.refresh(mResponse);
                        } else {
                            data.onFailed();
                        }
                    }
                }
            }
        });
    }

    private void showProgressBar() {
        stateView.setVisibility(View.VISIBLE);
        stateView.normal();
        mProgressBar.show();
    }

    /**
     * Shows one of two exclusive layouts: on failure only stateView; on success the info layout
     * and list, with stateView gone. The progress bar is cancelled in both cases.
     */
    private void cancelLoadingBarAndShowView(boolean isFailed) {
        mProgressBar.cancel();
        if (isFailed) {
            mInfoLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            stateView.setState((byte) 3);
        } else {
            stateView.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The request body for the achievement call; loadData passes this object to
     * RequestMapGenerateUtil.getBodyParams, and its public fields carry the range, type and detail
     * value.
     */
    public static class SelfAchievementRequest {

        public long s_date;
        public long e_date;
        public String type;
        public int detail;

        public SelfAchievementRequest(TimeRequestInfo requestInfo, int detail) {
            s_date = requestInfo.startDate;
            e_date = requestInfo.endDate;
            type = requestInfo.type;
            this.detail = detail;
        }

        /**
         * Maps a range key to its type string: -1 to custom, 0 to day, 7 to week, 30 to month; any
         * other key, such as 14, yields null.
         */
        public static String getTypeByKey(int key) {
            switch (key) {
                case -1:
                    return "custom";
                case 0:
                    return "day";
                case 7:
                    return "week";
                case 30:
                    return "month";
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The pending call is cancelled before super.onDestroy, so that its callback is not meant
        // to touch the views of a destroyed activity.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    private class HeaderView implements IRefreshData<SelfAchievementResponse> {

        @Override
        public void refresh(SelfAchievementResponse response) {
            // The achievement is formatted by DecimalUtils, parsed back to a double, then rounded
            // half up by adding 0.5 and truncating: 12.46 becomes 12.96 and then 12, while 12.5
            // becomes 13. The cast truncates toward zero, so this rounding holds only for
            // non-negative values.
            mTvSelfAchievement.setText(((int) (SafeParseUtil.parseDouble(DecimalUtils.doubleKeep2Format(response.achievement.achievements)) + 0.5)) + "");
            mTvSelfSubscribeCount.setText(DecimalUtils.doubleKeep2Format(response.achievement.subscribe_count));
            mTvSelfCooperateSubscribeCount.setText(DecimalUtils.doubleKeep2Format(response.achievement.cooperation_count));
        }

        @Override
        public boolean checkValid(SelfAchievementResponse response) {
            // Always true, so every non-null response refreshes the header and this onFailed is
            // never reached from loadData.
            return true;
        }

        @Override
        public void onFailed() {
        }
    }

    private class SubscribeListView implements IRefreshData<SelfAchievementResponse> {

        @Override
        public void refresh(SelfAchievementResponse response) {
            initSubscribeData(response.list);
        }

        /**
         * The adapter is created on the first response and reused after that; later responses only
         * replace its data through setDatas.
         */
        private void initSubscribeData(List<SubscribeInfo> datas) {
            if (mAdapter == null) {
                mAdapter = new AchievementAdapter(SelfAchievementActivity.this, true);
                mListView.setAdapter(mAdapter);
            }
            mAdapter.setDatas(datas);
        }

        @Override
        public boolean checkValid(SelfAchievementResponse response) {
            return true;
        }

        @Override
        public void onFailed() {
        }
    }
}
