/*
 * Shows the top banner row of the house list: a picture, an optional block of rotating messages,
 * and a container that opens a web page when tapped. bindView loads the picture from the focus
 * detail, using a default drawable if loading fails. It then feeds any shuffling messages to
 * ShufflingAnimationView, shows or hides their container, and sets the click handler.
 * destroyAnimation lets the owner tear down the message animation.
 */
package com.torneza.business_house_center.house.house_list.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.view.ShufflingAnimationView;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;

/**
 * 房源列表--顶部banner
 */
public class TopBannerViewHolder extends AbsRecycleViewHolder<NewhousesItem> {

    @BindView(R2.id.iv_banner)
    ImageView ivBanner;

    @BindView(R2.id.fl_container)
    FrameLayout flContainer;

    @BindView(R2.id.ll_message_container)
    LinearLayout llMessageContainer;

    @BindView(R2.id.shuffling_animation_view)
    ShufflingAnimationView shufflingAnimationView;

    public TopBannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.hc_item_list_banner;
    }

    public void destroyAnimation() {
        shufflingAnimationView.destroy();
    }

    @Override
    protected void bindView(final NewhousesItem bean, int position, final Context context) {
        if (bean.focusDetail == null) return;
        HouseListBusiness.FocusDetail focusDetail = bean.focusDetail;
        LJImageLoader.with(context).url(focusDetail.pic_url).error(context.getResources().getDrawable(com.torneza.newlink.libcore.R.drawable.img_defult)).into(ivBanner);
        // For an empty message list the container is hidden, so a recycled row does not show
        // messages from an earlier item.
        if (CollectionUtil.isEmpty(focusDetail.shuffling_information)) {
            llMessageContainer.setVisibility(View.GONE);
        } else {
            shufflingAnimationView.addMessages(focusDetail.shuffling_information);
            llMessageContainer.setVisibility(View.VISIBLE);
        }
        flContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the jump URL is empty, a tap does nothing and no click event is recorded.
                if (TextUtils.isEmpty(bean.focusDetail.jump_url))
                    return;
                // app_channel starts at 3 and is changed to 1, 2 or 4 by the first
                // CurrentAppConfig app check that matches, tested in this order. The value is sent
                // together with the agent id.
                int app_channel = 3;
                if (CurrentAppConfig.isDeYouApp()) {
                    app_channel = 1;
                } else if (CurrentAppConfig.isCENTURY21App()) {
                    app_channel = 2;
                } else if (CurrentAppConfig.isFJH_OR_PLUS_APP()) {
                    app_channel = 4;
                }
                DigStatisticsManager.saveEvent("36791", "AppClick", "newhouse/project",
                        new DigActionParams.Builder()
                                .put("agent_ucid", AgentConfig.getAgentId())
                                .put("app_channel", app_channel)
                                .build());
                // The link opens in a web view activity rather than being routed as an app scheme.
                BusUtil.goToWebViewActivity(context, bean.focusDetail.jump_url);
            }
        });
    }
}
