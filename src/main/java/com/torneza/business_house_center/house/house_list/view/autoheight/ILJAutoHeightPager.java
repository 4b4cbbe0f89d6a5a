package com.torneza.business_house_center.house.house_list.view.autoheight;

import android.view.View;

/**
 * description: LJAutoHeightViewPager 的 Adapter 需实现此接口，提供用于测量高度的页面 View
 */
public interface ILJAutoHeightPager {
    /**
     * Must return the page view for position, or null when none exists; the pager measures it to
     * size its own height.
     */
    View getView(int position);
}
