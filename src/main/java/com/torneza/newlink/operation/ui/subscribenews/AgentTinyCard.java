/*
 * Shows one agent as a compact card. On construction it inflates the agent_tiny_card layout into
 * itself and binds the four child views. Each update call then fills the name, a district-group
 * line and a store manager line from an AgentBean, and displayIcon styles the round avatar, makes
 * it open that agent's profile on tap and loads the picture. The card keeps no bean of its own
 * apart from the one captured by the click listener.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.operation.model.bean.DealNews;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

public class AgentTinyCard extends LinearLayout {

    @BindView(R.id.agent_icon)
    RoundedImageView mAgentIcon;
    @BindView(R.id.tv_agent_name)
    CommonTextView mTvAgentName;
    @BindView(R.id.tv_agent_group)
    CommonTextView mTvAgentGroup;
    @BindView(R.id.tv_agent_manager)
    CommonTextView mTvAgentManager;

    /**
     * Value of AgentBean.sex that selects the icon_jingjiren_nv drawable in displayIcon; any other
     * value selects icon_jingjiren_nan.
     */
    public static final int AGENT_FEMALE = 2;


    public AgentTinyCard(Context context) {
        this(context, null);
    }

    public AgentTinyCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentTinyCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views under the card, so
        // ButterKnife.bind(this) can find them by id; binding first would not find the required
        // views.
        inflate(getContext(), R.layout.agent_tiny_card, this);
        ButterKnife.bind(this);
    }

    public void update(DealNews.AgentBean bean) {
        mTvAgentName.setText(bean.agent_name);
        String district = bean.district_name;
        String group;
        // Joins district and group with a hyphen only when both are non-empty, e.g. East and Team
        // 3 give East-Team 3; otherwise the two are concatenated as they are, so an empty district
        // with group Team 3 shows just Team 3.
        if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(bean.group_name)) {
            group = district + "-" + bean.group_name;
        } else {
            group = district + bean.group_name;
        }
        if (!TextUtils.isEmpty(group)) {
            mTvAgentGroup.setText(group);
        } else {
            mTvAgentGroup.setText("");
        }

        // Without a store manager, the same format string is filled with the zanwu string
        // resource, so the manager label line is always shown.
        if (!TextUtils.isEmpty(bean.store_manager)) {
            mTvAgentManager.setText(getResources().getString(R.string.news_item_agent_manager, bean.store_manager));
        } else {
            mTvAgentManager.setText(getResources().getString(R.string.news_item_agent_manager, getResources().getString(R.string.zanwu)));
        }
        displayIcon(mAgentIcon, bean);
    }


    private void displayIcon(RoundedImageView view, final DealNews.AgentBean agent) {
        int defaultImg = agent.sex == AGENT_FEMALE ?
                R.drawable.icon_jingjiren_nv : R.drawable.icon_jingjiren_nan;
        // Border and radius are applied again on every update, and the click listener is replaced
        // each time, so a tap opens the agent that was bound last.
        initIcon(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BusUtil.askUserProfileOfMain(agent.agent_id);
            }
        });
        CydetecImageLoader.loadCenterCrop(getContext(), agent.getAvatar(), defaultImg, view);
    }

    private void initIcon(RoundedImageView view) {
        // dip2px returns an int, which is multiplied by 1.0f because setBorderWidth is given a
        // float.
        view.setBorderWidth(DensityUtil.dip2px(getContext(), 1) * 1.0f);
        view.setBorderColor(getResources().getColor(R.color.white));
        view.setCornerRadius(DensityUtil.dip2px(getContext(), 35));
    }

}
