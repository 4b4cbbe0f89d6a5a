/*
 * Implements ButterKnife's Unbinder for the row holder of LJwCustomerOfficialActivity2. The
 * constructor finds the title, time, content and container views in the row view and stores them
 * on the holder, and unbind clears them again.
 */
package com.torneza.newlink.shangji.official;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class LJwCustomerOfficialActivity2$ViewHolder_ViewBinding implements Unbinder {
  private LJwCustomerOfficialActivity2.ViewHolder target;

  public LJwCustomerOfficialActivity2$ViewHolder_ViewBinding(
      LJwCustomerOfficialActivity2.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CommonTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", CommonTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", CommonTextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LJwCustomerOfficialActivity2.ViewHolder target = this.target;
    // A second unbind fails at once instead of silently nulling a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
    target.ll_container = null;
  }
}
