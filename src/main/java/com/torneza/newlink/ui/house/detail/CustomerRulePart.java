/*
 * Fills the customer-rule block of a new-house detail page from a CustomerRule bean. init makes
 * the whole block open the rule page in a web activity. onBindData writes three labelled lines
 * from custRuleShowDate, custRulePreRegist and custRuleRegistAll, and each line falls back to a
 * placeholder string when its value is empty.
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
 * @desc 客户规则 板块
 */

public class CustomerRulePart extends BasePart<NewHouseResBlockDetailBean.CustomerRule> {

    @BindView(R.id.tv_daikan_time)
    CommonTextView tvDaikanTime;
    @BindView(R.id.tv_baobei_time)
    CommonTextView tvBaobeiTime;
    @BindView(R.id.tv_baobei_complete_num)
    CommonTextView tvBaobeiCompleteNum;
    @BindView(R.id.customer_rule_more_info_layout)
    RelativeLayout customerRuleMoreInfoLayout;

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_customer_rule);
    }

    @Override
    protected void init(View view) {
        // getData() is read at click time, and no page opens when custRuleUrl is empty.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getData().custRuleUrl))
                    CommonWebActivity.startActivity(getContext(), getData().custRuleUrl, getContext().getString(R.string.newhouse_block_customer_rule));
            }
        });
    }

    /**
     * Every line is rewritten on each bind, so text from an earlier bean never stays on screen.
     */
    @Override
    protected void onBindData(NewHouseResBlockDetailBean.CustomerRule customerRule) {
        // TextUtils.isEmpty already covers null. Label and value are joined with nothing placed
        // between them.
        if (customerRule.custRuleShowDate != null && !TextUtils.isEmpty(customerRule.custRuleShowDate)) {
            tvDaikanTime.setText(getContext().getResources().getString(R.string.newhouse_dai_kan_time) + customerRule.custRuleShowDate);
        } else {
            tvDaikanTime.setText(getContext().getResources().getString(R.string.newhouse_dai_kan_time) + getContext().getResources().getString(R
                    .string
                    .newhouse_daiding));
        }

        // This line falls back to the newhouse_zanwu string, while the other two lines use
        // newhouse_daiding.
        if (customerRule.custRulePreRegist != null && !TextUtils.isEmpty(customerRule.custRulePreRegist)) {
            tvBaobeiTime.setText(getContext().getResources().getString(R.string.newhouse_tiqian_baobei_time) + customerRule.custRulePreRegist);
        } else {
            tvBaobeiTime.setText(getContext().getResources().getString(R.string.newhouse_tiqian_baobei_time) + getContext().getResources().getString
                    (R.string.newhouse_zanwu));
        }

        if (customerRule.custRuleRegistAll != null && !TextUtils.isEmpty(customerRule.custRuleRegistAll)) {
            tvBaobeiCompleteNum.setText(getContext().getResources().getString(R.string.newhouse_baobei_wanzheng_haoma) + customerRule.custRuleRegistAll);
        } else {
            tvBaobeiCompleteNum.setText(getContext().getResources().getString(R.string.newhouse_baobei_wanzheng_haoma) + getContext().getResources()
                    .getString(R.string.newhouse_daiding));
        }
    }

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean.CustomerRule customerRule) {
        // Only a null rule is rejected; a rule with every field empty still renders three
        // placeholder lines.
        return customerRule != null;
    }
}
