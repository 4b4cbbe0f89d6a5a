/*
 * Process-wide singleton caching house-map data in memory, most of it also written to
 * BaseSharedPreferences. Save methods ignore null or empty input, set the in-memory field, then
 * persist under a key from getKey; getters return the field and reload it from preferences while
 * it is null. District bubble lists stay in memory only, keyed by tag and city, until
 * clearMapDistrictCacheData. Every key includes the agent id, so each agent's data on a device
 * stays separate.
 */
package com.torneza.business_house_center.house.hosue_map_v2.cache;

import android.text.TextUtils;

import com.torneza.business_house_center.house.hosue_map_v2.bean.MapButtonsResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrictItem;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseAreaSubwayVo;
import com.torneza.newlink.house.model.HouseFilterDataBean;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigBean;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigManager;
import com.torneza.newlink.house.house_map.bean.HouseSearchCityVo;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存管理类
 */
public class HouseMapCacheManager {

    /**
     * 缓存城市数据
     */
    private static final String CACHE_CITY_KEY = "cache_city_key";

    /**
     * 缓存二手房城市数据
     */
    private static final String CACHE_SECOND_CITY_KEY = "cache_second_city_key";

    /**
     * 缓存地图功能按钮key
     */
    public static final String CACHE_MAP_FUN_DATA_KEY = "cache_map_fun_data_key";

    /**
     * 缓存地铁停靠数据key
     */
    private static final String CACHE_FILTER_AREA_KEY = "cache_filter_area_key";

    /**
     * 缓存筛选项key
     */
    private static final String CACHE_FILTER_CONDITION_KEY = "cache_filter_condition_key";

    /**
     * 缓存地图按钮key
     */
    private static final String CACHE_MAP_BLOCK_SWITCH_KEY = "cache_map_block_switch_key";


    /**
     * 地图圈盘气泡缓存key
     */
    private static final String CACHE_MAP_POP_DISTRICT_KEY = "cache_map_pop_district_key";


    /**
     * 地图标识开始
     */
    public static final String MAP_BLOCK_START = "1";


    /**
     * 单例模式
     */
    private static HouseMapCacheManager instance;


//----------------------      下面是需要缓存数据或者需要重置的数据   ------------------------///

    /**
     * 缓存城市列表数据
     */
    private MapHouseSearchCity mWorkCity;

    /**
     * 二手房缓存城市列表数据
     */
    private HouseSearchCityVo mSecondWorkCity;

    /**
     * 缓存所有功能按钮数据
     */
    private MapButtonsResponseBean mButtonsResponseBean;

    /**
     * 地铁站点数据
     */
    private Map<String, MapNewHouseAreaSubwayVo> mFilterAreaVos = new HashMap<>();

//----------------------      下面是需要缓存筛选项数据   ------------------------///

    /**
     * 缓存筛选区域的数据
     */
    private HouseFilterDataBean mFilterDataBean;

    /**
     * 圈盘气泡缓存中心城区数据
     */
    private Map<String, CacheDistrictWrapBean> mCacheDistrictPopDatas = new HashMap<>();

    /**
     * 切换地图功能标识  开关是否展开的状态
     */
    private Map<String, String> mMapBlockGrayDates = new HashMap<>();


    /**
     * Private so getInstance is the only way to get the shared cache.
     */
    private HouseMapCacheManager() {

    }

    /**
     * Checks for null before and after taking the class lock, so concurrent first calls create a
     * single instance and later calls skip the lock.
     */
    public static HouseMapCacheManager getInstance() {
        if (instance == null) {
            synchronized (HouseMapCacheManager.class) {
                if (instance == null) {
                    instance = new HouseMapCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 存储城市列表
     *
     * @param workCity
     */
    public void saveCityData(MapHouseSearchCity workCity) {

        // A null bean or an empty city list is ignored, so an empty reply never replaces a stored
        // list.
        if (workCity == null || CollectionUtils.isEmpty(workCity.list))
            return;
        mWorkCity = workCity;
        BaseSharedPreferences.getInstance().save(getKey(CACHE_CITY_KEY, ""), workCity);
    }

    /**
     * 存储二手房城市列表
     *
     * @param workCity
     */
    public void saveSecondCityData(HouseSearchCityVo workCity) {
        // Same guard as saveCityData, applied to workCities.
        if (workCity == null || CollectionUtils.isEmpty(workCity.workCities))
            return;
        mSecondWorkCity = workCity;
        BaseSharedPreferences.getInstance().save(getKey(CACHE_SECOND_CITY_KEY, ""), workCity);
    }

    /**
     * 存储所有功能按钮数据
     *
     * @param buttonsResponseBean
     */
    public void saveButtonsData(MapButtonsResponseBean buttonsResponseBean) {
        // Ignored when there are no buttons, so an existing button set survives an empty response.
        if (buttonsResponseBean == null || CollectionUtils.isEmpty(buttonsResponseBean.buttonList))
            return;
        mButtonsResponseBean = buttonsResponseBean;
        BaseSharedPreferences.getInstance().save(getKey(CACHE_MAP_FUN_DATA_KEY, ""), buttonsResponseBean);
    }

    /**
     * 获取缓存的功能按钮数据
     *
     * @return
     */
    public MapButtonsResponseBean getButtonsData() {
        // Preferences are read only while the field is null; a null read leaves it null, so the
        // next call reads again.
        if (mButtonsResponseBean == null) {
            mButtonsResponseBean = BaseSharedPreferences.getInstance().getObject(
                    getKey(CACHE_MAP_FUN_DATA_KEY, ""), MapButtonsResponseBean.class);
        }
        return mButtonsResponseBean;
    }

    /**
     * 获取缓存城市列表
     *
     * @return
     */
    public MapHouseSearchCity getWorkCity() {
        // Lazy load from the empty-suffix key; getSecondWorkCity below works the same way for the
        // second-hand list.
        if (mWorkCity == null) {
            mWorkCity = BaseSharedPreferences.getInstance().getObject(getKey(CACHE_CITY_KEY, ""), MapHouseSearchCity.class);
        }
        return mWorkCity;
    }

    /**
     * 获取缓存二手房城市列表
     *
     * @return
     */
    public HouseSearchCityVo getSecondWorkCity() {
        if (mSecondWorkCity == null) {
            mSecondWorkCity = BaseSharedPreferences.getInstance().getObject(getKey(CACHE_SECOND_CITY_KEY, ""), HouseSearchCityVo.class);
        }
        return mSecondWorkCity;
    }

    /**
     * 缓存不同城市的附近的站点数据
     */
    public void saveFilterAreaData(MapNewHouseAreaSubwayVo stations, String cityId) {
        // Needs both a bean and a city id; memory and preferences share one city-suffixed key,
        // e.g. city 110000 and agent 42 give cache_filter_area_key_id_42_cityId_110000.
        if (null == stations || TextUtils.isEmpty(cityId)) {
            return;
        }
        mFilterAreaVos.put(getKey(CACHE_FILTER_AREA_KEY, cityId), stations);
        BaseSharedPreferences.getInstance().save(getKey(CACHE_FILTER_AREA_KEY, cityId), stations);
    }

    /**
     * 获取当前城市附近的站点数据
     */
    public MapNewHouseAreaSubwayVo getFilterAreaVo(String cityId) {
        // On a memory miss the preference value is put into the map even when it is null, so a
        // city with nothing stored is read from preferences on each call.
        String key = getKey(CACHE_FILTER_AREA_KEY, cityId);
        if (mFilterAreaVos != null && mFilterAreaVos.get(key) == null) {
            MapNewHouseAreaSubwayVo filterAreaVo = BaseSharedPreferences.getInstance().getObject(key, MapNewHouseAreaSubwayVo.class);
            mFilterAreaVos.put(key, filterAreaVo);
        }

        if (mFilterAreaVos != null && mFilterAreaVos.get(key) != null) {
            return mFilterAreaVos.get(key);
        }
        return null;
    }

    /**
     * 缓存筛选条件
     *
     * @param filterDataBean
     */
    public void saveFilterConditionData(HouseFilterDataBean filterDataBean) {
        // Any non-null bean replaces the cached filters; unlike the city saves, there is no
        // emptiness check.
        if (filterDataBean == null) {
            return;
        }
        mFilterDataBean = filterDataBean;
        BaseSharedPreferences.getInstance().save(getKey(CACHE_FILTER_CONDITION_KEY, ""), mFilterDataBean);
    }

    /**
     * 获取缓存筛选条件
     *
     * @return
     */
    public HouseFilterDataBean getFilterDataBean() {
        if (mFilterDataBean == null) {
            mFilterDataBean = BaseSharedPreferences.getInstance().getObject(getKey(CACHE_FILTER_CONDITION_KEY, ""), HouseFilterDataBean.class);
        }
        return mFilterDataBean;
    }

    /**
     * 缓存行政区气泡数据
     *
     * @param list
     * @param cityId
     */
    public void saveMapDistrictPopData(List<MapCombineDistrictItem> list, String cityId, String tag) {
        // An empty list or city id is ignored, so an empty result never clears an existing entry.
        if (CollectionUtils.isEmpty(list) || TextUtils.isEmpty(cityId)) {
            return;
        }

        // The tag is joined to the base key with '#' before getKey, so each tag keeps its own list
        // per city, and a later save for the same pair replaces the earlier one; tag all, city
        // 110000 and agent 42 give cache_map_pop_district_key#all_id_42_cityId_110000.
        String key = getKey(CACHE_MAP_POP_DISTRICT_KEY + "#" + tag, cityId);
        CacheDistrictWrapBean bean = new CacheDistrictWrapBean(cityId, list);
        if (null != mCacheDistrictPopDatas) {
            mCacheDistrictPopDatas.put(key, bean);
        }
    }

    /**
     * 存储地图按钮数据
     *
     * @param identifier
     */
    public void saveMapBlockSwitchData(String identifier) {
        // Takes the city from the city code stored in preferences rather than from a parameter,
        // and saves nothing when either the city or the identifier is empty.
        String cityId = BaseSharedPreferences.getInstance().getCityCode().code;
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(identifier)) {
            String key = getKey(CACHE_MAP_BLOCK_SWITCH_KEY, cityId);
            mMapBlockGrayDates.put(key, identifier);
            BaseSharedPreferences.getInstance().getSpHelper().put(key, identifier);
        }
    }

    /**
     * 判断当前城市是否存在地图按钮
     *
     * @param cityId
     * @return
     */
    public boolean getMapBlockSwitchData(String cityId) {
        // The answer comes only from the global new-house config: block_all_city equal to 1
        // enables every city, otherwise only cities listed in block_gray_city. An empty city id or
        // a missing config gives false.
        if (TextUtils.isEmpty(cityId)) {
            return false;
        }
        NewHouseGlobalConfigBean globalConfigBean = NewHouseGlobalConfigManager.getInstance().getGlobalConfigData();
        if (globalConfigBean != null) {
            if (globalConfigBean.block_all_city == 1) {
                return true;
            } else {
                if (CollectionUtils.isNotEmpty(globalConfigBean.block_gray_city)
                        && globalConfigBean.block_gray_city.contains(cityId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前城市是否存在按钮
     *
     * @param cityId
     * @return
     */
    public boolean getMapSecondSwitchData(String cityId) {
        // Same rule using the second-hand fields; e.g. an all-city value of 0 with gray list
        // [110000] gives true for 110000 and false for 310000.
        if (TextUtils.isEmpty(cityId)) {
            return false;
        }
        NewHouseGlobalConfigBean globalConfigBean = NewHouseGlobalConfigManager.getInstance().getGlobalConfigData();
        if (globalConfigBean != null) {
            if (globalConfigBean.map_new_second_hand_all_city == 1) {
                return true;
            } else {
                if (CollectionUtils.isNotEmpty(globalConfigBean.map_new_second_hand_gray_city)
                        && globalConfigBean.map_new_second_hand_gray_city.contains(cityId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重置缓存数据
     */
    public void clearMapDistrictCacheData() {
        // Drops the cached district lists for every tag and city; preference data is untouched.
        if (null != mCacheDistrictPopDatas && mCacheDistrictPopDatas.size() > 0) {
            mCacheDistrictPopDatas.clear();
        }
    }

    /**
     * 获取缓存的行政区Item数据
     *
     * @param cityId
     * @return
     */
    public List<MapCombineDistrictItem> getDirectListBeans(String cityId, String tag) {
        // Builds the key the same way as saveMapDistrictPopData, so tag and city must match the
        // save. Returns the stored list itself, or null rather than an empty list when nothing
        // usable is cached.
        String key = getKey(CACHE_MAP_POP_DISTRICT_KEY + "#" + tag, cityId);
        if (null != mCacheDistrictPopDatas && mCacheDistrictPopDatas.containsKey(key)
                && mCacheDistrictPopDatas.get(key) != null
                && CollectionUtils.isNotEmpty(mCacheDistrictPopDatas.get(key).mapHouseDirectListBeans)) {
            return mCacheDistrictPopDatas.get(key).mapHouseDirectListBeans;
        }
        return null;
    }

    /**
     * 保存当前选中的城市编号
     *
     * @param cityCode
     */
    public void saveCurrentSelectCity(String cityCode) {
        // Stored under map_id_ plus the agent id; an empty code is ignored, so the previous
        // selection stays.
        if (!TextUtils.isEmpty(cityCode)) {
            BaseSharedPreferences.getInstance().getSpHelper().put("map_id_" + AgentConfig.getAgentId(), cityCode);
        }
    }


    /**
     * 获取当前选中的城市编号
     *
     * @return
     */
    public String getCurrentSelectCity() {
        // Gives an empty string when this agent has not saved a city.
        return BaseSharedPreferences.getInstance().getSpHelper()
                .getString("map_id_" + AgentConfig.getAgentId(), "");
    }

    /**
     * Builds base + _id_ + agent id + _cityId_ + suffix; an empty suffix marks data not tied to a
     * city, and Java string joining turns a null suffix into the text null.
     */
    private String getKey(String key, String suffix) {
        return key + "_id_" + AgentConfig.getAgentId() + "_cityId_" + suffix;
    }
}
