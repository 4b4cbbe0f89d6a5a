/*
 * Builds the data behind a map filter panel and turns the user's choices into one shared
 * HouseMapSearchRequest. For the current city, area and subway data comes first from
 * HouseMapCacheManager and then from the network. It becomes three columns: a middle category list
 * (no-limit, area, subway, line, nearby), one right list per category, and a third list per right
 * item (bizcircles or subway stations). Columns are linked by index: areaFilterRightList follows
 * middle positions, and the bizcircle and station lists follow right positions. Selection state
 * lives in each bean's selected field. The get*FilterRequest methods read those selections, write
 * request fields and return display text. They dereference mSearchRequest directly, so
 * getHouseRequest (called by loadFilterData and initCity) must run first.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.torneza.business_house_center.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.bean.H5BlockParamBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapSearchRequest;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapFilterMoreStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapBizcircleInfoVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapDistrictInfoVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapFilterSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseAreaSubwayVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseFilterBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseLinesVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseNearbyVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseSubwayVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapSubwayInfoVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.SearchClearFilterBean;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterBean;
import com.torneza.newlink.house.model.FilterPriceDataBean;
import com.torneza.newlink.house.model.HouseFilterDataBean;
import com.torneza.newlink.house.model.request.FilterPriceRequestBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class MapFilterViewModel extends ViewModel {

    /**
     * The single request every filter writes into. getHouseRequest creates it lazily with the
     * default status, and resetHouseRequest replaces it.
     */
    private HouseMapSearchRequest mSearchRequest;

    //中间区域信息列表
    private List<MapNewHouseFilterBean> areaMiddleList = new ArrayList<>();
    //使用中间区域信息列表章节的 右侧信息
    private List<List<MapNewHouseFilterBean>> areaFilterRightList = new ArrayList<>();
    //使用右侧区域信息商圈
    private List<List<MapNewHouseFilterBean>> areaFilterBizcircleList = new ArrayList<>();
    //使用区域信息地铁站点
    private List<List<MapNewHouseFilterBean>> areaFilterStationList = new ArrayList<>();
    /**
     * The right-column list shown last. getAreaFilterRequest reads the item at rightPosition from
     * it.
     */
    private List<MapNewHouseFilterBean> areaRightList = new ArrayList<>();
    /**
     * The third-column list shown last, taken from either the bizcircle lists or the station
     * lists. getAreaFilterRequest reads its selected items.
     */
    private List<MapNewHouseFilterBean> areaBizcircleList = new ArrayList<>();

    private MutableLiveData<List<MapNewHouseFilterBean>> mAearMiddleListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<MapNewHouseFilterBean>> mAearRightListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<MapNewHouseFilterBean>> mAearBizcircleLiveData = new MutableLiveData<>();
    /**
     * Receives the raw area and subway data. It gets null only when neither the cache nor the
     * network supplied districts.
     */
    private MutableLiveData<MapNewHouseAreaSubwayVo> mAreaSubwayLiveData = new MutableLiveData<>();
    /**
     * The data the column lists were last built from. initMiddleRightData does nothing while it is
     * null.
     */
    private MapNewHouseAreaSubwayVo mAreaSubwayVo;

    private HouseFilterDataBean mHouseFilterDataBean;
    /**
     * A JSON round-trip copy taken before initHouseListRequest changes default_value and
     * choosedText. resetFilterData replays it to restore the untouched definition.
     */
    private HouseFilterDataBean mDeepCloneHouseFilterDataBean;
    private MutableLiveData<HouseFilterDataBean> mHouseFilterLiveData = new MutableLiveData<>();
    //切换标签
    private MutableLiveData<H5BlockParamBean> mH5BlockChangeLv = new MutableLiveData<>(new H5BlockParamBean());
    //清空所有筛选 同步更新筛选控件
    private MutableLiveData<SearchClearFilterBean> mSearchClearFilterLiveData = new MutableLiveData<>();

    /**
     * 是否来自于重置状态
     */
    public boolean isFromSearchReset = false;
    /**
     * 是否来自于楼盘详情页
     */
    public boolean isFromDetail = false;

    /**
     * Filled by getAreaFilterRequest. areaSelectBean holds the first selected third-column item,
     * or else the chosen right item. borders collects their borders.
     */
    public MapFilterSelectBean mapFilterSelectBean = new MapFilterSelectBean();

    private MutableLiveData<MapFilterSelectBean> mapFilterChangeLiveData = new MutableLiveData<>();
    private MutableLiveData<MapFilterMoreStateBean> mFilterMoreStateLiveData = new MutableLiveData<>();

    private MapHouseSearchCity.CityVo mCurrentCity;

    /**
     * onFilterReady fires after every initFilterData. onFilterError fires only when no cached
     * filter definition existed and the network call failed or returned no data.
     */
    private NewHouseListViewModel.OnFilterChangeListener onFilterChangeListener;

    public void setOnFilterChangeListener(NewHouseListViewModel.OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    public LiveData<List<MapNewHouseFilterBean>> getMiddleAreaList() {
        return mAearMiddleListLiveData;
    }

    public MutableLiveData<H5BlockParamBean> getH5BlockChangeLv() {
        return mH5BlockChangeLv;
    }

    public MutableLiveData<MapFilterSelectBean> getMapFilterChangeLiveData() {
        return mapFilterChangeLiveData;
    }

    public LiveData<List<MapNewHouseFilterBean>> getRightAreaList() {
        return mAearRightListLiveData;
    }

    public LiveData<List<MapNewHouseFilterBean>> getBizcircleList() {
        return mAearBizcircleLiveData;
    }

    public MutableLiveData<MapNewHouseAreaSubwayVo> getAreaSubwayLiveData() {
        return mAreaSubwayLiveData;
    }

    public MutableLiveData<MapFilterMoreStateBean> getFilterMoreStateLiveData() {
        return mFilterMoreStateLiveData;
    }


    public LiveData<HouseFilterDataBean> getHouseFilterLiveData() {
        return mHouseFilterLiveData;
    }

    /**
     * 重置选择框
     */
    public MutableLiveData<SearchClearFilterBean> getSearchClearFilterLiveData() {
        return mSearchClearFilterLiveData;
    }


    public void loadFilterData() {
        // Creates the request first, so the defaults exist before initFilterData writes the "more"
        // fields into it.
        getHouseRequest();
        getFilterListData();
    }


    /**
     * 获取地图筛选信息
     */
    public void getAreaListData() {
        // Shows cached data at once when it is usable, then always asks the network. The network
        // result is displayed only if the cache was not shown, but it is always saved for the next
        // call.
        if (mCurrentCity == null) {
            return;
        }
        if (mCurrentCity != null) {
            MapNewHouseAreaSubwayVo filterAreaVo = HouseMapCacheManager.getInstance().getFilterAreaVo(mCurrentCity.city_id);
            boolean cacheShown = false;
            if (filterAreaVo != null && CollectionUtils.isNotEmpty(filterAreaVo.districts)) {
                // Only the first district not named "不限" is inspected. For example, with districts
                // "不限" and "A", and "A" having no blockCircles, the flag stays false.
                boolean isMapBlockSwitchOpen = false;
                //地图区域筛选数据未关闭
                for (MapDistrictInfoVo mapDistrictInfoVo : filterAreaVo.districts) {
                    if (!TextUtils.equals(mapDistrictInfoVo.name, "不限")) {
                        isMapBlockSwitchOpen = CollectionUtils.isNotEmpty(mapDistrictInfoVo.blockCircles);
                        break;
                    }
                }
                if (isMapBlockSwitchOpen) {
                    getAreaSubwayLiveData().setValue(filterAreaVo);
                    initAllAreaFilterData(filterAreaVo);
                    cacheShown = true;
                } else {
                    // A cache without blockCircles is still usable when the city's block switch is
                    // off, because bizcircles are then used instead.
                    if (!HouseMapCacheManager.getInstance().getMapBlockSwitchData(mCurrentCity.city_id)) {
                        getAreaSubwayLiveData().setValue(filterAreaVo);
                        initAllAreaFilterData(filterAreaVo);
                        cacheShown = true;
                    }
                }
            }
            // The captured copy lets the anonymous callback see which branch was taken.
            final boolean isCacheShown = cacheShown;
            ApiClient.create(HouseApi.class).getNewHouseFilterArea(SafeParseUtil.parseInt(mCurrentCity.city_id)).enqueue(new SimpleCallback<Result<MapNewHouseAreaSubwayVo>>() {
                @Override
                public void onResponse(HttpCall<Result<MapNewHouseAreaSubwayVo>> call, Result<MapNewHouseAreaSubwayVo> result) {
                    // A result only counts when hasData() passes and the result is non-null. The
                    // cache is written only in this branch.
                    if (hasData() && result != null) {
                        //老数据没有则用新数据
                        if (!isCacheShown) {
                            getAreaSubwayLiveData().setValue(result.data);
                            initAllAreaFilterData(result.data);
                        }

                        //将最新结果接口缓存本地
                        HouseMapCacheManager.getInstance().saveFilterAreaData(result.data, mCurrentCity.city_id);

                    } else {
                        // On a failed or empty response, null is posted only when no cached
                        // districts exist, so an already displayed cache stays on screen.
                        if (filterAreaVo == null || CollectionUtils.isEmpty(filterAreaVo.districts)) {
                            getAreaSubwayLiveData().setValue(null);
                        }
                    }
                }

                @Override
                protected void onNetworkError(HttpCall<Result<MapNewHouseAreaSubwayVo>> call, Throwable e) {
                    super.onNetworkError(call, e);
                    // Same rule as an empty response: a network error clears the panel only when
                    // nothing usable came from the cache.
                    if (filterAreaVo == null || CollectionUtils.isEmpty(filterAreaVo.districts)) {
                        getAreaSubwayLiveData().setValue(null);
                    }
                }
            });
        }
    }

    public void initCity(MapHouseSearchCity.CityVo cityVo) {
        // A null city is ignored. Otherwise the city id goes into the request (creating it if
        // needed) and the area load starts.
        if (cityVo != null) {
            mCurrentCity = cityVo;
            getHouseRequest().resblock_city_id = mCurrentCity.city_id;
            getAreaListData();
        }
    }

    public MapHouseSearchCity.CityVo getCurrentCity() {
        return mCurrentCity;
    }

    private void initAllAreaFilterData(MapNewHouseAreaSubwayVo data) {
        // Null data leaves the previous lists untouched. Otherwise the data is stored and every
        // column is rebuilt.
        if (data == null) {
            return;
        }
        mAreaSubwayVo = data;
        initMiddleRightData();
    }

    private void initNearBy(List<MapNewHouseNearbyVo> distance, String groupName) {
        // Adds one right list for the nearby category. A selected no-limit bean at position 0
        // comes first, so distances take positions 1 to n. That bean has no group_type or value.
        if (CollectionUtils.isNotEmpty(distance)) {
            List<MapNewHouseFilterBean> lists = new ArrayList<>();
            //添加不限
            MapNewHouseFilterBean noLimitBean = new MapNewHouseFilterBean();
            noLimitBean.name = UIUtils.getString(R.string.hc_newhouse_more_no_restrict);
            noLimitBean.position = 0;
            noLimitBean.selected = 1;
            lists.add(noLimitBean);
            for (int i = 0; i < distance.size(); i++) {
                MapNewHouseNearbyVo nearbyVo = distance.get(i);
                MapNewHouseFilterBean filterBean = new MapNewHouseFilterBean();
                filterBean.group_type = groupName;
                filterBean.name = nearbyVo.text;
                filterBean.value = nearbyVo.value + "";
                filterBean.position = i + 1;
                lists.add(filterBean);
            }
            if (CollectionUtils.isNotEmpty(lists)) {
                areaFilterRightList.add(lists);
            }
        }
    }

    private void initLines(List<MapNewHouseLinesVo> lines, String groupName) {
        // No line is preselected. getAreaRightData selects the first one when the list is opened
        // with nothing chosen.
        if (CollectionUtils.isNotEmpty(lines)) {
            List<MapNewHouseFilterBean> lists = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) {
                MapNewHouseLinesVo linesVo = lines.get(i);
                MapNewHouseFilterBean filterBean = new MapNewHouseFilterBean();
                filterBean.group_type = groupName;
                filterBean.name = linesVo.name;
                filterBean.position = i;
                filterBean.value = linesVo.id + "";
                lists.add(filterBean);
            }
            if (CollectionUtils.isNotEmpty(lists)) {
                areaFilterRightList.add(lists);
            }
        }
    }

    /**
     * 初始化地铁
     */
    private void initSubWays(List<MapNewHouseSubwayVo> subways, String groupName) {
        // Each line also builds its station list via initSubwayStation, in the same order. The
        // first line is preselected, so opening the subway column shows position 0, which gets no
        // third column.
        if (CollectionUtils.isNotEmpty(subways)) {
            List<MapNewHouseFilterBean> lists = new ArrayList<>();
            for (int i = 0; i < subways.size(); i++) {
                MapNewHouseSubwayVo subwayVo = subways.get(i);
                MapNewHouseFilterBean filterBean = new MapNewHouseFilterBean();
                filterBean.group_type = groupName;
                filterBean.name = subwayVo.name;
                filterBean.position = i;
                filterBean.value = subwayVo.id + "";
                if (i == 0) {
                    filterBean.selected = 1;
                }
                lists.add(filterBean);
                initSubwayStation(subwayVo, groupName);
            }
            if (CollectionUtils.isNotEmpty(lists)) {
                areaFilterRightList.add(lists);
            }
        }
    }

    /**
     * 缓存地铁站点数据
     */
    private void initSubwayStation(MapNewHouseSubwayVo subwayVo, String groupName) {
        // A line with no stations adds an empty list, so every later line's station list keeps its
        // line's index. Only the leading "不限" line adds none: the no-limit list at index 0 is its.
        if (subwayVo == null || !CollectionUtils.isNotEmpty(subwayVo.station)) {
            if (subwayVo != null && !TextUtils.equals(subwayVo.name, "不限")) {
                areaFilterStationList.add(new ArrayList<MapNewHouseFilterBean>());
            }
            return;
        }
        List<MapNewHouseFilterBean> lists = new ArrayList<>();
        for (int i = 0; i < subwayVo.station.size(); i++) {
            MapSubwayInfoVo mapSubwayInfoVo = subwayVo.station.get(i);
            MapNewHouseFilterBean filterBean = new MapNewHouseFilterBean();
            filterBean.name = mapSubwayInfoVo.name;
            filterBean.position = i;
            filterBean.value = mapSubwayInfoVo.id;
            filterBean.group_type = groupName;
            lists.add(filterBean);
        }
        if (CollectionUtils.isNotEmpty(lists)) {
            areaFilterStationList.add(lists);
        }
    }

    /**
     * 初始化区域数据
     */
    private void initAreaSpecData(List<MapDistrictInfoVo> districts, String groupName) {
        // Turns districts into one right list and builds a matching bizcircle list per district.
        // Any district other than "不限" that lacks bizcircles or blockCircles gets a single "不限"
        // entry, written into the district object itself. Such districts always yield a non-empty
        // third list, so list indices match right positions when the first district is "不限" with
        // no circles of its own.
        if (CollectionUtils.isEmpty(districts)) {
            return;
        }
        List<MapNewHouseFilterBean> lists = new ArrayList<>();
        for (int i = 0; i < districts.size(); i++) {
            MapDistrictInfoVo mapDistrictInfoVo = districts.get(i);
            MapNewHouseFilterBean filterBean = new MapNewHouseFilterBean();
            filterBean.group_type = groupName;
            filterBean.name = mapDistrictInfoVo.name;
            filterBean.position = i;
            filterBean.location = mapDistrictInfoVo.position;
            filterBean.border = mapDistrictInfoVo.border;
            filterBean.value = mapDistrictInfoVo.id;
            if (!TextUtils.equals(mapDistrictInfoVo.name, "不限") && CollectionUtils.isEmpty(mapDistrictInfoVo.bizcircles)) {
                mapDistrictInfoVo.bizcircles = new ArrayList<>();
                MapBizcircleInfoVo bizcircleInfoVo = new MapBizcircleInfoVo();
                bizcircleInfoVo.name = "不限";
                mapDistrictInfoVo.bizcircles.add(bizcircleInfoVo);
            }

            if (!TextUtils.equals(mapDistrictInfoVo.name, "不限") && CollectionUtils.isEmpty(mapDistrictInfoVo.blockCircles)) {
                mapDistrictInfoVo.blockCircles = new ArrayList<>();
                MapBizcircleInfoVo bizcircleInfoVo = new MapBizcircleInfoVo();
                bizcircleInfoVo.name = "不限";
                mapDistrictInfoVo.blockCircles.add(bizcircleInfoVo);
            }
            // The first district is preselected by default; the H5 branch below can override this.
            if (i == 0) {
                filterBean.selected = 1;
            }
            lists.add(filterBean);
            // init business data
            initBizcircleDatas(mapDistrictInfoVo, groupName);
        }
        if (!CollectionUtil.isEmpty(lists)) {
            H5BlockParamBean value = getH5BlockChangeLv().getValue();
            // When coming from H5 with a districtId, the matching district is selected and all
            // others are cleared. Its index and coordinates are recorded. If none matches, every
            // district ends up unselected, and getAreaRightData later selects the first.
            if (value != null && value.isFromH5) {
                if (!TextUtils.isEmpty(value.districtId)) {
                    for (int i = 0; i < lists.size(); i++) {
                        MapNewHouseFilterBean mapNewHouseFilterBean = lists.get(i);
                        if (TextUtils.equals(mapNewHouseFilterBean.value, value.districtId)) {
                            String location = mapNewHouseFilterBean.location;
                            mapNewHouseFilterBean.selected = 1;
                            value.areaPosition = i;
                            // location is read as "lng,lat": "120.1,30.2" gives point_lng "120.1"
                            // and point_lat "30.2". Any other shape leaves the coordinates unset.
                            if (!TextUtils.isEmpty(location) && location.contains(",")) {
                                String[] split = location.split(",");
                                if (split.length == 2) {
                                    value.point_lat = split[1];
                                    value.point_lng = split[0];
                                }
                            }
                        } else {
                            mapNewHouseFilterBean.selected = 0;
                        }
                    }
                }
            }
            areaFilterRightList.add(lists);
        }
    }

    /**
     * 初始化商圈数据
     */
    private void initBizcircleDatas(MapDistrictInfoVo info, String groupName) {
        // Uses blockCircles when the city's block switch is on, otherwise bizcircles. An empty
        // source adds no list, which shifts the index of every later list.
        List<MapNewHouseFilterBean> lists = new ArrayList<>();
        List<MapBizcircleInfoVo> bizcircles = new ArrayList<>();
        if (mCurrentCity != null && HouseMapCacheManager.getInstance().getMapBlockSwitchData(mCurrentCity.city_id)) {
            bizcircles = info.blockCircles;
        } else {
            bizcircles = info.bizcircles;
        }
        if (bizcircles != null && bizcircles.size() > 0) {
            int size = bizcircles.size();
            for (int i = 0; i < size; i++) {
                MapBizcircleInfoVo infoVo = bizcircles.get(i);
                MapNewHouseFilterBean filterBean = new MapNewHouseFilterBean();
                filterBean.name = infoVo.name;
                filterBean.position = i;
                // An item without its own position falls back to the district's position.
                if (TextUtils.isEmpty(infoVo.position)) {
                    filterBean.location = info.position;
                } else {
                    filterBean.location = infoVo.position;
                }
                // A "不限" item without a border takes the district's border, so choosing it still
                // puts a border into mapFilterSelectBean.borders.
                if (TextUtils.equals(infoVo.name, "不限") && TextUtils.isEmpty(infoVo.border)) {
                    filterBean.border = info.border;
                } else {
                    filterBean.border = infoVo.border;
                }
                filterBean.value = infoVo.id;
                filterBean.group_type = groupName;
                lists.add(filterBean);
            }
        }
        if (!CollectionUtil.isEmpty(lists)) {
            areaFilterBizcircleList.add(lists);
        }
    }

    /**
     * Rebuilds all columns from mAreaSubwayVo. Index 0 of each structure is a no-limit entry. The
     * bizcircle and station lists share one no-limit list instance at index 0. Each category is
     * appended only when its data is non-empty, together with its right list, so
     * areaFilterRightList.get(i) always belongs to areaMiddleList.get(i). For example, with
     * districts and lines present but no subways or distances, the middle list is no-limit, area,
     * line at 0, 1, 2.
     */
    public void initMiddleRightData() {
        if (mAreaSubwayVo == null) {
            return;
        }
        areaMiddleList.clear();
        areaFilterRightList.clear();
        areaFilterBizcircleList.clear();
        areaFilterStationList.clear();
        // areaBizcircleList is not cleared here; a no-limit bean is appended to whichever list it
        // currently references.
        areaBizcircleList.add(getNoLimitFilterBean());
        List<MapNewHouseFilterBean> noLimitList = new ArrayList<>();
        noLimitList.add(getNoLimitFilterBean());
        areaFilterBizcircleList.add(noLimitList);
        areaFilterStationList.add(noLimitList);
        areaMiddleList.add(getNoLimitFilterBean());
        List<MapNewHouseFilterBean> noLimitList1 = new ArrayList<>();
        noLimitList1.add(getNoLimitFilterBean());
        areaFilterRightList.add(noLimitList1);
        /**************************** 区域 ****************************/
        {
            MapNewHouseFilterBean mapNewHouseFilterBean = new MapNewHouseFilterBean();
            mapNewHouseFilterBean.name = UIUtils.getString(R.string.hc_newhouse_filter_area);
            // position is the index the category will take in the middle list, and it is used only
            // if the category is added.
            mapNewHouseFilterBean.position = areaMiddleList.size();
            if (!CollectionUtil.isEmpty(mAreaSubwayVo.districts)) {
                areaMiddleList.add(mapNewHouseFilterBean);
                //初始化数据
                initAreaSpecData(mAreaSubwayVo.districts, mapNewHouseFilterBean.name);
            }
        }

        /**************************** 地铁 ****************************/
        {
            MapNewHouseFilterBean mapNewHouseFilterBean = new MapNewHouseFilterBean();
            mapNewHouseFilterBean.name = UIUtils.getString(R.string.hc_newhouse_filter_subway);
            mapNewHouseFilterBean.position = areaMiddleList.size();
            if (CollectionUtils.isNotEmpty(mAreaSubwayVo.subways)) {
                areaMiddleList.add(mapNewHouseFilterBean);
                //初始化
                initSubWays(mAreaSubwayVo.subways, mapNewHouseFilterBean.name);
            }
        }

        /**************************** 线路 ****************************/
        {
            MapNewHouseFilterBean mapNewHouseFilterBean = new MapNewHouseFilterBean();
            mapNewHouseFilterBean.name = UIUtils.getString(R.string.hc_newhouse_filter_line);
            mapNewHouseFilterBean.position = areaMiddleList.size();
            if (!CollectionUtil.isEmpty(mAreaSubwayVo.lines)) {
                areaMiddleList.add(mapNewHouseFilterBean);
                //初始化
                initLines(mAreaSubwayVo.lines, mapNewHouseFilterBean.name);
            }
        }

        /**************************** 附近 ****************************/
        {
            MapNewHouseFilterBean mapNewHouseFilterBean = new MapNewHouseFilterBean();
            mapNewHouseFilterBean.name = UIUtils.getString(R.string.hc_newhouse_filter_nearby);
            mapNewHouseFilterBean.position = areaMiddleList.size();
            if (CollectionUtils.isNotEmpty(mAreaSubwayVo.distance)) {
                areaMiddleList.add(mapNewHouseFilterBean);
                //初始化
                initNearBy(mAreaSubwayVo.distance, mapNewHouseFilterBean.name);
            }
        }

        // Without H5 input, the panel opens on the no-limit category at index 0.
        int currentLeftPosition = 0;

        H5BlockParamBean value = getH5BlockChangeLv().getValue();
        if (value != null && value.isFromH5) {
            // The area category is found by comparing names with the area string resource; its
            // index becomes leftPosition.
            for (int i = 0; i < areaMiddleList.size(); i++) {
                MapNewHouseFilterBean mapNewHouseFilterBean = areaMiddleList.get(i);
                if (mapNewHouseFilterBean != null && TextUtils.equals(mapNewHouseFilterBean.name, UIUtils.getString(R.string.hc_newhouse_filter_area))) {
                    //记录区域位置
                    mapNewHouseFilterBean.selected = 1;
                    currentLeftPosition = i;
                    value.leftPosition = currentLeftPosition;
                } else {
                    mapNewHouseFilterBean.selected = 0;
                }

            }
        }
        mAearMiddleListLiveData.setValue(areaMiddleList);
        // currentLeftPosition is always a valid index here, because both lists grew in step. The
        // third column starts empty.
        areaRightList = areaFilterRightList.get(currentLeftPosition);
        mAearRightListLiveData.setValue(areaRightList);
        mAearBizcircleLiveData.setValue(null);

        // Posting again lets observers read the positions and coordinates filled in during the
        // build.
        if (value != null && value.isFromH5) {
            getH5BlockChangeLv().setValue(value);
        }
    }

    private MapNewHouseFilterBean getNoLimitFilterBean() {
        // A fresh selected bean on every call, with no group_type or value. getAreaFilterRequest
        // therefore returns "" for it, and getAreaRightData sends it to getAreaStationData, which
        // posts null.
        MapNewHouseFilterBean noLimitFilterBean = new MapNewHouseFilterBean();
        noLimitFilterBean.position = 0;
        noLimitFilterBean.name = UIUtils.getString(R.string.hc_newhouse_filter_no_limit);
        noLimitFilterBean.selected = 1;
        return noLimitFilterBean;
    }

    /**
     * 获取右侧区域数据
     */
    public void getAreaRightData(int leftPosition) {
        // An empty or out-of-range index is ignored. Otherwise the first selected item is found,
        // or item 0 is selected, the list is posted, and the third column for that item is loaded.
        if (CollectionUtil.isEmpty(areaFilterRightList) || leftPosition >= areaFilterRightList.size()) {
            return;
        }
        List<MapNewHouseFilterBean> mapNewHouseFilterBeen = areaFilterRightList.get(leftPosition);
        MapNewHouseFilterBean selectItem = null;
        boolean isSelect = false;
        int selectPosition = 0;
        if (CollectionUtil.isNotEmpty(mapNewHouseFilterBeen)) {
            for (int i = 0, size = mapNewHouseFilterBeen.size(); i < size; i++) {
                MapNewHouseFilterBean item = mapNewHouseFilterBeen.get(i);
                if (item.selected == 1) {
                    selectItem = item;
                    isSelect = true;
                    selectPosition = i;
                    break;
                }
            }
            if (!isSelect) {
                selectPosition = 0;
                selectItem = mapNewHouseFilterBeen.get(selectPosition);
                selectItem.selected = 1;
            }
        }
        areaRightList = mapNewHouseFilterBeen;
        mAearRightListLiveData.setValue(mapNewHouseFilterBeen);
        // Only items whose group_type is the literal "区域" use bizcircle lists; every other item
        // goes to the station lists. For line and nearby items, that means null is posted.
        if (selectItem != null && "区域".equals(selectItem.group_type)) {
            getAreaBizcircleData(selectItem.group_type, selectPosition);
        } else if (selectItem != null) {
            getAreaStationData(selectItem.group_type, selectPosition);
        }
    }

    /**
     * 获取商圈数据
     */
    public void getAreaBizcircleData(String groupName, int rightPosition) {
        // areaBizcircleList is updated even when null is posted. Position 0 is the no-limit
        // district and has no third column. An index past the list end also posts null.
        if (CollectionUtil.isEmpty(areaFilterBizcircleList) || rightPosition >= areaFilterBizcircleList.size()) {
            mAearBizcircleLiveData.setValue(null);
            return;
        }
        areaBizcircleList = areaFilterBizcircleList.get(rightPosition);
        if ("区域".equals(groupName) && rightPosition != 0) {
            mAearBizcircleLiveData.setValue(areaBizcircleList);
        } else {
            mAearBizcircleLiveData.setValue(null);
        }
    }

    /**
     * 获取地铁站点数据
     */
    public void getAreaStationData(String groupName, int rightPosition) {
        // Same as the bizcircle lookup, but against station lists and the literal "地铁". Position 0
        // posts null, and so does any group other than "地铁".
        if (CollectionUtil.isEmpty(areaFilterStationList) || rightPosition >= areaFilterStationList.size()) {
            mAearBizcircleLiveData.setValue(null);
            return;
        }
        areaBizcircleList = areaFilterStationList.get(rightPosition);
        if ("地铁".equals(groupName) && rightPosition != 0) {
            mAearBizcircleLiveData.setValue(areaBizcircleList);
        } else {
            mAearBizcircleLiveData.setValue(null);
        }
    }

    /**
     * 保存所有选择数据
     */
    public HouseMapSearchRequest getHouseRequest() {
        // Created on first use with the default status applied.
        if (mSearchRequest == null) {
            mSearchRequest = new HouseMapSearchRequest();
            initDefaultState();
        }
        return mSearchRequest;
    }

    public void resetHouseRequest() {
        // initDefaultState reads isFromSearchReset and isFromDetail, so set them before calling
        // this.
        mSearchRequest = new HouseMapSearchRequest();
        initDefaultState();
    }

    private void initDefaultState() {
        // Outside a reset or detail-page entry, status defaults to a JSON array holding
        // NewHouseMapConstants.STATUS_HZ.
        if (mSearchRequest != null && !isResetFilter()) {
            List<String> statusArray = new ArrayList<>();
            statusArray.add(NewHouseMapConstants.STATUS_HZ);
            mSearchRequest.status = JsonTools.toJson(statusArray);
        }
    }

    private boolean isResetFilter() {
        return isFromSearchReset || isFromDetail;
    }

    /**
     * 保存地图区域筛选
     */
    public String getAreaFilterRequest(int middlePosition, int rightPosition) {
        mSearchRequest = getHouseRequest();
        //keep only one request
        mSearchRequest.subway = null;
        mSearchRequest.lines = null;
        mSearchRequest.area = null;
        mSearchRequest.bizcircle_ids = null;
        mSearchRequest.blockIds = null;
        mSearchRequest.station_ids = null;
        mSearchRequest.distance = null;
        mSearchRequest.latitude = null;
        mSearchRequest.longitude = null;
        mapFilterSelectBean.areaSelectBean = null;
        mapFilterSelectBean.borders = null;

        List<String> selectNameList = new ArrayList<>();
        List<String> selectIdList = new ArrayList<>();
        List<String> selectStationNameList = new ArrayList<>();
        List<String> selectStationIdList = new ArrayList<>();
        /**************** 地铁和商圈这两个相对于 左右列菜单中分别选择*************************/
        if (areaBizcircleList != null) {
            for (MapNewHouseFilterBean mapNewHouseFilterBean : areaBizcircleList) {
                if (mapNewHouseFilterBean.selected == 1 && !TextUtils.equals("不限", mapNewHouseFilterBean.name)) {
                    if (UIUtils.getString(R.string.hc_newhouse_filter_subway).equals(mapNewHouseFilterBean.group_type)) {
                        //地铁站点
                        selectStationNameList.add(mapNewHouseFilterBean.name);
                        selectStationIdList.add(mapNewHouseFilterBean.value);
                    } else {
                        if (mapFilterSelectBean.areaSelectBean == null) {
                            mapFilterSelectBean.areaSelectBean = mapNewHouseFilterBean;
                        }
                        if (mapFilterSelectBean.borders == null) {
                            mapFilterSelectBean.borders = new ArrayList<>();
                        }
                        mapFilterSelectBean.borders.add(mapNewHouseFilterBean.border);
                        selectNameList.add(mapNewHouseFilterBean.name);
                        selectIdList.add(mapNewHouseFilterBean.value);
                    }
                }
            }
            if (CollectionUtil.isNotEmpty(selectIdList)) {
                if (mCurrentCity != null && HouseMapCacheManager.getInstance().getMapBlockSwitchData(mCurrentCity.city_id)) {
                    mSearchRequest.blockIds = new Gson().toJson(selectIdList);
                } else {
                    mSearchRequest.bizcircle_ids = new Gson().toJson(selectIdList);
                }
            }

            if (CollectionUtil.isNotEmpty(selectStationIdList)) {
                mSearchRequest.station_ids = new Gson().toJson(selectStationIdList);
            }
        }
        // Right position 0 clears every third-column selection, but only after they have been read
        // above.
        if (rightPosition == 0) {
            resetSelectBizcircleData();
            resetSelectStationData();
        }
        //选中列表第几个
        String mapFilterLeftName = "";
        // An out-of-range middle position leaves the name empty, so no category matches below and
        // "" is returned.
        if (areaMiddleList != null && areaMiddleList.size() > middlePosition) {
            mapFilterLeftName = areaMiddleList.get(middlePosition).name;
        }

        String areaRightFilterId = "";
        String areaRightFilterName = "";
        if (areaRightList != null && areaRightList.size() > rightPosition) {
            MapNewHouseFilterBean bean = areaRightList.get(rightPosition);
            // When no third-column item was selected, the right item itself supplies
            // areaSelectBean and the border.
            if (mapFilterSelectBean.areaSelectBean == null) {
                mapFilterSelectBean.areaSelectBean = bean;
            }
            if (mapFilterSelectBean.borders == null) {
                if (bean != null) {
                    mapFilterSelectBean.borders = new ArrayList<>();
                    mapFilterSelectBean.borders.add(bean.border);
                }
            }
            areaRightFilterId = areaRightList.get(rightPosition).value;
            areaRightFilterName = areaRightList.get(rightPosition).name;
        }
        String businessContent = "";
        // Names are joined with commas: "a", "b", "c" becomes "a,b,c". A single name is returned
        // as is.
        if (CollectionUtil.isNotEmpty(selectNameList)) {
            if (selectNameList.size() == 1) {
                businessContent = selectNameList.get(0);
            } else {
                for (int i = 0; i < selectNameList.size(); i++) {
                    if (TextUtils.isEmpty(businessContent)) {
                        businessContent += selectNameList.get(i);
                    } else {
                        businessContent = businessContent + "," + selectNameList.get(i);
                    }
                }
            }
        }
        String stationBusinessContent = "";
        if (CollectionUtils.isNotEmpty(selectStationNameList)) {
            if (selectStationNameList.size() == 1) {
                stationBusinessContent = selectStationNameList.get(0);
            } else {
                for (int i = 0; i < selectStationNameList.size(); i++) {
                    if (TextUtils.isEmpty(stationBusinessContent)) {
                        stationBusinessContent += selectStationNameList.get(i);
                    } else {
                        stationBusinessContent = stationBusinessContent + "," + selectStationNameList.get(i);
                    }
                }
            }
        }
        // An empty id (for example, a no-limit item) returns "" and leaves every area field
        // cleared.
        if (TextUtils.isEmpty(areaRightFilterId)) {
            return "";
        }
        //保存数据
        if (UIUtils.getString(R.string.hc_newhouse_filter_area).equals(mapFilterLeftName)) {
            mSearchRequest.area = areaRightFilterId;
            if (!TextUtils.isEmpty(businessContent)) {
                return areaRightFilterName + "#" + businessContent;
            }
            return areaRightFilterName;
        } else if (UIUtils.getString(R.string.hc_newhouse_filter_line).equals(mapFilterLeftName)) {
            // A line is sent as a JSON array holding one id.
            List<String> lines = new ArrayList<>();
            lines.add(areaRightFilterId);
            mSearchRequest.lines = new Gson().toJson(lines);
            return areaRightFilterName;
        } else if (UIUtils.getString(R.string.hc_newhouse_filter_subway).equals(mapFilterLeftName)) {
            mSearchRequest.subway = areaRightFilterId;
            // Station names take priority over the line name in the returned text.
            if (!TextUtils.isEmpty(stationBusinessContent)) {
                return stationBusinessContent;
            }
            return areaRightFilterName;
        } else if (UIUtils.getString(R.string.hc_newhouse_filter_nearby).equals(mapFilterLeftName)) {
            mSearchRequest.distance = areaRightFilterId;
            return areaRightFilterName;
        }
        return "";
    }

    public void resetSelectBizcircleData() {
        // Index 0 is shared with the station lists, so its no-limit bean is cleared there too.
        if (areaFilterBizcircleList != null && areaFilterBizcircleList.size() > 0) {
            for (List<MapNewHouseFilterBean> mapNewHouseFilterBeen : areaFilterBizcircleList) {
                for (MapNewHouseFilterBean mapNewHouseFilterBean : mapNewHouseFilterBeen) {
                    mapNewHouseFilterBean.selected = 0;
                }
            }
        }
    }

    public void resetSelectStationData() {
        if (areaFilterStationList != null && areaFilterStationList.size() > 0) {
            for (List<MapNewHouseFilterBean> mapNewHouseFilterBeen : areaFilterStationList) {
                for (MapNewHouseFilterBean mapNewHouseFilterBean : mapNewHouseFilterBeen) {
                    mapNewHouseFilterBean.selected = 0;
                }
            }
        }
    }

    /**
     * 获取筛选项数据
     */
    public void getFilterListData() {
        // A cached definition is applied at once. The network result is applied only when there
        // was no cache, so the conditions don't change under the user, but it is always saved for
        // next time.
        HouseFilterDataBean cacheFilterDataBean = HouseMapCacheManager.getInstance().getFilterDataBean();
        if (cacheFilterDataBean != null) {
            initFilterData(cacheFilterDataBean);

        }

        ApiClient.create(HouseApi.class).getHouseFilterList("house_map").enqueue(new SimpleCallback<Result<HouseFilterDataBean>>() {
            @Override
            public void onResponse(HttpCall<Result<HouseFilterDataBean>> call, Result<HouseFilterDataBean> result) {
                if (hasData() && result.data != null) {
                    //老数据, 存在老数据就不使用新数据 否则会出现条件数据变化
                    if (cacheFilterDataBean == null) {
                        initFilterData(result.data);
                    }
                    HouseMapCacheManager.getInstance().saveFilterConditionData(result.data);
                } else if (cacheFilterDataBean == null && onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterError();
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<HouseFilterDataBean>> call, Throwable e) {
                super.onNetworkError(call, e);
                if (cacheFilterDataBean == null && onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterError();
                }
            }
        });
    }


    /**
     * 重置楼盘数据
     */
    public void resetFilterData() {
        // Replays the untouched copy when one exists; otherwise the request and definition are
        // reloaded from scratch.
        if (mDeepCloneHouseFilterDataBean != null) {
            initFilterData(mDeepCloneHouseFilterDataBean);
        } else {
            loadFilterData();
        }
    }

    private void initFilterData(HouseFilterDataBean bean) {
        if (bean == null) {
            return;
        }
        mHouseFilterDataBean = bean;
        // The copy is taken before initHouseListRequest changes default_value and choosedText, so
        // it keeps the original definition.
        mDeepCloneHouseFilterDataBean = JsonTools.fromJson(JsonTools.toJson(mHouseFilterDataBean), HouseFilterDataBean.class);
        //初始化request 请求对象
        initHouseListRequest(mHouseFilterDataBean);
        mHouseFilterLiveData.setValue(mHouseFilterDataBean);
        if (onFilterChangeListener != null) {
            onFilterChangeListener.onFilterReady();
        }
    }

    public void initHouseListRequest(HouseFilterDataBean houseFilterDataBean) {
        // Only more.options feeds the request. A missing more section or an empty option list
        // leaves the request unchanged.
        if (houseFilterDataBean != null && houseFilterDataBean.more != null && !CollectionUtils.isEmpty(houseFilterDataBean.more.options)) {
            for (FilterOptionBean bean : houseFilterDataBean.more.options) {
                initMoreFilterRequest(bean);
            }
        }
    }

    /**
     * 初始化更多参数请求
     */
    private void initMoreFilterRequest(FilterOptionBean bean) {
        // Maps each option key to the matching request field; unknown keys are ignored. The status
        // branch overwrites the status set by initDefaultState, and lines overwrites any line
        // chosen in the area filter.
        String key = bean.key;
        List<MultiFilterBean> list = bean.options;
        boolean isMulti = bean.is_multi;
        if ("property_type".equals(key)) {
            mSearchRequest.property_type = initMoreChoosedRequest(list, isMulti);
        } else if ("tags".equals(key)) {
            mSearchRequest.tags = initMoreChoosedRequest(list, isMulti);
        } else if ("work_tags".equals(key)) {
            mSearchRequest.work_tags = initMoreChoosedRequest(list, isMulti);
        } else if ("sell_status".equals(key)) {
            mSearchRequest.sell_status = initMoreChoosedRequest(list, isMulti);
        } else if ("status".equals(key)) {
            if (CollectionUtils.isNotEmpty(list)) {
                for (MultiFilterBean multi : list) {
                    // The STATUS_HZ option is forced off before status is computed, so status
                    // excludes it. A state bean flagged isFirstDataCome is posted.
                    if (multi != null && TextUtils.equals(NewHouseMapConstants.STATUS_HZ, multi.data)) {
                        MapFilterMoreStateBean stateBean = null;
                        if (isResetFilter()) {
                            //重置筛选项 没有选中开盘时间
                            stateBean = new MapFilterMoreStateBean(true, false);
                            multi.default_value = false;
                        } else {
                            stateBean = new MapFilterMoreStateBean(true, false);
                            multi.default_value = false;
                        }
                        stateBean.isFirstDataCome = true;
                        getFilterMoreStateLiveData().setValue(stateBean);
                        break;
                    }
                }
            }
            mSearchRequest.status = initMoreChoosedRequest(list, isMulti);
        } else if ("duty_resblock".equals(key)) {
            mSearchRequest.duty_resblock = initMoreChoosedRequest(list, isMulti);
        } else if ("lines".equals(key)) {
            mSearchRequest.lines = initMoreChoosedRequest(list, isMulti);
        } else if ("decoration".equals(key)) {
            mSearchRequest.decoration = initMoreChoosedRequest(list, isMulti);
        } else if ("open_time".equals(key)) {
            mSearchRequest.open_time = initMoreChoosedRequest(list, isMulti);
        } else if ("sunny_grade".equals(key)) {
            mSearchRequest.sunny_grade = initMoreChoosedRequest(list, isMulti);
        } else if ("brands".equals(key)) {
            mSearchRequest.brands = initMoreChoosedRequest(list, isMulti);
        } else if ("size_range".equals(key)) {
            mSearchRequest.size_range = initMoreChoosedRequest(list, isMulti);
        } else if ("delivery_time".equals(key)) {
            mSearchRequest.delivery_time = initMoreChoosedRequest(list, isMulti);
        } else if ("construction_state".equals(key)) {
            mSearchRequest.construction_state = initMoreChoosedRequest(list, isMulti);
        }
    }


    /**
     * 初始化更多的选中情况
     */
    private String initMoreChoosedRequest(List<MultiFilterBean> list, boolean isMulti) {
        // Returns null for an empty list, or as soon as a null element appears, dropping anything
        // collected so far. Options marked default_value with non-empty data count. Single-select
        // returns the first such data; multi-select returns a JSON array, for example "1" and "3"
        // give ["1","3"].
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<String> multiArray = new ArrayList<>();
        for (MultiFilterBean multi : list) {
            if (multi == null) {
                return null;
            }
            if (multi.default_value && !TextUtils.isEmpty(multi.data)) {
                //默认展示不限 但是不用来展示已选择文字
                if (!"不限".equals(multi.name) && TextUtils.isEmpty(mHouseFilterDataBean.more.choosedText)) {
                    mHouseFilterDataBean.more.choosedText = multi.name;
                }
                if (!isMulti) {
                    //单选只需要当前一项
                    return multi.data;
                } else {
                    //多选
                    multiArray.add(multi.data);
                }
            }
        }


        if (multiArray.size() == 0) {
            return null;
        }
        return new Gson().toJson(multiArray);
    }


    //价格筛选
    public String getPriceFilterRequest(FilterPriceRequestBean filterPriceRequestBean) {
        // Both price fields are cleared first, so only the key given this time applies. Any key
        // other than price_total_ranges fills the unit-price field. An empty list returns "" and
        // sends no price.
        mSearchRequest.price_total_ranges = null;
        mSearchRequest.price_unit_ranges = null;
        String businessContent = "";
        if (!CollectionUtil.isEmpty(filterPriceRequestBean.mList)) {
            List<Object> lists = new ArrayList<>();
            for (FilterPriceDataBean.OptionsBean priceData : filterPriceRequestBean.mList) {
                if (priceData.data != null) {
                    lists.add(priceData.data);
                    // The display text is the nameX of the first option that has data.
                    if (TextUtils.isEmpty(businessContent)) {
                        businessContent = priceData.nameX;
                    }
                }
            }
            if ("price_total_ranges".equals(filterPriceRequestBean.key)) {
                mSearchRequest.price_total_ranges = new Gson().toJson(lists);
            } else {
                mSearchRequest.price_unit_ranges = new Gson().toJson(lists);
            }
        }
        return businessContent;
    }

    //户型筛选
    public String getRoomFilterRequest(FilterOptionBean filterRoomRequestBean) {
        // The request is set only when the first option is not "不限"; that option's name becomes
        // the display text.
        mSearchRequest.room_count_list = null;
        String businessContent = "";
        if (!CollectionUtil.isEmpty(filterRoomRequestBean.options)) {
            if (!"不限".equals(filterRoomRequestBean.options.get(0).name)) {
                businessContent = filterRoomRequestBean.options.get(0).name;
                mSearchRequest.room_count_list = setMultiRequest(filterRoomRequestBean.options, filterRoomRequestBean.is_multi);
            }
        }
        return businessContent;
    }

    private String setMultiRequest(List<MultiFilterBean> list, boolean isMulti) {
        // Unlike initMoreChoosedRequest, default_value is ignored: every option with non-empty
        // data counts. Single-select returns the first, multi-select a JSON array, and no usable
        // data gives null.
        List<String> multiArray = new ArrayList<>();
        for (MultiFilterBean multi : list) {
            if (TextUtils.isEmpty(multi.data)) {
                continue;
            }

            if (!isMulti) {
                //单选只需要当前一项
                return multi.data;
            } else {
                //多选
                multiArray.add(multi.data);
            }
        }

        if (multiArray.size() == 0) {
            return null;
        }
        return new Gson().toJson(multiArray);
    }


    public String getMoreFilterRequest(List<FilterOptionBean> filterMoreRequestBeans) {
        // All fourteen "more" fields are cleared, so a group missing from the argument sends
        // nothing, and lines also drops an area-filter line.
        mSearchRequest.property_type = null;
        mSearchRequest.tags = null;
        mSearchRequest.work_tags = null;
        mSearchRequest.sell_status = null;
        mSearchRequest.status = null;
        mSearchRequest.duty_resblock = null;
        mSearchRequest.open_time = null;
        mSearchRequest.lines = null;
        mSearchRequest.decoration = null;
        mSearchRequest.sunny_grade = null;
        mSearchRequest.brands = null;
        mSearchRequest.size_range = null;
        mSearchRequest.delivery_time = null;
        mSearchRequest.construction_state = null;
        String businessContent = "";
        if (!CollectionUtil.isEmpty(filterMoreRequestBeans)) {
            for (FilterOptionBean filterOptionBean : filterMoreRequestBeans) {
                List<MultiFilterBean> moreItemBeans = filterOptionBean.options;
                if (CollectionUtil.isEmpty(moreItemBeans)) {
                    continue;
                }
                for (MultiFilterBean moreItemBean : moreItemBeans) {
                    if (moreItemBean != null) {
                        // Text comes from items that are both confirmed and action-chosen, each
                        // followed by a comma, so "A" and "B" give "A,B,".
                        if (moreItemBean.isConfirmedChoosed) {
                            if (moreItemBean.isActionChoosed) {
                                businessContent += moreItemBean.name + ",";
                            }
                        }
                    }
                }
                // The request value is built from every option in the group with data, not only
                // the items counted in the text.
                if ("property_type".equals(filterOptionBean.key)) {
                    mSearchRequest.property_type = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("tags".equals(filterOptionBean.key)) {
                    mSearchRequest.tags = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("work_tags".equals(filterOptionBean.key)) {
                    mSearchRequest.work_tags = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("sell_status".equals(filterOptionBean.key)) {
                    mSearchRequest.sell_status = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("status".equals(filterOptionBean.key)) {
                    mSearchRequest.status = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("duty_resblock".equals(filterOptionBean.key)) {
                    mSearchRequest.duty_resblock = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("lines".equals(filterOptionBean.key)) {
                    mSearchRequest.lines = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("decoration".equals(filterOptionBean.key)) {
                    mSearchRequest.decoration = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("open_time".equals(filterOptionBean.key)) {
                    mSearchRequest.open_time = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("sunny_grade".equals(filterOptionBean.key)) {
                    mSearchRequest.sunny_grade = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("brands".equals(filterOptionBean.key)) {
                    mSearchRequest.brands = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("size_range".equals(filterOptionBean.key)) {
                    mSearchRequest.size_range = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("delivery_time".equals(filterOptionBean.key)) {
                    mSearchRequest.delivery_time = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                } else if ("construction_state".equals(filterOptionBean.key)) {
                    mSearchRequest.construction_state = setMultiRequest(moreItemBeans, filterOptionBean.is_multi);
                }
            }
        }
        return businessContent;
    }
}
