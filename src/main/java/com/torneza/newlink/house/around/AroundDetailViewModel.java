/*
 * Runs one nearby POI search for each category title in a string array, all around a given point,
 * and publishes the categories that returned results as one list through LiveData.
 * getAroundTitleLiveData stores the context, the centre and the chosen index, then starts every
 * search at once, giving each its own listener bound to its tab object. Callbacks count
 * completions, drop tabs whose search failed or came back empty, and fill the others with results
 * sorted by distance. The list is posted only after every search has answered, with the tab at the
 * chosen index marked. onCleared destroys every search instance.
 */
package com.torneza.newlink.house.around;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AroundDetailViewModel extends ViewModel {

    private Context mContext;
    private LatLng mCurrentLatLng;
    private String[] mTitleList;
    private int mCurPosition;
    /**
     * Together with page 0 and a capacity of 10 below, each tab holds at most 10 results within
     * 2000 m.
     */
    private static final int radius = 2000;//半径 米
    /**
     * Counts answered searches, failures included, so the list can still be posted when some
     * searches return nothing.
     */
    private int mSearchNearbyCount;
    private MutableLiveData<List<AroundNearbyInfo>> mAroundTitleLiveData = new MutableLiveData();
    private List<AroundNearbyInfo> mInfos = new ArrayList<>();
    private List<PoiSearch> mPoiSearches = new ArrayList<>();
    /**
     * The returned LiveData gets a value only after all searches finish and at least one tab is
     * left; if every search fails, it never gets a value.
     */
    public LiveData<List<AroundNearbyInfo>> getAroundTitleLiveData(Context context, LatLng latLng, int pos) {
        mContext = context;
        mCurrentLatLng = latLng;
        mCurPosition = pos;
        getNearData();
        return mAroundTitleLiveData;
    }
    //获取周边数据
    private void getNearData() {
        Resources resources = mContext.getResources();
        // The icon arrays are read with the same index as the titles, so their order must match
        // the title array; a missing entry gives resource id 0.
        TypedArray typedArray = resources.obtainTypedArray(R.array.map_bottom_ic_list);
        TypedArray typedArrayMarket = resources.obtainTypedArray(R.array.map_market_ic_list);
        mTitleList = UIUtils.getStringArray(R.array.newhouse_detail_around_title);
        for (int i = 0; i < mTitleList.length; i++) {
            String poiKey = mTitleList[i];
            PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
            poiNearbySearchOption.keyword(poiKey);
            poiNearbySearchOption.location(mCurrentLatLng);
            poiNearbySearchOption.pageNum(0);
            poiNearbySearchOption.pageCapacity(10);
            poiNearbySearchOption.radius(radius);

            PoiSearch poiSearch = PoiSearch.newInstance();
            // Kept so onCleared can destroy each search instance.
            mPoiSearches.add(poiSearch);
            AroundNearbyInfo tab = new AroundNearbyInfo();
            tab.title = poiKey;
            tab.res = typedArray.getResourceId(i, 0);
            tab.marketRes = typedArrayMarket.getResourceId(i, 0);
            // Tabs are added in title order before any result arrives, so the list keeps that
            // order even when callbacks return out of order.
            mInfos.add(tab);
            poiSearch.setOnGetPoiSearchResultListener(new AroundSearchResultListener(tab));
            poiSearch.searchNearby(poiNearbySearchOption);
        }
    }

    @Override
    protected void onCleared() {
        for (PoiSearch poiSearch : mPoiSearches) {
            poiSearch.destroy();
        }
        mPoiSearches.clear();
        super.onCleared();
    }

    class AroundSearchResultListener implements OnGetPoiSearchResultListener {
        AroundNearbyInfo mNearbyInfo;

        public AroundSearchResultListener(AroundNearbyInfo nearbyInfo) {
            mNearbyInfo = nearbyInfo;
        }

        public void onGetPoiResult(PoiResult result) {
            mSearchNearbyCount++;
            if (result == null || CollectionUtil.isEmpty(result.getAllPoi())
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // A failed, null or empty result removes the tab, which shifts the indices of all
                // later tabs down by one.
                mInfos.remove(mNearbyInfo);
            } else {
                List<PoiSearchSingleResultBean> mPoiResultBeanList = new ArrayList<>();
                for (int m = 0; m < result.getAllPoi().size(); m++) {
                    PoiInfo poiInfo = result.getAllPoi().get(m);
                    PoiSearchSingleResultBean singleTip = new PoiSearchSingleResultBean();
                    singleTip.poiInfo = poiInfo;
                    // Distance between each POI and the search centre.
                    singleTip.distance = DistanceUtil.getDistance(poiInfo.location,
                            new LatLng(mCurrentLatLng.latitude, mCurrentLatLng.longitude));
                    mPoiResultBeanList.add(singleTip);
                }
                // Sorted by the natural ordering of PoiSearchSingleResultBean.
                Collections.sort(mPoiResultBeanList);
                mNearbyInfo.resultList = mPoiResultBeanList;
            }

            // mCurPosition indexes the list after removals. For example, with 5 titles, position 3
            // and an empty second search, mInfos has 4 tabs after all 5 callbacks, so index 3
            // marks the fifth title's tab. A position at or beyond the list size marks no tab.
            if (mSearchNearbyCount == mTitleList.length && !CollectionUtils.isEmpty(mInfos)) {
                if (mCurPosition < mInfos.size())
                    mInfos.get(mCurPosition).isChoosed = true;
                mAroundTitleLiveData.setValue(mInfos);
            }
        }

        /**
         * Detail and indoor callbacks are not used; they stay empty only because the interface
         * requires them.
         */
        public void onGetPoiDetailResult(PoiDetailResult result) { }

        public void onGetPoiDetailResult(PoiDetailSearchResult result) { }

        public void onGetPoiIndoorResult(PoiIndoorResult result) { }
    }
}
