/*
 * Shows the newest entry of a house detail's project feed. isValid accepts the bean only when
 * new_dynamic.list has at least one item. bindView fills the total count and the first item's
 * content, image, type, title and time, makes the whole widget open new_dynamic.schema in a web
 * view when clicked, and records an exposure event. requestLayoutId names the layout whose views
 * DynamicWidget_ViewBinding assigns to the annotated fields.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.component.KeVoWidget;

/**
 * desc   : 项目动态
 *
 */
public class DynamicWidget extends KeVoWidget<HouseDetailBean> {


    /**
     * These fields are assigned by DynamicWidget_ViewBinding from the matching layout ids and set
     * back to null by its unbind, so they are null before binding and after unbind.
     */
    @BindView(R.id.tv_dongtai)
    TextView tvDongtai;
    @BindView(R.id.tv_dongtai_news_count)
    TextView tvDongtaiNewsCount;
    @BindView(R.id.iv_dynamic_arrow)
    ImageView ivDynamicArrow;
    @BindView(R.id.dynamic_more_info_layout)
    RelativeLayout dynamicMoreInfoLayout;
    @BindView(R.id.iv_dynamic)
    RoundedImageView ivDynamic;
    @BindView(R.id.tv_dynamic_tiaojia)
    CommonTextView tvDynamicTiaojia;
    @BindView(R.id.tv_dynamic_new_housetype_title)
    CommonTextView tvDynamicNewHousetypeTitle;
    @BindView(R.id.tv_dynamic_housetype_detail)
    CommonTextView tvDynamicHousetypeDetail;
    @BindView(R.id.tv_dynamic_time)
    CommonTextView tvDynamicTime;
    @BindView(R.id.dynamic_detail)
    RelativeLayout dynamicDetail;


    public DynamicWidget(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(HouseDetailBean houseDetailBean) {
        // Checks each link of the chain in order, so a null bean, a null new_dynamic or a null
        // list returns false instead of throwing. An empty list also returns false, and that is
        // what lets bindView read list.get(0) without a size check.
        return houseDetailBean != null && houseDetailBean.new_dynamic != null && houseDetailBean.new_dynamic.list != null && houseDetailBean.new_dynamic
                .list
                .size() > 0;
    }

    @Override
    protected void bindView(View widgetRoot, HouseDetailBean data) {
        // Assumes isValid has accepted data: with a null new_dynamic or an empty list, the reads
        // below throw.
        HouseDetailBean.NewDynamicBean newDynamic = data.new_dynamic;

        //项目动态查看更多的点击事件
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads schema through getData() when the click happens, not from the newDynamic
                // captured at bind time; a null or empty schema makes the click do nothing.
                if (!TextUtils.isEmpty(getData().new_dynamic.schema)) {
                    BusUtil.goToWebViewActivity(getContext(), getData().new_dynamic.schema, getContext().getString(R.string.newhouse_block_dynamic_title));
                }
            }
        });

        //项目动态数量
        tvDongtaiNewsCount.setText("(" + String.valueOf(newDynamic.total) + ")");

        //项目动态
        HouseDetailBean.NewDynamicBean.ListBean listBean = newDynamic.list.get(0);
        //项目详情
        if (listBean.content != null) {
            tvDynamicHousetypeDetail.setText(listBean.content);
        }

        //图片
        if (CollectionUtil.isNotEmpty(listBean.image_url)) {
            // Loads only the first image and appends a fixed suffix to its URL, so u is loaded as
            // u + ".327x.jpg"; the image view is hidden when the list is null or empty.
            CydetecImageLoader.loadCenterCrop(getContext(),listBean.image_url.get(0) + ".327x.jpg", ivDynamic);
        } else {
            ivDynamic.setVisibility(View.GONE);
        }

        //项目左breif
        if (listBean.type != null) {
            tvDynamicTiaojia.setText(getContext().getResources().getString(R.string.newhouse_zuokuang) + listBean.type + getContext().getResources().getString
                    (R.string.newhouse_youkuang));
        }
        //项目右brief
        if (listBean.title != null) {
            tvDynamicNewHousetypeTitle.setText(listBean.title);
        }

        //项目动态更新时间
        if (listBean.ctime != null) {
            // Multiplies ctime by 1000 before formatting, so a ctime of 1,500 is passed as
            // 1,500,000; the null check above keeps longValue() from failing on a missing value.
            String dateString = DateUtil.getDateString(listBean.ctime.longValue() * 1000L, "");
            tvDynamicTime.setText(dateString);
        }

        // 数据采集定位信息 location=202
        if (data.extra_info != null && data.focus_info != null) {
            // Fires only when both extra_info and focus_info exist, because project_name and
            // is_focus are read from them. Location "202" marks this widget;
            // HouseDetailFocusInfoWidget sends the same event with "102".
            DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail",
                    new DigActionParams.Builder()
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("project_name", data.extra_info.project_name)
                            .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                            .put("location", "202")
                            .build());
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_dynamic;
    }

}
