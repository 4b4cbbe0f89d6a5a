/*
 * Binds the five view fields of NewVisitAdapter's ViewHolder to children of an inflated visit row,
 * and nulls them on unbind. Each lookup fails, naming the quoted field, if the id is absent or the
 * view has another type. Unbind clears the stored target first, so a second call throws.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;

public class NewVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which is how a repeated unbind is detected.
   */
  private NewVisitAdapter.ViewHolder target;

  public NewVisitAdapter$ViewHolder_ViewBinding(NewVisitAdapter.ViewHolder target, View source) {
    this.target = target;

    target.viewCustomerContact = Utils.findRequiredViewAsType(source, R.id.view_customer_contact, "field 'viewCustomerContact'", CustomerContactView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", CommonTextView.class);
    target.listSub = Utils.findRequiredViewAsType(source, R.id.list_sub, "field 'listSub'", FullListView.class);
    target.mLinearAgentGroup = Utils.findRequiredViewAsType(source, R.id.linear_agent_group, "field 'mLinearAgentGroup'", LinearLayout.class);
    target.mLinearNoMainAgentGroup = Utils.findRequiredViewAsType(source, R.id.linear_no_main_agent_group, "field 'mLinearNoMainAgentGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewVisitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewCustomerContact = null;
    target.tvCustomerName = null;
    target.listSub = null;
    target.mLinearAgentGroup = null;
    target.mLinearNoMainAgentGroup = null;
  }
}
