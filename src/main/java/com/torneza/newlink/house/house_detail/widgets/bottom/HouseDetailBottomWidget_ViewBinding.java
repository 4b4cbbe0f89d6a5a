/*
 * Connects HouseDetailBottomWidget to its layout. The constructor looks up each required view in
 * the source view, stores it in the widget's fields, and attaches listeners that forward taps on
 * the report and online-look buttons to onViewClicked. unbind reverses this by nulling the
 * widget's fields and detaching both listeners.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseDetailBottomWidget_ViewBinding implements Unbinder {
  private HouseDetailBottomWidget target;

  /**
   * The clicked views are kept here so unbind can still remove their listeners after the widget's
   * own fields have been set to null.
   */
  private View view2131429318;

  private View view2131429315;

  public HouseDetailBottomWidget_ViewBinding(HouseDetailBottomWidget target) {
    this(target, target);
  }

  public HouseDetailBottomWidget_ViewBinding(final HouseDetailBottomWidget target, View source) {
    this.target = target;

    View view;
    target.mLLCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'mLLCall'", LinearLayout.class);
    target.mLLAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'mLLAttention'", LinearLayout.class);
    target.mLLShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLLShare'", LinearLayout.class);
    target.mLLReportOnline = Utils.findRequiredViewAsType(source, R.id.ll_report_online, "field 'mLLReportOnline'", LinearLayout.class);
    target.mLLRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLLRecommend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_baobei, "field 'mGoBaoBeiBtn' and method 'onViewClicked'");
    target.mGoBaoBeiBtn = Utils.castView(view, R.id.tv_goto_baobei, "field 'mGoBaoBeiBtn'", TextView.class);
    view2131429318 = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not open the
    // report or online-look screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_online_look, "field 'mGoOnlineLookBtn' and method 'onViewClicked'");
    target.mGoOnlineLookBtn = Utils.castView(view, R.id.tv_go_online_look, "field 'mGoOnlineLookBtn'", TextView.class);
    view2131429315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseDetailBottomWidget target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLCall = null;
    target.mLLAttention = null;
    target.mLLShare = null;
    target.mLLReportOnline = null;
    target.mLLRecommend = null;
    target.mGoBaoBeiBtn = null;
    target.mGoOnlineLookBtn = null;

    view2131429318.setOnClickListener(null);
    view2131429318 = null;
    view2131429315.setOnClickListener(null);
    view2131429315 = null;
  }
}
