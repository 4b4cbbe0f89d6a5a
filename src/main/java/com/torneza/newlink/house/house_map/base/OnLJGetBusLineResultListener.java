/*
 * Callback interface receiving a Baidu map bus line search result.
 */
package com.torneza.newlink.house.house_map.base;

import com.baidu.mapapi.search.busline.BusLineResult;

public interface OnLJGetBusLineResultListener {
    void onGetBusLineResult(BusLineResult busLineResult);
}
