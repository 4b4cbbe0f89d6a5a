/*
 * Shows notice messages in a rotating ShufflingAnimationView that comes from a layout inflated in
 * the constructor. setData hides the view when the data or its list is null or empty and ignores
 * data equal to the last value. Otherwise it shows the view, feeds each item's content to the
 * animation view and logs an exposure event with the agent id. Tapping any message opens the
 * notice's one shared schema and logs a click carrying the tapped item's id.
 */
package com.torneza.business_house_center.house.house_list.view.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.view.ShufflingAnimationView;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知工具
 */

public class NoticeToolView extends FrameLayout {

    /**
     * Last value passed to setData, including null or empty data, used for the equality check.
     */
    private HouseListBusiness.NoticeBean mNoticeData;

    public NoticeToolView(@NonNull Context context) {
        this(context, null);
    }

    public NoticeToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeToolView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's views become children of this frame and
        // configView can find the animation view by id.
        LayoutInflater.from(context).inflate(R.layout.hc_layout_house_list_tools_notice, this, true);
    }

    public void setData(HouseListBusiness.NoticeBean data) {
        // The null checks run left to right, so data.list is only read when data is non-null.
        if (data == null || data.list == null || data.list.isEmpty()) {
            mNoticeData = data;
            setVisibility(GONE);
            return;
        }
        // Equality is decided by NoticeBean.equals; equal data is neither redrawn nor logged
        // again.
        if (data.equals(mNoticeData)) {
            return;
        }
        mNoticeData = data;
        setVisibility(VISIBLE);
        // Exposure is logged only after the view is configured, and only for changed data.
        configView(data);
        DigStatisticsManager.saveEvent("40286", "AppElementExpo", "newhouse/project",
                new DigActionParams.Builder()
                        .put("agent_id", AgentConfig.getAgentId())
                        .build());
    }

    private void configView(HouseListBusiness.NoticeBean data) {
        ShufflingAnimationView shufflingAnimationView =  findViewById(R.id.shufflingAnimationView);
        List<String> messageList = new ArrayList<>();
        // Messages are added in data.list order, which lets the click position index back into
        // data.list.
        for (int i = 0, size = data.list.size(); i < size; i++) {
            messageList.add(data.list.get(i).content);
        }
        shufflingAnimationView.addMessages(messageList);
        shufflingAnimationView.setOnMsgClickListener(new ShufflingAnimationView.OnMsgClickListener() {
            @Override
            public void onMsgClick(int position, String msg) {
                if (CollectionUtil.isEmpty(data.list)) {
                    return;
                }
                // Every message opens the same data.schema; the position only selects which item's
                // id is logged.
                BusUtil.startActivityByScheme(getContext(), data.schema);
                HouseListBusiness.ListBean listBean = data.list.get(position);
                // A missing or empty item id is sent as an empty string rather than null.
                DigStatisticsManager.saveEvent("40287", "AppClick", "newhouse/project",
                        new DigActionParams.Builder()
                                .put("agent_id", AgentConfig.getAgentId())
                                .put("orderID", TextUtils.isEmpty(listBean.id) ? "" : listBean.id)
                                .build());
            }
        });
    }
}
