// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): base of every search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * Holds fewer error codes than the real SDK's ERRORNO enum.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD,
        AMBIGUOUS_ROURE_ADDR,
        NOT_SUPPORT_BUS,
        NOT_SUPPORT_BUS_2CITY,
        ST_EN_TOO_NEAR,
        KEY_ERROR,
        PERMISSION_UNFINISHED,
        NETWORK_TIME_OUT,
        NETWORK_ERROR,
        SEARCH_SERVER_INTERNAL_ERROR,
        SEARCH_OPTION_ERROR,
        REQUEST_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
    public int status;

    public SearchResult() {
    }
}
