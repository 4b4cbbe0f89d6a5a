package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

/**
 * Fetches a project's card info through HouseApi and passes either the data or a failure message
 * to the attached view.
 */
public class HouseCardPresent extends HttpPresenter<HouseCardContract.View> implements HouseCardContract.Present {

    @Override
    public void getHouseCardResponse(String projectId) {
        enqueue(ApiClient.create(HouseApi.class).getNewHouseCardInfo(projectId), new SimpleCallback<Result<NewHouseCardBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> response) {
                // hasData() picks the branch: true sends response.data with a null error, false
                // sends null data with a fixed failure message.
                if (hasData()) {
                    // The response arrives asynchronously, so mView is checked for null in both
                    // branches before use.
                    if (mView != null) {
                        mView.onGetHouseCardResult(response.data, null);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetHouseCardResult(null, "获取数据失败");
                    }
                }

            }
        }, true);
    }
}
