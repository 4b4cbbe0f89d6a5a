/*
 * Card on the house-detail page that shows the project's discount text, opens the discount URL in
 * a web view on tap, and logs an exposure event when it binds. bindView reads discount_info
 * without a null check, so it relies on receiving only data that passes isValid. The click
 * listener reads getData() when the tap happens, not the bean passed to bindView, so it uses
 * whatever data the widget holds at that moment.
 */
package com.torneza.newlink.house.house_detail.widgets.discount;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeVoWidget;

public class DiscountInfoWidget extends KeVoWidget<HouseDetailBean> {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    public DiscountInfoWidget(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(HouseDetailBean houseDetailBean) {
        // All three must hold: a bean, a discount_info object and non-empty discount text; for
        // example, text "" or null makes the card invalid.
        return houseDetailBean != null && houseDetailBean.discount_info != null && !TextUtils.isEmpty(houseDetailBean.discount_info.discount_info_text);
    }

    @Override
    protected void bindView(View view, HouseDetailBean houseDetailBean) {
        HouseDetailBean.DiscountInfoBean discountInfo = houseDetailBean.discount_info;
        // The title is fixed text; only the description comes from the data.
        tv_title.setText("楼盘优惠");
        tv_desc.setText(discountInfo.discount_info_text);
        // The listener is set again on every bind; a null or empty discount_info_url makes the tap
        // do nothing.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(getData().discount_info.discount_info_url)) {
                    BusUtil.goToWebViewActivity(getContext(),
                            getData().discount_info.discount_info_url,
                            "优惠信息");
                }
            }
        });
        // Logged only when both extra_info and focus_info exist, because project_name and is_focus
        // are read from them; is_focus is sent as "1" or "0".
        if (houseDetailBean.extra_info != null && houseDetailBean.focus_info != null) {
            DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail",
                    new DigActionParams.Builder()
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("project_name", houseDetailBean.extra_info.project_name)
                            .put("is_focus", houseDetailBean.focus_info.is_focus ? "1" : "0")
                            .put("location", "201")
                            .build());

        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_layout_desc_item;
    }

}
