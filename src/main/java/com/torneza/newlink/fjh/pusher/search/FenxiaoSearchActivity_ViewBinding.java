/*
 * Assigns the activity's four view fields from the inflated layout by id and nulls them again on
 * unbind. The one-argument constructor uses the window's decor view as the lookup root, so the
 * content view must already be set. Each lookup is a required one and is checked against the
 * expected widget type.
 */
package com.torneza.newlink.fjh.pusher.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class FenxiaoSearchActivity_ViewBinding implements Unbinder {
  private FenxiaoSearchActivity target;

  public FenxiaoSearchActivity_ViewBinding(FenxiaoSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FenxiaoSearchActivity_ViewBinding(FenxiaoSearchActivity target, View source) {
    this.target = target;

    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.mapRlSearchBar = Utils.findRequiredViewAsType(source, R.id.map_rl_search_bar, "field 'mapRlSearchBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FenxiaoSearchActivity target = this.target;
    // unbind works only once; because target is nulled next, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchKey = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.mapRlSearchBar = null;
  }
}
