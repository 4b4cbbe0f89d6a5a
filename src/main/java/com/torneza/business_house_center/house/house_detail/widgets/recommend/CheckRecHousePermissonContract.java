/*
 * Defines a view and presenter pair where the presenter checks, for a house key, whether it may be
 * recommended, and the view receives that answer with a title and content text.
 */
package com.torneza.business_house_center.house.house_detail.widgets.recommend;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

public interface CheckRecHousePermissonContract {
    interface View extends BaseView {
        void onCheckPermissionResult(boolean canRecommend, String title, String content);
    }

    interface Present extends BasePresenter<View> {
        void checkPermission(String houseKey);
    }
}
