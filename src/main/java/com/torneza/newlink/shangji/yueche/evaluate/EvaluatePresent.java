/*
 * Fetches evaluation page data, and validates then submits an evaluation, reporting every outcome
 * to the attached view through onEvaluateResult. evaluate runs its checks in a fixed order and
 * stops at the first failure with a prompt, so no request is sent for incomplete input. Only when
 * all checks pass does it post the request fields as body parameters. A null message tells the
 * view that the submission succeeded.
 */
package com.torneza.newlink.shangji.yueche.evaluate;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseLoadPresent;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.shangji.model.EvaluateResult;
import com.torneza.newlink.shangji.model.TrueOrFalse;
import com.torneza.newlink.shangji.model.request.EvaluateRequestInfo;
import com.cydetec.common.utils.collect.CollectionUtil;

public class EvaluatePresent extends BaseLoadPresent<EvaluateResult, EvaluateContract.View> implements EvaluateContract.Present {

    @Override
    public void getPageResponse(int commentType, int relationId,String customerPhone) {
        // Unlike evaluate, no callback is supplied here, so handling of the page result is left to
        // BaseLoadPresent.
        enqueue(ApiClient.create(ShangjiApi.YueChe.class)
                .getEvaluateResponse(commentType, relationId,customerPhone));
    }

    @Override
    public void evaluate(EvaluateRequestInfo requestInfo) {
        // Only the IS_COOPERATE type asks for visit status and visit date.
        if (requestInfo.comment_type == ServiceEvaluateActivity.IS_COOPERATE) {
            // has_visit stays null until the user picks yes or no in the activity's radio group,
            // so an untouched choice is caught here.
            if (requestInfo.has_visit == null) {
                if (mView != null) {
                    mView.onEvaluateResult("请选择带看情况");
                }
                return;
            }
            // has_visit is known non-null at this point, so comparing it with 1 unboxes without
            // error. A yes answer without a picked date is rejected, while a no answer needs no
            // date.
            if (requestInfo.has_visit == 1 && requestInfo.visit_time == null) {
                if (mView != null) {
                    mView.onEvaluateResult("请选择带看时间");
                }
                return;
            }
        }
        // Applies to every comment type. The activity stores null rather than an empty list when
        // all tags are deselected, and both fail this check.
        if (CollectionUtil.isEmpty(requestInfo.reason)) {
            if (mView != null) {
                mView.onEvaluateResult("请先选择评价标签");
            }
            return;
        }
        enqueue(ApiClient.create(ShangjiApi.YueChe.class)
                .doEvaluate(RequestMapGenerateUtil.getBodyParams(requestInfo)), new SimpleCallback<Result<TrueOrFalse>>() {
            @Override
            public void onResponse(HttpCall<Result<TrueOrFalse>> call, Result<TrueOrFalse> result) {
                // Success needs both hasData() to be true and the server's result flag to be set.
                // Otherwise the server's error message is shown, with a generic failure text as
                // the fallback.
                if (!hasData() || !result.data.result) {
                    if (mView != null) mView.onEvaluateResult(Result.getErrorMsg(result, "评价失败"));
                } else {
                    if (mView != null) {
                        // null is the success signal; the activity then shows its own success
                        // toast and closes.
                        mView.onEvaluateResult(null);
                    }
                }
            }
        }, true);
    }
}
