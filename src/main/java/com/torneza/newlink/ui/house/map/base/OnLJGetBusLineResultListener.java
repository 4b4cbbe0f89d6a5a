/*
 * Callback receiving a bus line search result from the Baidu map SDK.
 */
package com.torneza.newlink.ui.house.map.base;

import com.baidu.mapapi.search.busline.BusLineResult;

public interface OnLJGetBusLineResultListener {
    void onGetBusLineResult(BusLineResult busLineResult);
}
