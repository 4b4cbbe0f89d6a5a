/*
 * Connects CustomerTransformedActivity's annotated fields to its layout. The constructor looks up
 * each required view by id in a source view, which is the window's decor view by default, and
 * assigns it to the matching field. unbind sets those same fields back to null and drops the
 * target. A second unbind call throws, because the target is already cleared.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

public class CustomerTransformedActivity_ViewBinding implements Unbinder {
  private CustomerTransformedActivity target;

  /**
   * Uses the activity's decor view as the root to search, so the layout must already be set before
   * this runs.
   */
  public CustomerTransformedActivity_ViewBinding(CustomerTransformedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is "required": if a view is missing or has the wrong type, it fails here, and the
   * quoted field name in the message identifies which one.
   */
  public CustomerTransformedActivity_ViewBinding(CustomerTransformedActivity target, View source) {
    this.target = target;

    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBackTv'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mFilterTab = Utils.findRequiredViewAsType(source, R.id.filter_tab, "field 'mFilterTab'", CustomerTransFilterTab.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mFullListView = Utils.findRequiredViewAsType(source, R.id.full_listview, "field 'mFullListView'", FullListView.class);
    target.mTransTitle = Utils.findRequiredViewAsType(source, R.id.trans_title, "field 'mTransTitle'", CommonTextView.class);
    target.mTvCustomerPrivate = Utils.findRequiredViewAsType(source, R.id.tv_customer_private, "field 'mTvCustomerPrivate'", CommonTextView.class);
    target.mTvPrivateVisit = Utils.findRequiredViewAsType(source, R.id.tv_private_visit, "field 'mTvPrivateVisit'", CommonTextView.class);
    target.mTvVisitSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_visit_subscribe, "field 'mTvVisitSubscribe'", CommonTextView.class);
    target.mTvThreeFirstRecordRate = Utils.findRequiredViewAsType(source, R.id.tv_three_first_record_rate, "field 'mTvThreeFirstRecordRate'", CommonTextView.class);
    target.mTvSevenFirstRecordRate = Utils.findRequiredViewAsType(source, R.id.tv_seven_first_record_rate, "field 'mTvSevenFirstRecordRate'", CommonTextView.class);
    target.mTvFifteenFirstRecordRate = Utils.findRequiredViewAsType(source, R.id.tv_fifteen_first_record_rate, "field 'mTvFifteenFirstRecordRate'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    CustomerTransformedActivity target = this.target;
    // The target is cleared before the fields, so any later call fails fast instead of touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTv = null;
    target.mScrollView = null;
    target.mFilterTab = null;
    target.mStateView = null;
    target.mContent = null;
    target.mFullListView = null;
    target.mTransTitle = null;
    target.mTvCustomerPrivate = null;
    target.mTvPrivateVisit = null;
    target.mTvVisitSubscribe = null;
    target.mTvThreeFirstRecordRate = null;
    target.mTvSevenFirstRecordRate = null;
    target.mTvFifteenFirstRecordRate = null;
  }
}
