// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a line by city and uid.
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {

    String mCity;
    String mUid;

    public BusLineSearchOption city(String city) {
        mCity = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        mUid = uid;
        return this;
    }
}
