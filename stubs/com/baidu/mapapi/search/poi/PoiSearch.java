// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): POI search, answered from the stand-in place list through the listener.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.mKeyword == null || option.mCity == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (StandInPlaces.Place p : StandInPlaces.all()) {
            if ((!option.mCityLimit || StandInPlaces.sameCity(option.mCity, p.city)) && StandInPlaces.matches(p, option.mKeyword)) {
                found.add(p.toPoiInfo(null));
            }
        }
        answer(page(found, option.mPageNum, option.mPageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.mKeyword == null || option.mLocation == null) {
            return false;
        }
        final LatLng center = option.mLocation;
        List<PoiInfo> found = new ArrayList<>();
        for (StandInPlaces.Place p : StandInPlaces.all()) {
            // Always keeps only places within the radius, whatever mRadiusLimit says, and matches
            // local rows rather than querying Baidu's server as the real search does.
            if (StandInPlaces.matches(p, option.mKeyword) && DistanceUtil.getDistance(center, p.location) <= option.mRadius) {
                found.add(p.toPoiInfo(center));
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Integer.compare(a.distance, b.distance);
            }
        });
        answer(page(found, option.mPageNum, option.mPageCapacity));
        return true;
    }

    private static PoiResult page(List<PoiInfo> found, int pageNum, int capacity) {
        PoiResult result = new PoiResult();
        int cap = capacity <= 0 ? 10 : capacity;
        result.totalPoiNum = found.size();
        result.currentPageNum = pageNum;
        result.currentPageCapacity = cap;
        result.totalPageNum = (found.size() + cap - 1) / cap;
        int from = pageNum * cap;
        if (found.isEmpty() || from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.poiList = new ArrayList<>(found.subList(from, Math.min(found.size(), from + cap)));
        return result;
    }

    private void answer(final PoiResult result) {
        StandInPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
