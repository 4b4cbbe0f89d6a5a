/*
 * Shows project statistics for the time range chosen in the base class's tabs: two counts in a
 * header block and a list of hot projects. loadData sends mRequestInfo to the project data
 * endpoint. A response with data goes through filterData and then to each IRefreshData section in
 * mDataList, which either draws itself or reports failure. The state view carries the progress and
 * error display and swaps places with the list container. Clicking either count block, or the
 * footer added under the list, opens a project list screen with the request info and the count
 * text; the count blocks only do so when their count is above zero.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.manager.adapter.HotProjectListAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectDataActivity extends BaseTimeTabActivity {

    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.info_layout)
    LinearLayout mInfoLayout;//数据概览
    @BindView(R.id.all_city_layout)
    LinearLayout allCityLayout;//全部合作项目
    @BindView(R.id.increased_projects_layout)
    LinearLayout increaseProjectLayout;//新增项目
    @BindView(R.id.listview_container)
    FullListView mListViewContainer;
    @BindView(R.id.cooperate_project_num)
    TextView mCooperateProjectNum;
    @BindView(R.id.new_add_project_num)
    TextView mNewAddProjectNum;

    private HttpCall<Result<ProjectDataResponse>> mCall;
    /**
     * Sections are refreshed in the order initCustomView adds them: the header counts first, then
     * the hot list.
     */
    private final List<IRefreshData<ProjectDataResponse>> mDataList = new ArrayList<>();
    /**
     * Holds the last data after filterData, or null after a load that returned no data.
     */
    private ProjectDataResponse mResponse;
    /**
     * Created on the first non-empty list and reused on later loads.
     */
    private HotProjectListAdapter adapter;//热推楼盘适配器

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/project");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_project_data);
    }

    @Override
    protected void initCustomView() {
        setTitle(R.string.project_data);
        mDataList.add(new HeaderView());
        mDataList.add(new ProjectDataListView());

        // INVISIBLE rather than GONE keeps their space until the first response decides what to
        // show.
        mInfoLayout.setVisibility(View.INVISIBLE);
        mListViewContainer.setVisibility(View.INVISIBLE);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(false);
            }
        });
        btnBack.setOnClickListener(this);
        allCityLayout.setOnClickListener(this);
        increaseProjectLayout.setOnClickListener(this);
    }

    /**
     * fromTime and toTime are not read here; the range travels in mRequestInfo.
     */
    @Override
    protected void loadData(final boolean isPullToRefresh, long fromTime, long toTime) {
        // A load still in flight is cancelled, and its pull-refresh and progress indicators are
        // closed so they do not stay open for a request that was replaced.
        if (mCall != null) {
            mCall.cancel();
            pullRefreshFinish();
            mProgressBar.cancel();
        }
        // Pull-to-refresh has its own indicator, so the state view's progress is shown only for
        // other loads.
        if (!isPullToRefresh) {
            showProgressBar();
        }
        mCall = ApiClient.create(Api.class).getProjectDataResponse(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        mCall.enqueue(new SimpleCallback<Result<ProjectDataResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<ProjectDataResponse>> call, Result<ProjectDataResponse> response) {
                // The callback can arrive after the screen has closed, and in that case the views
                // are left alone.
                if (isDestroyed() || isFinishing()) return;
                if (isPullToRefresh) pullRefreshFinish();

                // With no data, the error state is shown, the info block is hidden as well, and
                // mResponse is cleared.
                if (response == null || response.data == null) {
                    cancelLoadingBarAndShowView(true, true);
                    mResponse = null;
                } else {
                    cancelLoadingBarAndShowView(false, false);
                    mResponse = response.data;
                    // filterData runs before any section sees the response.
                    mResponse.filterData();
                    // Example: a response with counts but an empty list first refreshes the
                    // header. The list section's onFailed then switches to the error state while
                    // leaving the info block visible.
                    for (IRefreshData<ProjectDataResponse> data : mDataList) {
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
     * isError swaps the list for the state view in its error state. isHideInfo separately hides
     * the info block.
     */
    private void cancelLoadingBarAndShowView(boolean isError, boolean isHideInfo) {
        mProgressBar.cancel();
        mInfoLayout.setVisibility(isHideInfo ? View.GONE : View.VISIBLE);
        if (isError) {
            mListViewContainer.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            stateView.setState((byte) 3);
        } else {
            stateView.setVisibility(View.GONE);
            mListViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always valid, so the counts are set on every response that carries data.
     */
    private class HeaderView implements IRefreshData<ProjectDataResponse> {

        @Override
        public boolean checkValid(ProjectDataResponse response) {
            return true;
        }

        @Override
        public void refresh(ProjectDataResponse response) {
            mCooperateProjectNum.setText(response.city_count);
            mNewAddProjectNum.setText(response.new_count);
        }

        @Override
        public void onFailed() {

        }
    }

    private class ProjectDataListView implements IRefreshData<ProjectDataResponse> {


        @Override
        public boolean checkValid(ProjectDataResponse response) {
            // A null or empty list counts as failure.
            return response.list != null && response.list.size() > 0;
        }

        @Override
        public void refresh(ProjectDataResponse response) {
            initHotProject(response.list);
        }

        @Override
        public void onFailed() {
            cancelLoadingBarAndShowView(true, false);
        }

        /**
         * Sets the list data, then appends a "查看更多" footer to the container. Its sizes are
         * converted from dp to pixels: 45dp tall with a 17dp bottom margin, and 14dp text set with
         * COMPLEX_UNIT_PX so it is not scaled a second time.
         */
        private void initHotProject(List<ProjectDataResponse.HotProjectItem> list) {
            if (adapter == null) {
                adapter = new HotProjectListAdapter(ProjectDataActivity.this);
                mListViewContainer.setAdapter(adapter);
            }
            adapter.setDatas(list);
            TextView tempView = new TextView(ProjectDataActivity.this);
            tempView.setBackgroundResource(R.drawable.bg_newhouse_card);
            tempView.setGravity(Gravity.CENTER);
            tempView.setText("查看更多");
            tempView.setTextColor(getResources().getColor(R.color.color_333333));
            tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(mContext, 14));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 45));
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext,17);
            tempView.setLayoutParams(layoutParams);
            tempView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mRequestInfo);
                    // Passes the count text currently displayed, not a value from mResponse.
                    bundle.putString("from", mCooperateProjectNum.getText().toString());
                    IntentUtil.goToOthers(mContext, WholeCooProjectsActivity.class,bundle);
                }
            });
            mListViewContainer.addView(tempView);
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first. The bundle is built for every click, even when
        // no screen opens.
        super.onClick(v);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mRequestInfo);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.all_city_layout:
                // Text that parses to 0, such as "0", blocks navigation. A count such as "3" opens
                // the whole list.
                if (SafeParseUtil.parseFloat(mCooperateProjectNum.getText().toString()) > 0) {
                    bundle.putString("from", mCooperateProjectNum.getText().toString());
                    IntentUtil.goToOthers(mContext, WholeCooProjectsActivity.class,bundle);
                }
                break;
            case R.id.increased_projects_layout:
                if (SafeParseUtil.parseFloat(mNewAddProjectNum.getText().toString()) > 0) {
                    bundle.putString("from", mNewAddProjectNum.getText().toString());
                    IntentUtil.goToOthers(mContext, IncreasedCooProjectsActivity.class,bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the request so that nothing is left pending once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int initSelectPos() {
        return 2;
    }
}
