/*
 * Shows house banners inside a RelativeLayout. Every constructor inflates the banner layout and
 * sets the Banner widget's height from the screen width, and setData then fills it with data. For
 * an empty list, setData hides the view. Otherwise it logs an exposure event with the joined
 * banner descriptions when login info exists, makes the view visible, and binds a fresh
 * HouseBannerAdapter with a circle indicator and auto-loop turned on.
 */
package com.torneza.business_house_center.house.house_list.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.banner.adapter.HouseBannerAdapter;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.view.banner.Banner;
import com.torneza.newlink.libcore.view.banner.config.IndicatorConfig;
import com.torneza.newlink.libcore.view.banner.indicator.CircleIndicator;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.List;

/**
 * 房源banner
 */
public class HouseBannerView extends RelativeLayout {
    /**
     * Every constructor sizes this in initView, so it is ready before setData runs; each setData
     * call gives it a new adapter.
     */
    private Banner<HouseListBusiness.BannerInfoBean, HouseBannerAdapter> mBannerView;
    private Context mContext;

    public HouseBannerView(Context context) {
        super(context);
        initView(context);
    }

    public HouseBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public HouseBannerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent, so the layout root's own XML layout params are dropped;
        // addView below supplies full width and content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.hc_view_banner_info_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
        mBannerView = view.findViewById(R.id.house_banner);
        ViewGroup.LayoutParams bannerLayoutParams = mBannerView.getLayoutParams();
        int screenWidth = DeviceUtil.getScreenWidth(context);
        // Keeps a 335:90 ratio over the screen width minus 40dp. For example, a 1080 px screen at
        // density 3 gives (1080 - 120) * 90 / 335 = 257 px after truncation. If the width is not
        // positive or there are no params, the XML height stays.
        if (screenWidth > 0 && bannerLayoutParams != null) {
            //屏幕宽度 - marginHorizontal * 2
            bannerLayoutParams.height = (int) ((screenWidth - DensityUtil.dip2px(context, 40)) * 90 * 1.0 / 335);
        }
    }

    public void setData(List<HouseListBusiness.BannerInfoBean> bannerInfoBeans) {
        if (CollectionUtils.isEmpty(bannerInfoBeans)) {
            setVisibility(View.GONE);
        } else {
            // The exposure event is recorded only when login info is present, but the banner is
            // shown and bound either way.
            AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
            if (agentInfoVo != null) {
                // Joins each banner's desc with commas and no trailing separator, so descs A, B
                // and C become A,B,C.
                StringBuffer paramStrBuff = new StringBuffer();
                for (int i = 0; i < bannerInfoBeans.size(); i++) {
                    paramStrBuff.append(bannerInfoBeans.get(i).desc);
                    if (i != bannerInfoBeans.size() - 1) {
                        //如果不是最后一个，拼接
                        paramStrBuff.append(",");
                    }
                }
                DigStatisticsManager.saveEvent("47902", "AppElementExpo", "newhouse/project", new DigActionParams.Builder()
                        .put("city_id", agentInfoVo.cityCode)
                        .put("user_id", agentInfoVo.id)
                        .put("banner_type", paramStrBuff.toString())
                        .build());
            }
            setVisibility(View.VISIBLE);
            HouseBannerAdapter bannerAdapter = new HouseBannerAdapter(bannerInfoBeans);
            // A new adapter and indicator replace the previous ones on every call. The indicator
            // sits 15dp above the bottom, is 3dp wide normally and 6dp when selected, and the
            // banner gets a loop time of 5000 with auto-loop on.
            mBannerView.setAdapter(bannerAdapter).setIndicator(new CircleIndicator(mContext))
                    .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, DensityUtil.dip2px(mContext, 15)))
                    .setIndicatorNormalWidth(DensityUtil.dip2px(mContext, 3))
                    .setIndicatorSelectedWidth(DensityUtil.dip2px(mContext, 6))
                    .setIndicatorRadius(DensityUtil.dip2px(mContext, 3)).setLoopTime(5000).isAutoLoop(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
