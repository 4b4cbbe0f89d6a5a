// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a PoiIndoorResult answer (detail/indoor searches are not made by this app; kept for the listener).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    public PoiIndoorResult() {
        error = ERRORNO.RESULT_NOT_FOUND;
    }
}
