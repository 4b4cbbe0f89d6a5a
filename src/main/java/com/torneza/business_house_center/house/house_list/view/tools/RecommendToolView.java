/*
 * Shows a strip of recommendation titles above a stack of pages, one page per recommendation, with
 * only the selected page visible. setData resets the selection to the first entry and rebuilds
 * both the titles and the pages. Tapping a title changes indicateIndex, restyles the existing
 * title views without inflating new ones, logs a click and swaps the visible page. Each page shows
 * an image, up to three houses with name and property type, and an optional rotating message
 * strip; tapping a page opens its scheme. Building the pages logs an exposure event for every
 * page, with one id for the first page and another for the rest.
 */
package com.torneza.business_house_center.house.house_list.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.view.ShufflingAnimationView;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐工具
 */

public class RecommendToolView extends FrameLayout {

    /**
     * Index of the selected title and page, shared by configTitle, configPage and changePageView.
     * It is reset to 0 on each new data set and changed only by title taps.
     */
    private int indicateIndex = 0;

    private LinearLayout llTitleContainer;
    private FrameLayout flViewpager;

    /**
     * Last list given to setData, kept even when empty for the equality check.
     */
    private List<HouseListBusiness.RecommendedBean> mData;

    public RecommendToolView(@NonNull Context context) {
        this(context, null);
    }

    public RecommendToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendToolView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.hc_layout_house_list_tools_recommend, this, true);
        llTitleContainer = findViewById(R.id.ll_title);
        flViewpager = findViewById(R.id.viewpager);
    }

    public void setData(List<HouseListBusiness.RecommendedBean> data) {
        if (CollectionUtil.isEmpty(data)) {
            mData = data;
            setVisibility(GONE);
            return;
        }
        // Equal data keeps the current selection, titles and pages untouched and logs nothing.
        if (data.equals(mData)) {
            return;
        }
        mData = data;
        setVisibility(VISIBLE);
        // Reset before both config calls, because both read indicateIndex to pick the highlighted
        // title and the visible page.
        indicateIndex = 0;
        configTitle(data, true);
        configPage(data);
    }

    /**
     * 配置title控件
     */
    private void configTitle(List<HouseListBusiness.RecommendedBean> data, boolean allReload) {
        // A full reload clears and re-inflates every title; a partial pass reuses the existing
        // child views and only restyles them.
        if (allReload) {
            llTitleContainer.removeAllViews();
        }
        for (int i = 0, size = data.size(); i < size; i++) {
            HouseListBusiness.RecommendedBean bean = data.get(i);
            // In reuse mode the loop stops at the current child count, so it never asks for a
            // title view that does not exist.
            if (!allReload && llTitleContainer.getChildCount() <= i) {
                break;
            }
            View itemTitleView;
            if (allReload) {
                itemTitleView = LayoutInflater.from(getContext()).inflate(R.layout.hc_item_title_view_tools_recommend, llTitleContainer, false);
                llTitleContainer.addView(itemTitleView);
            } else {
                itemTitleView = llTitleContainer.getChildAt(i);
            }
            TextView tvTitle = itemTitleView.findViewById(R.id.tv_title);
            String title = bean.title;
            SensitiveDataMonitor.monitor(title);
            tvTitle.setText(title);
            // The selected title uses color_222222 and its indicator is shown; every other title
            // uses color_999999 with its indicator hidden.
            tvTitle.setTextColor(getResources().getColor(i == indicateIndex ? R.color.color_222222 : R.color.color_999999));
            View viewIndicate = itemTitleView.findViewById(R.id.view_indicate);
            viewIndicate.setVisibility(i == indicateIndex ? VISIBLE : GONE);
            final int finaIndex = i;
            // Listeners are reset on every pass. A tap reruns configTitle in reuse mode, which
            // restyles all titles, and then changePageView shows the matching page.
            itemTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    indicateIndex = finaIndex;
                    configTitle(data, false);
                    DigStatisticsManager.saveEvent("40295", "AppClick", "newhouse/project",
                            new DigActionParams.Builder()
                                    .put("agent_id", AgentConfig.getAgentId())
                                    .put("button_title", bean.title)
                                    .build());
                    changePageView();
                }
            });
        }
    }

    /**
     * 配置viewpager控件
     */
    private void configPage(List<HouseListBusiness.RecommendedBean> data) {
        // All old pages are removed first, so the child index always equals the data index.
        flViewpager.removeAllViews();
        for (int i = 0, size = data.size(); i < size; i++) {
            final HouseListBusiness.RecommendedBean bean = data.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hc_item_view_tools_recommend, flViewpager, false);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            CydetecImageLoader.load(getContext(), bean.image, ivIcon);
            //配置楼盘数据
            LinearLayout llHouseContainer = view.findViewById(R.id.ll_house_container);
            if (!CollectionUtil.isEmpty(bean.list)) {
                // At most three houses are shown: a list of five adds only j = 0, 1, 2.
                for (int j = 0; j < bean.list.size() && j < 3; j++) {
                    HouseListBusiness.RecommendedHouseBean houseBean = bean.list.get(j);
                    View houseView = LayoutInflater.from(getContext()).inflate(R.layout.hc_item_tag_view_tools_recommend, llHouseContainer, false);
                    TextView tvHouseName = houseView.findViewById(R.id.tv_house_name);
                    String resblockName = houseBean.resblock_name;
                    SensitiveDataMonitor.monitor(resblockName);
                    tvHouseName.setText(resblockName);
                    TextView tvHouseType = houseView.findViewById(R.id.tv_house_type);
                    String propertyType = houseBean.property_type;
                    SensitiveDataMonitor.monitor(propertyType);
                    tvHouseType.setText(propertyType);
                    llHouseContainer.addView(houseView);
                }
            }
            //配置跑马灯
            if (!CollectionUtil.isEmpty(bean.message)) {
                view.findViewById(R.id.ll_message_container).setVisibility(VISIBLE);
                ShufflingAnimationView shufflingAnimationView = view.findViewById(R.id.shufflingAnimationView);
                shufflingAnimationView.setTextColor(getResources().getColor(R.color.color_999999));
                List<String> messageList = new ArrayList<>();
                for (int j = 0; j < bean.message.size(); j++) {
                    messageList.add(bean.message.get(j).message);
                }
                shufflingAnimationView.addMessages(messageList);
            } else {
                view.findViewById(R.id.ll_message_container).setVisibility(GONE);
            }
            // The index is captured for the click event: the first page logs 40296 and every later
            // page logs 40297.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusUtil.startActivityByScheme(getContext(), bean.schema);
                    DigStatisticsManager.saveEvent(index == 0 ? "40296" : "40297", "AppClick", "newhouse/project",
                            new DigActionParams.Builder()
                                    .put("agent_id", AgentConfig.getAgentId())
                                    .build());
                }
            });
            // Only the page at indicateIndex starts visible; after setData that is the first page.
            view.setVisibility(i == indicateIndex ? VISIBLE : GONE);
            // Adding at position i keeps page order aligned with title order, which changePageView
            // relies on.
            flViewpager.addView(view, i);
            // An exposure event is logged for every page as it is built, visible or not: 40293 for
            // the first page and 40294 for the others.
            DigStatisticsManager.saveEvent(i == 0 ? "40293" : "40294", "AppElementExpo", "newhouse/project",
                    new DigActionParams.Builder()
                            .put("agent_id", AgentConfig.getAgentId())
                            .put("button_title", bean.title)
                            .build());
        }
    }

    private void changePageView() {
        // An index beyond the page count leaves every page's visibility unchanged.
        if (indicateIndex >= flViewpager.getChildCount()) {
            return;
        }
        for (int i = 0; i < flViewpager.getChildCount(); i++) {
            flViewpager.getChildAt(i).setVisibility(i == indicateIndex ? VISIBLE : GONE);
        }
    }
}
