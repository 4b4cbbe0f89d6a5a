/*
 * Drives one form that either registers a new account or resets a password, chosen by a type
 * integer in the arguments. newInstance stores the type and an optional phone, onAttach reads
 * them, and onCreateView binds the views, creates the presenter and configures the fields for the
 * chosen type. A shared text watcher and the agreement checkbox re-run checkLoginState to enable
 * submit, while the get-code button is enabled only for an 11-digit phone with no code pending.
 * Clicks build request objects for the presenter, whose callbacks drive the countdown, toasts and
 * the jump to login.
 */
package com.torneza.newlink.fjh.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.register.city.CityListActivity;
import com.torneza.newlink.fjh.register.model.AppGetAuthCode;
import com.torneza.newlink.fjh.register.model.AppLoginRequest;
import com.torneza.newlink.fjh.register.model.LoginResultInfo;
import com.torneza.newlink.fjh.register.model.ResetPasswordRequest;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.base.BaseOldFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

/**
 * 用户注册 忘记密码 更新密码
 */
public class RegisterFindPasswordFragment extends BaseOldFragment implements RegisterFindPasswordContract.View {
    public static final String TAG = RegisterFindPasswordFragment.class.getName();
    /**
     * Only 1 selects register; initView treats every other value as reset.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FIND_PASSWORD = 2;
    /**
     * Request code matched in onActivityResult to take the picked city.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 1;
    private static final int REQUEST_CODE_UPGRADE = 2;
    /**
     * Argument key for the type; the phone is stored under the literal key phone_key.
     */
    private static final String EXTRA_KEY = "extra_key";
    @BindView(R.id.tv_city)
    CommonTextView mTvCity;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_login)
    CommonTextView mBtnLogin;
    @BindView(R.id.tv_get_auth_code)
    CommonTextView mTvGetAuthcode;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.tv_yinsi_container)
    View mTVYinSiContainer;
    @BindView(R.id.tv_yinsi_prefix)
    CommonTextView mTvYinSi;
    @BindView(R.id.tv_city_tip)
    CommonTextView mTvCityTip;
    @BindView(R.id.tv_city_divider)
    ImageView mIvCityDivider;
    @BindView(R.id.tv_phone_tip)
    CommonTextView mTvPhoneTip;
    @BindView(R.id.tv_pwd_title)
    CommonTextView mPwdTitleText;
    @BindView(R.id.check_yinsi_agree)
    CheckBox mAgreeCheck;
    @BindView(R.id.account_name_container)
    View mAccountNameContainer;
    @BindView(R.id.et_real_name)
    EditText mEtAccountName;
    private Unbinder unbinder;
    /**
     * Read by checkLoginState; false at start in register mode, where the checkbox must be ticked,
     * and forced true in reset mode, where the agreement is hidden.
     */
    private boolean isCheckAgree;

    /**
     * Overwritten in onAttach from the arguments before any view work.
     */
    private int mCurrentType = TYPE_REGISTER;
    /**
     * Filled only through setPresenter, so each use below checks it for null.
     */
    private RegisterFindPasswordContract.Presenter mPresenter;

    /**
     * Stays 0 until a city pick returns RESULT_OK.
     */
    private long mCityId;

    private LoginResultInfo mLoginResultInfo;
    private AppLoginRequest mLoginRequest;
    private ResetPasswordRequest mPasswordRequest;

    private AppGetAuthCode mAuthCode;
    /**
     * True while a countdown runs; it stops the text watcher from re-enabling get-code
     * mid-countdown.
     */
    private boolean mHasGetAuthCode = false;
    private String mPhoneNumber;

    public RegisterFindPasswordFragment() {
    }

    public static RegisterFindPasswordFragment newInstance(int currentType) {
        // An empty phone is not stored by the other overload, so onAttach reads null for
        // phone_key.
        return newInstance(currentType, "");
    }

    public static RegisterFindPasswordFragment newInstance(int currentType, String phone) {
        RegisterFindPasswordFragment registerFragment = new RegisterFindPasswordFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(phone)) {
            args.putString("phone_key", phone);
        }
        args.putInt(EXTRA_KEY, currentType);
        registerFragment.setArguments(args);
        return registerFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // Needs the arguments set by newInstance; a missing key gives 0, which initView handles as
        // reset.
        mCurrentType = bundle.getInt(EXTRA_KEY);
        mPhoneNumber = bundle.getString("phone_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_register_find_password, container, false);
        // Binding must come before initView and initListener, which both touch the bound view
        // fields.
        unbinder = ButterKnife.bind(this, viewRoot);
        // The presenter object is not kept here; the fragment holds a presenter only once
        // setPresenter is called.
        new RegisterFindPasswordPresenter(mActivity, this, mCurrentType);
        initView();
        initListener();
        return viewRoot;
    }

    private void initView() {
        // Get-code starts disabled; reset mode may re-enable it in setPhoneNumber when a phone is
        // prefilled.
        getAuthCodeStatus(false);

        // The phone label's top margin depends on the mode, 25dp for register and 40dp for reset,
        // applied at the end of this method.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvPhoneTip.getLayoutParams();

        if (mCurrentType == TYPE_REGISTER) {
            mTvTitle.setText(R.string.register_account);
            // Register collects phone, code, city and name only, so the password field is hidden
            // and checkLoginState skips its length rule.
            mEtPassword.setVisibility(View.GONE);
            mPwdTitleText.setVisibility(View.GONE);
            mBtnLogin.setText(R.string.register);
            mTvCityTip.setVisibility(View.VISIBLE);
            mTvCity.setVisibility(View.VISIBLE);
            mIvCityDivider.setVisibility(View.VISIBLE);
            mTVYinSiContainer.setVisibility(View.VISIBLE);
            mAccountNameContainer.setVisibility(View.VISIBLE);
            isCheckAgree = false;
            // The checkbox listener is installed only in register mode, the only mode where the
            // agreement is visible.
            initYinSi();
            layoutParams.topMargin = DensityUtil.dip2px(mActivity, 25);
        } else {
            mTvTitle.setText(R.string.reset_password);
            mEtPassword.setHint(R.string.please_input_new_password_hint);
            mBtnLogin.setText(R.string.submit);
            // The agreement is hidden in reset mode, so it counts as given and does not block
            // submit.
            isCheckAgree = true;

            mTvCityTip.setVisibility(View.GONE);
            mTvCity.setVisibility(View.GONE);
            mIvCityDivider.setVisibility(View.GONE);
            mTVYinSiContainer.setVisibility(View.GONE);
            mAccountNameContainer.setVisibility(View.GONE);

            layoutParams.topMargin = DensityUtil.dip2px(mActivity, 40);

            // Runs before initListener, so the prefilled text fires no watcher.
            setPhoneNumber();
        }

        mTvPhoneTip.setLayoutParams(layoutParams);
    }

    private void initYinSi() {
        mAgreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change of the box recomputes whether submit may be enabled.
                isCheckAgree = isChecked;
                checkLoginState();
            }
        });

        mTvYinSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link held in a string resource through the bus URI handler.
                BusUtil.doUriAction(LibConfig.getContext(), UIUtil.getString(LibConfig.getContext(), R.string.regist_yinsi_url));
            }
        });
    }

    /**
     * Prefers the phone passed in the arguments, then the mobile from the stored user info; if
     * both are empty the field stays blank and get-code stays disabled.
     */
    private void setPhoneNumber() {
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            mEtPhone.setText(mPhoneNumber);
            // No watcher is attached yet, so get-code is enabled explicitly here, without the
            // 11-digit check the watcher applies.
            getAuthCodeStatus(true);
            return;
        }
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getFjhUserInfo();
        String phoneNumber = "";
        if (agentInfoVo != null) {
            phoneNumber = agentInfoVo.mobile;
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            mEtPhone.setText(phoneNumber);
            getAuthCodeStatus(true);
        }
    }

    private void initListener() {
        // One watcher serves the city, phone, password and name fields, so any edit re-runs both
        // checks.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String afterStr) {
                checkLoginState();

                // Example: typing the 11th digit enables get-code unless a countdown is running;
                // deleting a digit disables it again.
                boolean isEnable = mEtPhone.length() == 11 && !mHasGetAuthCode;
                getAuthCodeStatus(isEnable);
            }
        };

        mTvCity.addTextChangedListener(simpleTextWatcher);
        mEtPhone.addTextChangedListener(simpleTextWatcher);
        mEtPassword.addTextChangedListener(simpleTextWatcher);
        mEtAccountName.addTextChangedListener(simpleTextWatcher);
    }

    /**
     * Each mode-specific rule is written to be true in the other mode. Example: in register mode,
     * a chosen city, an 11-digit phone, a non-empty name and a ticked box enable submit even with
     * an empty password; in reset mode an 11-digit phone and a password of at least 8 characters
     * are enough. The code field is not checked.
     */
    private void checkLoginState() {
        boolean isPasswordEnable = mCurrentType == RegisterFindPasswordFragment.TYPE_REGISTER ||
                mEtPassword.length() >= 8;
        boolean isCityFinish = !(mCurrentType == RegisterFindPasswordFragment.TYPE_REGISTER && mTvCity.length() <= 0);
        boolean isNameEnable = !(mCurrentType == RegisterFindPasswordFragment.TYPE_REGISTER && mEtAccountName.length() <= 0);

        mBtnLogin.setEnabled(isCityFinish && mEtPhone.length() == 11 && isPasswordEnable && isCheckAgree && isNameEnable);
    }

    @OnClick({R.id.tv_city, R.id.tv_get_auth_code, R.id.btn_login, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                goToOthersForResult(CityListActivity.class, null, REQUEST_CODE_SELECT_CITY);
                break;
            case R.id.tv_get_auth_code:
                // Get-code is disabled at once so repeat taps send nothing more; authCodeReset or
                // authCodeFail enable it again.
                mProgressBar.show();
                getAuthCodeStatus(false);

                final String phoneNumber = StringUtil.trim(mEtPhone.getText().toString());
                // The code-type string is "3" for register and "2" for reset.
                mAuthCode = new AppGetAuthCode(mActivity, phoneNumber, mCurrentType == TYPE_REGISTER ? "3" : "2");
                if (mPresenter != null) {
                    mPresenter.getAuthCode(mAuthCode);
                }
                break;
            case R.id.btn_login:
                mProgressBar.show();
                // Submit stays disabled during the request; showErrorMsg re-runs checkLoginState
                // to enable it again, and success closes the screen.
                mBtnLogin.setEnabled(false);

                String mRegisterPhone = StringUtil.trim(mEtPhone.getText().toString());
                String authCode = StringUtil.trim(mEtAuthCode.getText().toString());
                String password = StringUtil.trim(mEtPassword.getText().toString());
                String userName = StringUtil.trim(mEtAccountName.getText().toString());

                if (mPresenter != null) {
                    if (mCurrentType == TYPE_REGISTER) {
                        // Register sends phone, code, city id and name, and no password.
                        mLoginRequest = new AppLoginRequest(mActivity, mRegisterPhone, authCode, mCityId, userName);
                        mPresenter.register(mLoginRequest);
                    } else {
                        // Reset sends phone, new password and code; city and name are ignored.
                        mPasswordRequest = new ResetPasswordRequest(mRegisterPhone, password, authCode);
                        mPresenter.resetPassword(mPasswordRequest);
                    }
                }
                break;
            case R.id.iv_close:
                // Closes the whole host activity, not just this fragment.
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // A cancelled city pick keeps the previous city.
        if (requestCode == REQUEST_CODE_SELECT_CITY && Activity.RESULT_OK == resultCode) {
            // Reads city_id and city_name from the returned bundle.
            mCityId = data.getLong("city_id");
            String mCityName = data.getString("city_name");
            // Setting the text fires the shared watcher, so submit is re-evaluated with the new
            // city.
            mTvCity.setText(mCityName);
        }
    }

    @Override
    public void authcodeCountDown(int count) {
        // Marks a code as pending on each tick; get-code itself stays disabled from the click.
        mHasGetAuthCode = true;
        mProgressBar.dismiss();
        mTvGetAuthcode.setText(getString(R.string.wait_auth_code_prompt, count));

    }

    @Override
    public void authCodeReset() {
        // Ends the pending state and enables get-code whatever the phone length is.
        mHasGetAuthCode = false;
        getAuthCodeStatus(true);
        mTvGetAuthcode.setText(R.string.get_auth_code);

    }

    @Override
    public void authCodeFail(String errMsg) {
        // Clears the pending flag so typing can again enable get-code, and enables it right away.
        mHasGetAuthCode = false;
        mProgressBar.dismiss();
        ToastUtil.toast(mActivity, errMsg);
        getAuthCodeStatus(true);
    }

    @Override
    public void registerSuccess(LoginResultInfo loginResultInfo) {
        // 清空已经输入的密码
        BaseSharedPreferences.getInstance().clearPassword();
        // Opens the login screen first, then finishActivity closes this one.
        BusUtil.goToLogin(mActivity);
        finishActivity();
    }

    @Override
    public void resetPasswordSuccess() {
        ToastUtil.toast(mActivity, R.string.reset_password_success);
        // 清空已经输入的密码
        BaseSharedPreferences.getInstance().clearPassword();
        BusUtil.goToLogin(mActivity);
        finishActivity();
    }

    @Override
    public void showErrorMsg(String errMsg) {
        // Re-running checkLoginState re-enables submit, which the submit click disabled.
        mProgressBar.dismiss();
        ToastUtil.toast(mActivity, errMsg);
        checkLoginState();
    }

    @Override
    public void finishActivity() {
        mProgressBar.dismiss();
        mActivity.finish();
    }

    @Override
    public void setPresenter(RegisterFindPasswordContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Keeps the enabled state and the text colour in step, with one colour resource for each
     * state.
     */
    private void getAuthCodeStatus(boolean isEnable) {
        mTvGetAuthcode.setEnabled(isEnable);
        if (isEnable) {
            mTvGetAuthcode.setTextColor(getResources().getColor(R.color.color_ff7110));
        } else {
            mTvGetAuthcode.setTextColor(getResources().getColor(R.color.color_9297A6));
        }
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            // Detaches the presenter before the views are unbound.
            mPresenter.onDetach();
        }
        // Unbinding nulls every bound view field and throws if done twice, so it must run once per
        // onCreateView.
        unbinder.unbind();
        super.onDestroy();
    }
}
