/*
 * Binds SelfAchievementActivity's six view fields by id from a root view and clears them again in
 * unbind. There are no click bindings here, so unbind only has to null fields.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.StateView;

public class SelfAchievementActivity_ViewBinding implements Unbinder {
  private SelfAchievementActivity target;

  /**
   * The decor view is the search root, so the activity's content view must already be set.
   */
  public SelfAchievementActivity_ViewBinding(SelfAchievementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
   * string names the field in the error.
   */
  public SelfAchievementActivity_ViewBinding(SelfAchievementActivity target, View source) {
    this.target = target;

    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", FullListView.class);
    target.mTvSelfAchievement = Utils.findRequiredViewAsType(source, R.id.tv_self_achievement, "field 'mTvSelfAchievement'", TextView.class);
    target.mTvSelfSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tv_self_subscribe_count, "field 'mTvSelfSubscribeCount'", TextView.class);
    target.mTvSelfCooperateSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tv_self_subscribe_cooperate, "field 'mTvSelfCooperateSubscribeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfAchievementActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.mInfoLayout = null;
    target.mListView = null;
    target.mTvSelfAchievement = null;
    target.mTvSelfSubscribeCount = null;
    target.mTvSelfCooperateSubscribeCount = null;
  }
}
