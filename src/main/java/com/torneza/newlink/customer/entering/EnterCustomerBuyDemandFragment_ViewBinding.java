/*
 * Looks up the buy-demand fragment's demand list, backup-contact, sex selection, remark, tv_num
 * and write-more views in a given root view and assigns them to the fragment's fields. Any missing
 * id stops the binding with an error that names the field. unbind clears every one of those fields
 * and may run only once.
 */
package com.torneza.newlink.customer.entering;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioButton;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;

public class EnterCustomerBuyDemandFragment_ViewBinding implements Unbinder {
  private EnterCustomerBuyDemandFragment target;

  /**
   * source must be the fragment's inflated view. Each lookup throws with the quoted field
   * description when its id is absent or the view has the wrong type.
   */
  public EnterCustomerBuyDemandFragment_ViewBinding(EnterCustomerBuyDemandFragment target,
      View source) {
    this.target = target;

    // No click listeners are attached here, so unbind only has to null fields and has nothing to
    // detach.
    target.mFlvBuyDemandContainer = Utils.findRequiredViewAsType(source, R.id.flv_buy_demand_container, "field 'mFlvBuyDemandContainer'", FullListView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.mTvToggleBackupContact = Utils.findRequiredViewAsType(source, R.id.tv_toggle_backup_contact, "field 'mTvToggleBackupContact'", CommonTextView.class);
    target.mLlBackupContanct = Utils.findRequiredViewAsType(source, R.id.ll_backup_contanct, "field 'mLlBackupContanct'", LinearLayout.class);
    target.mEtOtherName = Utils.findRequiredViewAsType(source, R.id.et_other_name, "field 'mEtOtherName'", MyEditText.class);
    target.mRbOtherSexMale = Utils.findRequiredViewAsType(source, R.id.rb_other_sex_male, "field 'mRbOtherSexMale'", MyRadioButton.class);
    target.mRbOtherSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_other_sex_female, "field 'mRbOtherSexFemale'", MyRadioButton.class);
    target.mRgOtherSex = Utils.findRequiredViewAsType(source, R.id.rg_other_sex, "field 'mRgOtherSex'", MyRadioGroup.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    target.mEtRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mEtRemarkContent'", MyEditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", CommonTextView.class);
    target.mEtOtherTelephone = Utils.findRequiredViewAsType(source, R.id.et_other_telephone, "field 'mEtOtherTelephone'", MyEditText.class);
    target.mBtnWriteMore = Utils.findRequiredViewAsType(source, R.id.btn_write_more, "field 'mBtnWriteMore'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    EnterCustomerBuyDemandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields so that a repeated call fails at the check
    // above instead of nulling twice.
    this.target = null;

    // Nulling these lets a destroyed view hierarchy be released while the fragment instance itself
    // lives on.
    target.mFlvBuyDemandContainer = null;
    target.ll_layout = null;
    target.mTvToggleBackupContact = null;
    target.mLlBackupContanct = null;
    target.mEtOtherName = null;
    target.mRbOtherSexMale = null;
    target.mRbOtherSexFemale = null;
    target.mRgOtherSex = null;
    target.mLlRemark = null;
    target.mEtRemarkContent = null;
    target.mTvNum = null;
    target.mEtOtherTelephone = null;
    target.mBtnWriteMore = null;
  }
}
