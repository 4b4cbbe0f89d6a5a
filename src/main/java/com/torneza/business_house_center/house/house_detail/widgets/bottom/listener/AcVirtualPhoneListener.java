/*
 * Callbacks for the start, the returned phone number or the failure message of a virtual phone
 * request.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.listener;

public interface AcVirtualPhoneListener {
    void virtualPhoneStart();

    void virtualPhoneSuccess(String phone);

    void virtualPhoneFail(String msg);
}
