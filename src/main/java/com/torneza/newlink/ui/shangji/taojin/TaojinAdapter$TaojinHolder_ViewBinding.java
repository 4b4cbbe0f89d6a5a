/*
 * Wires the views of one list row into a TaojinAdapter.TaojinHolder and releases them again. The
 * constructor looks up each view by its resource id inside the row view, casts it to the field's
 * type and stores it on the holder. It also attaches a click listener to four of those views that
 * forwards to the holder's OnClick. It runs when the holder's constructor calls ButterKnife.bind.
 * unbind may be called at most once afterwards, because it clears the holder reference and throws
 * on a second call.
 */
package com.torneza.newlink.ui.shangji.taojin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class TaojinAdapter$TaojinHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, and that null also marks the binding
   * as already released.
   */
  private TaojinAdapter.TaojinHolder target;

  /**
   * This and the next three fields keep the four clickable views so unbind can detach their
   * listeners; each is stored in the constructor just before its listener is attached.
   */
  private View view2131493859;

  private View view2131493855;

  private View view2131493845;

  private View view2131493858;

  /**
   * Every lookup is required: if an id is missing from the row layout or the view is not of the
   * expected type, the lookup throws IllegalStateException with the quoted field description in
   * its message, so the row layout must contain all of these ids.
   */
  @UiThread
  public TaojinAdapter$TaojinHolder_ViewBinding(final TaojinAdapter.TaojinHolder target,
      View source) {
    this.target = target;

    // Reused for each clickable view, because the raw view has to be kept for its listener as well
    // as cast into the holder field.
    View view;
    target.mTaojinProjectNameTv = Utils.findRequiredViewAsType(source, R.id.taojin_project_name, "field 'mTaojinProjectNameTv'", CommonTextView.class);
    target.mTaojinCountDownLayout = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_layout, "field 'mTaojinCountDownLayout'", LinearLayout.class);
    target.mTaojinCountDownMinuteTv = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_minute_tv, "field 'mTaojinCountDownMinuteTv'", CommonTextView.class);
    target.mTaojinCountDownSecondTv = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_second_tv, "field 'mTaojinCountDownSecondTv'", CommonTextView.class);
    target.mTaojinCountDownType = Utils.findRequiredViewAsType(source, R.id.taojin_count_down_type, "field 'mTaojinCountDownType'", CommonTextView.class);
    target.mTaojinContactLayout = Utils.findRequiredViewAsType(source, R.id.taojin_contact_layout, "field 'mTaojinContactLayout'", LinearLayout.class);
    // The IM, phone, add-private and mark-invalid views all go through the same three steps: find
    // the view, cast it into the field, and remember the raw view for unbind.
    view = Utils.findRequiredView(source, R.id.taojin_im_tv, "field 'mTaojinIMTv' and method 'OnClick'");
    target.mTaojinIMTv = Utils.castView(view, R.id.taojin_im_tv, "field 'mTaojinIMTv'", CommonTextView.class);
    view2131493855 = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, then calls
    // the holder's OnClick, which tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taojin_phone_tv, "field 'mTaojinPhoneTv' and method 'OnClick'");
    target.mTaojinPhoneTv = Utils.castView(view, R.id.taojin_phone_tv, "field 'mTaojinPhoneTv'", CommonTextView.class);
    view2131493859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTaojinIntentTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_intent_tip_tv, "field 'mTaojinIntentTipTv'", CommonTextView.class);
    target.mTaojinProjectIntentTv = Utils.findRequiredViewAsType(source, R.id.taojin_project_intent_tv, "field 'mTaojinProjectIntentTv'", CommonTextView.class);
    target.mTaojinTipsTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_tips_tip, "field 'mTaojinTipsTipTv'", CommonTextView.class);
    target.mTaojinDemandTipTv = Utils.findRequiredViewAsType(source, R.id.taojin_demand_tip_tv, "field 'mTaojinDemandTipTv'", CommonTextView.class);
    target.mTaojinProjectDemandTv = Utils.findRequiredViewAsType(source, R.id.taojin_demand_desc_tv, "field 'mTaojinProjectDemandTv'", CommonTextView.class);
    target.mTaojinTipsTv = Utils.findRequiredViewAsType(source, R.id.taojin_tips_tv, "field 'mTaojinTipsTv'", CommonTextView.class);
    target.mTaojinCustomerTypeTv = Utils.findRequiredViewAsType(source, R.id.taojin_customer_type_tv, "field 'mTaojinCustomerTypeTv'", CommonTextView.class);
    target.mTaojinSendDateTv = Utils.findRequiredViewAsType(source, R.id.taojin_send_date_tv, "field 'mTaojinSendDateTv'", CommonTextView.class);
    target.mTaojinStatusImg = Utils.findRequiredViewAsType(source, R.id.taojin_status_img, "field 'mTaojinStatusImg'", ImageView.class);
    target.mTaojinTipsLayout = Utils.findRequiredViewAsType(source, R.id.taojin_tips_layout, "field 'mTaojinTipsLayout'", LinearLayout.class);
    target.mTaojinDemandLayout = Utils.findRequiredViewAsType(source, R.id.taojin_demand_layout, "field 'mTaojinDemandLayout'", LinearLayout.class);
    target.mTaojinIntentLayout = Utils.findRequiredViewAsType(source, R.id.taojin_intent_layout, "field 'mTaojinIntentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.taojin_add_private_tv, "field 'mTaojinAddPrivateTv' and method 'OnClick'");
    target.mTaojinAddPrivateTv = Utils.castView(view, R.id.taojin_add_private_tv, "field 'mTaojinAddPrivateTv'", CommonTextView.class);
    view2131493845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taojin_mark_invalid_tv, "field 'mTaojinMarkInvalidTv' and method 'OnClick'");
    target.mTaojinMarkInvalidTv = Utils.castView(view, R.id.taojin_mark_invalid_tv, "field 'mTaojinMarkInvalidTv'", CommonTextView.class);
    view2131493858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The customer-source row and the mask and tip texts are plain TextViews rather than
    // CommonTextView; the type argument has to match each field's declared type or the cast fails.
    target.llCustomerSource = Utils.findRequiredViewAsType(source, R.id.ll_customer_source, "field 'llCustomerSource'", LinearLayout.class);
    target.tvSourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_title, "field 'tvSourceTitle'", TextView.class);
    target.tvCustomerSource = Utils.findRequiredViewAsType(source, R.id.tv_customer_source, "field 'tvCustomerSource'", TextView.class);
    target.tvMask = Utils.findRequiredViewAsType(source, R.id.tv_mask, "field 'tvMask'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  /**
   * Undoes the constructor: nulls every view field on the holder and removes the four click
   * listeners, so the views no longer reach the holder through those listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaojinAdapter.TaojinHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mTaojinProjectNameTv = null;
    target.mTaojinCountDownLayout = null;
    target.mTaojinCountDownMinuteTv = null;
    target.mTaojinCountDownSecondTv = null;
    target.mTaojinCountDownType = null;
    target.mTaojinContactLayout = null;
    target.mTaojinIMTv = null;
    target.mTaojinPhoneTv = null;
    target.mTaojinIntentTipTv = null;
    target.mTaojinProjectIntentTv = null;
    target.mTaojinTipsTipTv = null;
    target.mTaojinDemandTipTv = null;
    target.mTaojinProjectDemandTv = null;
    target.mTaojinTipsTv = null;
    target.mTaojinCustomerTypeTv = null;
    target.mTaojinSendDateTv = null;
    target.mTaojinStatusImg = null;
    target.mTaojinTipsLayout = null;
    target.mTaojinDemandLayout = null;
    target.mTaojinIntentLayout = null;
    target.mTaojinAddPrivateTv = null;
    target.mTaojinMarkInvalidTv = null;
    target.llCustomerSource = null;
    target.tvSourceTitle = null;
    target.tvCustomerSource = null;
    target.tvMask = null;
    target.tvTips = null;

    // Listeners are removed through the saved views, since the holder fields that pointed to them
    // were just cleared.
    view2131493855.setOnClickListener(null);
    view2131493855 = null;
    view2131493859.setOnClickListener(null);
    view2131493859 = null;
    view2131493845.setOnClickListener(null);
    view2131493845 = null;
    view2131493858.setOnClickListener(null);
    view2131493858 = null;
  }
}
