/*
 * Merges new-house and second-hand map results into combined data that is published through
 * MapCombineViewModel. There are three levels: work cities, district bubbles, and community or
 * resblock bubbles. Each level has a holder with one half per source. A null half means that half
 * is still pending. Each load method clears both halves of its level and then starts the requests,
 * or fills a half with an empty bean when that source is not allowed. The observers registered in
 * the constructor fill the halves as results arrive. Each notify method returns early until both
 * halves are set, then merges them and calls setValue.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.house.hosue_map_v2.MapHouseActivityV2;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapDirectResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapResblockResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapResblockResponseWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapSearchRequest;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseDirectListBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseResblockListBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrict;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrictData;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrictItem;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineResblockCommunity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineResblockData;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineResblockItem;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineWorkCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapTabSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondBubbleResult;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapCombineViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapSecondViewModel;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.house.house_map.base.LJMapBound;
import com.torneza.newlink.house.house_map.bean.HouseSearchCityVo;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MapCombineOperation {

    /**
     * Owner used to look up the shared ViewModels and as the lifecycle owner for every observer.
     * Because setValue and observe are called through it, all of this class runs on the main
     * thread.
     */
    private MapHouseActivityV2 mActivity;
    /**
     * 最终数据集合
     */
    private MapCombineWorkCity mCombineWorkCity = new MapCombineWorkCity();
    /**
     * 最终数据集合
     */
    private MapCombineDistrict mCombineDistrict = new MapCombineDistrict();

    /**
     * 最终数据集合
     */
    private MapCombineResblockCommunity mCombineResblockCommunity = new MapCombineResblockCommunity();

    /**
     * Observers are registered here, so results from any load started later reach this object.
     * LiveData also delivers a value it already holds once the activity is started, so a notify
     * can run before any load.
     */
    public MapCombineOperation(MapHouseActivityV2 fragmentActivity) {
        mActivity = fragmentActivity;
        initObserver();
    }

    /**
     * Registers six observers, one per half. A null result is replaced by an empty bean, so that
     * half counts as arrived and does not hold back the merge forever.
     */
    private void initObserver() {
        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mActivity).get(MapHouseViewModel.class);
        MapSecondViewModel mapSecondViewModel = ViewModelProviders.of(mActivity).get(MapSecondViewModel.class);

        mapHouseViewModel.getHouseWorkCityLv().observe(mActivity, new Observer<MapHouseSearchCity>() {
            @Override
            public void onChanged(MapHouseSearchCity newHouseWorkCity) {
                if (newHouseWorkCity != null) {
                    mCombineWorkCity.newHouseWorkCity = newHouseWorkCity;
                } else {
                    mCombineWorkCity.newHouseWorkCity = new MapHouseSearchCity();
                }
                notifyCity();
            }
        });

        mapSecondViewModel.getSecondHouseCityLv().observe(mActivity, new Observer<HouseSearchCityVo>() {
            @Override
            public void onChanged(HouseSearchCityVo secondHouseWorkCity) {
                if (secondHouseWorkCity != null) {
                    mCombineWorkCity.secondHouseWorkCity = secondHouseWorkCity;
                } else {
                    mCombineWorkCity.secondHouseWorkCity = new HouseSearchCityVo();
                }
                notifyCity();
            }
        });

        mapHouseViewModel.getDistrictResponseLv().observe(mActivity, new Observer<HouseMapDirectResponseBean>() {
            @Override
            public void onChanged(HouseMapDirectResponseBean newHouseMapDistrict) {
                if (newHouseMapDistrict != null) {
                    mCombineDistrict.newHouseMapDistrict = newHouseMapDistrict;
                } else {
                    mCombineDistrict.newHouseMapDistrict = new HouseMapDirectResponseBean();
                }
                notifyDistrict();
            }
        });

        mapSecondViewModel.getSecondDistrictResponseLv().observe(mActivity, new Observer<MapSecondBubbleResult>() {
            @Override
            public void onChanged(MapSecondBubbleResult secondDistrictBubbleResult) {
                if (secondDistrictBubbleResult != null) {
                    mCombineDistrict.secondDistrictBubbleResult = secondDistrictBubbleResult;
                } else {
                    mCombineDistrict.secondDistrictBubbleResult = new MapSecondBubbleResult();
                }
                notifyDistrict();
            }
        });

        mapHouseViewModel.getResblockResponseLv().observe(mActivity, new Observer<HouseMapResblockResponseWrapBean>() {
            @Override
            public void onChanged(HouseMapResblockResponseWrapBean newHouseMapResblockResult) {
                if (newHouseMapResblockResult != null) {
                    mCombineResblockCommunity.newHouseMapResblockResult = newHouseMapResblockResult;
                } else {
                    // The empty wrap carries a null response and isShowCount false. notifyResblock
                    // then adds no new-house items and copies false into the merged data.
                    mCombineResblockCommunity.newHouseMapResblockResult = new HouseMapResblockResponseWrapBean(null, false);
                }
                notifyResblock();
            }
        });

        mapSecondViewModel.getSecondCommunityResponseLv().observe(mActivity, new Observer<MapSecondBubbleResult>() {
            @Override
            public void onChanged(MapSecondBubbleResult secondCommunityBubbleResult) {
                if (secondCommunityBubbleResult != null) {
                    mCombineResblockCommunity.secondCommunityBubbleResult = secondCommunityBubbleResult;
                } else {
                    mCombineResblockCommunity.secondCommunityBubbleResult = new MapSecondBubbleResult();
                }
                notifyResblock();
            }
        });
    }

    public void loadWorkCityData() {
        // Clears the city halves so that stale city results cannot be merged with data
        // from the new city load.
        mCombineWorkCity.newHouseWorkCity = null;
        mCombineWorkCity.secondHouseWorkCity = null;

        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mActivity).get(MapHouseViewModel.class);
        mapHouseViewModel.loadWorkCity();

        // When second-hand is disabled, the second half is filled with an empty city object
        // straight away. The notifyCity call here still returns early unless the new-house half
        // has already arrived.
        if (AgentConfig.hasSecondHandHouse()) {
            MapSecondViewModel mapSecondViewModel = ViewModelProviders.of(mActivity).get(MapSecondViewModel.class);
            mapSecondViewModel.loadSecondWorkCity();
        } else {
            mCombineWorkCity.secondHouseWorkCity = new HouseSearchCityVo();
            notifyCity();
        }
    }

    /**
     * Returns true only when second-hand is enabled and the selected tab is "all" or "second". A
     * missing LiveData or missing tab value gives false. For example, tab "newhouse" gives false.
     */
    private boolean hasSecondAuth() {
        MapCombineViewModel mapCombineViewModel = ViewModelProviders.of(mActivity).get(MapCombineViewModel.class);
        MutableLiveData<MapTabSelectBean> combineTabSelectLv = mapCombineViewModel.getCombineTabSelectLv();
        if (!AgentConfig.hasSecondHandHouse() || combineTabSelectLv == null || combineTabSelectLv.getValue() == null) {
            return false;
        }
        MapTabSelectBean value = combineTabSelectLv.getValue();
        if (value == null) {
            return false;
        }

        if (TextUtils.equals(value.tabSelect, "all") || TextUtils.equals(value.tabSelect, "second")) {
            return true;
        }
        return false;
    }

    /**
     * Unlike hasSecondAuth, this defaults to true when second-hand is disabled or no tab is
     * selected, so new-house data loads in that case. With a tab set, only "all" or "newhouse"
     * give true.
     */
    private boolean hasNewHouseAuth() {
        MapCombineViewModel mapCombineViewModel = ViewModelProviders.of(mActivity).get(MapCombineViewModel.class);
        MutableLiveData<MapTabSelectBean> combineTabSelectLv = mapCombineViewModel.getCombineTabSelectLv();
        if (!AgentConfig.hasSecondHandHouse() || combineTabSelectLv == null || combineTabSelectLv.getValue() == null) {
            return true;
        }
        MapTabSelectBean value = combineTabSelectLv.getValue();
        if (value == null) {
            return false;
        }

        if (TextUtils.equals(value.tabSelect, "all") || TextUtils.equals(value.tabSelect, "newhouse")) {
            return true;
        }
        return false;
    }

    /**
     * Both halves are cleared before either branch runs, so a skipped source's empty bean plus
     * notifyDistrict cannot merge with a stale half from an earlier load. If both sources are
     * skipped, the second notifyDistrict publishes an empty merged list.
     */
    public void loadDistrictBubbleData(LJMapBound bound, HouseMapSearchRequest param) {
        mCombineDistrict.newHouseMapDistrict = null;
        mCombineDistrict.secondDistrictBubbleResult = null;
        if (hasNewHouseAuth()) {
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mActivity).get(MapHouseViewModel.class);
            mapHouseViewModel.loadAreaList(bound, param);
        } else {
            mCombineDistrict.newHouseMapDistrict = new HouseMapDirectResponseBean();
            notifyDistrict();
        }

        // The second-hand request reads param.resblock_city_id, so it needs a non-null param. It
        // also passes the current city-change value held by MapHouseViewModel.
        if (param != null && hasSecondAuth()) {
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mActivity).get(MapHouseViewModel.class);
            MapCityChangeWrapBean cityChangeWrapBean = mapHouseViewModel.getCurrentCityChangeLv().getValue();

            MapSecondViewModel mapSecondViewModel = ViewModelProviders.of(mActivity).get(MapSecondViewModel.class);
            mapSecondViewModel.loadSecondDistrictList(cityChangeWrapBean, bound, param.resblock_city_id);

        } else {
            mCombineDistrict.secondDistrictBubbleResult = new MapSecondBubbleResult();
            notifyDistrict();
        }
    }

    /**
     * closeBounds decides whether the new-house request is limited to mapBound (null is passed
     * otherwise). The second-hand request always receives mapBound. When new-house is skipped, the
     * empty wrap still carries isShowCount, so the merged data keeps the caller's flag.
     */
    public void loadHouseAndCommunityData(LJMapBound mapBound, HouseMapSearchRequest param, boolean isShowCount, boolean closeBounds) {
        mCombineResblockCommunity.newHouseMapResblockResult = null;
        mCombineResblockCommunity.secondCommunityBubbleResult = null;
        if (hasNewHouseAuth()) {
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mActivity).get(MapHouseViewModel.class);
            mapHouseViewModel.loadResblockList(closeBounds ? mapBound : null, param, isShowCount);
        } else {
            mCombineResblockCommunity.newHouseMapResblockResult = new HouseMapResblockResponseWrapBean(null, isShowCount);
            notifyResblock();
        }

        if (param != null && hasSecondAuth()) {
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mActivity).get(MapHouseViewModel.class);
            MapCityChangeWrapBean cityChangeWrapBean = mapHouseViewModel.getCurrentCityChangeLv().getValue();

            MapSecondViewModel mapSecondViewModel = ViewModelProviders.of(mActivity).get(MapSecondViewModel.class);
            mapSecondViewModel.loadSecondCommunityList(cityChangeWrapBean, mapBound, param.resblock_city_id);

        } else {
            mCombineResblockCommunity.secondCommunityBubbleResult = new MapSecondBubbleResult();
            notifyResblock();
        }
    }

    /**
     * After both halves arrive, each new-house city whose city_id equals some second-hand cityCode
     * gets secondHouseAuth set to true, in place. The flag is only ever set here, never cleared.
     * For example, new cities A and B with second-hand city B flag only B. The holder itself, not
     * a copy, is then published.
     */
    private void notifyCity() {
        if (mCombineWorkCity.newHouseWorkCity == null || mCombineWorkCity.secondHouseWorkCity == null) {
            return;
        }

        if (CollectionUtils.isNotEmpty(mCombineWorkCity.newHouseWorkCity.list) && CollectionUtils.isNotEmpty(mCombineWorkCity.secondHouseWorkCity.workCities)) {
            for (int i = 0; i < mCombineWorkCity.newHouseWorkCity.list.size(); i++) {
                MapHouseSearchCity.CityVo mapHouseCityVo = mCombineWorkCity.newHouseWorkCity.list.get(i);
                for (int j = 0; j < mCombineWorkCity.secondHouseWorkCity.workCities.size(); j++) {
                    HouseSearchCityVo.CityVo secondCityVo = mCombineWorkCity.secondHouseWorkCity.workCities.get(j);
                    // break stops at the first match, because one match is enough to set the flag.
                    if (TextUtils.equals(mapHouseCityVo.city_id, secondCityVo.cityCode)) {
                        mapHouseCityVo.secondHouseAuth = true;
                        break;
                    }
                }
            }
        }

        MapCombineViewModel mapCombineViewModel = ViewModelProviders.of(mActivity).get(MapCombineViewModel.class);
        mapCombineViewModel.getCombineWorkCityLv().setValue(mCombineWorkCity);
    }

    /**
     * Builds a fresh merged list on every call. cnt comes from the new-house response and
     * visibleCount from the second-hand result. New-house districts are added first; second-hand
     * districts are then merged into them by district id.
     */
    private void notifyDistrict() {
        if (mCombineDistrict.newHouseMapDistrict == null || mCombineDistrict.secondDistrictBubbleResult == null) {
            return;
        }

        MapCombineDistrictData combineDistrictData = new MapCombineDistrictData();
        combineDistrictData.cnt = mCombineDistrict.newHouseMapDistrict.cnt;
        combineDistrictData.visibleCount = mCombineDistrict.secondDistrictBubbleResult.visibleCount;
        combineDistrictData.list = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(mCombineDistrict.newHouseMapDistrict.list)) {
            for (int i = 0; i < mCombineDistrict.newHouseMapDistrict.list.size(); i++) {
                MapHouseDirectListBean listBean = mCombineDistrict.newHouseMapDistrict.list.get(i);
                MapCombineDistrictItem item = new MapCombineDistrictItem();
                item.mapId = listBean.id;
                item.id = listBean.district_id;
                item.latitude = listBean.latitude;
                item.longitude = listBean.longitude;
                item.border = listBean.border;
                item.name = listBean.district_name;
                // getStr keeps a missing price from printing "null". For example, a null
                // price_desc with total 12 gives "新房 12个".
                item.newHouseName = "新房" + getStr(listBean.price_desc) + " " + listBean.total + "个";
                combineDistrictData.list.add(item);
            }
        }

        // A second-hand district whose id matches an existing item is merged into it. Its mapId is
        // appended with "_", so "10" and "20" give "10_20", and secondName is set. Otherwise a new
        // item is added, with coordinates turned into strings by concatenation. Two second-hand
        // entries sharing an id not found in the new-house list also merge, because the first one
        // is already in the list when the second is checked.
        if (CollectionUtils.isNotEmpty(mCombineDistrict.secondDistrictBubbleResult.list)) {
            for (int i = 0; i < mCombineDistrict.secondDistrictBubbleResult.list.size(); i++) {
                MapSecondBubbleResult.PoiDetailBean poiDetailBean = mCombineDistrict.secondDistrictBubbleResult.list.get(i);
                MapCombineDistrictItem item = checkDistrictExist(combineDistrictData.list, poiDetailBean.id);
                if (item != null) {
                    item.mapId = item.mapId + "_" + poiDetailBean.mapId;
                    item.secondName = "二手" + getStr(poiDetailBean.desc) + " " + poiDetailBean.count + "套";
                } else {
                    item = new MapCombineDistrictItem();
                    item.mapId = poiDetailBean.mapId;
                    item.name = poiDetailBean.name;
                    item.id = poiDetailBean.id;
                    item.latitude = poiDetailBean.latitude + "";
                    item.longitude = poiDetailBean.longitude + "";
                    item.secondName = "二手" + getStr(poiDetailBean.desc) + " " + poiDetailBean.count + "套";
                    combineDistrictData.list.add(item);
                }
            }
        }

        // The merged data is stored on the holder, and the whole holder is published, so observers
        // see both raw halves and the merged result.
        mCombineDistrict.combineDistrictData = combineDistrictData;

        MapCombineViewModel mapCombineViewModel = ViewModelProviders.of(mActivity).get(MapCombineViewModel.class);
        mapCombineViewModel.getCombineDistrictLv().setValue(mCombineDistrict);
    }

    /**
     * Linear search that returns the first item whose id equals the given id, or null for an empty
     * list or no match. TextUtils.equals treats two null ids as equal, so items without an id
     * match each other.
     */
    private MapCombineDistrictItem checkDistrictExist(List<MapCombineDistrictItem> list, String poiDetail) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                MapCombineDistrictItem item = list.get(i);
                if (TextUtils.equals(item.id, poiDetail)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Maps null or empty to "" so string concatenation does not insert "null".
     */
    private String getStr(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return "";
        }
        return desc;
    }

    /**
     * Unlike notifyDistrict, this does not merge by id. Second-hand communities are added first
     * and new-house resblocks after them, so resblockItems keeps that order.
     */
    private void notifyResblock() {
        if (mCombineResblockCommunity.newHouseMapResblockResult == null || mCombineResblockCommunity.secondCommunityBubbleResult == null) {
            return;
        }

        MapCombineResblockData combineResblockData = new MapCombineResblockData();
        combineResblockData.isShowCount = mCombineResblockCommunity.newHouseMapResblockResult.isShowCount;
        combineResblockData.resblockItems = new ArrayList<>();
        combineResblockData.visibleCount = mCombineResblockCommunity.secondCommunityBubbleResult.visibleCount;
        HouseMapResblockResponseBean resblockResponseBean = mCombineResblockCommunity.newHouseMapResblockResult.resblockResponseBean;

        if (CollectionUtils.isNotEmpty(mCombineResblockCommunity.secondCommunityBubbleResult.list)) {
            for (int i = 0; i < mCombineResblockCommunity.secondCommunityBubbleResult.list.size(); i++) {
                MapSecondBubbleResult.PoiDetailBean poiDetailBean = mCombineResblockCommunity.secondCommunityBubbleResult.list.get(i);
                MapCombineResblockItem item = new MapCombineResblockItem();
                item.mapId = poiDetailBean.mapId;
                item.isNewhouse = false;
                item.id = poiDetailBean.id;
                item.latitude = poiDetailBean.latitude + "";
                item.longitude = poiDetailBean.longitude + "";
                item.communityName = poiDetailBean.name;

                // Splits desc around "(". "(12)" becomes desc1 "(12)". "5w" becomes desc2 "5w".
                // "5w(12)" splits into "5w" and "12)", giving desc1 "(12)" and desc2 "5w". More
                // than one "(" after the start gives more than two parts, so both stay empty.
                String desc1 = "";
                String desc2 = "";
                if (!TextUtils.isEmpty(poiDetailBean.desc)) {
                    if (poiDetailBean.desc.startsWith("(")) {
                        desc1 = poiDetailBean.desc;
                    } else if (!poiDetailBean.desc.contains("(")) {
                        desc2 = poiDetailBean.desc;
                    } else {
                        String[] strings = poiDetailBean.desc.split("\\(");
                        if (strings.length == 2) {
                            desc1 = "(" + strings[1];
                            desc2 = strings[0];
                        }
                    }
                }
                // The leading space is added only when there is text, so the name has no trailing
                // space. For example, name "X" with desc2 "5w" shows "二手 · X 5w".
                if (!TextUtils.isEmpty(desc2)) {
                    desc2 = " " + desc2;
                }

                item.desc = desc1;
                item.secondShowName = "二手 · " + poiDetailBean.name + desc2;
                combineResblockData.resblockItems.add(item);
            }
        }

        // The response is null when the new-house source was skipped or returned nothing. vcnt,
        // cnt and border then keep the defaults of the new MapCombineResblockData, and only
        // second-hand items remain.
        if (resblockResponseBean != null) {
            combineResblockData.vcnt = resblockResponseBean.vcnt;
            combineResblockData.cnt = resblockResponseBean.cnt;
            combineResblockData.border = resblockResponseBean.border;
            if (CollectionUtils.isNotEmpty(resblockResponseBean.list)) {
                for (int i = 0; i < resblockResponseBean.list.size(); i++) {
                    MapHouseResblockListBean listBean = resblockResponseBean.list.get(i);
                    MapCombineResblockItem item = new MapCombineResblockItem();
                    item.mapId = listBean.mapId;
                    item.isNewhouse = true;
                    item.id = listBean.resblock_id;
                    item.latitude = listBean.latitude;
                    item.longitude = listBean.longitude;
                    item.status = listBean.status;
                    item.recommend_text = listBean.recommend_text;

                    // Same spacing rule as desc2 above: a missing district_price_desc leaves just
                    // "新房 · " plus the name.
                    String desc2 = "";
                    if (!TextUtils.isEmpty(listBean.district_price_desc)) {
                        desc2 = " " + listBean.district_price_desc;
                    }
                    item.newHouseShowName = "新房 · " + listBean.resblock_name + desc2;
                    combineResblockData.resblockItems.add(item);
                }
            }

        }
        mCombineResblockCommunity.combineResblockData = combineResblockData;

        MapCombineViewModel mapCombineViewModel = ViewModelProviders.of(mActivity).get(MapCombineViewModel.class);
        mapCombineViewModel.getCombineResblockCommunityLv().setValue(mCombineResblockCommunity);
    }
}
