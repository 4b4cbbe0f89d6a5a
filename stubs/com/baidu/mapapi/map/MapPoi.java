// Stand-in for the Baidu map SDK (com.baidu.mapapi): a place label on the base map that was tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    String strText;
    LatLng geoPt;
    String uid;

    public MapPoi(String name, LatLng position, String uid) {
        this.strText = name;
        this.geoPt = position;
        this.uid = uid;
    }

    public String getName() {
        return strText;
    }

    public LatLng getPosition() {
        return geoPt;
    }

    public String getUid() {
        return uid;
    }
}
