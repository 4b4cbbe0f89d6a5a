/*
 * Holds one AddLookHouseView list row. bindData passes the item and delete listener to the row,
 * then makes a tap on the row open that project's house detail page and log a click event tagged
 * with city code and agent id.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.house;

import android.content.Context;
import android.view.View;

import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.onlinelook.addlook.adapter.BaseOnlineAddLookViewHolder;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;

public class AddLookHouseViewHolder extends BaseOnlineAddLookViewHolder {

    private AddLookHouseView addLookHouseView;

    public AddLookHouseViewHolder(View itemView) {
        super(itemView);
        // If the item view is some other type, the field stays null and bindData does nothing.
        if (itemView instanceof AddLookHouseView) {
            addLookHouseView = (AddLookHouseView) itemView;
        }
    }

    public void bindData(Context context, AddLookBeanWrap item, OnHouseDeleteListener onHouseDeleteListener) {
        if (addLookHouseView != null) {
            addLookHouseView.bindData(item, onHouseDeleteListener);
            addLookHouseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured item is checked again at click time, so only NewhousesItem data
                    // opens a detail page.
                    if (item != null && item.data != null && item.data instanceof NewhousesItem) {
                        HouseDetailActivity.invoke(context, ((NewhousesItem) item.data).projectId, "add_vr_newhouse_onlinelook");
                        // The click is logged after the detail page is started.
                        DigStatisticsManager.saveEvent("28360", "AppClick",
                                "xinfang_vr/planedit",
                                new DigActionParams.Builder().put("citycode",
                                        BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                        .put("agent_ucid", AgentConfig.getAgentId())
                                        .build());
                    }
                }
            });
        }
    }
}
