/*
 * Finds nearby facilities around a coordinate for each keyword in a string resource array and
 * publishes the groups that found something as one list. Each keyword gets its own PoiSearch. All
 * callbacks share the bean list and an answer counter, and the list is posted only after every
 * search has answered. The searches are kept so that onCleared can destroy them.
 */
package com.torneza.business_house_center.house.house_detail.widgets.around;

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
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchBean;
import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 项目周边设施ViewModel
 */
public class HouseAroundViewModel extends ViewModel {
    /**
     * Posted at most once per initData run, when the last search answers and at least one keyword
     * found results. If none did, nothing is posted.
     */
    private MutableLiveData<List<PoiSearchBean>> mMutableLiveData = new MutableLiveData<>();
    /**
     * Starts with one bean per keyword in resource order. Beans whose search fails or finds
     * nothing are removed, so the remaining beans keep their order.
     */
    private List<PoiSearchBean> mPoiSearchBeanList;

    /***实际维度*/
    private double mLatitude;

    /***实际经度*/
    private double mLongitude;

    /***实际搜索的条数*/
    private int mPosSearchCount;
    /**
     * Every search created is kept here so that onCleared can destroy it.
     */
    private List<PoiSearch> mPoiSearches = new ArrayList<>();
    /**
     * Number of searches started. It is compared with mPosSearchCount to tell when all searches
     * have answered.
     */
    private int mTitleSize;

    /**
     * Coordinates are stored before initData because each search and each distance calculation
     * reads them from the fields.
     */
    public LiveData<List<PoiSearchBean>> getAroundLiveData(Context context,
                                                           double latitude,
                                                           double longitude) {

        mLatitude = latitude;
        mLongitude = longitude;
        initData(context);

        return mMutableLiveData;
    }


    private void initData(Context context) {
        String[] searchTitle = context.getResources().
                getStringArray(R.array.newhouse_detail_around_title);
        mTitleSize = searchTitle.length;
        mPoiSearchBeanList = new ArrayList<>();
        // The counter is reset before the loop starts any search. For example, with 4 titles the
        // list is posted on the 4th answer.
        mPosSearchCount = 0;
        for (String title: searchTitle) {
            PoiSearchBean poiSearchBean = new PoiSearchBean();
            poiSearchBean.keyword = title;
            mPoiSearchBeanList.add(poiSearchBean);
            initPoiSearchBean(poiSearchBean);
        }
    }


    /**
     * Asks for the first page of at most three matches for the keyword, within a 2000 m radius of
     * the stored point.
     */
    private void initPoiSearchBean(final PoiSearchBean poiSearchBean) {
        final LatLng latLng = new LatLng(mLatitude, mLongitude);
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.keyword(poiSearchBean.keyword);
        nearbySearchOption.location(latLng);
        nearbySearchOption.pageNum(0);
        nearbySearchOption.pageCapacity(3);
        nearbySearchOption.radius(2000);

        PoiSearch poiSearch = PoiSearch.newInstance();
        mPoiSearches.add(poiSearch);
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Every answer is counted, failed or not, so one failed keyword cannot hold back
                // the final post.
                mPosSearchCount++;
                if (poiResult != null && !CollectionUtils.isEmpty(poiResult.getAllPoi())
                        && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    poiSearchBean.result = poiResult;
                    poiSearchBean.totalPoNum = poiResult.getTotalPoiNum();

                    makeBeanList(poiSearchBean);
                } else {
                    // Removing the bean drops this keyword from the result. For example, with 4
                    // keywords and one empty answer, the 4th answer posts a list of 3.
                    mPoiSearchBeanList.remove(poiSearchBean);
                }

                if (!CollectionUtils.isEmpty(mPoiSearchBeanList)
                        && mTitleSize == mPosSearchCount) {
                    // The first remaining group is marked as chosen before the list is posted.
                    mPoiSearchBeanList.get(0).isChoosed = true;
                    mMutableLiveData.setValue(mPoiSearchBeanList);
                }

            }

            // Detail and indoor results are ignored, since only nearby searches are issued here.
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

        poiSearch.searchNearby(nearbySearchOption);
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
     * Wraps each found POI with its straight-line distance in metres from the project point, then
     * sorts the list by the bean's own comparison.
     */
    private void makeBeanList(PoiSearchBean poiSearchBean) {
        // The caller already checks for POIs, so this guard only matters if the method is called
        // from elsewhere. On an empty list, beanList is left unset.
        if (CollectionUtil.isEmpty(poiSearchBean.result.getAllPoi())) {
            return;
        }

        poiSearchBean.beanList = new ArrayList<>();
        PoiSearchSingleResultBean poiSearchSingleResultBean;
        double distance;
        for (PoiInfo poiInfo: poiSearchBean.result.getAllPoi()) {
            poiSearchSingleResultBean = new PoiSearchSingleResultBean();
            poiSearchSingleResultBean.poiInfo = poiInfo;
            distance = DistanceUtil.getDistance(poiInfo.location,
                    new LatLng(mLatitude, mLongitude));

            poiSearchSingleResultBean.distance = distance;
            poiSearchBean.beanList.add(poiSearchSingleResultBean);

        }

        Collections.sort(poiSearchBean.beanList);



    }

}
