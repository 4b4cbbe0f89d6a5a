/*
 * Shows the focus details of a house detail page. isValid accepts the bean only when focus_info
 * exists and is_focus is true. bindView then toggles four rows (valid dates, visit dates, reward
 * and selling point), showing each row only when its data is present and filling its text. It then
 * records an exposure event. The row containers and their text views come from
 * HouseDetailFocusInfoWidget_ViewBinding, keyed to the layout that requestLayoutId returns.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeVoWidget;

public class HouseDetailFocusInfoWidget extends KeVoWidget<HouseDetailBean> {

    /**
     * Each row is a container plus its text view: bindView sets visibility on the container and
     * text on the text view.
     */
    @BindView(R.id.ll_focus_date)
    LinearLayout mLLFocusDate;
    @BindView(R.id.tv_focus_date)
    TextView mFocusDate;

    @BindView(R.id.ll_focus_daikan_date)
    LinearLayout mLLFocusDaikanDate;
    @BindView(R.id.tv_focus_daikan_date)
    TextView mFocusDaikanDate;


    @BindView(R.id.ll_focus_reward)
    LinearLayout mLLFocusReward;
    @BindView(R.id.tv_focus_reward)
    TextView mFocusReward;

    @BindView(R.id.ll_focus_sell_point)
    LinearLayout mLLFocusSellPoint;
    @BindView(R.id.tv_focus_sell_point)
    TextView mFocusSellPoint;


    public HouseDetailFocusInfoWidget(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(HouseDetailBean houseDetailBean) {
        return houseDetailBean != null && houseDetailBean.focus_info != null && houseDetailBean.focus_info.is_focus;
    }

    @Override
    protected void bindView(View widgetRoot, HouseDetailBean data) {
        // Repeats the focus_info null check from isValid, so a bean without focus_info leaves
        // every row as it was and records no event.
        if (data.focus_info != null) {
            //有效日期
            if (data.focus_info.valid_date != null && data.focus_info.valid_date.size() == 2) {
                mLLFocusDate.setVisibility(View.VISIBLE);
                mFocusDate.setText(data.focus_info.valid_date.get(0) + "-" + data.focus_info.valid_date.get(1));
            } else {
                mLLFocusDate.setVisibility(View.GONE);
            }

            //带看日期
            if (data.focus_info.visit_time != null && data.focus_info.visit_time.size() == 2) {
                mLLFocusDaikanDate.setVisibility(View.VISIBLE);
                mFocusDaikanDate.setText(data.focus_info.visit_time.get(0) + "-" + data.focus_info.visit_time.get(1));
            } else {
                mLLFocusDaikanDate.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats null and "" alike, so either value hides the row.
            if (!TextUtils.isEmpty(data.focus_info.reward)) {
                mLLFocusReward.setVisibility(View.VISIBLE);
                mFocusReward.setText(data.focus_info.reward);
            } else {
                mLLFocusReward.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(data.focus_info.sell_point)) {
                mLLFocusSellPoint.setVisibility(View.VISIBLE);
                mFocusSellPoint.setText(data.focus_info.sell_point);
            } else {
                mLLFocusSellPoint.setVisibility(View.GONE);
            }

            // 数据采集定位信息 location=102
            if (data.extra_info != null) {
                // When isValid gated the bind, is_focus is true and is sent as "1". Location "102"
                // separates this widget from DynamicWidget's "202" for the same event.
                DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail",
                        new DigActionParams.Builder()
                                .put("agent_ucid", AgentConfig.getAgentId())
                                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("project_name", data.extra_info.project_name)
                                .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                                .put("location", "102")
                                .build());
            }
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.item_newhouse_detail_focus;
    }


}
