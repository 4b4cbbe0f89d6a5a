/*
 * Shows a paged-free list of hot-project items for a time range passed in the launching bundle,
 * under a header with the formatted date range and a count text that is also passed in.
 * initIntentData builds the request info that both the header and the list request read. getDatas
 * cancels any earlier request, then passes a new one to the inherited handleCall. onDestroy
 * cancels the last request.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.manager.adapter.HotProjectListAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;

import java.util.Date;

/**
 *  展示新增合作项目列表
 */

public class IncreasedCooProjectsActivity extends BaseListActivityL<ProjectDataResponse.HotProjectItem> {

    private TimeRequestInfo mInfo;
    private WholeCooProjectsActivity.CooProjectRequestInfo cooProjectRequestInfo;
    private String countStr;
    private HttpCall<Result<ListVo<ProjectDataResponse.HotProjectItem>>> listCall;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Records a page-view analytics event each time the screen is created.
        DigStatisticsManager.savePvEvent("home/project/listnew");

        findViewById(R.id.btn_back).setOnClickListener(this);
        setTitle(R.string.new_add_project_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_increas_coo_project);
    }


    @Override
    protected void initIntentData(Bundle data) {
        super.initIntentData(data);
        if (data != null) {
            // The value stored under "from" is used only as the count argument of the header
            // string, not as a source screen.
            mInfo = (TimeRequestInfo) data.getSerializable("data");
            countStr = data.getString("from");
        }
        // Runs even when the bundle is null, in which case a null mInfo is passed to the
        // constructor.
        cooProjectRequestInfo = new WholeCooProjectsActivity.CooProjectRequestInfo(mInfo);
    }


    @Override
    protected View initHeaderChildView() {
        // The dates are multiplied by 1000L to turn seconds into the milliseconds Date expects,
        // and the long literal keeps the product in long arithmetic; e.g. 1,600,000,000 s becomes
        // 1,600,000,000,000 ms.
        String timeStr =  DateUtil.mDateFormat.format(new Date(cooProjectRequestInfo.startDate * 1000L)) + "-" + DateUtil.mDateFormat.format(new Date(cooProjectRequestInfo.endDate * 1000L));
        // countStr is substituted into the format resource as-is.
        String cooCount =  getString(R.string.manager_increase_cooproject,countStr);
        ManagerHeadView managerCooProjectHeadView = new ManagerHeadView(this);
        managerCooProjectHeadView.setText(timeStr, cooCount, null);
        return managerCooProjectHeadView;
    }

    @Override
    protected BaseListAdapter<ProjectDataResponse.HotProjectItem> getAdapter() {
        return new HotProjectListAdapter(this);

    }

    //请求数据
    @Override
    protected void getDatas() {
        // Cancelling first means only the latest request stays active when a refresh starts before
        // the previous one returns.
        if (null != listCall) {
            listCall.cancel();
        }
        // The request info is turned into body parameters by RequestMapGenerateUtil, and no paging
        // fields are set here.
        listCall = ApiClient.create(Api.class).getIncreasCooProjectListResponse(RequestMapGenerateUtil.getBodyParams(cooProjectRequestInfo));
        // The call is not enqueued here; it is handed to the inherited handleCall.
        handleCall(listCall);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight so its response is not handled after the screen is
        // gone.
        if (null != listCall) {
            listCall.cancel();
        }
    }
}
