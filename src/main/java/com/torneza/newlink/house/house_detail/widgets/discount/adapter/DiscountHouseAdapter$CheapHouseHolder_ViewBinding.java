/*
 * Binds and releases the ten view fields of DiscountHouseAdapter.CheapHouseHolder.
 * ButterKnife.bind in the holder's constructor creates this object, and the constructor looks up
 * each view by id in the row view and casts it to the field's type. Every lookup is required, so a
 * layout that lacks one of these ids, or holds another view type under it, fails at bind time with
 * the field name in the message. unbind nulls the same ten fields and can run only once per
 * instance.
 */
package com.torneza.newlink.house.house_detail.widgets.discount.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;

public class DiscountHouseAdapter$CheapHouseHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; set to null by unbind, which marks this binding as used
   * up.
   */
  private DiscountHouseAdapter.CheapHouseHolder target;

  public DiscountHouseAdapter$CheapHouseHolder_ViewBinding(DiscountHouseAdapter.CheapHouseHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field and is used only in the failure message when the id is
    // missing or has the wrong type.
    target.mIvCheapHouse1 = Utils.findRequiredViewAsType(source, R.id.iv_cheap_house1, "field 'mIvCheapHouse1'", RoundedImageView.class);
    target.mTvSpecialTag1 = Utils.findRequiredViewAsType(source, R.id.tv_special_tag1, "field 'mTvSpecialTag1'", CommonTextView.class);
    target.mTvDepartmentLoudonghao = Utils.findRequiredViewAsType(source, R.id.tv_department_loudonghao, "field 'mTvDepartmentLoudonghao'", CommonTextView.class);
    target.mTvDepartmentFangjianhao = Utils.findRequiredViewAsType(source, R.id.tv_department_fangjianhao, "field 'mTvDepartmentFangjianhao'", CommonTextView.class);
    target.mTvDepartmentArea = Utils.findRequiredViewAsType(source, R.id.tv_department_area, "field 'mTvDepartmentArea'", CommonTextView.class);
    target.mTvDepartmentHuxingType = Utils.findRequiredViewAsType(source, R.id.tv_department_huxing_type, "field 'mTvDepartmentHuxingType'", CommonTextView.class);
    target.mTvDepartmentHuxing = Utils.findRequiredViewAsType(source, R.id.tv_department_huxing, "field 'mTvDepartmentHuxing'", CommonTextView.class);
    target.mTvDepartmentYuanjia = Utils.findRequiredViewAsType(source, R.id.tv_department_yuanjia, "field 'mTvDepartmentYuanjia'", CommonTextView.class);
    target.mTvDepartmentYuanjiaPrivce = Utils.findRequiredViewAsType(source, R.id.tv_department_yuanjia_privce, "field 'mTvDepartmentYuanjiaPrivce'", CommonTextView.class);
    target.mTvDepartmentXianjia = Utils.findRequiredViewAsType(source, R.id.tv_department_xianjia, "field 'mTvDepartmentXianjia'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    DiscountHouseAdapter.CheapHouseHolder target = this.target;
    // A second unbind finds target already null and throws here, so each binding is released at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; the order matches the
    // binding order above.
    target.mIvCheapHouse1 = null;
    target.mTvSpecialTag1 = null;
    target.mTvDepartmentLoudonghao = null;
    target.mTvDepartmentFangjianhao = null;
    target.mTvDepartmentArea = null;
    target.mTvDepartmentHuxingType = null;
    target.mTvDepartmentHuxing = null;
    target.mTvDepartmentYuanjia = null;
    target.mTvDepartmentYuanjiaPrivce = null;
    target.mTvDepartmentXianjia = null;
  }
}
