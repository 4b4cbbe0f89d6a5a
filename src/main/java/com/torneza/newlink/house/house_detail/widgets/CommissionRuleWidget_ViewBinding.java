/*
 * Connects CommissionRuleWidget's four annotated view fields to the views with matching ids and
 * clears them again. Construction looks up each id under the source view and fails if one is
 * missing or of the wrong type. unbind releases the widget, nulls the fields and may run only
 * once.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class CommissionRuleWidget_ViewBinding implements Unbinder {
  private CommissionRuleWidget target;

  @UiThread
  public CommissionRuleWidget_ViewBinding(CommissionRuleWidget target) {
    // Uses the widget itself as the root to search, so its layout must already be inflated.
    this(target, target);
  }

  @UiThread
  public CommissionRuleWidget_ViewBinding(CommissionRuleWidget target, View source) {
    this.target = target;

    target.llGroupExpense = Utils.findRequiredViewAsType(source, R.id.ll_group_expense, "field 'llGroupExpense'", LinearLayout.class);
    target.tvYongjinRuleGroupExpense = Utils.findRequiredViewAsType(source, R.id.tv_yongjin_rule_group_expense, "field 'tvYongjinRuleGroupExpense'", CommonTextView.class);
    target.tvYongjinRulePostpostionExpense = Utils.findRequiredViewAsType(source, R.id.tv_yongjin_rule_postpostion_expense, "field 'tvYongjinRulePostpostionExpense'", CommonTextView.class);
    target.tvYongjinRuleAchievementRule = Utils.findRequiredViewAsType(source, R.id.tv_yongjin_rule_achievement_rule, "field 'tvYongjinRuleAchievementRule'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionRuleWidget target = this.target;
    // target was nulled by the first unbind, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGroupExpense = null;
    target.tvYongjinRuleGroupExpense = null;
    target.tvYongjinRulePostpostionExpense = null;
    target.tvYongjinRuleAchievementRule = null;
  }
}
