/*
 * Adapts a list of BannerInfoBean items to the Banner widget. onCreateHolder inflates one item
 * view per holder, and onBindView hands each bean to HouseBannerViewHolder.initData, which loads
 * the image and wires the click.
 */
package com.torneza.business_house_center.house.house_list.view.banner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.libcore.view.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 房源banner适配器
 */
public class HouseBannerAdapter extends BannerAdapter<HouseListBusiness.BannerInfoBean, HouseBannerViewHolder> {


    public HouseBannerAdapter(List<HouseListBusiness.BannerInfoBean> datas) {
        super(datas);
    }

    @Override
    public HouseBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so explicit MATCH_PARENT params are set below to make each
        // item fill the banner page in both directions.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hc_view_house_banner_item, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return new HouseBannerViewHolder(view);
    }

    @Override
    public void onBindView(HouseBannerViewHolder holder, HouseListBusiness.BannerInfoBean data, int position, int size) {
        holder.initData(data);
    }
}
