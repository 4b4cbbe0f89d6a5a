// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): one page of places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> poiList;
    int currentPageNum;
    int currentPageCapacity;
    int totalPageNum;
    int totalPoiNum;

    public PoiResult() {
    }

    public List<PoiInfo> getAllPoi() {
        return poiList;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }
}
