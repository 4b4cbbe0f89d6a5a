/*
 * Fetches second-hand housing map data (the working city list, district-level and community-level
 * price bubbles for the visible map area, and the house list of one community) and publishes each
 * result through its own LiveData for observers to render. Each bubble and list load cancels the
 * previous in-flight call of the same kind, builds a string parameter map, enqueues it through
 * ApiClient and posts either the response data or null. The two bubble loads share the same
 * request shape and merge extra filter parameters from the global config. The city load reads
 * HouseMapCacheManager first and writes the fresh server copy back to it.
 */
package com.torneza.business_house_center.house.hosue_map_v2.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondBubbleResult;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondHouseListVo;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondHouseVo;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigBean;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigManager;
import com.torneza.newlink.house.house_map.base.LJMapBound;
import com.torneza.newlink.house.house_map.bean.HouseSearchCityVo;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.HashMap;

/**
 * Every failed, cancelled or empty response is posted as null, so observers must treat null as "no
 * data" rather than as an unset value.
 */
public class MapSecondViewModel extends ViewModel {
    /**
     * 二手房工作城市
     */
    private MutableLiveData<HouseSearchCityVo> mSecondHouseCityLv = new MutableLiveData<>();
    /**
     * 二手房可视范围搜索结果
     */
    private MutableLiveData<MapSecondBubbleResult> mSecondDistrictResponseLv = new MutableLiveData<>();
    /**
     * Holds community-level bubbles; it is fed by loadSecondCommunityList, kept apart from the
     * district results so both levels can be observed separately.
     */
    private MutableLiveData<MapSecondBubbleResult> mSecondCommunityResponseLv = new MutableLiveData<>();
    /**
     * 房源列表
     */
    private MutableLiveData<MapSecondHouseVo<MapSecondHouseListVo>> mSecondHouseListResponseLv = new MutableLiveData<>();
    /**
     * The three call fields keep the last enqueued request of each kind only so a newer load can
     * cancel it; they are replaced on each load and never reset to null.
     */
    private HttpCall<Result<MapSecondBubbleResult>> secondDistrictBubbleCall = null;
    private HttpCall<Result<MapSecondBubbleResult>> secondCommunityBubbleCall = null;
    private HttpCall<Result<MapSecondHouseVo<MapSecondHouseListVo>>> secondHouseListCall = null;

    /**
     * The getters return the mutable LiveData itself, so callers can also post values into it.
     */
    public MutableLiveData<HouseSearchCityVo> getSecondHouseCityLv() {
        return mSecondHouseCityLv;
    }

    public MutableLiveData<MapSecondHouseVo<MapSecondHouseListVo>> getSecondHouseListResponseLv() {
        return mSecondHouseListResponseLv;
    }

    public MutableLiveData<MapSecondBubbleResult> getSecondCommunityResponseLv() {
        return mSecondCommunityResponseLv;
    }

    public MutableLiveData<MapSecondBubbleResult> getSecondDistrictResponseLv() {
        return mSecondDistrictResponseLv;
    }

    /**
     * Cache-first load: a cached city list is shown at once, and the network result is only posted
     * when there was no usable cache, otherwise it just refreshes the cache for the next call.
     */
    public void loadSecondWorkCity() {
        final HouseSearchCityVo workCity = HouseMapCacheManager.getInstance().getSecondWorkCity();
        // A cache with an empty workCities list counts as no cache. setValue requires the main
        // thread, so this method must be called from it.
        if (workCity != null && CollectionUtils.isNotEmpty(workCity.workCities)) {
            getSecondHouseCityLv().setValue(workCity);
        }
        ApiClient.create(HouseApi.class).getHouseCitySearchConfig().enqueue(new AbsLinkCall<Result<HouseSearchCityVo>>() {

            @Override
            protected void onError(String errorMsg, Throwable t) {
                // With a usable cache already posted, a network error is silent; without one, null
                // tells observers that no city data is available.
                if (workCity == null || CollectionUtils.isEmpty(workCity.workCities)) {
                    getSecondHouseCityLv().setValue(null);
                }
            }

            @Override
            public void onResponse(Result<HouseSearchCityVo> result) {
                if (result == null || result.data == null) {
                    if (workCity == null || CollectionUtils.isEmpty(workCity.workCities)) {
                        getSecondHouseCityLv().setValue(null);
                    }
                    return;
                }
                // The same emptiness check as above, so a cached value shown earlier is not
                // replaced by the server copy during this call.
                if (workCity == null || CollectionUtils.isEmpty(workCity.workCities)) {
                    getSecondHouseCityLv().setValue(result.data);
                }
                // Saved even when the cache was used, so a later call sees the newer server data.
                HouseMapCacheManager.getInstance().saveSecondCityData(result.data);
            }

        });
    }

    /**
     * Loads price bubbles grouped by district for the given map bounds; a null bound means no
     * request and no LiveData update.
     */
    public void loadSecondDistrictList(final MapCityChangeWrapBean cityChangeWrapBean, LJMapBound lJMapBound, String cityId) {
        if (lJMapBound == null) {
            return;
        }
        // Cancelling the older call keeps a slow earlier response for a previous viewport from
        // overwriting a newer one.
        if (secondDistrictBubbleCall != null && !secondDistrictBubbleCall.isCanceled()) {
            secondDistrictBubbleCall.cancel();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("maxLongitude", String.valueOf(lJMapBound.getMaxLongitude()));
        map.put("minLongitude", String.valueOf(lJMapBound.getMinLongitude()));
        map.put("maxLatitude", String.valueOf(lJMapBound.getMaxLatitude()));
        map.put("minLatitude", String.valueOf(lJMapBound.getMinLatitude()));
        map.put("cityId", cityId);
        // Fixed parameters sent to getSecondBubbleSearch; any of them can be overwritten by the
        // config filter merged below, because putAll runs after these puts.
        map.put("delType", "1");
        map.put("bubbleType", "price");
        map.put("userId", AgentConfig.getAgentId());
        map.put("groupType", "district");
        NewHouseGlobalConfigBean bean = NewHouseGlobalConfigManager.getInstance().getGlobalConfigData();
        // Only one filter set is merged: the entry keyed by the current city id if present, else
        // the "000000" entry, else none.
        if (bean != null && bean.map_config != null && CollectionUtils.isNotEmpty(bean.map_config.map_second_data_filter)) {
            // The filter lookup uses cityChangeWrapBean.cityVo.city_id, not the cityId parameter
            // sent in the request, so the two can differ.
            if (cityChangeWrapBean != null && cityChangeWrapBean.cityVo != null && !TextUtils.isEmpty(cityChangeWrapBean.cityVo.city_id)
                    && bean.map_config.map_second_data_filter.containsKey(cityChangeWrapBean.cityVo.city_id)) {
                map.putAll(bean.map_config.map_second_data_filter.get(cityChangeWrapBean.cityVo.city_id));
            } else if (bean.map_config.map_second_data_filter.containsKey("000000")) {
                map.putAll(bean.map_config.map_second_data_filter.get("000000"));
            }
        }
        // A new call object is created for every load, because a cancelled or executed call is not
        // reused.
        secondDistrictBubbleCall = ApiClient.create(HouseApi.class).getSecondBubbleSearch(map);
        secondDistrictBubbleCall.enqueue(new AbsLinkCall<Result<MapSecondBubbleResult>>() {
            @Override
            protected void onError(String errorMsg, Throwable t) {
                // Error messages are shown as a toast except when empty or equal to the fixed
                // "call be canceled " text, so cancellations done by the cancel step stay quiet.
                if (!TextUtils.isEmpty(errorMsg) && !TextUtils.equals("call be canceled ", errorMsg)) {
                    ToastUtil.toast(LibConfig.getContext(), errorMsg);
                }
                getSecondDistrictResponseLv().setValue(null);
            }

            @Override
            public void onResponse(Result<MapSecondBubbleResult> result) {
                if (result == null || result.data == null) {
                    getSecondDistrictResponseLv().setValue(null);
                    return;
                }
                MapSecondBubbleResult mapSecondBubbleResult = result.data;
                // Gives every bubble a mapId built from id, the text "second_" and count; for id
                // 1024 and count 37 the result is "1024second_37", so a bubble whose count changes
                // gets a new key.
                if (CollectionUtils.isNotEmpty(mapSecondBubbleResult.list)) {
                    for (MapSecondBubbleResult.PoiDetailBean detailBean : mapSecondBubbleResult.list) {
                        detailBean.mapId = detailBean.id + "second_" + detailBean.count;
                    }
                }
                getSecondDistrictResponseLv().setValue(result.data);
            }
        });
    }

    /**
     * Same request and result handling as loadSecondDistrictList, but grouped by community with
     * bubbleType "all".
     */
    public void loadSecondCommunityList(MapCityChangeWrapBean cityChangeWrapBean, LJMapBound lJMapBound, String cityId) {
        if (secondCommunityBubbleCall != null && !secondCommunityBubbleCall.isCanceled()) {
            secondCommunityBubbleCall.cancel();
        }
        HashMap<String, String> map = new HashMap<>();
        // Unlike the district load, a null bound does not stop the request; it is then sent with
        // no coordinate parameters.
        if (lJMapBound != null) {
            map.put("maxLongitude", String.valueOf(lJMapBound.getMaxLongitude()));
            map.put("minLongitude", String.valueOf(lJMapBound.getMinLongitude()));
            map.put("maxLatitude", String.valueOf(lJMapBound.getMaxLatitude()));
            map.put("minLatitude", String.valueOf(lJMapBound.getMinLatitude()));
        }
        map.put("cityId", cityId);
        map.put("delType", "1");
        map.put("bubbleType", "all");
        map.put("userId", AgentConfig.getAgentId());
        map.put("groupType", "community");
        NewHouseGlobalConfigBean bean = NewHouseGlobalConfigManager.getInstance().getGlobalConfigData();
        if (bean != null && bean.map_config != null && CollectionUtils.isNotEmpty(bean.map_config.map_second_data_filter)) {
            if (cityChangeWrapBean != null && cityChangeWrapBean.cityVo != null && !TextUtils.isEmpty(cityChangeWrapBean.cityVo.city_id)
                    && bean.map_config.map_second_data_filter.containsKey(cityChangeWrapBean.cityVo.city_id)) {
                map.putAll(bean.map_config.map_second_data_filter.get(cityChangeWrapBean.cityVo.city_id));
            } else if (bean.map_config.map_second_data_filter.containsKey("000000")) {
                map.putAll(bean.map_config.map_second_data_filter.get("000000"));
            }
        }
        secondCommunityBubbleCall = ApiClient.create(HouseApi.class).getSecondBubbleSearch(map);
        secondCommunityBubbleCall.enqueue(new AbsLinkCall<Result<MapSecondBubbleResult>>() {
            @Override
            protected void onError(String errorMsg, Throwable t) {
                if (!TextUtils.isEmpty(errorMsg) && !TextUtils.equals("call be canceled ", errorMsg)) {
                    ToastUtil.toast(LibConfig.getContext(), errorMsg);
                }
                getSecondCommunityResponseLv().setValue(null);
            }

            @Override
            public void onResponse(Result<MapSecondBubbleResult> result) {
                if (result == null || result.data == null) {
                    getSecondCommunityResponseLv().setValue(null);
                    return;
                }
                MapSecondBubbleResult mapSecondBubbleResult = result.data;
                if (CollectionUtils.isNotEmpty(mapSecondBubbleResult.list)) {
                    for (MapSecondBubbleResult.PoiDetailBean detailBean : mapSecondBubbleResult.list) {
                        detailBean.mapId = detailBean.id + "second_" + detailBean.count;
                    }
                }
                getSecondCommunityResponseLv().setValue(result.data);
            }
        });
    }

    /**
     * Loads the house list of one community (resblockId) for the same agent, cancelling any
     * earlier list request first.
     */
    public void loadSecondResblockListDetail(String cityId, String resblockId) {
        if (secondHouseListCall != null && !secondHouseListCall.isCanceled()) {
            secondHouseListCall.cancel();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("resblockId", resblockId);
        map.put("userId", AgentConfig.getAgentId());
        map.put("delType", "1");
        // Only the first page is requested: offset 0 with limit 20, and no method here asks for
        // later pages.
        map.put("offset", "0");
        map.put("limit", "20");
        // No config filter is merged here, so the list request carries only the parameters put
        // above.
        secondHouseListCall = ApiClient.create(HouseApi.class).getMapSecondHouseListDetail(map);
        secondHouseListCall.enqueue(new AbsLinkCall<Result<MapSecondHouseVo<MapSecondHouseListVo>>>() {
            @Override
            protected void onError(String errorMsg, Throwable t) {
                if (!TextUtils.isEmpty(errorMsg) && !TextUtils.equals("call be canceled ", errorMsg)) {
                    ToastUtil.toast(LibConfig.getContext(), errorMsg);
                }
                // Null is posted even for a cancelled call, so observers can see null just before
                // the newer request returns.
                getSecondHouseListResponseLv().setValue(null);
            }

            @Override
            public void onResponse(Result<MapSecondHouseVo<MapSecondHouseListVo>> result) {
                if (result == null || result.data == null) {
                    getSecondHouseListResponseLv().setValue(null);
                    return;
                }
                MapSecondHouseVo resblockMapSecondHouseVo = result.data;
                // The response is posted as received, with no per-item post-processing like the
                // bubble mapId step.
                getSecondHouseListResponseLv().setValue(result.data);
            }

        });
    }
}
