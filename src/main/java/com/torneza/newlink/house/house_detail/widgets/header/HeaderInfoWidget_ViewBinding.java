/*
 * Binds the header widget's view fields to views looked up by id inside a source view, and clears
 * those fields again on unbind. Each lookup goes through ButterKnife's Utils, which fails if the
 * id is missing or the view has a different type. The fields stay usable only between construction
 * and the single allowed call to unbind.
 */
package com.torneza.newlink.house.house_detail.widgets.header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.HouseTagView;

public class HeaderInfoWidget_ViewBinding implements Unbinder {
    /**
     * Widget whose fields are filled in; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private HeaderInfoWidget target;

  /**
   * Uses the widget itself as the view tree to search, for when its own layout is already
   * inflated.
   */
  public HeaderInfoWidget_ViewBinding(HeaderInfoWidget target) {
    this(target, target);
  }

  /**
   * The source must already contain every listed id. All lookups run eagerly here, so a layout
   * without any one of them fails at construction and not at first use.
   */
  public HeaderInfoWidget_ViewBinding(HeaderInfoWidget target, View source) {
    this.target = target;

    // The quoted text only names the field in the failure message when the view is absent or has
    // the wrong class.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvDb = Utils.findRequiredViewAsType(source, R.id.tv_db, "field 'tvDb'", TextView.class);
    target.tvHouseAlias = Utils.findRequiredViewAsType(source, R.id.tv_house_alias, "field 'tvHouseAlias'", TextView.class);
    // Two separate tag views are bound, so the layout must supply both ids, and each must be a
    // HouseTagView.
    target.houseTagContainer = Utils.findRequiredViewAsType(source, R.id.house_tag_container, "field 'houseTagContainer'", HouseTagView.class);
    target.houseTagContainer1 = Utils.findRequiredViewAsType(source, R.id.house_tag_container1, "field 'houseTagContainer1'", HouseTagView.class);
    target.llBitmapContainer = Utils.findRequiredViewAsType(source, R.id.ll_bitmap_container, "field 'llBitmapContainer'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_price_unit, "field 'tvTotalPriceUnit'", TextView.class);
    target.tvAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_average_price, "field 'tvAveragePrice'", TextView.class);
    target.tvAveragePriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_average_price_unit, "field 'tvAveragePriceUnit'", TextView.class);
    target.tvPropertyType = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'tvPropertyType'", TextView.class);
    target.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'tvNavigation'", TextView.class);
    target.tvHouseLocation = Utils.findRequiredViewAsType(source, R.id.tv_house_location, "field 'tvHouseLocation'", TextView.class);
    target.tagDescLayout = Utils.findRequiredViewAsType(source, R.id.ll_tag_desc_layout, "field 'tagDescLayout'", LinearLayout.class);
    target.fl_business = Utils.findRequiredViewAsType(source, R.id.fl_business, "field 'fl_business'", RelativeLayout.class);
    target.llNoReasonCheckOutContainer = Utils.findRequiredViewAsType(source, R.id.ll_no_reason_check_out_container, "field 'llNoReasonCheckOutContainer'", LinearLayout.class);
    target.mNoReasonDetail = Utils.findRequiredViewAsType(source, R.id.tv_no_reason_detail, "field 'mNoReasonDetail'", TextView.class);
    target.llNoReasonCheckOutTags = Utils.findRequiredViewAsType(source, R.id.ll_no_reason_check_out_tags, "field 'llNoReasonCheckOutTags'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so the rest of the method can still clear the widget
    // after the field is reset.
    HeaderInfoWidget target = this.target;
    // Unbinding twice is a usage error. The second call finds null here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the widget's references to the views, and any later access to
    // them in the widget fails visibly.
    target.tvProjectName = null;
    target.tvDb = null;
    target.tvHouseAlias = null;
    target.houseTagContainer = null;
    target.houseTagContainer1 =null;
    target.llBitmapContainer =null;
    target.tvTotalPrice = null;
    target.tvTotalPriceUnit = null;
    target.tvAveragePrice = null;
    target.tvAveragePriceUnit = null;
    target.tvPropertyType = null;
    target.tvNavigation = null;
    target.tvHouseLocation = null;
    target.tagDescLayout = null;
    target.fl_business = null;
    target.llNoReasonCheckOutContainer = null;
    target.mNoReasonDetail = null;
    target.llNoReasonCheckOutTags = null;
  }
}
