/*
 * Declares one callback that hands back a caller-supplied LJMapBound.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import com.torneza.newlink.house.house_map.base.LJMapBound;

public interface IMapParamsGetCallBack {
    LJMapBound getCustomMapBound();
}
