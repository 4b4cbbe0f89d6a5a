/*
 * A detail-page entry widget that, for a house detail bean, offers a link to the list of nearby
 * developments. isValid accepts the data only when header_info is present and reports a nonzero
 * near_by_count. bindView attaches a tap handler that opens NewHousesListActivity with a type and
 * the house's coordinates in a Bundle. It also records an exposure event, but only when extra and
 * focus info are both present.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_list.NewHousesListActivity;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeVoWidget;

/**
 * Describe：周边楼盘入口
 */
public class HouseNearByWidget extends KeVoWidget<HouseDetailBean> {

    public HouseNearByWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_house_detail_near;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // A missing bean, a missing header or a near_by_count of zero all make the data invalid.
        return data != null && data.header_info != null && data.header_info.near_by_count != 0;
    }

    @Override
    protected void bindView(View convertView, HouseDetailBean data) {

        // The listener reads getData() at tap time, not the data argument given to bindView.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extra = new Bundle();
                // The extra keys are plain strings, "longtitude" spelled as it stands, so any
                // reader of this Bundle must use the same spellings.
                extra.putInt("type", 2);
                extra.putDouble("latitude", getData().header_info.latitude);
                extra.putDouble("longtitude", getData().header_info.longitude);
                // The count is checked again at tap time, so a zero count makes the tap do
                // nothing.
                if (getData().header_info.near_by_count != 0) {
                    IntentUtil.goToOthers(getContext(), NewHousesListActivity.class,
                            extra);
                }
            }
        });

        // Both extra_info and focus_info are dereferenced below, so a null in either skips the
        // event; is_focus is sent as "1" or "0".
        if (data.extra_info != null && data.focus_info != null) {
            DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail", new DigActionParams.Builder()
                    .put("agent_ucid", AgentConfig.getAgentId())
                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .put("project_name", data.extra_info.project_name)
                    .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                    .put("location", "304")
                    .build());
        }
    }
}
