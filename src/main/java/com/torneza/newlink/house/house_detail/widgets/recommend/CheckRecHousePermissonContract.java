/*
 * Pairs a view that receives the outcome of a permission check for a project with a presenter that
 * runs that check.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

public interface CheckRecHousePermissonContract {
    interface View extends BaseView {
        void onCheckPermissionResult(boolean permisson,String projetctId, String str);
    }

    interface Present extends BasePresenter<View> {

        void checkPermission(String mRecord);
    }
}
