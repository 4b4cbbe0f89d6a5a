/*
 * Binds the thirteen views of a hot-project row holder and clears them again. The constructor
 * finds each view by its resource id, checks it against the field's declared type, and assigns it
 * to the holder. unbind drops the holder reference before nulling the fields, so a second call
 * fails instead of repeating the work.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class HotProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That null state is what makes a repeated unbind throw.
   */
  private HotProjectListAdapter.ViewHolder target;

  public HotProjectListAdapter$ViewHolder_ViewBinding(HotProjectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If any id is missing from item_hot_project, ButterKnife throws an IllegalStateException that
    // names this field.
    target.mDealPercent = Utils.findRequiredViewAsType(source, R.id.deal_percent, "field 'mDealPercent'", CommonTextView.class);
    target.mCardHeader = Utils.findRequiredViewAsType(source, R.id.ll_card_header, "field 'mCardHeader'", LinearLayout.class);
    target.mHouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_title, "field 'mHouseTitle'", CommonTextView.class);
    // The tag view is looked up as RoundTextView, not CommonTextView, because the adapter sets its
    // stroke colour.
    target.mHouseTag = Utils.findRequiredViewAsType(source, R.id.tv_house_tag, "field 'mHouseTag'", RoundTextView.class);
    target.mHouseTop = Utils.findRequiredViewAsType(source, R.id.tv_house_top, "field 'mHouseTop'", CommonTextView.class);
    target.mTvHouseOnlineDate = Utils.findRequiredViewAsType(source, R.id.tv_house_online_date, "field 'mTvHouseOnlineDate'", CommonTextView.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.report, "field 'mReport'", CommonTextView.class);
    target.mVisit = Utils.findRequiredViewAsType(source, R.id.visit, "field 'mVisit'", CommonTextView.class);
    target.mPrivateCustomerSubscribe = Utils.findRequiredViewAsType(source, R.id.private_customer_subscribe, "field 'mPrivateCustomerSubscribe'", CommonTextView.class);
    target.mRepeatVisit = Utils.findRequiredViewAsType(source, R.id.repeat_visit, "field 'mRepeatVisit'", CommonTextView.class);
    target.mSubscribeCount = Utils.findRequiredViewAsType(source, R.id.subscribe_count, "field 'mSubscribeCount'", CommonTextView.class);
    target.mSubscribeCommission = Utils.findRequiredViewAsType(source, R.id.subscribe_commission, "field 'mSubscribeCommission'", CommonTextView.class);
    target.mSubscribeAvgPeriod = Utils.findRequiredViewAsType(source, R.id.subscribe_avg_period, "field 'mSubscribeAvgPeriod'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    HotProjectListAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise pass silently over fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all thirteen fields releases the row's views held by the holder.
    target.mDealPercent = null;
    target.mCardHeader = null;
    target.mHouseTitle = null;
    target.mHouseTag = null;
    target.mHouseTop = null;
    target.mTvHouseOnlineDate = null;
    target.mReport = null;
    target.mVisit = null;
    target.mPrivateCustomerSubscribe = null;
    target.mRepeatVisit = null;
    target.mSubscribeCount = null;
    target.mSubscribeCommission = null;
    target.mSubscribeAvgPeriod = null;
  }
}
