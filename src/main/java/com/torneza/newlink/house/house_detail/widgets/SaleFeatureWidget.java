/*
 * Sales-feature block of the house detail page. It shows a fixed title and the sold_charact text
 * from sale_feature, and logs an exposure event when extra and focus info are both present. A
 * click bound through ButterKnife opens sale_feature.schema in a web view when the schema is
 * non-empty. isValid checks only that sale_feature exists, so the description text may still be
 * null or empty.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeVoWidget;

/**
 * Describe：楼盘销售特点
 */
public class SaleFeatureWidget extends KeVoWidget<HouseDetailBean> {

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_title)
    TextView tv_title;

    public SaleFeatureWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_layout_desc_item;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Only the presence of sale_feature is required; an empty sold_charact still passes.
        return data != null && data.sale_feature != null;
    }

    @Override
    protected void bindView(View convertView, HouseDetailBean data) {
        // The title is fixed here rather than taken from the bean.
        tv_title.setText("楼盘销售特点");
        tv_desc.setText(data.sale_feature.sold_charact);

        // Logged with location "103"; a null extra_info or focus_info skips the event, since both
        // are read below.
        if (data.extra_info != null && data.focus_info != null) {
            DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail", new DigActionParams.Builder()
                    .put("agent_ucid", AgentConfig.getAgentId())
                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .put("project_name", data.extra_info.project_name)
                    .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                    .put("location", "103")
                    .build());
        }
    }

    /**
     * Reads getData() at click time; the web view is opened with no title argument, and an empty
     * schema makes the click do nothing.
     */
    @OnClick(2131428732)
    void onTitleClicked() {
        if (!TextUtils.isEmpty(getData().sale_feature.schema)) {
            BusUtil.goToWebViewActivity(getContext(), getData().sale_feature.schema);
        }
    }

}
