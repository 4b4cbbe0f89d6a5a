/*
 * Builds the tools row of the house list by spreading an item's HouseListBusiness tools over
 * several child views: a banner, two promote rows, an event swiper, special rooms, recommended
 * projects and a paged set of new tools. bindView passes each list to its view. The swiper and the
 * special-rooms view are bound only under a HouseCardListAdapter, which supplies their activity.
 * Sliding-block indicators appear only when there is content for them, and each is handed the view
 * it belongs to. initToolsViewPager builds a two-page pager and records which tools were shown.
 */
package com.torneza.business_house_center.house.house_list.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.business_house_center.house.house_list.adapter.HouseCardListAdapter;
import com.torneza.business_house_center.house.house_list.view.RVSlidingBlockView;
import com.torneza.business_house_center.house.house_list.view.autoheight.LJAutoHeightAdapter;
import com.torneza.business_house_center.house.house_list.view.autoheight.LJAutoHeightRVSlidingBlockView;
import com.torneza.business_house_center.house.house_list.view.autoheight.LJAutoHeightViewPager;
import com.torneza.business_house_center.house.house_list.view.autoswipe.AutoSwipeViewV2;
import com.torneza.business_house_center.house.house_list.view.banner.HouseBannerView;
import com.torneza.business_house_center.house.house_list.view.recommend.RecommendHousesView;
import com.torneza.business_house_center.house.house_list.view.special.HouseSpecialView;
import com.torneza.business_house_center.house.house_list.view.tools.EntranceToolNewView;
import com.torneza.business_house_center.house.house_list.view.tools.PromoteToolNewView;
import com.torneza.business_house_center.house.house_list.view.tools.new_tool.HouseNewToolsPageOneView;
import com.torneza.business_house_center.house.house_list.view.tools.new_tool.HouseNewToolsPageTwoView;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListToolsViewHolder extends AbsRecycleViewHolder<NewhousesItem> {
    @BindView(R2.id.entrance_tool_view)
    EntranceToolNewView entranceToolView;
    @BindView(R2.id.promote_tool_view)
    PromoteToolNewView promoteToolView;
    @BindView(R2.id.rv_sliding_block_view)
    RVSlidingBlockView rvSlidingBlockView;
    @BindView(R2.id.house_tools_banner)
    HouseBannerView houseBannerView;
    @BindView(R2.id.auto_swipe_view)
    AutoSwipeViewV2 autoSwipeView;
    @BindView(R2.id.recommend_house_view)
    RecommendHousesView recommendHousesView;
    @BindView(R2.id.house_special_view)
    HouseSpecialView specialView;
    @BindView(R2.id.tools_auto_view_pager)
    LJAutoHeightViewPager toolsViewPager;
    @BindView(R2.id.rv_auto_height_sliding_block_view)
    LJAutoHeightRVSlidingBlockView autoHeightRVSlidingBlockView;

    public ListToolsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.hc_layout_house_list_tools;
    }


    @Override
    protected void bindView(NewhousesItem t, int position, Context context) {
        HouseListBusiness tools = t.tools;
        if (null == tools) return;
        houseBannerView.setData(tools.homepage_banners);
        entranceToolView.setData(tools.homepage_promote_first_row);
        promoteToolView.setData(tools.homepage_promote_second_row);
        // The indicator for the second promote row appears only when that row has more than five
        // items. For example, 6 items show it and 5 hide it; a null list counts as empty.
        if (tools.homepage_promote_second_row != null && tools.homepage_promote_second_row.size() > 5) {
            rvSlidingBlockView.setVisibility(View.VISIBLE);
            // The sliding block is handed promoteToolView, the view it is shown for.
            rvSlidingBlockView.bindView(promoteToolView);
        } else {
            rvSlidingBlockView.setVisibility(View.GONE);
        }

        // The activity for the next two views comes only from a HouseCardListAdapter. Under any
        // other adapter, or with no adapter, they are left unbound for this item.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HouseCardListAdapter) {
            Context activity = ((HouseCardListAdapter) adapter).getActivity();
            autoSwipeView.bindData(tools.homepage_events, activity);
            specialView.bindData(tools.specialRooms, activity);
        }
        recommendHousesView.bindData(tools.homepage_projects);
        // A non-empty new-tools list rebuilds the pager with fresh pages on every bind and ties
        // the auto-height indicator to it. A null or empty list hides both.
        if (tools.homepage_promote_new_row != null && tools.homepage_promote_new_row.size() > 0) {
            toolsViewPager.setVisibility(View.VISIBLE);
            initToolsViewPager(context, tools.homepage_promote_new_row);
            autoHeightRVSlidingBlockView.setVisibility(View.VISIBLE);
            autoHeightRVSlidingBlockView.bindView(toolsViewPager);
        } else {
            toolsViewPager.setVisibility(View.GONE);
            autoHeightRVSlidingBlockView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates two fixed pages and gives each the whole tool list, then places them in an
     * LJAutoHeightAdapter for the pager. Before the adapter is set, it records an exposure event
     * whose tab_title is the tool names joined by commas; tools named A, B and C give "A,B,C". The
     * pages are inflated with the LibConfig context and no parent, while the adapter uses the
     * context passed in.
     */
    private void initToolsViewPager(Context context, List<HouseListBusiness.PromoteItemBean> myTools) {
        List<View> views = new ArrayList<>();
        View toolPageOne = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.hc_house_new_tool_page_one, null);
        View toolPageTwo = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.hc_house_new_tool_page_two, null);
        views.add(toolPageOne);
        views.add(toolPageTwo);
        HouseNewToolsPageOneView pageOneView = toolPageOne.findViewById(R.id.hc_new_tools_page_one);
        HouseNewToolsPageTwoView pageTwoView = toolPageTwo.findViewById(R.id.hc_new_tools_page_two);
        // Both pages receive the same list, and each page view decides which tools it shows.
        pageOneView.bindList(myTools);
        pageTwoView.bindList(myTools);


        LJAutoHeightAdapter autoHeightAdapter = new LJAutoHeightAdapter(context);
        autoHeightAdapter.setViews(views);
        if (myTools != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < myTools.size(); i++) {
                HouseListBusiness.PromoteItemBean toolBean = myTools.get(i);
                // A comma goes before every name except the first, so no separator leads or
                // trails.
                if (i != 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(toolBean.name);
            }
            String tabTitle = stringBuffer.toString();
            DigStatisticsManager.saveEvent("46715", "AppElementExpo", "newhouse/project",
                    new DigActionParams.Builder().put("tab_title", tabTitle).build());

        }


        // The adapter is set last, after both pages already hold their data.
        toolsViewPager.setAdapter(autoHeightAdapter);
    }
}
