/*
 * Pairs a loading view that renders EvaluateResult page data with a presenter that fetches that
 * data and submits evaluations.
 */
package com.torneza.newlink.shangji.yueche.evaluate;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.IBaseLoadView;
import com.torneza.newlink.shangji.model.EvaluateResult;
import com.torneza.newlink.shangji.model.request.EvaluateRequestInfo;

public interface EvaluateContract {

    interface View extends IBaseLoadView<EvaluateResult> {

        /**
         * Receives null when the submission succeeded, otherwise the message to show.
         */
        void onEvaluateResult(String msg);
    }

    interface Present extends BasePresenter<View> {

        void getPageResponse(int commentType, int relationId, String customerPhone);

        void evaluate(EvaluateRequestInfo evaluateRequestInfo);
    }
}
