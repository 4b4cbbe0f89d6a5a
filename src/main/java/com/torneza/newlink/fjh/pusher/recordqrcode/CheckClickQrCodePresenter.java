/*
 * Gates opening the QR code visit screen for a report record. clickQrCodeOperate stores the
 * context and asks RecordQrCodePresenter to check for repeat records, passing this object as the
 * listener. When the check lets the user proceed, onCanJumpQrCode either opens QrCodeVisitActivity
 * at once or, if the record's register phone is marked not enabled, first shows a dialog to
 * complete the phone number. A confirmed number is written into the record and a
 * ReportSuccessEvent is posted before the screen opens.
 */
package com.torneza.newlink.fjh.pusher.recordqrcode;

import android.app.Activity;
import android.content.Context;

import com.torneza.newlink.customer.model.ReportRecordBean;
import com.torneza.newlink.customer.qrvisit.QrCodeVisitActivity;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.event.ReportSuccessEvent;
import com.torneza.newlink.libcore.tools.completephone.CommonCompletePhonePresenter;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.libcore.tools.completephone.OnCommonPhoneFillOperateListener;

import org.greenrobot.eventbus.EventBus;

public class CheckClickQrCodePresenter implements RecordQrCodePresenter.OnCheckEnableListener {

    private RecordQrCodePresenter recordQrCodePresenter;
    private CommonCompletePhonePresenter commonCompletePhonePresenter;
    /**
     * Context from the latest clickQrCodeOperate call, used to launch the visit screen. It stays
     * null until that method has run once.
     */
    private Context mContext;

    public CheckClickQrCodePresenter(Activity context) {
        // The phone dialog presenter is bound to the activity given here, which can differ from
        // the context later passed to clickQrCodeOperate.
        commonCompletePhonePresenter = new CommonCompletePhonePresenter(context, "完善报备手机号");
        commonCompletePhonePresenter.setRequestNet(false);
        recordQrCodePresenter = new RecordQrCodePresenter();
    }

    /**
     * The same RecordQrCodePresenter is reused for every click, so each call replaces its context
     * before the check starts.
     */
    public void clickQrCodeOperate(ReportRecordBean bean, Context context) {
        recordQrCodePresenter.setContext(context);
        mContext = context;
        recordQrCodePresenter.checkQrCodeStatus(bean, this);
    }

    /**
     * Shows the loading indicator only for the two supported activity base types, and skips
     * activities that are already destroyed.
     */
    private void showLoading(Context context) {
        if (context != null && context instanceof BaseActivity) {
            BaseActivity what = (BaseActivity) context;
            if (!what.isDestroyed()) {
                what.showLoading();
            }
        }
        if (context != null && context instanceof BaseOldLoadActivity) {
            BaseOldLoadActivity what = (BaseOldLoadActivity) context;
            if (!what.isDestroyed()) {
                what.showLoading();
            }
        }
    }

    /**
     * Mirrors showLoading, dismissing the indicator under the same type and destroyed checks.
     */
    private void hideLoading(Context context) {
        if (context != null && context instanceof BaseActivity) {
            BaseActivity what = (BaseActivity) context;
            if (!what.isDestroyed()) {
                what.dismissLoading();
            }
        }
        if (context != null && context instanceof BaseOldLoadActivity) {
            BaseOldLoadActivity what = (BaseOldLoadActivity) context;
            if (!what.isDestroyed()) {
                what.dismissLoading();
            }
        }
    }

    /**
     * Copies the record's phone data into the dialog's input. A null record or null register_phone
     * yields an empty item, and the boolean is_enable becomes 1 or 0.
     */
    private CompletePhoneBean generateItem(ReportRecordBean bean) {
        CompletePhoneBean item = new CompletePhoneBean();
        if (bean != null && bean.register_phone != null) {
            item.oldPhone = bean.register_phone.phone;
            item.registerId = bean.register_id;
            item.customerId = bean.customerId;
            item.is_enable = bean.register_phone.is_enable ? 1 : 0;
            item.unableReason = bean.register_phone.unableReason;
        }
        return item;
    }

    @Override
    public void onCanJumpQrCode(ReportRecordBean bean) {
        // A null record, a record without register_phone, or an enabled phone opens the screen
        // directly with the record as it is, including a null one.
        if (bean == null || bean.register_phone == null || bean.register_phone.is_enable) {
            QrCodeVisitActivity.gotoQrCodeVisitActivity(mContext, bean);
            return;
        }
        if (commonCompletePhonePresenter != null){
            commonCompletePhonePresenter.showCompletePhoneDialog(generateItem(bean), new OnCommonPhoneFillOperateListener() {

                // The pre-dialog hook does nothing.
                @Override
                public void onPhonePre() {}

                @Override
                public void onPhoneYes(CompletePhoneBean item) {
                    // When the dialog returns no item, the screen still opens with the unchanged
                    // record.
                    if (bean != null && bean.register_phone != null && item != null){
                        // Both phone fields take the new number, so the record handed to the visit
                        // screen carries it.
                        bean.register_phone.phone = item.newPhone;
                        bean.fjh_customer_phone = item.newPhone;
                        // The event is posted before the screen opens, so listeners see the change
                        // first.
                        EventBus.getDefault().post(new ReportSuccessEvent());
                    }
                    QrCodeVisitActivity.gotoQrCodeVisitActivity(mContext, bean);
                }

                // Cancelling or failing leaves the record unchanged and does not open the visit
                // screen.
                @Override
                public void onPhoneCancel() {}

                @Override
                public void onPhoneFailed(String code, String message, CompletePhoneBean item) {

                }
            });
        } else {
            // Fallback when there is no dialog presenter: open the screen directly.
            QrCodeVisitActivity.gotoQrCodeVisitActivity(mContext, bean);
        }
    }
}
