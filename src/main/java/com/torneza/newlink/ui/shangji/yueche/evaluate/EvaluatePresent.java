/*
 * Loads the data for the service-evaluation screen and submits the evaluation the user filled in.
 * getPageResponse builds a call from ApiClient and hands it to the base class's enqueue. evaluate
 * checks the request locally first. It reports the first missing field as a message through
 * mView.onEvaluateResult and stops without a network call. Otherwise it posts the request as body
 * parameters. The view contract uses a null message to mean success and any non-null string as the
 * text to show.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.BaseLoadPresent;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.EvaluateResult;
import com.torneza.newlink.ui.shangji.model.TrueOrFalse;
import com.torneza.newlink.ui.shangji.model.request.EvaluateRequestInfo;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class EvaluatePresent extends BaseLoadPresent<EvaluateResult, EvaluateContract.View> implements EvaluateContract.Present {

    @Override
    public void getPageResponse(int commentType, int relationId, String customer_phone) {
        HttpCall<Result<EvaluateResult>> call = ApiClient.create(ShangjiApi.YueChe.class).getEvaluateResponse(commentType, relationId, customer_phone);
        enqueue(call);
    }

    @Override
    public void evaluate(EvaluateRequestInfo requestInfo) {
        // Only the IS_COOPERATE type asks about a visit: has_visit must be chosen, and a visit
        // time is needed only when has_visit is 1; has_visit 0 passes with no time.
        if(requestInfo.comment_type == ServiceEvaluateActivity.IS_COOPERATE){
            if(requestInfo.has_visit == null){
                if (null != mView) {
                    mView.onEvaluateResult("请选择带看情况");
                }
                return ;
            }else if(requestInfo.has_visit == 1 && requestInfo.visit_time == null){
                if (null != mView) {
                    mView.onEvaluateResult("请选择带看时间");
                }
                return ;
            }
        }
        // Every comment type needs at least one reason tag; the activity stores null rather than
        // an empty list when all tags are deselected, so both cases stop here.
        if(CollectionUtil.isEmpty(requestInfo.reason)){
            if (null != mView) {
                mView.onEvaluateResult("请先选择评价标签");
            }
            return ;
        }
        // RequestMapGenerateUtil turns the request object into the body parameter map.
        HttpCall<Result<TrueOrFalse>> trueOrFalseResultCall = ApiClient.create(ShangjiApi.YueChe.class).doEvaluate(RequestMapGenerateUtil.getBodyParams(requestInfo));
        enqueue(trueOrFalseResultCall, new SimpleCallback<Result<TrueOrFalse>>() {
            @Override
            public void onResponse(HttpCall<Result<TrueOrFalse>> call, Result<TrueOrFalse> response) {
                // Success needs both the base class's hasData() check and a true result flag; any
                // other response reports the server's error text, with 评价失败 passed as the default.
                if (hasData() && response.data.result) {
                    if (null != mView) {
                        mView.onEvaluateResult(null);
                    }
                } else {
                    if (null != mView) {
                        mView.onEvaluateResult(Result.getErrorMsg(response, "评价失败"));
                    }
                }
            }
        },true);
    }
}
