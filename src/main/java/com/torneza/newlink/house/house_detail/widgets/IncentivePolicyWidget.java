/*
 * Incentive-policy block of the house detail page. It shows the policy text in a bound text view,
 * and a tap opens the policy's schema in a web view titled by a string resource. An exposure event
 * is logged when extra and focus info are available. isValid demands a non-empty policy text,
 * which is the text that bindView then sets.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.ui.view.CommonTextView;
import com.cyrivia.support.component.KeVoWidget;

/**
 * Describe： 激励政策
 */
public class IncentivePolicyWidget extends KeVoWidget<HouseDetailBean> {

    /**
     * Filled by IncentivePolicyWidget_ViewBinding, which looks the view up by this id.
     */
    @BindView(R.id.tv_encourage_policy_detail)
    CommonTextView tvEncouragePolicyDetail;

    public IncentivePolicyWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_encourages_policy;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // TextUtils.isEmpty counts both null and "" as empty, so either one makes the data
        // invalid.
        return data != null && data.incentive_policy != null && !TextUtils.isEmpty(data.incentive_policy.incentive_policy_text);
    }

    @Override
    protected void bindView(View convertView, HouseDetailBean data) {
        // This dereferences incentive_policy without a check, relying on the same condition that
        // isValid tests.
        tvEncouragePolicyDetail.setText(data.incentive_policy.incentive_policy_text);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty schema leaves the tap without effect; otherwise the page title
                // comes from the newhouse_jili_zhengce string.
                if (!TextUtils.isEmpty(getData().incentive_policy.schema)) {
                    BusUtil.goToWebViewActivity(getContext(), getData().incentive_policy.schema, getContext().getString(R.string.newhouse_jili_zhengce));
                }
            }
        });

        // Same event and parameters as the other detail widgets; only the location value differs,
        // here "203".
        if (data.extra_info != null && data.focus_info != null) {
            DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail", new DigActionParams.Builder()
                    .put("agent_ucid", AgentConfig.getAgentId())
                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .put("project_name", data.extra_info.project_name)
                    .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                    .put("location", "203")
                    .build());
        }
    }
}
