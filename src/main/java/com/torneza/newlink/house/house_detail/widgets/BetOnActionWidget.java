/*
 * Shows an operations banner card on the house detail page, built from the bet_info block of
 * HouseDetailBean. isValid decides whether the card appears at all, and bindView then loads the
 * banner image and texts. When action_url is set, bindView also makes the card open that link in a
 * web view, and it records an exposure event. Both analytics events carry project_id and the
 * current agent id.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cyrivia.support.component.KeVoWidget;

/**
 * 新房详情，记等运营活动widget
 */
public class BetOnActionWidget extends KeVoWidget<HouseDetailBean> {

    @BindView(R2.id.banner_bg)
    ImageView mBannerBg;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_btn)
    TextView mTvBtn;

    public BetOnActionWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_bet_on;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Only back_url gates visibility; title, content and action_url may still be empty, giving
        // a card with blank text or no click target.
        return data != null && data.bet_info != null && !TextUtils.isEmpty(data.bet_info.back_url);

    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {

        // The listener is attached only when action_url is non-empty, so otherwise the whole card
        // stays unclickable. The click path reads getData() at click time rather than the data
        // parameter.
        if (getData().bet_info != null && !TextUtils.isEmpty(getData().bet_info.action_url)) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click event is recorded only when extra_info is present.
                    if (getData().extra_info != null) {
                        DigStatisticsManager.saveEvent("21324", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                                .put("project_id", getData().extra_info.project_id)
                                .put("agent_ucid", AgentConfig.getAgentId())
                                .build());
                    }
                    // Navigation happens whether or not the click event was logged.
                    BusUtil.goToWebViewActivity(getContext(), getData().bet_info.action_url, "聚焦押宝");
                }
            });
        }
        // bet_info is dereferenced here without a null check, so this method relies on receiving
        // only data that passed isValid.
        CydetecImageLoader.loadCenterCrop(getContext(), data.bet_info.back_url, mBannerBg);

        mTvTitle.setText(data.bet_info.title);
        // This method only ever sets these views VISIBLE; an empty text leaves whatever visibility
        // the view already has from the layout or an earlier bind.
        if (!TextUtils.isEmpty(data.bet_info.status_text)) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(data.bet_info.status_text);
        }
        if (!TextUtils.isEmpty(data.bet_info.button_text)) {
            mTvBtn.setVisibility(View.VISIBLE);
            mTvBtn.setText(data.bet_info.button_text);
        }
        mTvContent.setText(data.bet_info.content);
        // Like the other widgets, this exposure event checks extra_info for null before
        // reading project_id.
        if (data.extra_info != null) {
            DigStatisticsManager.saveExposureEvent(this, "21323", "AppElementExpo", "newhouse/project/detail",  new DigActionParams.Builder()
                    .put("project_id", data.extra_info.project_id)
                    .put("agent_ucid", AgentConfig.getAgentId())
                    .build());
        }
    }
}
