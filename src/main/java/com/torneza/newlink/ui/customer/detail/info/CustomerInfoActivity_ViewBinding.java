/*
 * Connects the customer info screen's views to fields of a CustomerInfoActivity and sends clicks
 * on the share and consult views to its onViewClicked method. The one-argument constructor
 * searches from the window's decor view, and the two-argument constructor searches from any root
 * it is given. Every lookup is required, so a layout missing one of these ids, or holding a view
 * of the wrong type, fails while the binding is being built instead of leaving a null field.
 * unbind undoes all of this once: it nulls the fields and detaches both click listeners, and
 * calling it a second time throws IllegalStateException.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, and that null also marks the
   * binding as already cleared.
   */
  private CustomerInfoActivity target;

  /**
   * Share view, kept only so that unbind can remove its click listener.
   */
  private View view2131494891;

  /**
   * Consult view, kept for the same reason. The activity has no field for it, so this is its only
   * reference here.
   */
  private View view2131493819;

  @UiThread
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    // The decor view is the root of the window, so ids anywhere in the activity's content are
    // found. The content view must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    // Scratch variable for the two clickable views, each of which needs a lookup followed by a
    // listener.
    View view;
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnEdit'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", FullListView.class);
    target.mLLNoDemand = Utils.findRequiredView(source, R.id.ll_no_demand, "field 'mLLNoDemand'");
    target.mDividerNoDemand = Utils.findRequiredView(source, R.id.divider_no_demand, "field 'mDividerNoDemand'");
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", CommonTextView.class);
    target.mTvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'mTvCustomerSex'", CommonTextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", CommonRatingBar.class);
    target.mTaglayout = Utils.findRequiredViewAsType(source, R.id.taglayout, "field 'mTaglayout'", TagLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", CommonTextView.class);
    target.mTvEntrusttime = Utils.findRequiredViewAsType(source, R.id.tv_entrusttime, "field 'mTvEntrusttime'", CommonTextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", CommonTextView.class);
    target.mTvBackpersonname = Utils.findRequiredViewAsType(source, R.id.tv_backpersonname, "field 'mTvBackpersonname'", CommonTextView.class);
    target.mTvBackpersonphone = Utils.findRequiredViewAsType(source, R.id.tv_backpersonphone, "field 'mTvBackpersonphone'", CommonTextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", CommonTextView.class);
    target.mTvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_maritalStatus, "field 'mTvMaritalStatus'", CommonTextView.class);
    target.mTvHasRetired = Utils.findRequiredViewAsType(source, R.id.tv_hasRetired, "field 'mTvHasRetired'", CommonTextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", CommonTextView.class);
    target.mTvHouseState = Utils.findRequiredViewAsType(source, R.id.tv_house_state, "field 'mTvHouseState'", CommonTextView.class);
    target.mTvBuyQuality = Utils.findRequiredViewAsType(source, R.id.tv_buy_quality, "field 'mTvBuyQuality'", CommonTextView.class);
    target.dividerZhiye = Utils.findRequiredView(source, R.id.divider_zhiye, "field 'dividerZhiye'");
    target.llZhiyeReport = Utils.findRequiredViewAsType(source, R.id.ll_zhiye_report, "field 'llZhiyeReport'", LinearLayout.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mReportShare' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView before assigning it, instead of
    // searching the tree again.
    target.mReportShare = Utils.castView(view, R.id.tv_share, "field 'mReportShare'", TextView.class);
    view2131494891 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap reaches onViewClicked
    // once. The anonymous listener captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Consult is looked up only to attach the listener. Both views call the same onViewClicked, so
    // the activity must tell them apart by the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onViewClicked'");
    view2131493819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoActivity target = this.target;
    // Makes unbind single-use. A second call fails loudly instead of nulling fields that may
    // belong to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEdit = null;
    target.mTitle = null;
    target.mList = null;
    target.mLLNoDemand = null;
    target.mDividerNoDemand = null;
    target.mTvCustomerName = null;
    target.mTvCustomerSex = null;
    target.mRatingBar = null;
    target.mTaglayout = null;
    target.mTvNumber = null;
    target.mTvEntrusttime = null;
    target.mTvPhone = null;
    target.mTvBackpersonname = null;
    target.mTvBackpersonphone = null;
    target.mTvAge = null;
    target.mTvMaritalStatus = null;
    target.mTvHasRetired = null;
    target.mTvAddress = null;
    target.mTvHouseState = null;
    target.mTvBuyQuality = null;
    target.dividerZhiye = null;
    target.llZhiyeReport = null;
    target.mReportShare = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity, after unbind.
    view2131494891.setOnClickListener(null);
    view2131494891 = null;
    view2131493819.setOnClickListener(null);
    view2131493819 = null;
  }
}
