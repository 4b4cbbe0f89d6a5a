/*
 * Binds the view fields of a FjhNewReportFragment to views found by resource id inside a source
 * view, and sends clicks on eight of them to the fragment's onClick. The constructor looks up each
 * required view and casts it to the field's declared type before storing it on the target. For
 * each clickable view it also keeps its own reference and attaches a DebouncingOnClickListener.
 * unbind undoes all of this: it clears every target field and detaches the eight listeners. It can
 * be called only once per binding.
 */
package com.torneza.newlink.work.report;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.SpreadGridView;

public class FjhNewReportFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here means the bindings are already
   * cleared, so a second unbind throws.
   */
  private FjhNewReportFragment target;

  /**
   * This field and the seven like it each keep one clickable view, so unbind can still detach its
   * listener after the target's fields are nulled; nothing else in this class reads them.
   */
  private View view2131557661;

  private View view2131558815;

  private View view2131558813;

  private View view2131560490;

  private View view2131558817;

  private View view2131558819;

  private View view2131558803;

  private View view2131558820;

  /**
   * Each lookup throws if its id is absent from source or the view has the wrong type, so the
   * layout must contain every id used here before the fragment can be bound.
   */
  public FjhNewReportFragment_ViewBinding(final FjhNewReportFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description only shows up in the exception message when this view is missing or
    // cannot be cast.
    view = Utils.findRequiredView(source, R.id.summit_btn, "field 'summit_btn' and method 'onClick'");
    target.summit_btn = Utils.castView(view, R.id.summit_btn, "field 'summit_btn'", LinearLayout.class);
    view2131557661 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same target.onClick with the clicked view, so the fragment
        // must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input, "field 'input' and method 'onClick'");
    target.input = Utils.castView(view, R.id.input, "field 'input'", EditText.class);
    view2131558815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no click handler; findRequiredViewAsType does the lookup and the cast in one
    // call.
    target.mEtLeaderPhone = Utils.findRequiredViewAsType(source, R.id.et_leader_phone, "field 'mEtLeaderPhone'", EditText.class);
    target.mEtLeaderName = Utils.findRequiredViewAsType(source, R.id.et_leader_name, "field 'mEtLeaderName'", EditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollContent, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.project, "field 'project' and method 'onClick'");
    // project, mReportWay, customer, arrivetime and mPhoneHideItemView are all cast to
    // NewReportItemView, so those layout entries must be of that type.
    target.project = Utils.castView(view, R.id.project, "field 'project'", NewReportItemView.class);
    view2131558813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name mReportWay differs from the id report_way; the description string follows the
    // field name.
    view = Utils.findRequiredView(source, R.id.report_way, "field 'mReportWay' and method 'onClick'");
    target.mReportWay = Utils.castView(view, R.id.report_way, "field 'mReportWay'", NewReportItemView.class);
    view2131560490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer, "field 'customer' and method 'onClick'");
    target.customer = Utils.castView(view, R.id.customer, "field 'customer'", NewReportItemView.class);
    view2131558817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrivetime, "field 'arrivetime' and method 'onClick'");
    target.arrivetime = Utils.castView(view, R.id.arrivetime, "field 'arrivetime'", NewReportItemView.class);
    view2131558819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSGVSelPhone = Utils.findRequiredViewAsType(source, R.id.gv_sel_phonenum, "field 'mSGVSelPhone'", SpreadGridView.class);
    view = Utils.findRequiredView(source, R.id.phone_hide, "field 'mPhoneHideItemView' and method 'onClick'");
    target.mPhoneHideItemView = Utils.castView(view, R.id.phone_hide, "field 'mPhoneHideItemView'", NewReportItemView.class);
    view2131558803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneHideDivider = Utils.findRequiredViewAsType(source, R.id.phone_hide_divider, "field 'mPhoneHideDivider'", FrameLayout.class);
    // mCustomerEdit and mCustomerSelect are found without a type, so they stay plain Views.
    target.mCustomerEdit = Utils.findRequiredView(source, R.id.customer_edit, "field 'mCustomerEdit'");
    target.mCustomerSelect = Utils.findRequiredView(source, R.id.customer_select, "field 'mCustomerSelect'");
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.et_own_name, "field 'mCustomerName'", MyEditText.class);
    target.mCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'mCustomerPhone'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_go_complete_phone, "field 'mGoCompletePhone' and method 'onClick'");
    target.mGoCompletePhone = Utils.castView(view, R.id.tv_go_complete_phone, "field 'mGoCompletePhone'", TextView.class);
    view2131558820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sex choice is bound twice, with a select group and an edit group, each holding its own
    // male and female buttons.
    target.mRlSexSelect = Utils.findRequiredView(source, R.id.rl_sex_select, "field 'mRlSexSelect'");
    target.mRgSexSelect = Utils.findRequiredViewAsType(source, R.id.rg_sex_select, "field 'mRgSexSelect'", RadioGroup.class);
    target.mRbMaleSelect = Utils.findRequiredViewAsType(source, R.id.male_select, "field 'mRbMaleSelect'", RadioButton.class);
    target.mRbFemaleSelect = Utils.findRequiredViewAsType(source, R.id.female_select, "field 'mRbFemaleSelect'", RadioButton.class);
    target.mRgSexEdit = Utils.findRequiredViewAsType(source, R.id.rg_sex_edit, "field 'mRgSexEdit'", RadioGroup.class);
    target.mRbMaleEdit = Utils.findRequiredViewAsType(source, R.id.male_edit, "field 'mRbMaleEdit'", RadioButton.class);
    target.mRbFemaleEdit = Utils.findRequiredViewAsType(source, R.id.female_edit, "field 'mRbFemaleEdit'", RadioButton.class);
    target.mIdCardEdit = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mIdCardEdit'", EditText.class);
    target.mIdCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_idcard_title, "field 'mIdCardTitle'", TextView.class);
    target.mIdCardLayout = Utils.findRequiredViewAsType(source, R.id.rl_idcard_layout, "field 'mIdCardLayout'", RelativeLayout.class);
    target.mProjectTimeTv = Utils.findRequiredViewAsType(source, R.id.projec_report_time, "field 'mProjectTimeTv'", TextView.class);
    target.mProjectRuleTv = Utils.findRequiredViewAsType(source, R.id.project_work_rule, "field 'mProjectRuleTv'", TextView.class);
    // mProjectTimeLine is the last lookup; any view added to the layout later needs its own line
    // here and a matching null in unbind.
    target.mProjectTimeLine = Utils.findRequiredView(source, R.id.project_report_time_line, "field 'mProjectTimeLine'");
  }

  @Override
  public void unbind() {
    FjhNewReportFragment target = this.target;
    // The local copy is read first so the check and the clearing use the same reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment with no references to these views after unbinding.
    target.summit_btn = null;
    target.input = null;
    target.mEtLeaderPhone = null;
    target.mEtLeaderName = null;
    target.mScrollView = null;
    target.project = null;
    target.mReportWay = null;
    target.customer = null;
    target.arrivetime = null;
    target.mSGVSelPhone = null;
    target.mPhoneHideItemView = null;
    target.mPhoneHideDivider = null;
    target.mCustomerEdit = null;
    target.mCustomerSelect = null;
    target.mCustomerName = null;
    target.mCustomerPhone = null;
    target.mGoCompletePhone = null;
    target.mRlSexSelect = null;
    target.mRgSexSelect = null;
    target.mRbMaleSelect = null;
    target.mRbFemaleSelect = null;
    target.mRgSexEdit = null;
    target.mRbMaleEdit = null;
    target.mRbFemaleEdit = null;
    target.mIdCardEdit = null;
    target.mIdCardTitle = null;
    target.mIdCardLayout = null;
    target.mProjectTimeTv = null;
    target.mProjectRuleTv = null;
    target.mProjectTimeLine = null;

    // Each listener is removed before its reference is dropped, because the view could otherwise
    // keep calling onClick on the fragment.
    view2131557661.setOnClickListener(null);
    view2131557661 = null;
    view2131558815.setOnClickListener(null);
    view2131558815 = null;
    view2131558813.setOnClickListener(null);
    view2131558813 = null;
    view2131560490.setOnClickListener(null);
    view2131560490 = null;
    view2131558817.setOnClickListener(null);
    view2131558817 = null;
    view2131558819.setOnClickListener(null);
    view2131558819 = null;
    view2131558803.setOnClickListener(null);
    view2131558803 = null;
    view2131558820.setOnClickListener(null);
    view2131558820 = null;
  }
}
