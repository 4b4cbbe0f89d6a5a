/*
 * Wraps one POI with its distance and a selection flag. Comparing two beans orders them by
 * distance.
 */
package com.torneza.newlink.house.house_detail.widgets.around.bean;

import com.baidu.mapapi.search.core.PoiInfo;

public class PoiSearchSingleResultBean implements Comparable<PoiSearchSingleResultBean> {
    public PoiInfo poiInfo;
    public boolean isChoosed;
    public double distance;

    @Override
    public int compareTo(PoiSearchSingleResultBean o) {
        if(o == null){
            return 0;
        }
       return (int) (this.distance - o.distance);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
