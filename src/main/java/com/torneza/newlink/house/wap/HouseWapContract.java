/*
 * Pairs a presenter that requests a new-house card with a view that receives either the card or an
 * error message. `HouseWapPresent` and `HouseWapFragment` implement the two sides.
 */
package com.torneza.newlink.house.wap;

import com.torneza.newlink.house.model.request.NewHouseCardRequest;
import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;

public interface HouseWapContract {
    interface Present extends BasePresenter<View> {
        void getHouseCardResponse(NewHouseCardRequest request);
    }

    interface View extends BaseView {
        void onGetHouseCardResponse(NewHouseCardBean data);

        /**
         * Receives either the server's error text or a fallback message.
         */
        void toastError(String msg);
    }
}
