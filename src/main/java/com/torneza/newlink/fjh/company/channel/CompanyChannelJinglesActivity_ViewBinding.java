/*
 * Binds the search box and result list into the activity's fields, and clears them again on
 * unbind. The single-argument constructor uses the window's decor view as the root.
 */
package com.torneza.newlink.fjh.company.channel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SearchView;

public class CompanyChannelJinglesActivity_ViewBinding implements Unbinder {
  private CompanyChannelJinglesActivity target;

  public CompanyChannelJinglesActivity_ViewBinding(CompanyChannelJinglesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyChannelJinglesActivity_ViewBinding(CompanyChannelJinglesActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.channel_jingles_recycle, "field 'searchContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CompanyChannelJinglesActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.searchContent = null;
  }
}
