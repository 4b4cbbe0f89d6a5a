/*
 * Pairs the presenter calls that create a report or send an SMS for an id with the view callbacks
 * that receive each result; createReport's type is echoed back to the view.
 */
package com.torneza.newlink.customer.detail.info;

import com.torneza.newlink.customer.model.ZhiyeShareResponse;
import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

public interface ZhiyeContract {

    interface Present extends BasePresenter<View> {
        void createReport(String id, int type);

        void sendSms(String id);
    }

    interface View extends BaseView {
        void onCreateReportResult(ZhiyeShareResponse response, int type);

        //返回空表示成功
        void onSendSmsResult(String msg);
    }

}
