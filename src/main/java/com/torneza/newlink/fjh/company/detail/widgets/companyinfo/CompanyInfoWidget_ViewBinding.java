/*
 * Connects each annotated view field of CompanyInfoWidget to the view with the matching id inside
 * a source view, which defaults to the widget itself. Every lookup is required and typed, so a
 * missing id or a view of the wrong class fails at bind time instead of on first use. unbind nulls
 * all nine fields and may run only once.
 */
package com.torneza.newlink.fjh.company.detail.widgets.companyinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.HouseTagView;

public class CompanyInfoWidget_ViewBinding implements Unbinder {
  private CompanyInfoWidget target;

  @UiThread
  public CompanyInfoWidget_ViewBinding(CompanyInfoWidget target) {
    this(target, target);
  }

  /**
   * Fields are assigned in declaration order. findRequiredView is used for the two containers kept
   * as plain View, and findRequiredViewAsType is used for the TextView and HouseTagView fields.
   */
  @UiThread
  public CompanyInfoWidget_ViewBinding(CompanyInfoWidget target, View source) {
    this.target = target;

    target.conpanyNameContainer = Utils.findRequiredView(source, R.id.company_detail_info_name_container, "field 'conpanyNameContainer'");
    target.companyValueTv = Utils.findRequiredViewAsType(source, R.id.company_detail_info_name, "field 'companyValueTv'", TextView.class);
    target.companyChapterTv = Utils.findRequiredViewAsType(source, R.id.company_detail_info_chapter, "field 'companyChapterTv'", TextView.class);
    target.companyChapterContainer = Utils.findRequiredView(source, R.id.company_detail_info_chapter_container, "field 'companyChapterContainer'");
    target.creditCodeValueTv = Utils.findRequiredViewAsType(source, R.id.company_detail_credit_code_value, "field 'creditCodeValueTv'", TextView.class);
    target.deletagePeoValueTv = Utils.findRequiredViewAsType(source, R.id.company_detail_info_delegate_peo_value, "field 'deletagePeoValueTv'", TextView.class);
    target.deletagePhoneValueTv = Utils.findRequiredViewAsType(source, R.id.company_detail_info_delegate_phone_value, "field 'deletagePhoneValueTv'", TextView.class);
    target.cityValueTv = Utils.findRequiredViewAsType(source, R.id.company_detail_infO_city_value, "field 'cityValueTv'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.company_detail_info_tag, "field 'tagView'", HouseTagView.class);
  }

  /**
   * The target is cleared before the fields, so a second call finds null and throws
   * IllegalStateException instead of silently repeating.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null, and any later bindView on this widget would throw
    // NullPointerException until it is bound again.
    target.conpanyNameContainer = null;
    target.companyValueTv = null;
    target.companyChapterTv = null;
    target.companyChapterContainer = null;
    target.creditCodeValueTv = null;
    target.deletagePeoValueTv = null;
    target.deletagePhoneValueTv = null;
    target.cityValueTv = null;
    target.tagView = null;
  }
}
