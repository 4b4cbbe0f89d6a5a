/*
 * Loads the nearby-facilities data for one residential block id and publishes it through LiveData.
 * loadNearbyData first asks NearByMapCacheHelper for a cached copy and then requests fresh data
 * from HouseApi. Both paths run parseNavData to fill derived fields on the nested items before
 * setSelfValue publishes them. setSelfValue and isHasLoadedData let only the first result with a
 * non-empty top-level list reach observers; the network copy is still written to the cache after a
 * cached one has been shown.
 */
package com.torneza.business_house_center.house.map_near.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseResblockListBean;
import com.torneza.business_house_center.house.map_near.bean.ClickPoiBean;
import com.torneza.business_house_center.house.map_near.bean.MapNearbyBean;
import com.torneza.business_house_center.house.map_near.cache.NearByMapCacheHelper;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;

import java.util.List;

public class MapNearByViewModel extends ViewModel {
    private MutableLiveData<MapNearbyBean>  mNearbyLiveData = new MutableLiveData<>();
    private MutableLiveData<MapHouseResblockListBean> mCenterResblockLiveData = new MutableLiveData<>();
    private MutableLiveData<List<MapNearbyBean.PoiListBean>> mPoiListLiveData = new MutableLiveData<>();
    private MutableLiveData<ClickPoiBean> mClickPoiLiveData = new MutableLiveData<>();

    /**
     * Set once a bean with at least one top-level entry has been published and never reset, so
     * later cache or network results on this ViewModel are dropped, even for another resId.
     */
    private boolean isHasLoadedData = false;

    public MutableLiveData<MapHouseResblockListBean> getCenterResblockLiveData() {
        return mCenterResblockLiveData;
    }

    public MutableLiveData<List<MapNearbyBean.PoiListBean>> getPoiListLiveData() {
        return mPoiListLiveData;
    }

    public MutableLiveData<ClickPoiBean> getClickPoiLiveData() {
        return mClickPoiLiveData;
    }

    public MutableLiveData<MapNearbyBean> getNearbyLiveData() {
        return mNearbyLiveData;
    }

    public void loadNearbyData(String resId){
        // 先取缓存数据
        NearByMapCacheHelper.getNearByData(resId, new NearByMapCacheHelper.OnNearbyMapCacheDataListener() {
            @Override
            public void onCacheDataCome(MapNearbyBean cacheBean) {
                // Derived fields are filled before publishing, so cached items carry the same
                // mapId and nav fields as network items.
                parseNavData(cacheBean);
                setSelfValue(cacheBean);
            }
        });

        // 从网络加载配套信息
        HouseApi api =  ApiClient.create(HouseApi.class);
        api.resblockAroundMatch(resId).enqueue(new AbsLinkCall<Result<MapNearbyBean>>() {
            @Override
            protected void onError(String code, Throwable throwable) {
                setSelfValue(null);
            }

            @Override
            public void onResponse(Result<MapNearbyBean> nearbyResult) {
                // A null body or null data is handled like an error and publishes null, which
                // reaches observers only if nothing with content was published before.
                if (nearbyResult == null || nearbyResult.data == null) {
                    setSelfValue(null);
                    return;
                }
                //解析数据关联字段
                parseNavData(nearbyResult.data);
                //数据缓存
                NearByMapCacheHelper.saveNearByData(resId, nearbyResult.data);

                setSelfValue(nearbyResult.data);
            }
        });
    }

    private void setSelfValue(MapNearbyBean cacheBean) {
        if (isHasLoadedData){
            return;
        }
        // A null or empty-list bean is still published but leaves the flag unset, so a later
        // non-empty result can replace it; an empty cache hit followed by a network result with
        // two entries shows the network result.
        if (cacheBean != null){
            if (cacheBean.list != null && cacheBean.list.size() > 0){
                isHasLoadedData = true;
            }
        }
        // setValue, not postValue, is used, and LiveData allows setValue only on the main thread.
        getNearbyLiveData().setValue(cacheBean);
    }

    /**
     * Walks the three-level tree (top nav, second nav, POI) and copies the top item's title and
     * type_id downward, skipping null items and levels whose list is empty.
     */
    private void parseNavData(MapNearbyBean bean) {
        if (bean == null || !CollectionUtils.isNotEmpty(bean.list)){
            return;
        }
        for (int i = 0; i < bean.list.size(); i++) {
            MapNearbyBean.TopNavBean topItem = bean.list.get(i);
            if (topItem == null || !CollectionUtils.isNotEmpty(topItem.list)){
                continue;
            }
            for (int j = 0; j < topItem.list.size(); j++) {
                MapNearbyBean.SecondNavBean secondItem = topItem.list.get(j);
                if (secondItem == null || !CollectionUtils.isNotEmpty(secondItem.list)){
                    continue;
                }
                secondItem.navName = topItem.title;
                for (int k = 0; k < secondItem.list.size(); k++) {
                    MapNearbyBean.PoiListBean poiItem  =secondItem.list.get(k);
                    if (poiItem == null){
                        continue;
                    }
                    // For example, type_id 2, second-level type 5 and POI id 31 give mapId
                    // "2-5-31".
                    poiItem.mapId = topItem.type_id+"-"+secondItem.type+"-"+poiItem.id;
                    poiItem.navName = topItem.title;
                    poiItem.navId = topItem.type_id;
                }
            }
        }

    }

}
