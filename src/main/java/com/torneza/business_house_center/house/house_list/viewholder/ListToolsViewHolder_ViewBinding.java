/*
 * Connects the nine child views of ListToolsViewHolder to the views with matching ids inside the
 * row's root view, looking each one up with its expected type, and releases them on unbind.
 * Utils.findRequiredViewAsType fails with the quoted field name in its message when a view is
 * missing or has another type. The layout from requestLayoutId must therefore contain every id
 * listed here.
 */
package com.torneza.business_house_center.house.house_list.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.RVSlidingBlockView;
import com.torneza.business_house_center.house.house_list.view.autoheight.LJAutoHeightRVSlidingBlockView;
import com.torneza.business_house_center.house.house_list.view.autoheight.LJAutoHeightViewPager;
import com.torneza.business_house_center.house.house_list.view.autoswipe.AutoSwipeViewV2;
import com.torneza.business_house_center.house.house_list.view.banner.HouseBannerView;
import com.torneza.business_house_center.house.house_list.view.recommend.RecommendHousesView;
import com.torneza.business_house_center.house.house_list.view.special.HouseSpecialView;
import com.torneza.business_house_center.house.house_list.view.tools.EntranceToolNewView;
import com.torneza.business_house_center.house.house_list.view.tools.PromoteToolNewView;

public class ListToolsViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind; null afterwards marks the bindings as cleared.
     */
    private ListToolsViewHolder target;

    public ListToolsViewHolder_ViewBinding(ListToolsViewHolder target, View source) {
        this.target = target;

        // Field names and ids do not always match: houseBannerView uses house_tools_banner and
        // toolsViewPager uses tools_auto_view_pager. Check the id argument when editing the
        // layout.
        target.entranceToolView = Utils.findRequiredViewAsType(source, R.id.entrance_tool_view, "field 'entranceToolView'", EntranceToolNewView.class);
        target.promoteToolView = Utils.findRequiredViewAsType(source, R.id.promote_tool_view, "field 'promoteToolView'", PromoteToolNewView.class);
        target.rvSlidingBlockView = Utils.findRequiredViewAsType(source, R.id.rv_sliding_block_view, "field 'rvSlidingBlockView'", RVSlidingBlockView.class);
        target.houseBannerView = Utils.findRequiredViewAsType(source, R.id.house_tools_banner, "field 'houseBannerView'", HouseBannerView.class);
        target.autoSwipeView = Utils.findRequiredViewAsType(source, R.id.auto_swipe_view, "field 'autoSwipeView'", AutoSwipeViewV2.class);
        target.recommendHousesView = Utils.findRequiredViewAsType(source, R.id.recommend_house_view, "field 'recommendHousesView'", RecommendHousesView.class);
        target.specialView = Utils.findRequiredViewAsType(source, R.id.house_special_view, "field 'specialView'", HouseSpecialView.class);
        target.toolsViewPager = Utils.findRequiredViewAsType(source, R.id.tools_auto_view_pager, "field 'toolsViewPager'", LJAutoHeightViewPager.class);
        target.autoHeightRVSlidingBlockView = Utils.findRequiredViewAsType(source, R.id.rv_auto_height_sliding_block_view, "field 'autoHeightRVSlidingBlockView'", LJAutoHeightRVSlidingBlockView.class);
    }

    @Override
    public void unbind() {
        // Unbind can run only once, because the first call clears target and a second call throws.
        ListToolsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine fields are nulled so the holder stops referencing the row's views.
        target.entranceToolView = null;
        target.promoteToolView = null;
        target.rvSlidingBlockView = null;
        target.houseBannerView = null;
        target.autoSwipeView = null;
        target.recommendHousesView = null;
        target.specialView = null;
        target.toolsViewPager = null;
        target.autoHeightRVSlidingBlockView = null;
    }
}
