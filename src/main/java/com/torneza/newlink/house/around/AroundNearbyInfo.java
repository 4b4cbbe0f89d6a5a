/*
 * Holds one nearby-search category tab: its title, icon resources, results sorted by distance and
 * whether it is the chosen tab.
 */
package com.torneza.newlink.house.around;

import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;

import java.util.List;

public class AroundNearbyInfo {
    public String title;
    public List<PoiSearchSingleResultBean> resultList;
    public int res;
    public int marketRes;
    public boolean isChoosed;
}
