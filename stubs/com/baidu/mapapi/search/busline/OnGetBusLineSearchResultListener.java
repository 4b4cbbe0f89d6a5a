// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): receives bus/subway line answers.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {

    void onGetBusLineResult(BusLineResult result);
}
