/*
 * Callback that receives the outcome of a bus line search as a BusLineResult.
 */
package com.torneza.newlink.libcore.view.map.base;

import com.baidu.mapapi.search.busline.BusLineResult;

/**
 * 搜索公交车线路结果监听器
 */
public interface OnLJGetBusLineResultListener {

    void onGetBusLineResult(BusLineResult busLineResult);

}
