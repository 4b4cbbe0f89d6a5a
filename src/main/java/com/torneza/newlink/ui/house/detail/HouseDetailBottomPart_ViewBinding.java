/*
 * Wires HouseDetailBottomPart to its layout: the constructor looks up each annotated view by id,
 * casts it to the field's type and assigns it, then attaches debounced click listeners that call
 * onCall, onFollow, goToVr and goToReport. The four clickable views are also kept in private
 * fields so unbind can detach their listeners. unbind nulls every view field and listener and may
 * run only once; a second call throws IllegalStateException.
 */
package com.torneza.newlink.ui.house.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailBottomPart_ViewBinding implements Unbinder {
  private HouseDetailBottomPart target;

  private View view2131493380;

  private View view2131493387;

  private View view2131493510;

  private View view2131494096;

  @UiThread
  public HouseDetailBottomPart_ViewBinding(HouseDetailBottomPart target) {
    // The part itself serves as the source because its constructor inflates the layout children
    // directly into it.
    this(target, target);
  }

  @UiThread
  public HouseDetailBottomPart_ViewBinding(final HouseDetailBottomPart target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.tvCallName = Utils.findRequiredViewAsType(source, R.id.tv_call_name, "field 'tvCallName'", CommonTextView.class);
    // The description names both the field and the method, so a missing view reports which handler
    // could not be wired.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onCall'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    view2131493387 = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so rapid taps do
    // not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
      }
    });
    target.ivGuangzhu = Utils.findRequiredViewAsType(source, R.id.iv_guangzhu, "field 'ivGuangzhu'", ImageView.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onFollow'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    view2131493380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow();
      }
    });
    target.ivVrSee = Utils.findRequiredViewAsType(source, R.id.iv_vr_see, "field 'ivVrSee'", ImageView.class);
    target.tvVrSee = Utils.findRequiredViewAsType(source, R.id.tv_vr_see, "field 'tvVrSee'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vr_see, "field 'llVrSee' and method 'goToVr'");
    target.llVrSee = Utils.castView(view, R.id.ll_vr_see, "field 'llVrSee'", LinearLayout.class);
    view2131493510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToVr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_baobei, "field 'tvGotoBaobei' and method 'goToReport'");
    target.tvGotoBaobei = Utils.castView(view, R.id.tv_goto_baobei, "field 'tvGotoBaobei'", CommonTextView.class);
    view2131494096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToReport();
      }
    });
    // llBottom has no click handler, so it is only looked up and assigned.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailBottomPart target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCallName = null;
    target.llCall = null;
    target.ivGuangzhu = null;
    target.tvGuanzhu = null;
    target.llAttention = null;
    target.ivVrSee = null;
    target.tvVrSee = null;
    target.llVrSee = null;
    target.tvGotoBaobei = null;
    target.llBottom = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which each
    // reference the part.
    view2131493387.setOnClickListener(null);
    view2131493387 = null;
    view2131493380.setOnClickListener(null);
    view2131493380 = null;
    view2131493510.setOnClickListener(null);
    view2131493510 = null;
    view2131494096.setOnClickListener(null);
    view2131494096 = null;
  }
}
