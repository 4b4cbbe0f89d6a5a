/*
 * Holds one nearby category: its title, two icon resource ids, its sorted search results and
 * whether it is selected.
 */
package com.torneza.business_house_center.house.around;

import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;

import java.util.List;

public class AroundNearbyInfo {
    public String title;
    public int res;
    public int marketRes;
    public List<PoiSearchSingleResultBean> resultList;
    public boolean isChoosed;
}
