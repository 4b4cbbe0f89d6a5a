/*
 * Holds one banner page. initData loads the bean's image center-cropped into the item's ImageView.
 * It also sets a click listener that logs a click event when login info exists and then opens the
 * bean's schema through BusUtil.
 */
package com.torneza.business_house_center.house.house_list.view.banner.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.util.CydetecImageLoader;

/**
 * 房源banner
 */
public class HouseBannerViewHolder extends RecyclerView.ViewHolder {
    private ImageView picImgView;

    public HouseBannerViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view) {
        picImgView = view.findViewById(R.id.banner_img_item);
    }

    /**
     * A null bean changes nothing, so a reused holder keeps the image and click listener from its
     * previous binding.
     */
    public void initData(final HouseListBusiness.BannerInfoBean bannerInfoBean) {
        if (bannerInfoBean != null) {
            CydetecImageLoader.loadCenterCrop(itemView.getContext(), bannerInfoBean.image, picImgView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login info is read at click time, not bind time, so the event carries
                    // whoever is logged in when the banner is tapped. Without it no event is
                    // saved, but navigation still happens.
                    AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
                    if (agentInfoVo != null) {
                        DigStatisticsManager.saveEvent("47903", "AppClick", "newhouse/project",
                                new DigActionParams.Builder().put("city_id", agentInfoVo.cityCode)
                                .put("user_id", agentInfoVo.id)
                                .put("banner_url", bannerInfoBean.schema)
                                .put("banner_type", bannerInfoBean.desc)
                                .build());
                    }
                    // Runs after the event is saved and uses LibConfig's context rather than the
                    // item view's.
                    BusUtil.doUriAction(LibConfig.getContext(), bannerInfoBean.schema);
                }
            });
        }
    }
}
