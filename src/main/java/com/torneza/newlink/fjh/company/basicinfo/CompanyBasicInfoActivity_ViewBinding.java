/*
 * Binds CompanyBasicInfoActivity's ten display fields to views found by id, and clears them again
 * in unbind. No listeners are attached, so unbind only sets the fields to null after guarding
 * against a second call.
 */
package com.torneza.newlink.fjh.company.basicinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CompanyBasicInfoActivity_ViewBinding implements Unbinder {
  private CompanyBasicInfoActivity target;

  public CompanyBasicInfoActivity_ViewBinding(CompanyBasicInfoActivity target) {
    // Searches the whole window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyBasicInfoActivity_ViewBinding(CompanyBasicInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, and
    // names the field in its message.
    target.tvCompanyNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_name_title, "field 'tvCompanyNameTitle'", TextView.class);
    target.tvCreditCode = Utils.findRequiredViewAsType(source, R.id.tv_credit_code, "field 'tvCreditCode'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvLicenseExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_license_expiry_date, "field 'tvLicenseExpiryDate'", TextView.class);
    target.tvLegalPersonName = Utils.findRequiredViewAsType(source, R.id.tv_legal_person_name, "field 'tvLegalPersonName'", TextView.class);
    target.tvLegalPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_legal_person_phone, "field 'tvLegalPersonPhone'", TextView.class);
    target.tvCooperationCity = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_city, "field 'tvCooperationCity'", TextView.class);
    // llLicense is bound as a LinearLayout; setData toggles its visibility.
    target.llLicense = Utils.findRequiredViewAsType(source, R.id.ll_license, "field 'llLicense'", LinearLayout.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompanyBasicInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyNameTitle = null;
    target.tvCreditCode = null;
    target.tvCompanyName = null;
    target.tvCompanyAddress = null;
    target.tvLicenseExpiryDate = null;
    target.tvLegalPersonName = null;
    target.tvLegalPersonPhone = null;
    target.tvCooperationCity = null;
    target.llLicense = null;
    target.ivLicense = null;
  }
}
