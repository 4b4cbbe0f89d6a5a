/*
 * Binds the nine views of an achievement row holder from a row view, and later clears them. The
 * constructor looks up each view by its resource id, checks it against the declared type, and
 * stores it in the matching holder field. unbind drops the target first and then nulls every
 * field, so it can run only once for each binding.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class AchievementAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private AchievementAdapter.ViewHolder target;

  public AchievementAdapter$ViewHolder_ViewBinding(AchievementAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws an IllegalStateException when the id is absent from the row layout. The
    // quoted text names the field in that error message.
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", CommonTextView.class);
    target.mTvAchievent = Utils.findRequiredViewAsType(source, R.id.tv_achievent, "field 'mTvAchievent'", CommonTextView.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", CommonTextView.class);
    target.mSubscribeStampLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_stamp_layout, "field 'mSubscribeStampLayout'", FrameLayout.class);
    target.mTvSubscribeStamp = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_stamp, "field 'mTvSubscribeStamp'", CommonTextView.class);
    target.mTvSubscribeTime = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_time, "field 'mTvSubscribeTime'", CommonTextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", CommonTextView.class);
    target.mLinearAgentGroup = Utils.findRequiredViewAsType(source, R.id.linear_agent_group, "field 'mLinearAgentGroup'", LinearLayout.class);
    target.mLinearNoMainAgentGroup = Utils.findRequiredViewAsType(source, R.id.linear_no_main_agent_group, "field 'mLinearNoMainAgentGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AchievementAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerName = null;
    target.mTvAchievent = null;
    target.mTvHouseName = null;
    target.mSubscribeStampLayout = null;
    target.mTvSubscribeStamp = null;
    target.mTvSubscribeTime = null;
    target.mTvTag = null;
    target.mLinearAgentGroup = null;
    target.mLinearNoMainAgentGroup = null;
  }
}
