/*
 * Butter Knife binding for AddAccountActivity: the constructor finds nine views by id in the given
 * source and stores them in the activity's fields. unbind clears the same fields and drops the
 * reference to the activity.
 */
package com.torneza.newlink.fjh.company.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MyEditText;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // Binds against the window's decor view, so the layout must already be set; a missing id makes
    // the required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
    this.target = target;

    // The three text fields are checked to be MyEditText. The containers and buttons are bound as
    // plain View, so any view type in the layout fits them.
    target.accountNameEt = Utils.findRequiredViewAsType(source, R.id.add_bank_account_value, "field 'accountNameEt'", MyEditText.class);
    target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.add_bank_account_bank_value, "field 'bankNameEt'", MyEditText.class);
    target.backNumEt = Utils.findRequiredViewAsType(source, R.id.add_bank_account_num_value, "field 'backNumEt'", MyEditText.class);
    target.addImgContainer = Utils.findRequiredView(source, R.id.add_img_container, "field 'addImgContainer'");
    target.showImgContainer = Utils.findRequiredView(source, R.id.show_img_content, "field 'showImgContainer'");
    target.showImg = Utils.findRequiredViewAsType(source, R.id.permission_img_show, "field 'showImg'", ImageView.class);
    target.deleteImg = Utils.findRequiredView(source, R.id.permission_img_delete, "field 'deleteImg'");
    target.mSubmitTv = Utils.findRequiredView(source, R.id.company_add_bank_btn, "field 'mSubmitTv'");
    target.mJumpNext = Utils.findRequiredView(source, R.id.company_add_bank_jump_btn, "field 'mJumpNext'");
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbinding is done.
    target.accountNameEt = null;
    target.bankNameEt = null;
    target.backNumEt = null;
    target.addImgContainer = null;
    target.showImgContainer = null;
    target.showImg = null;
    target.deleteImg = null;
    target.mSubmitTv = null;
    target.mJumpNext = null;
  }
}
