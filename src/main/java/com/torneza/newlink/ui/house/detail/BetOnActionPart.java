/*
 * Shows an 80dp-tall, full-width banner image taken from a project's bet_info. The banner is
 * clickable only when a target link exists. onCreateView builds the ImageView in code and init
 * does nothing. onBindData loads the picture, logs an exposure event with the project id and agent
 * id, and wires the click. It repeats the isValid checks, so a bean without bet_info or pic_url
 * leaves the view untouched.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.utils.device.DensityUtil;

public class BetOnActionPart extends BasePart<NewHouseResBlockDetailBean> {

    private ImageView mIvBetAction;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // Data counts as valid only when bet_info exists and pic_url is non-empty, so an empty URL
        // means there is nothing to show.
        return data != null && data.bet_info != null && !TextUtils.isEmpty(data.bet_info.pic_url);
    }

    @Override
    protected View onCreateView() {
        mIvBetAction = new ImageView(getContext());
        mIvBetAction.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 80)));
        return mIvBetAction;
    }

    @Override
    protected void init(View view) {

    }

    @Override
    protected void onBindData(final NewHouseResBlockDetailBean bean) {
        if (bean != null && bean.bet_info != null && !TextUtils.isEmpty(bean.bet_info.pic_url)) {
            CydetecImageLoader.loadCenterCrop(getContext(), bean.bet_info.pic_url, mIvBetAction);
            // The exposure event is logged on every bind that passes the checks, so binding again
            // logs it again.
            DigStatisticsManager.saveEvent("21323",
                    "AppElementExpo",
                    "newhouse/project/detail",
                    new DigActionParams.Builder()
                            .put("project_id", bean.projectId)
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .build()
            );
            // The click listener is attached only when action_url is non-empty; without it the
            // banner only displays.
            if (!TextUtils.isEmpty(bean.bet_info.action_url)) {
                mIvBetAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click logs an AppClick event with the same project and agent ids, then
                        // opens action_url in a web view under the fixed title.
                        DigStatisticsManager.saveEvent("21324",
                                "AppClick",
                                "newhouse/project/detail",
                                new DigActionParams.Builder()
                                        .put("project_id", bean.projectId)
                                        .put("agent_ucid", AgentConfig.getAgentId())
                                        .build()
                        );
                        BusUtil.goToWebViewActivity2(getContext(), bean.bet_info.action_url, "聚焦押宝");
                    }
                });
            }
        }
    }
}
