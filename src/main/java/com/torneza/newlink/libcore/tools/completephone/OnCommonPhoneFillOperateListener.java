/*
 * Callbacks for the phone-completion dialog: cancel, before saving, success, and failure with a
 * message.
 */
package com.torneza.newlink.libcore.tools.completephone;

public interface OnCommonPhoneFillOperateListener {
    void onPhoneYes(CompletePhoneBean item);

    void onPhoneCancel();

    void onPhonePre();

    void onPhoneFailed(String customerId, String message, CompletePhoneBean item);
}
