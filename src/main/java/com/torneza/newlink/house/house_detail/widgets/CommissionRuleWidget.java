/*
 * Renders the commission rule card on the house detail page from commission_rule, and the card
 * appears whenever that block is non-null. bindView fills three rule texts, using a placeholder
 * string where a value is missing. It shows the group expense row only when that row has text. The
 * whole card opens the rule's schema link in a web view. A module exposure event with location
 * "105" is recorded when both extra_info and focus_info are present.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.ui.view.CommonTextView;
import com.cyrivia.support.component.KeVoWidget;

//佣金规则
public class CommissionRuleWidget extends KeVoWidget<HouseDetailBean> {

    @BindView(R2.id.ll_group_expense)
    LinearLayout llGroupExpense;
    @BindView(R2.id.tv_yongjin_rule_group_expense)
    CommonTextView tvYongjinRuleGroupExpense;
    @BindView(R2.id.tv_yongjin_rule_postpostion_expense)
    CommonTextView tvYongjinRulePostpostionExpense;
    @BindView(R2.id.tv_yongjin_rule_achievement_rule)
    CommonTextView tvYongjinRuleAchievementRule;

    public CommissionRuleWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_yongjin_rule;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        return data != null && data.commission_rule != null;
    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {
        HouseDetailBean.CommissionRuleBean commissionRule = data.commission_rule;
        // The listener is always installed but navigates only when schema is non-empty, so a card
        // without a link is clickable yet does nothing. It reads getData() at click time, not the
        // captured commissionRule.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(getData().commission_rule.schema)){
                    BusUtil.goToWebViewActivity(getContext(), getData().commission_rule.schema, getContext().getString(R.string.newhouse_block_commission_rule));
                }
            }
        });
        if (commissionRule != null) {
            // Null and empty strings both take the else branch and show the newhouse_daiding
            // placeholder.
            if (commissionRule.com_rule_post_re != null && !TextUtils.isEmpty(commissionRule.com_rule_post_re)) {
                tvYongjinRulePostpostionExpense.setText(commissionRule.com_rule_post_re);
            } else {
                tvYongjinRulePostpostionExpense.setText(getContext().getResources().getString(R.string.newhouse_daiding));
            }

            if (commissionRule.com_rule_perform != null && !TextUtils.isEmpty(commissionRule.com_rule_perform)) {
                tvYongjinRuleAchievementRule.setText(commissionRule.com_rule_perform);
            } else {
                tvYongjinRuleAchievementRule.setText(getContext().getResources().getString(R.string.newhouse_daiding));
            }

            // Unlike the two fields above, a missing group purchase value hides the whole row
            // instead of showing a placeholder; GONE also removes it from layout.
            if (!TextUtils.isEmpty(commissionRule.com_rule_group_purch)) {
                tvYongjinRuleGroupExpense.setText(commissionRule.com_rule_group_purch);
                llGroupExpense.setVisibility(View.VISIBLE);
            } else {
                llGroupExpense.setVisibility(View.GONE);
            }

            // project_name comes from extra_info and is_focus from focus_info, sent as "1" or "0".
            // If either block is missing, no exposure is recorded. The city is read from the
            // stored login result at bind time.
            if (data.extra_info != null && data.focus_info != null) {
                DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail", new DigActionParams.Builder()
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("project_name", data.extra_info.project_name)
                        .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                        .put("location", "105")
                        .build());
            }
        }

    }
}
