/*
 * Asks the server whether the agent has permission on a new-house project's detail and reports the
 * outcome to the contract's view. checkPermission enqueues the AgentApi request. The response
 * callback answers through onCheckPermissionResult and passes the requested projectId back.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.house.house_detail.widgets.recommend.CheckRecHousePermissonContract;

public class CheckRecHousePermissionPresent extends HttpPresenter<CheckRecHousePermissonContract.View> implements CheckRecHousePermissonContract.Present {
    @Override
    public void checkPermission(final String projectId) {
        enqueue(ApiClient.create(AgentApi.class)
                .getNewhouseDetailPermission(projectId), new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> response) {
                // With data, the server's permission flag and message pass through unchanged.
                // Otherwise permission is reported as false, with the message from
                // Result.getErrorMsg and the newhouse_net_busy string as its fallback.
                if (hasData()) {
                    // mView is null-checked because it can be null by the time the response
                    // arrives.
                    if (mView != null) {
                        mView.onCheckPermissionResult(response.data.permission, projectId, response.data.message);
                    }
                } else {
                    if (mView != null) {
                        mView.onCheckPermissionResult(false, projectId, Result.getErrorMsg(response, LibConfig.getResources().getString(R.string
                                .newhouse_net_busy)));
                    }
                }
            }
        }, true);
    }
}
