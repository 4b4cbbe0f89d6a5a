/*
 * Runs one nearby point-of-interest search for each category title around a given point, then
 * publishes, through LiveData, the categories whose searches returned results.
 * getAroundTitleLiveData stores the context, the centre and the selected index, then getNearData
 * builds one AroundNearbyInfo and one PoiSearch per title and joins them through an
 * AroundSearchResultListener. Each listener either fills its own info or removes it from the
 * shared list. A shared reply counter lets the last reply publish the list once every search has
 * answered. onCleared destroys the search instances that were created.
 */
package com.torneza.business_house_center.house.around;

import android.content.Context;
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
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AroundDetailViewModel extends ViewModel {
    /**
     * Gets a value only after every search has replied and at least one category is left.
     */
    private MutableLiveData<List<AroundNearbyInfo>> mAroundTitleLiveData = new MutableLiveData<>();
    /**
     * Counts replies across all listeners and is compared with the number of titles to find the
     * final reply.
     */
    private int mSearchNearbyCount;
    private LatLng mCurrentLatLng;
    private String[] mTitleList;
    /**
     * Search radius passed to each nearby search, in metres.
     */
    private static final int radius = 2000;
    /**
     * Holds one entry per title, in title order, until failed searches remove theirs, so later
     * indices shift down after a removal.
     */
    private List<AroundNearbyInfo> mInfos = new ArrayList<>();
    private Context mContext;
    private int mCurPosition;
    private List<PoiSearch> mPoiSearches = new ArrayList<>();

    /**
     * Starts the searches as a side effect and returns the LiveData at once; the value arrives
     * later from the search callbacks.
     */
    public LiveData<List<AroundNearbyInfo>> getAroundTitleLiveData(Context context, LatLng currentLatLng, int curPosition) {
        mContext = context;
        mCurrentLatLng = currentLatLng;
        mCurPosition = curPosition;
        getNearData();
        return mAroundTitleLiveData;
    }

    private void getNearData() {
        // Both icon arrays are read with the same index as the titles, so an index with no entry
        // gives resource id 0.
        TypedArray iconResIds = mContext.getResources().obtainTypedArray(R.array.map_bottom_ic_list);
        TypedArray choseResIds = mContext.getResources().obtainTypedArray(R.array.map_market_ic_list);
        mTitleList = UIUtils.getStringArray(R.array.newhouse_detail_around_title);
        for (int i = 0; i < mTitleList.length; i++) {
            String key = mTitleList[i];
            PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
            poiNearbySearchOption.keyword(key);//设置关键字
            poiNearbySearchOption.location(mCurrentLatLng);//定位点
            poiNearbySearchOption.pageNum(0);//页数
            poiNearbySearchOption.pageCapacity(10);//每页容量
            poiNearbySearchOption.radius(radius);
            // Each title gets its own search instance, so each reply reaches the listener that
            // holds that title's info.
            PoiSearch poiSearch = PoiSearch.newInstance();
            // Kept so that onCleared can destroy every instance.
            mPoiSearches.add(poiSearch);
            AroundNearbyInfo info = new AroundNearbyInfo();
            info.title = key;
            info.res = iconResIds.getResourceId(i, 0);
            info.marketRes = choseResIds.getResourceId(i, 0);
            mInfos.add(info);
            poiSearch.setOnGetPoiSearchResultListener(new AroundSearchResultListener(info));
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

    /**
     * Callback for one category's search, bound to the info object it fills in.
     */
    class AroundSearchResultListener implements OnGetPoiSearchResultListener {
        AroundNearbyInfo mNearbyInfo;

        public AroundSearchResultListener(AroundNearbyInfo mNearbyInfo) {
            this.mNearbyInfo = mNearbyInfo;
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Counted before the checks, so failed and empty searches also move the count toward
            // completion.
            mSearchNearbyCount++;
            if (poiResult == null || CollectionUtil.isEmpty(poiResult.getAllPoi()) || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // A category with no results or with an error is removed and never reaches the
                // observer.
                mInfos.remove(mNearbyInfo);
            } else {
                List<PoiSearchSingleResultBean> beanList = new ArrayList<>();
                for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                    PoiInfo poiInfo = poiResult.getAllPoi().get(i);
                    PoiSearchSingleResultBean bean = new PoiSearchSingleResultBean();
                    bean.poiInfo = poiInfo;
                    // Distance in metres from each result to the search centre, stored next to the
                    // result.
                    bean.distance = DistanceUtil.getDistance(poiInfo.location,
                            new LatLng(mCurrentLatLng.latitude, mCurrentLatLng.longitude));
                    beanList.add(bean);
                }
                // Sorted by the bean's natural ordering before it is attached to the category.
                Collections.sort(beanList);
                mNearbyInfo.resultList = beanList;
            }
            // 所有搜索结束后返回数据
            if (mSearchNearbyCount == mTitleList.length) {
                // Reached only by the reply that brings the count up to the number of titles; if
                // every category failed, nothing is published.
                if (!CollectionUtils.isEmpty(mInfos)) {
                    // mCurPosition indexes the filtered list. With titles A, B, C, a failed B and
                    // position 2, the list holds A and C; 2 is not less than 2, so no entry is
                    // marked chosen, but the list is still published.
                    if (mCurPosition < mInfos.size()) {
                        mInfos.get(mCurPosition).isChoosed = true;
                    }
                    mAroundTitleLiveData.setValue(mInfos);
                }
            }
        }

        /**
         * Only nearby searches are started here, so the detail and indoor callbacks do nothing.
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }
}
