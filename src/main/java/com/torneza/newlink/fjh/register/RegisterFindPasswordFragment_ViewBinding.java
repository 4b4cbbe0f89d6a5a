/*
 * Wires the fragment's annotated view fields and its click handler to views in the inflated
 * layout. The constructor looks up each required id, casts it to the field's type and assigns it,
 * and for four clickable ids installs a debouncing listener that forwards to onViewClick. unbind
 * reverses this by nulling the fields and removing those listeners. ButterKnife.bind in the
 * fragment creates this object, and the fragment keeps it as its Unbinder.
 */
package com.torneza.newlink.fjh.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RegisterFindPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and then used as the already-unbound marker.
   */
  private RegisterFindPasswordFragment target;

  /**
   * Views with click listeners are kept so unbind can remove the listeners later.
   */
  private View tvCityView;

  private View btnLoginView;

  private View tvGetAuthCodeView;

  /**
   * iv_close has no fragment field, so this is the only reference to it.
   */
  private View ivCloseView;

  public RegisterFindPasswordFragment_ViewBinding(final RegisterFindPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClick'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", CommonTextView.class);
    tvCityView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", CommonTextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'mTvGetAuthcode' and method 'onViewClick'");
    target.mTvGetAuthcode = Utils.castView(view, R.id.tv_get_auth_code, "field 'mTvGetAuthcode'", CommonTextView.class);
    tvGetAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    // Plain View fields need no cast, so findRequiredView is assigned directly.
    target.mTVYinSiContainer = Utils.findRequiredView(source, R.id.tv_yinsi_container, "field 'mTVYinSiContainer'");
    target.mTvYinSi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi_prefix, "field 'mTvYinSi'", CommonTextView.class);
    target.mTvCityTip = Utils.findRequiredViewAsType(source, R.id.tv_city_tip, "field 'mTvCityTip'", CommonTextView.class);
    target.mIvCityDivider = Utils.findRequiredViewAsType(source, R.id.tv_city_divider, "field 'mIvCityDivider'", ImageView.class);
    target.mTvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'mTvPhoneTip'", CommonTextView.class);
    target.mPwdTitleText = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'mPwdTitleText'", CommonTextView.class);
    target.mAgreeCheck = Utils.findRequiredViewAsType(source, R.id.check_yinsi_agree, "field 'mAgreeCheck'", CheckBox.class);
    target.mAccountNameContainer = Utils.findRequiredView(source, R.id.account_name_container, "field 'mAccountNameContainer'");
    target.mEtAccountName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtAccountName'", EditText.class);
    // Bound only for the click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFindPasswordFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree.
    target.mTvCity = null;
    target.mEtPhone = null;
    target.mEtAuthCode = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mTvGetAuthcode = null;
    target.mTvTitle = null;
    target.mTVYinSiContainer = null;
    target.mTvYinSi = null;
    target.mTvCityTip = null;
    target.mIvCityDivider = null;
    target.mTvPhoneTip = null;
    target.mPwdTitleText = null;
    target.mAgreeCheck = null;
    target.mAccountNameContainer = null;
    target.mEtAccountName = null;

    // Removing the listeners stops the views calling back into a fragment that is no longer bound.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvGetAuthCodeView.setOnClickListener(null);
    tvGetAuthCodeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
