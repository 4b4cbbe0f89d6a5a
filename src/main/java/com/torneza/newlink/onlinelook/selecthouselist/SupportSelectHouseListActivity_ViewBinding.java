/*
 * Binds the activity's four view fields to views found by id under a root view, failing at lookup
 * if any is missing or has the wrong type. unbind nulls those fields again.
 */
package com.torneza.newlink.onlinelook.selecthouselist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class SupportSelectHouseListActivity_ViewBinding implements Unbinder {
  private SupportSelectHouseListActivity target;

  public SupportSelectHouseListActivity_ViewBinding(SupportSelectHouseListActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SupportSelectHouseListActivity_ViewBinding(SupportSelectHouseListActivity target,
      View source) {
    this.target = target;

    target.selectCountTv = Utils.findRequiredViewAsType(source, R.id.select_house_has_count, "field 'selectCountTv'", TextView.class);
    target.selectSubmitTv = Utils.findRequiredViewAsType(source, R.id.select_house_submit, "field 'selectSubmitTv'", TextView.class);
    target.et_search_key = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'et_search_key'", EditText.class);
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    SupportSelectHouseListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCountTv = null;
    target.selectSubmitTv = null;
    target.et_search_key = null;
    target.img_cancel = null;
  }
}
