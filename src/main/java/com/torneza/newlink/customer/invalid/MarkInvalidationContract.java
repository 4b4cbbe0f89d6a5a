/*
 * Pairs the requests MarkInvalidationActivity makes with the callbacks it implements. The requests
 * load reasons or submit one of the invalidation types. The View callbacks deliver reason data,
 * three kinds of success and error text, and each flow type has its own submit request.
 */
package com.torneza.newlink.customer.invalid;

import com.torneza.newlink.customer.model.InvalidReasonBean;
import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

import java.util.List;

public class MarkInvalidationContract {
    interface View extends BaseView {
        void setInvalidReasonData(List<InvalidReasonBean> invalidReasonDatas);

        void markCustomerInvalidSuccess();

        void markCydetecCustomerInvalidSuccess();

        void markBusinessInvalidSuccess();

        void showErrorTaost(String message);
    }

    interface Presenter extends BasePresenter<View> {
        void requestInvalidReasonData(int fromType);

        /**
         * The activity passes the joined reason names as checkedId here.
         */
        void requestMarkCustomerInvalid(String customId, String checkedId, String remark);

        void requestMarkCydetecCustomerInvalid(String allocationId, String chanceType, String invalidReason, String remark);

        void requestMarkBusinessCustomerInvalid(String customerId, String invalidReason, String remark);

        void requestMarkTaojinInvalid(String chance_type, String chance_id, String invalid_reason, String remark);
    }
}
