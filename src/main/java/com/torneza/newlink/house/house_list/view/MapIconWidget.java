/*
 * Shows a map icon that opens the map houses screen when tapped and then records a click event
 * carrying the agent id and the current city code.
 */
package com.torneza.newlink.house.house_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.MapHousesActivity;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeWidget;

public class MapIconWidget extends KeWidget {

    /**
     * Filled by MapIconWidget_ViewBinding from R.id.iv_map; the constructor uses it right after
     * super, so it must be bound by then.
     */
    @BindView(R.id.iv_map)
    View iv_map;

    public MapIconWidget(Context context) {
        this(context,null);
    }

    public MapIconWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapHousesActivity.toMe(getContext());
                DigActionParams params = new DigActionParams.Builder()
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .build();
                DigStatisticsManager.saveEvent("21309", "AppClick", "newhouse/project/map", params);
            }
        });
    }

    /**
     * Layout the widget is built from; it must contain a view with the id iv_map for the binding
     * to succeed.
     */
    @Override
    public int requestLayoutId() {
        return R.layout.activity_house_list_icon_map;

    }
}
