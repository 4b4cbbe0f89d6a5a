/*
 * Sets out the view and presenter pairs for the three pages: Being, History and Owner. Presenters
 * fetch data and perform actions, and the views receive the results. The Being and Owner views
 * also receive a map keyed by an integer id whose YuecheBean values carry countdown values for
 * ticking displays.
 */
package com.torneza.newlink.shangji.yueche;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.model.YuecheListBean;

import java.util.Map;

public interface YuecheGrabContract {

    interface BeingGrabView extends BaseView {
        /**
         * The map carries the per-id countdown records that accompany the list itself.
         */
        void setBeingGrabData(YuecheListBean yuecheListBean, Map<Integer, YuecheBean> dataes);

        void updateGrabItemCountDownTime(Map<Integer, YuecheBean> dataes);

        /**
         * 抢单
         */
        void grabState(int customerSeaId, String message);

        void showErrorState(boolean isSuccess);
    }

    interface BeingGrabPresenter extends BasePresenter<BeingGrabView> {
        void requestBeingGrabList();

        /**
         * The Being adapter calls this with an item's chance_id and chance_type.
         */
        void requestGrab(int customerSeaId, int customerType);
    }

    interface HistoryGrabView extends BaseView {
        void setHistoryGrabData(YuecheListBean yuecheListBean);

        void showErrorState(boolean isSuccess);
    }

    interface HistoryGrabPresenter extends BasePresenter<HistoryGrabView> {
        /**
         * page and pageSize select which slice of history to load.
         */
        void requestHistoryGrabList(int page, int pageSize);
    }

    interface OwnerGrabView extends BaseView {
        void setOwnerGrabData(YuecheListBean yuecheListBean, Map<Integer, YuecheBean> dataes);

        void refreshCurrentList();

        void updateOwnerGrabCountDownTime(Map<Integer, YuecheBean> dataes);

        void showErrroState(boolean isSuccess);
    }

    interface OwnerGrabPresenter extends BasePresenter<OwnerGrabView> {
        /**
         * isFirst separates an initial load from a later page request.
         */
        void requestOwnerGrabList(int page, int pageSize, boolean isFirst);

        void requestCheckReCallState(int customerSeaId);

        void requestCheckRecordState(String customerTotalId);

        void requestAddPrivateCustomer(int customerSeaId);
    }
}
