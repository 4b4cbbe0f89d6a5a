/*
 * Pairs a view that receives one house card result with a presenter that requests the card by
 * project name; which argument is null tells the view whether the request succeeded or failed.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;

/**
 * 楼盘卡片：按楼盘名取卡片信息（发到 IM 用）
 */
public interface HouseCardContract {
    interface View extends BaseView {
        /**
         * 成功时 err 为 null；失败时 result 为 null，err 为提示文字
         */
        void onGetHouseCardResult(NewHouseCardBean result, String err);
    }

    interface Present extends BasePresenter<View> {
        void getHouseCardResponse(String projectName);
    }
}
