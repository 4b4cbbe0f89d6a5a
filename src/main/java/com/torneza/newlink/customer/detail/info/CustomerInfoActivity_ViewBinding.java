/*
 * Finds the activity's views by id inside a root view, stores them in the CustomerInfoActivity's
 * fields, and sends clicks on the share and consult views to that activity's onViewClicked. The
 * constructor does every lookup at once, so a missing id fails binding before any field is used.
 * unbind reverses this by nulling the same fields and detaching both listeners. The two View
 * fields exist only so unbind can reach the click-wired views. The order is construct, then unbind
 * exactly once.
 */
package com.torneza.newlink.customer.detail.info;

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
   * unbind nulls this, which is how it detects a repeat call.
   */
  private CustomerInfoActivity target;

  /**
   * Kept only so unbind can detach the share view's click listener.
   */
  private View view7f0b091a;

  /**
   * Kept only so unbind can detach the consult view's listener, because that view has no activity
   * field of its own.
   */
  private View view7f0b0719;

  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    // Searches the window's decor view, so it must run after the activity has set its content
    // view; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException naming the quoted field when the id is
    // missing from source or the view is of another type. A layout mismatch therefore fails here
    // rather than showing up later as a null.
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
    // Looked up once as a plain View so that the same instance is both cast into mReportShare and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mReportShare' and method 'onViewClicked'");
    target.mReportShare = Utils.castView(view, R.id.tv_share, "field 'mReportShare'", TextView.class);
    view7f0b091a = view;
    // The debouncing listener drops repeat clicks until the next frame, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Wired for its click only; onViewClicked receives the clicked view and must tell share and
    // consult apart by it.
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onViewClicked'");
    view7f0b0719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind hits the guard above.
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

    // Removing the listeners drops their captured reference to the activity, so these views no
    // longer keep it reachable.
    view7f0b091a.setOnClickListener(null);
    view7f0b091a = null;
    view7f0b0719.setOnClickListener(null);
    view7f0b0719 = null;
  }
}
