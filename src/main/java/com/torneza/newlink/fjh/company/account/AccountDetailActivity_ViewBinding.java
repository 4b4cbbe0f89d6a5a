/*
 * Butter Knife binding for AccountDetailActivity: the constructor looks up five views by id and
 * assigns them to the activity's fields, and unbind nulls those same fields exactly once.
 */
package com.torneza.newlink.fjh.company.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_detail_ac_name, "field 'accountName'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.account_detail_bank_name, "field 'bankName'", TextView.class);
    target.bankNum = Utils.findRequiredViewAsType(source, R.id.account_detail_account_num, "field 'bankNum'", TextView.class);
    target.permissionImg = Utils.findRequiredViewAsType(source, R.id.account_detail_permission_img, "field 'permissionImg'", ImageView.class);
    // permissTv is declared as a plain View, so it is looked up without a type check.
    target.permissTv = Utils.findRequiredView(source, R.id.account_detail_permission, "field 'permissTv'");
  }

  @Override
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountName = null;
    target.bankName = null;
    target.bankNum = null;
    target.permissionImg = null;
    target.permissTv = null;
  }
}
