/*
 * Pairs the view and presenter interfaces for the screen that either registers an account or
 * resets a password. The view calls getAuthCode, register or resetPassword on the presenter; the
 * presenter answers through the countdown, reset, failure, error and success callbacks. The
 * presenter reaches the view through setPresenter, which View gets from BaseView.
 */
package com.torneza.newlink.fjh.register;

import com.torneza.newlink.fjh.register.model.AppGetAuthCode;
import com.torneza.newlink.fjh.register.model.AppLoginRequest;
import com.torneza.newlink.fjh.register.model.LoginResultInfo;
import com.torneza.newlink.fjh.register.model.ResetPasswordRequest;
import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libcore.base.BaseView;

public class RegisterFindPasswordContract {

    public interface View extends BaseView<Presenter> {

        /**
         * The fragment treats each call as a code being pending: it sets its sent flag and shows
         * count in the wait prompt until authCodeReset or authCodeFail clears it.
         */
        void authcodeCountDown(int count);

        void authCodeReset();

        void authCodeFail(String errMsg);

        void showErrorMsg(String errMsg);

        void finishActivity();

        void registerSuccess(LoginResultInfo loginResultInfo);

        void resetPasswordSuccess();
    }

    public interface Presenter extends BasePresenter {

        void getAuthCode(AppGetAuthCode authCode);

        void register(AppLoginRequest request);

        void resetPassword(ResetPasswordRequest resetPasswordRequest);
    }
}
