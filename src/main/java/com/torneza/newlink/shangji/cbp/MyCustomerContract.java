/*
 * MVP contract of the customer-opportunity list: Present loads pages and counts for View, and
 * ItemView receives the result of a virtual number request for one row.
 */
package com.torneza.newlink.shangji.cbp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.shangji.model.CustomerOppResponse;

/**
 * 我的客源（商机）页的 MVP 约定：View 为列表页，ItemView 为列表适配器（拨打虚拟号结果回调）
 */
public interface MyCustomerContract {

    interface View extends BaseView {

        /**
         * 更新两个状态 tab（待处理 / 已处理）及页面标题上的数量
         */
        void onUpdateCount(String leftTitle, String rightTitle, String centerTitle);

        void onResponseSuccess(@NonNull CustomerOppResponse data);

        /**
         * isNetworkError separates a failed connection from other failures, so the View can choose
         * its error state.
         */
        void onResponseFail(boolean isNetworkError);

        void doRefresh();
    }

    interface ItemView {

        /**
         * 虚拟号获取结果，phone 为 null 表示获取失败
         */
        void onResponse(@Nullable String phone, CustomerOppResponse.CustomerOppInfo item);
    }

    interface Present extends BasePresenter<View> {

        /**
         * Loads one page of the given status, pageSize rows starting at offset; with a page size
         * of 20 the third page starts at offset 40.
         */
        void getResponse(int status, int pageSize, int offset);

        void updateCount();

        void onAttachItemView(ItemView itemView);

        void getVirtualPhone(CustomerOppResponse.CustomerOppInfo info);

        void dealOppIm(String allocationId);
    }
}
