/*
 * Shows a paged list of discounted units for one project. The project id is read from the
 * launching bundle. Each page request sends that id with the base class's offset and page size,
 * and the returned voList and more flag go to setDatas for DiscountHouseAdapter to draw. Requests
 * are registered with a CallManager, which onDestroy clears before base teardown. buildRequest
 * reads projectId, so it depends on initIntentData having stored it.
 */
package com.torneza.newlink.house.house_detail.widgets.discount;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.discount.adapter.DiscountHouseAdapter;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.cydetec.common.utils.device.DensityUtil;

/**
 * 特价房列表
 */

public class DiscountHouseActivity extends BaseListActivity<HouseDetailBean.DiscountRoomBean.DiscountHouseBean> {

    /**
     * Collects every page request issued by buildRequest so that onDestroy can clear them all with
     * one call.
     */
    private CallManager callManager = new CallManager();
    private String projectId;

    @Override
    protected void initIntentData(Bundle bundle) {
        // Key "id" carries the project id; if the key is absent, projectId stays null and is sent
        // unchanged in each request.
        projectId = bundle.getString("id");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_ptr_layout);

    }

    @Override
    protected void init() {
        setTitle("特价房");
        // Divider between rows: 0.6dp converted to pixels for the screen density, drawn in
        // divider_color.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 0.6f))
                .color(getResources().getColor(R.color.divider_color))
                .build());

    }

    @Override
    protected BaseListPageAdapter<HouseDetailBean.DiscountRoomBean.DiscountHouseBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new DiscountHouseAdapter();
    }

    @Override
    public void buildRequest() {
        // addCall returns the call it was given, so registering and enqueueing happen in one
        // chain; offset and page size come from the base class on every call.
        callManager.addCall(ApiClient.create(HouseApi.class).getNewHouseSpecialPriceList(projectId, getOffset(), getPageSize()))
                .enqueue(new SimpleCallback<Result<ListVo<HouseDetailBean.DiscountRoomBean.DiscountHouseBean>>>() {

                    @Override
                    protected void onNetworkError(HttpCall<Result<ListVo<HouseDetailBean.DiscountRoomBean.DiscountHouseBean>>> call, Throwable e) {
                        // The flag passed to error separates this network failure (true) from a
                        // response that carries no data (false, below).
                        error(true);
                    }

                    @Override
                    public void onResponse(HttpCall<Result<ListVo<HouseDetailBean.DiscountRoomBean.DiscountHouseBean>>> call, Result<ListVo<HouseDetailBean.DiscountRoomBean.DiscountHouseBean>> result) {
                        // On a response, hasData() from the base class chooses the path: true
                        // hands this page's voList and more flag to setDatas, false reports
                        // error(false).
                        if (hasData()) {
                            setDatas(result.data.voList, result.data.more);
                        } else {
                            error(false);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cleared before super.onDestroy runs.
        callManager.clear();
        super.onDestroy();
    }
}
