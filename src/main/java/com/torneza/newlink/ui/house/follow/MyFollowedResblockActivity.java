/*
 * Shows the user's followed new-home projects as a paged list, loading each page from HouseApi.
 * The base list activity calls getDatas for each page and hands the result to handleCall. Only one
 * request is kept in mCall, and it is cancelled when a new page is requested or the screen is
 * destroyed. Tapping a row opens the project detail only when the project is still online.
 */
package com.torneza.newlink.ui.house.follow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.house.list.NewHousesListAdapter;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

/**
 * 我关注过的房子
 */
@Route(value = "lianjialink://resblock/followed", desc = "我关注的新房")
public class MyFollowedResblockActivity extends BaseListActivityL<NewhousesItem> {

    /**
     * The single in-flight page request; it is kept so that the next page load or onDestroy can
     * cancel it.
     */
    private HttpCall<Result<ListVo<NewhousesItem>>> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        setTitle(R.string.my_followed_resblock_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_common_list);
    }

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(this);
    }

    @Override
    protected void onListResponse(Result<ListVo<NewhousesItem>> result) {
        // This only records the startup end time; the response is not read here.
        BootTimeUtil.logEndTime(this);
    }

    @Override
    protected void getDatas() {
        DigStatisticsManager.savePvEvent("my/myfollow");
        // Pages are 20 items each, so the offset is the page index times 20, e.g. page index 2
        // requests items from offset 40.
        int startIndex = getPageIndex() * 20;
        // Cancelling the previous request first means a slow earlier page cannot arrive after the
        // newer one.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(HouseApi.class).getFollowedResblockResponse(20, startIndex);
        handleCall(mCall);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NewhousesItem house = mAdapter.getItem(pos);
        // Only status "1" opens the detail page; any other status, including null
        // (TextUtils.equals accepts null), shows the offline toast instead.
        if (TextUtils.equals(house.status, "1")) {
            HouseDetailActivity.startActivity(this, house.projectId);
        } else {
            ToastUtil.toast(this, R.string.toast_house_offline);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending request before teardown stops a late response from reaching a
        // destroyed activity.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
