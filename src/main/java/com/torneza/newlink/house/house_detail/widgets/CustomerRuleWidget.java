/*
 * Renders the customer rule card on the house detail page from customer_rule. bindView fills three
 * texts with fallback placeholders and makes the card open the rule's schema link in a web view.
 * It also records a module exposure event with location "104" when extra_info and focus_info are
 * both present.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeVoWidget;

//客户规则
public class CustomerRuleWidget extends KeVoWidget<HouseDetailBean> {

    @BindView(R2.id.tv_daikan_time)
    TextView tvDaikanTime;
    @BindView(R2.id.tv_baobei_time)
    TextView tvBaobeiTime;
    @BindView(R2.id.tv_baobei_complete_num)
    TextView tvBaobeiCompleteNum;

    public CustomerRuleWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_house_detail_customer_rule;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Only cust_rule_show_date gates visibility, so the other two fields may be empty and fall
        // back to placeholders in bindView.
        return data != null && data.customer_rule != null && !TextUtils.isEmpty(data.customer_rule.cust_rule_show_date);
    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {
        HouseDetailBean.CustomerRuleBean customerRule = data.customer_rule;
        // The handler reads getData() at click time and does nothing when schema is empty.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(getData().customer_rule.schema)){
                    BusUtil.goToWebViewActivity(getContext(), getData().customer_rule.schema, getContext().getString(R.string.newhouse_block_customer_rule));
                }
            }
        });
        if (customerRule == null) {
            return;
        }
        if (customerRule.cust_rule_show_date != null && !TextUtils.isEmpty(customerRule.cust_rule_show_date)) {
            tvDaikanTime.setText(customerRule.cust_rule_show_date);
        } else {
            tvDaikanTime.setText(getContext().getResources().getString(R.string.newhouse_daiding));
        }

        // Null and empty both fall back; this field uses newhouse_zanwu while the other two use
        // newhouse_daiding.
        if (customerRule.cust_rule_pre_regist != null && !TextUtils.isEmpty(customerRule.cust_rule_pre_regist)) {
            tvBaobeiTime.setText(customerRule.cust_rule_pre_regist);
        } else {
            tvBaobeiTime.setText(getContext().getResources().getString(R.string.newhouse_zanwu));
        }

        if (customerRule.cust_rule_regist_all != null && !TextUtils.isEmpty(customerRule.cust_rule_regist_all)) {
            tvBaobeiCompleteNum.setText(customerRule.cust_rule_regist_all);
        } else {
            tvBaobeiCompleteNum.setText(getContext().getResources().getString(R.string.newhouse_daiding));
        }

        if (data.extra_info != null && data.focus_info != null) {
            // is_focus is sent as "1" or "0", and the city comes from the stored login result at
            // bind time. Nothing is recorded if either extra_info or focus_info is missing.
            DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail", new DigActionParams.Builder()
                    .put("agent_ucid", AgentConfig.getAgentId())
                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .put("project_name", data.extra_info.project_name)
                    .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                    .put("location", "104")
                    .build());
        }
    }
}
