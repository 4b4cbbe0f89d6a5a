/*
 * Declares the callback interface the taojin screen implements and the request interface its
 * presenter implements. The presenter issues the list, grab, recall-check and add-customer
 * requests and answers through the view methods, with an int type telling which list a response
 * fills.
 */
package com.torneza.newlink.shangji.taojin;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.shangji.model.TaojinBean;
import com.torneza.newlink.shangji.model.TaojinListBean;

import java.util.Map;

public class TaojinLibraryContract {

    interface View extends BaseView {

        /**
         * Type is 0 for the polled waiting list, which arrives together with the presenter's
         * per-chance_id countdown map.
         */
        void onGrabResponseSuccess(TaojinListBean bean, int type, Map<Integer, TaojinBean> map);

        void onResponseSuccess(TaojinListBean bean, int type);

        void onResponseFail(boolean isNetError);

        void refreshCurrentTab();

        void grabResponseSuccess(int result);

        void refreshItemCountDownTime(Map<Integer, TaojinBean> map);

        void refreshTaojinCount(int result);
    }

    interface Presenter extends BasePresenter<View> {

        void requestTaojinBeingDataList(boolean isShowLoadingDialog);

        void grabGoldRequest(int chance_id, int detailid);

        void requestTaojinHistoryDataList(int pageNo, int pageSize);

        void requestTaojinMineDataList(int pageNo, int pageSize);

        void requestCheckRecallStatus(int chanceId, int type, int source, String project_name, String uc_id, String recall_text);

        void requestAddCustomer(String customerId);

    }
}
