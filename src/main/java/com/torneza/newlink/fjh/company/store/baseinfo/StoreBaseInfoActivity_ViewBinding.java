/*
 * Binds the activity's annotated view fields by looking each one up by id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. Each lookup is required, so a missing id or a view of the wrong type fails when
 * binding instead of later in init.
 */
package com.torneza.newlink.fjh.company.store.baseinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class StoreBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while the binding is active. unbind sets it to null, which also marks the
   * binding as cleared.
   */
  private StoreBaseInfoActivity target;

  public StoreBaseInfoActivity_ViewBinding(StoreBaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreBaseInfoActivity_ViewBinding(StoreBaseInfoActivity target, View source) {
    this.target = target;

    target.tvCompanyNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_name_title, "field 'tvCompanyNameTitle'", TextView.class);
    target.contain_company_tv = Utils.findRequiredViewAsType(source, R.id.store_base_info_contain_company_tv, "field 'contain_company_tv'", TextView.class);
    target.hz_city_tv = Utils.findRequiredViewAsType(source, R.id.store_base_info_hz_city_tv, "field 'hz_city_tv'", TextView.class);
    target.store_name_tv = Utils.findRequiredViewAsType(source, R.id.store_base_info_store_name_tv, "field 'store_name_tv'", TextView.class);
    target.store_city_tv = Utils.findRequiredViewAsType(source, R.id.store_base_info_store_city_tv, "field 'store_city_tv'", TextView.class);
    target.store_country_tv = Utils.findRequiredViewAsType(source, R.id.store_base_info_store_country_tv, "field 'store_country_tv'", TextView.class);
    target.store_location_tv = Utils.findRequiredViewAsType(source, R.id.store_base_info_store_location_tv, "field 'store_location_tv'", TextView.class);
    target.store_category_tv = Utils.findRequiredViewAsType(source, R.id.store_base_info_store_category_tv, "field 'store_category_tv'", TextView.class);
    target.info_store_sell_tv = Utils.findRequiredViewAsType(source, R.id.store_base_info_store_sell_tv, "field 'info_store_sell_tv'", TextView.class);
    // Bound as a plain View with no type check, since only its visibility and clicks are used.
    target.store_edit = Utils.findRequiredView(source, R.id.store_base_info_store_edit, "field 'store_edit'");
  }

  @Override
  public void unbind() {
    StoreBaseInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyNameTitle = null;
    target.contain_company_tv = null;
    target.hz_city_tv = null;
    target.store_name_tv = null;
    target.store_city_tv = null;
    target.store_country_tv = null;
    target.store_location_tv = null;
    target.store_category_tv = null;
    target.info_store_sell_tv = null;
    target.store_edit = null;
  }
}
