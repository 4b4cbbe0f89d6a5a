/*
 * Fills the commission-rule block of a new-house detail page from a CommissionRule bean.
 * onCreateView inflates the layout, init makes the whole block link to the rule page, and
 * onBindData writes three labelled lines. The post-position expense and achievement-rule lines
 * always show, using the newhouse_daiding text when their value is empty. The group-purchase line
 * is hidden when its value is empty.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * 佣金规则 板块
 */

public class CommissionRulePart extends BasePart<NewHouseResBlockDetailBean.CommissionRule> {

    @BindView(R.id.tv_yongjin_rule_postpostion_expense)
    CommonTextView tvYongjinRulePostpostionExpense;
    @BindView(R.id.tv_yongjin_rule_achievement_rule)
    CommonTextView tvYongjinRuleAchievementRule;
    @BindView(R.id.tv_yongjin_rule_group_expense)
    CommonTextView tvYongjinRuleGroupExpense;
    @BindView(R.id.yongjin_detail_more_info_layout)
    RelativeLayout yongjinDetailMoreInfoLayout;

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_yongjin_rule);
    }

    @Override
    protected void init(View view) {
        // getData() is read at click time, so the click opens whichever rule URL was last bound,
        // and does nothing when comRuleUrl is empty.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getData().comRuleUrl)) {
                    CommonWebActivity.startActivity(getContext(), getData().comRuleUrl, getContext().getString(R.string.newhouse_block_commission_rule));
                }
            }
        });

    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean.CommissionRule commissionRule) {

        // The null test adds nothing, since TextUtils.isEmpty already treats null as empty. Label
        // and value are joined as-is, so any separator has to be part of the label string.
        if (commissionRule.comRulePostRe!=null&&!TextUtils.isEmpty(commissionRule.comRulePostRe)) {
            tvYongjinRulePostpostionExpense.setText(getContext().getResources().getString(R.string.newhouse_houzhi_fanfei) + commissionRule.comRulePostRe);
        }else {
            tvYongjinRulePostpostionExpense.setText(getContext().getResources()
                    .getString(R.string.newhouse_houzhi_fanfei)+getContext().getResources().getString(R.string.newhouse_daiding));
        }

        if (commissionRule.comRulePerform!=null&&!TextUtils.isEmpty(commissionRule.comRulePerform)) {
            tvYongjinRuleAchievementRule.setText(getContext().getResources().getString(R.string.newhouse_yeji_guize) + commissionRule.comRulePerform);
        }else {
            tvYongjinRuleAchievementRule.setText(getContext().getResources().getString(R.string.newhouse_yeji_guize)+getContext().getResources()
                    .getString(R.string.newhouse_daiding));
        }

        if(!TextUtils.isEmpty(commissionRule.comRuleGroupPurch)){
            // Unlike the other two lines, this one passes the value as a format argument to the
            // string resource and toggles visibility instead of showing a placeholder.
            tvYongjinRuleGroupExpense.setText(getContext().getString(R.string.newhouse_tuangou_feiyong, commissionRule.comRuleGroupPurch));
            tvYongjinRuleGroupExpense.setVisibility(View.VISIBLE);
        }else{
            tvYongjinRuleGroupExpense.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean.CommissionRule commissionRule) {
        // Only null is rejected; a rule with every field empty still renders, showing the
        // placeholders.
        return commissionRule!=null;
    }
}
