/*
 * Connects a DynamicWidget to its layout. The constructor looks up each id under the source view,
 * casts the view to the field's type and stores it in the widget's package-visible field. unbind
 * drops the widget reference and nulls those same fields. The binding must be created after the
 * widget's views exist, and it can be unbound only once.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;

public class DynamicWidget_ViewBinding implements Unbinder {
  private DynamicWidget target;

  public DynamicWidget_ViewBinding(DynamicWidget target) {
    // Uses the widget itself as the view to search, so every id must lie within the widget's own
    // view tree.
    this(target, target);
  }

  public DynamicWidget_ViewBinding(DynamicWidget target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A layout edit that drops or retypes a view therefore fails here, not later in
    // bindView.
    target.tvDongtai = Utils.findRequiredViewAsType(source, R.id.tv_dongtai, "field 'tvDongtai'", TextView.class);
    target.tvDongtaiNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_dongtai_news_count, "field 'tvDongtaiNewsCount'", TextView.class);
    target.ivDynamicArrow = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_arrow, "field 'ivDynamicArrow'", ImageView.class);
    target.dynamicMoreInfoLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_more_info_layout, "field 'dynamicMoreInfoLayout'", RelativeLayout.class);
    target.ivDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", RoundedImageView.class);
    target.tvDynamicTiaojia = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_tiaojia, "field 'tvDynamicTiaojia'", CommonTextView.class);
    target.tvDynamicNewHousetypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_new_housetype_title, "field 'tvDynamicNewHousetypeTitle'", CommonTextView.class);
    target.tvDynamicHousetypeDetail = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_housetype_detail, "field 'tvDynamicHousetypeDetail'", CommonTextView.class);
    target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'tvDynamicTime'", CommonTextView.class);
    target.dynamicDetail = Utils.findRequiredViewAsType(source, R.id.dynamic_detail, "field 'dynamicDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DynamicWidget target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the widget from referencing its old views after unbind.
    target.tvDongtai = null;
    target.tvDongtaiNewsCount = null;
    target.ivDynamicArrow = null;
    target.dynamicMoreInfoLayout = null;
    target.ivDynamic = null;
    target.tvDynamicTiaojia = null;
    target.tvDynamicNewHousetypeTitle = null;
    target.tvDynamicHousetypeDetail = null;
    target.tvDynamicTime = null;
    target.dynamicDetail = null;
  }
}
