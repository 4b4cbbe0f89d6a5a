/*
 * Wires ServiceEvaluateActivity's @BindView fields and @OnClick methods to views found by id. The
 * constructor looks up each view under the source view, fails if it is missing or of the wrong
 * type, and keeps the two clickable views. Those two get click listeners that call onSelectData
 * and onSumbit. unbind reverses this by clearing every field and removing both listeners, and it
 * may run only once.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ServiceEvaluateActivity_ViewBinding implements Unbinder {
  private ServiceEvaluateActivity target;

  /**
   * Kept so unbind can remove the click listeners from exactly these views.
   */
  private View view2131492993;

  private View view2131494394;

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target) {
    // Binding against the window's decor view covers the whole content hierarchy of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(final ServiceEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvIsVisite = Utils.findRequiredViewAsType(source, R.id.tv_is_visite, "field 'tvIsVisite'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
    target.llNotCooperation = Utils.findRequiredViewAsType(source, R.id.ll_not_cooperation, "field 'llNotCooperation'", LinearLayout.class);
    // findRequiredView followed by castView, because this one view is both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_visit_time, "field 'tvVisitTime' and method 'onSelectData'");
    target.tvVisitTime = Utils.castView(view, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
    view2131494394 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come too soon after the previous
    // one, so rapid taps do not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectData();
      }
    });
    target.rgOptions = Utils.findRequiredViewAsType(source, R.id.rg_options, "field 'rgOptions'", RadioGroup.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSumbit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view2131492993 = view;
    // The same debouncing guards against a double tap submitting the evaluation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSumbit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceEvaluateActivity target = this.target;
    // A second unbind throws, because target is cleared to null below before the fields are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.tvIsVisite = null;
    target.tvProject = null;
    target.llService = null;
    target.rvService = null;
    target.llNotCooperation = null;
    target.tvVisitTime = null;
    target.rgOptions = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rvOptions = null;
    target.etDesc = null;
    target.tvIndicator = null;
    target.cbSelected = null;
    target.btnSubmit = null;

    // Removing the listeners drops their captured reference to the activity along with the stored
    // views.
    view2131494394.setOnClickListener(null);
    view2131494394 = null;
    view2131492993.setOnClickListener(null);
    view2131492993 = null;
  }
}
