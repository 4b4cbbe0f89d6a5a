/*
 * Posts a follow or unfollow request for a project and reports the outcome to the follow view
 * registered through attachFollowView; onDetach clears that view again.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

/**
 * 楼盘详情的关注/取消关注：请求结果交给 attachFollowView 登记的视图
 */
public class HouseDetailPresent extends HttpPresenter<BaseView> implements HouseDetailContract.Present {

    private HouseDetailContract.IFollowView mFollowView;

    public void attachFollowView(HouseDetailContract.IFollowView followView) {
        mFollowView = followView;
    }

    @Override
    public void follow(String projectId, final boolean follow) {
        // The boolean is sent as 1 to follow and 0 to unfollow.
        enqueue(ApiClient.create(HouseApi.class).followResblock(projectId, follow ? 1 : 0), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result entity) {
                // Responses that arrive while no follow view is set, before attaching or after
                // detaching, are dropped.
                if (mFollowView == null) {
                    return;
                }
                if (isSuccess()) {
                    mFollowView.updateFollowState(follow, null);
                } else {
                    // On failure the view gets the opposite of the requested state, which is the
                    // state before the call, together with the server message or a default text.
                    mFollowView.updateFollowState(!follow, Result.getErrorMsg(entity, follow ? "关注失败" : "取消关注失败"));
                }
            }
        }, true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFollowView = null;
    }
}
