/*
 * Fills the view fields of one BenchmarkingAdapter row holder by looking up each id in the row's
 * root view and casting it to the field's type, and unbind releases all of them. The constructor
 * must run before the holder's fields are read, and unbind may be called only once.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.AutoSizeLinearLayout;
import com.cydetec.common.ui.view.CommonTextView;

public class BenchmarkingAdapter$ItemHolder_ViewBinding implements Unbinder {
  private BenchmarkingAdapter.ItemHolder target;

  public BenchmarkingAdapter$ItemHolder_ViewBinding(BenchmarkingAdapter.ItemHolder target,
      View source) {
    // Here source is the row view passed to ItemHolder, so every id below must exist in that row
    // layout; findRequiredViewAsType fails when an id is missing or the view has another type, and
    // the quoted field name goes into that error message.
    this.target = target;

    target.ivNewhouseIcon = Utils.findRequiredViewAsType(source, R.id.iv_newhouse_icon, "field 'ivNewhouseIcon'", ImageView.class);
    // Text fields are CommonTextView, the four row containers below are AutoSizeLinearLayout and
    // the two reason containers are plain LinearLayout, so the row layout must keep these view
    // types.
    target.tvResblockName = Utils.findRequiredViewAsType(source, R.id.tv_resblockName, "field 'tvResblockName'", CommonTextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", CommonTextView.class);
    // The pie chart is bound like any other view; BenchmarkingAdapter fills and styles it later in
    // initChartView.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
    target.tvProjectNameFirst = Utils.findRequiredViewAsType(source, R.id.tv_project_name_first, "field 'tvProjectNameFirst'", CommonTextView.class);
    target.tvProjectNameSecond = Utils.findRequiredViewAsType(source, R.id.tv_project_name_second, "field 'tvProjectNameSecond'", CommonTextView.class);
    target.llProjectName = Utils.findRequiredViewAsType(source, R.id.ll_project_name, "field 'llProjectName'", AutoSizeLinearLayout.class);
    target.tvPriceFirst = Utils.findRequiredViewAsType(source, R.id.tv_price_first, "field 'tvPriceFirst'", CommonTextView.class);
    target.tvPriceSecond = Utils.findRequiredViewAsType(source, R.id.tv_price_second, "field 'tvPriceSecond'", CommonTextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", AutoSizeLinearLayout.class);
    target.tvAreaType = Utils.findRequiredViewAsType(source, R.id.tv_area_type, "field 'tvAreaType'", CommonTextView.class);
    target.tvAreaFirst = Utils.findRequiredViewAsType(source, R.id.tv_area_first, "field 'tvAreaFirst'", CommonTextView.class);
    target.tvAreaSecond = Utils.findRequiredViewAsType(source, R.id.tv_area_second, "field 'tvAreaSecond'", CommonTextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", AutoSizeLinearLayout.class);
    target.tvLocationFirst = Utils.findRequiredViewAsType(source, R.id.tv_location_first, "field 'tvLocationFirst'", CommonTextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", AutoSizeLinearLayout.class);
    target.tvSimility = Utils.findRequiredViewAsType(source, R.id.tv_simility, "field 'tvSimility'", CommonTextView.class);
    target.llIntrenalReasons = Utils.findRequiredViewAsType(source, R.id.ll_intrenal_reasons, "field 'llIntrenalReasons'", LinearLayout.class);
    target.llRecommendReason = Utils.findRequiredViewAsType(source, R.id.ll_recommend_reason, "field 'llRecommendReason'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the holder.
    BenchmarkingAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer keeps references to any of the row's views.
    target.ivNewhouseIcon = null;
    target.tvResblockName = null;
    target.tvRank = null;
    target.chart = null;
    target.tvProjectNameFirst = null;
    target.tvProjectNameSecond = null;
    target.llProjectName = null;
    target.tvPriceFirst = null;
    target.tvPriceSecond = null;
    target.llPrice = null;
    target.tvAreaType = null;
    target.tvAreaFirst = null;
    target.tvAreaSecond = null;
    target.llArea = null;
    target.tvLocationFirst = null;
    target.llLocation = null;
    target.tvSimility = null;
    target.llIntrenalReasons = null;
    target.llRecommendReason = null;
  }
}
