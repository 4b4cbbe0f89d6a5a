/*
 * Finds points of interest around a house with the Baidu POI search. It runs one nearby search per
 * keyword from a string array resource, each limited to 2000 meters and three results. Each call
 * to getAroundLiveData starts a fresh round with a new bean list, and callbacks compare the list
 * they captured against the current one to ignore older rounds. Keywords whose search fails or
 * finds nothing are dropped. Once every search of the round has answered, the remaining beans are
 * published through one LiveData. Every PoiSearch created is kept until onCleared destroys it.
 */
package com.torneza.newlink.house.house_detail.widgets.around;

import android.content.Context;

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
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchBean;
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HouseAroundViewModel extends ViewModel {
    /**
     * Callers get this same instance on every call, so a newer round's result reaches existing
     * observers.
     */
    private MutableLiveData<List<PoiSearchBean>> mMutableLiveData = new MutableLiveData<>();
    private double mLatitude;
    private double mLongitude;
    private List<PoiSearchBean> mPoiSearchBeanList;
    /**
     * Number of keyword searches started in the current round; this is the target the answer count
     * must reach.
     */
    private int mTitleSize;
    /**
     * Answers received in the current round, failures included.
     */
    private int mPosSearchCount;
    /**
     * Holds searches from every round; nothing removes them before onCleared.
     */
    private List<PoiSearch> mPoiSearches = new ArrayList<>();

    public LiveData<List<PoiSearchBean>> getAroundLiveData(Context context, double latitude, double longitude) {
        // The coordinates must be stored before initData, because each search and every distance
        // computation reads these fields.
        mLatitude = latitude;
        mLongitude = longitude;
        initData(context);
        return mMutableLiveData;
    }

    private void initData(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.newhouse_detail_around_title);
        mTitleSize = titles.length;
        mPoiSearchBeanList = new ArrayList<>();
        // The count is reset here, while stale callbacks return before touching it, so only
        // answers of this round are counted.
        mPosSearchCount = 0;
        for (int i = 0; i < titles.length; i++) {
            PoiSearchBean poiSearchBean = new PoiSearchBean();
            poiSearchBean.keyword = titles[i];
            // The bean goes into the list before its search starts, so a failed answer can remove
            // it.
            mPoiSearchBeanList.add(poiSearchBean);
            initPoiSearchBean(poiSearchBean, mPoiSearchBeanList);
        }
    }

    private void initPoiSearchBean(PoiSearchBean poiSearchBean, final List<PoiSearchBean> round) {
        LatLng location = new LatLng(mLatitude, mLongitude);
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.keyword(poiSearchBean.keyword);
        poiNearbySearchOption.location(location);
        poiNearbySearchOption.pageNum(0);
        // This asks for the first page of at most three results within a 2000-meter radius of the
        // house.
        poiNearbySearchOption.pageCapacity(3);
        poiNearbySearchOption.radius(2000);

        PoiSearch poiSearch = PoiSearch.newInstance();
        mPoiSearches.add(poiSearch);
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (round != mPoiSearchBeanList) {
                    // an answer of an earlier round, which a newer call has replaced
                    return;
                }
                // Counting failures too lets the round finish even when some keywords are dropped.
                mPosSearchCount++;
                if (poiResult == null || CollectionUtils.isEmpty(poiResult.getAllPoi()) || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    // The list shrinks but mTitleSize does not. For example, with 4 keywords and 1
                    // failure, the count still reaches 4 and 3 beans are published.
                    mPoiSearchBeanList.remove(poiSearchBean);
                } else {
                    poiSearchBean.result = poiResult;
                    poiSearchBean.totalPoNum = poiResult.getTotalPoiNum();
                    makeBeanList(poiSearchBean);
                }
                // publish once every keyword search has answered
                if (!CollectionUtils.isEmpty(mPoiSearchBeanList) && mTitleSize == mPosSearchCount) {
                    // The first remaining keyword starts out selected; if every search failed, the
                    // list is empty and nothing is published.
                    mPoiSearchBeanList.get(0).isChoosed = true;
                    mMutableLiveData.setValue(mPoiSearchBeanList);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
        poiSearch.searchNearby(poiNearbySearchOption);
    }

    @Override
    protected void onCleared() {
        // This destroys searches from every round, including those whose answers were being
        // ignored.
        for (PoiSearch poiSearch : mPoiSearches) {
            poiSearch.destroy();
        }
        mPoiSearches.clear();
        super.onCleared();
    }

    private void makeBeanList(PoiSearchBean poiSearchBean) {
        // This repeats the emptiness check so the method stands on its own.
        if (CollectionUtil.isEmpty(poiSearchBean.result.getAllPoi())) {
            return;
        }
        poiSearchBean.beanList = new ArrayList<>();
        for (PoiInfo poiInfo : poiSearchBean.result.getAllPoi()) {
            PoiSearchSingleResultBean bean = new PoiSearchSingleResultBean();
            bean.poiInfo = poiInfo;
            // Distance, in meters, between the POI and the house coordinate given to
            // getAroundLiveData.
            bean.distance = DistanceUtil.getDistance(poiInfo.location, new LatLng(mLatitude, mLongitude));
            poiSearchBean.beanList.add(bean);
        }
        // The order comes from the natural ordering of PoiSearchSingleResultBean.
        Collections.sort(poiSearchBean.beanList);
    }
}
