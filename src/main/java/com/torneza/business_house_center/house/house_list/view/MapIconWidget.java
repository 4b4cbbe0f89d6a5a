/*
 * Shows a tappable map icon that opens the house map screen and then records a click event. The
 * layout comes from requestLayoutId, and the listener is attached in the constructor. The event
 * carries the agent id and the current city code, both read from shared preferences.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_map.MapHousesActivity;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeWidget;

public class MapIconWidget extends KeWidget {

    /**
     * Bound from the widget's layout by the generated binder. It is dereferenced as soon as super
     * returns, so the superclass constructor must already have inflated the layout and bound this
     * view.
     */
    @BindView(R.id.iv_map)
    View iv_map;

    @Override
    public int requestLayoutId() {
        return R.layout.hc_activity_house_list_icon_map;
    }

    public MapIconWidget(Context context) {
        this(context, null);
    }

    public MapIconWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        iv_map.setOnClickListener(new View.OnClickListener() {//地图入口
            @Override
            public void onClick(View v) {
                // The map screen is started before the analytics event is saved. The event's city
                // is the code of the city currently stored in preferences.
                MapHousesActivity.toMe(getContext());
                String cityCode = BaseSharedPreferences.getInstance().getCityCode().code;
                DigActionParams params = new DigActionParams.Builder()
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .put("city", cityCode)
                        .build();
                DigStatisticsManager.saveEvent("21309", "AppClick", "newhouse/project/map", params);
            }
        });
    }
}
