/*
 * Presenter for the register and find-password screens; the view is given to the constructor,
 * which also prefetches password-init data unless the screen type is 1. Auth-code and reset
 * requests first go through initPwd, which either skips the init step (type 1), reuses the cached
 * PasswordInitBean, or fetches it once; the result decides which SMS endpoint is called and
 * supplies the public key and ticket for the reset. A successful auth-code request starts a
 * one-second Handler countdown that drives the view's resend button. All requests live in one
 * CompositeSubscription that onDetach cancels together with the countdown.
 */
package com.torneza.newlink.fjh.register;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.StatusInfo;
import com.torneza.newlink.fjh.api.RegisterApi;
import com.torneza.newlink.fjh.register.model.AppGetAuthCode;
import com.torneza.newlink.fjh.register.model.AppLoginRequest;
import com.torneza.newlink.fjh.register.model.LoginResultInfo;
import com.torneza.newlink.fjh.register.model.PasswordInitBean;
import com.torneza.newlink.fjh.register.model.ResetPasswordRequest;
import com.torneza.newlink.httpservice.adapter.rxadapter.SchedulersCompat;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.IBaseView;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.net.callback.SimpleSubscriber;
import com.torneza.newlink.libcore.secret.RSAUtil;

import rx.subscriptions.CompositeSubscription;

public class RegisterFindPasswordPresenter implements RegisterFindPasswordContract.Presenter {
    private Context mContext;
    private RegisterFindPasswordContract.View mView;
    /**
     * Seconds left before another auth code may be requested; reset to 60 when a code is sent and
     * again when the countdown ends.
     */
    private int mLimitTime = 60;
    private LoginResultInfo mLoginResultInfo;
    /**
     * Screen mode passed by the caller; 1 means register, where the password-init step is skipped
     * and passwordInitBean stays null.
     */
    private int mCurrentType;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();


    /**
     * Cached init result, set only when the server returns data with a non-null publicKey, so
     * later calls reuse it instead of fetching again.
     */
    private PasswordInitBean passwordInitBean;

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the presenter. Each message decrements the counter and reschedules itself, so starting from
     * 60 the view sees 59 immediately, then 58 one second later, down to 1 at about 58 seconds; at
     * the next tick the counter hits 0 and authCodeReset is called instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLimitTime--;
            if (mLimitTime > 0) {
                mView.authcodeCountDown(mLimitTime);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                mView.authCodeReset();
                mLimitTime = 60;
            }
        }
    };

    public RegisterFindPasswordPresenter(Context context, RegisterFindPasswordContract.View view, int Type) {
        mView = view;
        mContext = context;
        mCurrentType = Type;
        mView.setPresenter(this);
        // Prefetches the init data with no listener so a later getAuthCode or resetPassword can
        // use the cached bean at once.
        initPwd(null);
    }

    @Override
    public void getAuthCode(final AppGetAuthCode appGetAuthCode) {
        // A null bean means register mode and picks the plain auth-code endpoint; otherwise the
        // password SMS endpoint is used with the bean's ticket. If init fails, the listener is
        // never called and no code request is sent.
        initPwd(new OnInitSuccessListener() {
            @Override
            public void onInitPwdSuccess(PasswordInitBean passwordInitBean) {
                if (passwordInitBean == null) {
                    getOldAuthCode(appGetAuthCode);
                } else {
                    getNewAuthCode(appGetAuthCode, passwordInitBean);
                }
            }
        });
    }

    public void getOldAuthCode(AppGetAuthCode appGetAuthCode) {
        mSubscriptions.add(ApiClient.create(RegisterApi.class).getAuthCode(RequestMapGenerateUtil.getBodyParams(appGetAuthCode))
                .compose(SchedulersCompat.<Result<StatusInfo>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<Result<StatusInfo>>() {
                    @Override
                    public void onResponse(Result<StatusInfo> response, Throwable error) {
                        if (response != null && response.errno == 0) {
                            if ("1".equals(response.data.status)) {
                                mLimitTime = 60;
                                // Any pending tick is removed before the immediate message so a
                                // repeated request restarts the countdown rather than running two
                                // in parallel.
                                mHandler.removeMessages(0);
                                mHandler.sendEmptyMessage(0);
                            } else {
                                mView.authCodeFail(response.error);
                            }
                        } else {
                            mView.authCodeFail(response == null ? mContext.getString(R.string.get_auth_code_fail) : response.error);
                        }
                    }
                })
        );
    }

    public void getNewAuthCode(AppGetAuthCode appGetAuthCode, PasswordInitBean passwordInitBean) {
        if (appGetAuthCode != null && passwordInitBean != null) {
            // The ticket from the init step ties this SMS request to the same password session
            // that the reset will later use.
            appGetAuthCode.ticket_id = passwordInitBean.passwordTicketId;
        }
        mSubscriptions.add(ApiClient.create(RegisterApi.class).smsPwd(RequestMapGenerateUtil.getBodyParams(appGetAuthCode))
                .compose(SchedulersCompat.<Result<StatusInfo>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<Result<StatusInfo>>() {
                    @Override
                    public void onResponse(Result<StatusInfo> response, Throwable error) {
                        if (response != null && response.errno == 0) {
                            if ("1".equals(response.data.status)) {
                                mLimitTime = 60;
                                mHandler.removeMessages(0);
                                mHandler.sendEmptyMessage(0);
                            } else {
                                mView.authCodeFail(response.error);
                            }
                        } else {
                            mView.authCodeFail(response == null ? mContext.getString(R.string.get_auth_code_fail) : response.error);
                        }
                    }
                })
        );
    }

    @Override
    public void register(AppLoginRequest appLoginRequest) {
        mSubscriptions.add(ApiClient.create(RegisterApi.class).register(RequestMapGenerateUtil.getBodyParams(appLoginRequest))
                .compose(SchedulersCompat.<Result<LoginResultInfo>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<Result<LoginResultInfo>>() {
                    @Override
                    public void onResponse(Result<LoginResultInfo> response, Throwable error) {
                        if (response != null && response.errno == 0) {
                            // Registration counts as successful only when a uc_id comes back; the
                            // result is kept in mLoginResultInfo before the view is told.
                            if (response.data != null && response.data.uc_id != null) {
                                mLoginResultInfo = response.data;
                                mView.registerSuccess(mLoginResultInfo);
                            } else {
                                mView.showErrorMsg(response.error);
                            }
                        } else {
                            mView.showErrorMsg(response == null ? mContext.getString(R.string.register_fail) : response.error);
                        }
                    }
                })
        );
    }

    @Override
    public void resetPassword(final ResetPasswordRequest resetPasswordRequest) {
        initPwd(new OnInitSuccessListener() {
            @Override
            public void onInitPwdSuccess(PasswordInitBean passwordInitBean) {
                // When init yields null, as it always does for type 1, no reset request is sent at
                // all.
                if (passwordInitBean != null) {
                    realResetPassword(resetPasswordRequest, passwordInitBean);
                }
            }
        });
    }

    public void realResetPassword(ResetPasswordRequest resetPasswordRequest, PasswordInitBean passwordInitBean) {
        // The new password is RSA-encrypted with the server's public key, and the key version and
        // ticket id are sent with it, so the request carries everything needed to match the key
        // that encrypted it. An empty password is left as it is.
        if (resetPasswordRequest != null && passwordInitBean != null && passwordInitBean.publicKey != null) {
            if (!TextUtils.isEmpty(resetPasswordRequest.new_password)) {
                resetPasswordRequest.new_password = RSAUtil.encryptByPublicKey(resetPasswordRequest.new_password.getBytes(), passwordInitBean.publicKey.key);
            }
            resetPasswordRequest.public_version_key = passwordInitBean.publicKey.version;
            resetPasswordRequest.password_ticket_id = passwordInitBean.passwordTicketId;
        }
        mSubscriptions.add(ApiClient.create(RegisterApi.class).resetPwd(RequestMapGenerateUtil.getBodyParams(resetPasswordRequest))
                .compose(SchedulersCompat.<Result<StatusInfo>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<Result<StatusInfo>>() {
                    @Override
                    public void onResponse(Result<StatusInfo> response, Throwable error) {
                        if (response != null && response.errno == 0) {
                            if (response.data != null && "1".equals(response.data.status)) {
                                mView.resetPasswordSuccess();
                            } else {
                                mView.showErrorMsg(response.error);
                            }
                        } else {
                            mView.showErrorMsg(response == null ? mContext.getString(R.string.reset_password_fail) : response.error);
                        }
                    }
                })
        );
    }

    private void initPwd(final OnInitSuccessListener onInitSuccessListener) {
        // type 1 (register) needs no password init
        if (mCurrentType == 1) {
            if (onInitSuccessListener != null) {
                onInitSuccessListener.onInitPwdSuccess(null);
            }
            return;
        }
        // Returning the cached bean avoids another init round trip; errors during a fetch are
        // shown on the view and nothing is cached, so the next call tries again.
        if (passwordInitBean != null) {
            if (onInitSuccessListener != null) {
                onInitSuccessListener.onInitPwdSuccess(passwordInitBean);
            }
            return;
        }
        mSubscriptions.add(ApiClient.create(RegisterApi.class).initPassword()
                .compose(SchedulersCompat.<Result<PasswordInitBean>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<Result<PasswordInitBean>>() {
                    @Override
                    public void onResponse(Result<PasswordInitBean> response, Throwable error) {
                        if (response != null && response.errno == 0) {
                            if (response.data != null && response.data.publicKey != null) {
                                passwordInitBean = response.data;
                                if (onInitSuccessListener != null) {
                                    onInitSuccessListener.onInitPwdSuccess(passwordInitBean);
                                }
                            } else {
                                mView.showErrorMsg(response.error);
                            }
                        } else {
                            mView.showErrorMsg(response == null ? "密码初始化失败" : response.error);
                        }
                    }
                }));
    }

    public interface OnInitSuccessListener {
        void onInitPwdSuccess(PasswordInitBean passwordInitBean);
    }

    @Override
    public void onDetach() {
        // Pending countdown messages are removed first so handleMessage cannot run against the
        // view after it is cleared below.
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }

        if (mSubscriptions != null) {
            // Cancels every in-flight request so no response reaches the view; with RxJava 1 an
            // unsubscribed CompositeSubscription also cancels anything added later, so the
            // presenter is not reused after this.
            mSubscriptions.unsubscribe();
        }
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void onAttach(IBaseView baseView) {

    }

}
