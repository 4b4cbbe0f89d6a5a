// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): position to address request.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng mLocation;
    int mRadius = 1000;
    int mPageNum;
    int mPageSize = 10;

    public ReverseGeoCodeOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        mRadius = radius;
        return this;
    }

    public ReverseGeoCodeOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public ReverseGeoCodeOption pageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    /**
     * Ignores the version; in the real SDK it selects the answer format.
     */
    public ReverseGeoCodeOption newVersion(int version) {
        return this;
    }
}
