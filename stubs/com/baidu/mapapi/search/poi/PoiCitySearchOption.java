// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): search by keyword in a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String mCity;
    String mKeyword;
    int mPageNum;
    int mPageCapacity = 10;
    boolean mCityLimit = true;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int capacity) {
        mPageCapacity = capacity;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean limit) {
        mCityLimit = limit;
        return this;
    }

    /**
     * Ignored here; in the real SDK it asks for addresses in the answer.
     */
    public PoiCitySearchOption isReturnAddr(boolean returnAddr) {
        return this;
    }
}
