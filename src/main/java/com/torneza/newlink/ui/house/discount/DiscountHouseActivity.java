/*
 * Shows a paged list of special-price houses for one project. The project id comes from the bundle
 * passed to initIntentData, and each page request goes out with that id plus the base class's
 * offset and page size. Results are handed back to the base list through setDatas or error. Every
 * request is registered with a CallManager, which is cleared when the activity is destroyed.
 */
package com.torneza.newlink.ui.house.discount;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.DiscountHouseBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class DiscountHouseActivity extends BaseListActivity<DiscountHouseBean> {
    /**
     * Collects every request issued by buildRequest so onDestroy can clear them in one call.
     */
    private CallManager callManager = new CallManager();
    private String projectId;

    @Override
    protected void initIntentData(Bundle saveInstanceState) {
        // Reads the project id under the key "id"; a null bundle here would throw.
        projectId = saveInstanceState.getString("id");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_ptr_layout);
    }

    @Override
    protected void init() {
        setTitle("特价房");
        // Divides rows with a 0.6 dp line in the divider color, converted to pixels for the
        // device.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(mContext, 0.6f))
                .color(getResources().getColor(R.color.divider_color))
                .build());
    }

    @Override
    protected BaseListPageAdapter<DiscountHouseBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new DiscountHouseAdapter();
    }

    @Override
    public void buildRequest() {
        // Each call sends the current offset and page size, so repeated calls fetch successive
        // pages for the same project.
        callManager.addCall(ApiClient.create(HouseApi.class).getNewHouseSpecialPriceList(projectId, getOffset(), getPageSize()))
                .enqueue(new SimpleCallback<Result<ListVo<DiscountHouseBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<DiscountHouseBean>>> call, Result<ListVo<DiscountHouseBean>> response) {
                // When the base-class hasData check fails, the list is reported as error(false),
                // distinct from the network-failure path below.
                if (hasData()) {
                    // voList holds the rows of this page, and more tells the base list whether
                    // another page can be requested.
                    setDatas(response.data.voList,response.data.more);
                } else {
                    error(false);
                }
            }
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<DiscountHouseBean>>> call, Throwable t) {
                // Transport failures are reported with error(true), unlike the error(false) used
                // for a response that fails the hasData check.
                error(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Called before super so the calls this activity registered are dealt with while the
        // activity still exists.
        callManager.clear();
        super.onDestroy();
    }
}
