/*
 * Drives a zoom-dependent house map. The zoom level and the selected tab pick one of three marker
 * modes: district bubbles, "mapblock" circles, or individual "resblock" rectangles. Each finished
 * map move reloads data for the visible bounds in that mode through the injected operation objects
 * or view models. Results return through LiveData observers registered in the constructor; these
 * drop markers that are no longer listed, draw the new ones and show at most one count or empty
 * toast. Fields shared by these callbacks hold the current mode and city, the selected marker id,
 * a pending search id, and one-shot flags that arm a toast or a recentre on the next result.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.ClearAttentionStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.FunStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.H5BlockParamBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HideOrShowBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapBlockResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapSearchRequest;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseBlockListBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapMoveBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrict;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrictData;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrictItem;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineResblockCommunity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineResblockData;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineResblockItem;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapTabSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewMapUtil;
import com.torneza.business_house_center.house.hosue_map_v2.view.CustomMapToast;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.MapHouseListFilterView;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapFilterSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapCombineViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.business_house_center.house.map.bean.MapMarkerBean;
import com.torneza.business_house_center.house.map.logic.MarkerMapLogic;
import com.torneza.business_house_center.house.map.marker.LjMapMarkerUtil;
import com.torneza.business_house_center.house.map.utils.LJMapBoundUtil;
import com.torneza.business_house_center.house.map_search.bean.SearchResblockBean;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.house.house_map.base.LJMapBound;
import com.torneza.newlink.house.house_map.base.LJMapStatus;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.json.JsonTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import shell.com.performanceprofiler.core.ActivityInfoManager;

/**
 * Builds on the marker map base, which supplies mMapView, the marker map mLjMarkersMap, marker
 * add/remove helpers and the map callbacks overridden below; getCustomMapBound answers
 * IMapParamsGetCallBack with the current visible bounds.
 */
public class NewHouseMapLogic extends MarkerMapLogic implements IMapParamsGetCallBack {

    /**
     * Z-index for the selected resblock marker; recommended markers get one less, so a selected
     * marker draws above a recommended one and both draw above markers left at their default
     * index.
     */
    private static final int MAX_Z_INDEX = 1000;

    /**
     * Holds "district", "mapblock" or "resblock", as returned by getLJGroupType or set to
     * "resblock" by a search. Loaders, marker builders and toasts all branch on it, and the
     * show*Markers methods drop a result whose mode no longer matches, so a late reply after a
     * zoom change draws nothing.
     */
    private String mCurrentMarkerMode = "district";//默认区域

    /**
     * Null until the first city change arrives; while null, cache reads and writes and every
     * recentre on the city point are skipped.
     */
    private MapHouseSearchCity.CityVo mCurrentCity;

    /**
     * Id of the highlighted resblock marker, or empty/null for none. Set by a marker click, a
     * search with an id, or the project-detail entry, and matched with contains against each
     * item's mapId when markers are rebuilt.
     */
    private String mCurrentClickMarkerId = "";//标记当前点击item的id

    /**
     * Holds a copy of the last resblock list drawn; cleared and refilled on each draw.
     */
    private List<MapCombineResblockItem> mShowResblockList = new ArrayList<>();

    private Coordinate mLocationCoordinate;

    /**
     * The three move flags are consumed by the show*Markers method of their mode: when set, it
     * centres on the first usable item of the next result and clears the flag, so the recentre
     * happens once.
     */
    private boolean isMoveToAreaCenter = false;//移动地图中心点到第一个区域

    private boolean isMoveToHouseCenter = false;//移动地图中心点到第一个楼盘

    private boolean isMoveToBlockCenter = false;//移动地图中心点到第一个板块

    /**
     * Armed by map load, city change, filter change, attention toggle and area or block clicks.
     * Whichever toast shows first clears both this and isShowEmptyToast, so one user action
     * produces at most one count-or-empty toast.
     */
    private boolean isShowCountToast = false;//显示统计toast

    private boolean isShowEmptyToast = false;//显示空缺toast

    /**
     * Set by the attention toggle so an empty resblock result still shows the empty toast; every
     * result observer resets it afterwards.
     */
    private boolean isShowAttentionEmpty = false;//关注空缺toast

    /**
     * Returned by isShowLocationDialog; set to true only when the location button is pressed
     * before any location fix has arrived.
     */
    private boolean isShouldShowLocationDialog = false;

    /**
     * The full mapId of the marker matched by contains in showResblockMarkers, kept so
     * resetClickState can also deselect it when it differs from mCurrentClickMarkerId.
     */
    private String mTempSelectMapId;

    /**
     * Counts onMapStatusChangeFinish calls; the first one is ignored.
     */
    private int mFinishCount = 0;

    /**
     * Set by the block function button so the next loadBottomBlockData loads even while the block
     * drawer is hidden; loadBottomBlockData clears it.
     */
    private boolean isClickBlock = false;

    /**
     * The five operation objects come from the caller and may be null; each use below checks for
     * null first.
     */
    private MapMarkerHouseListOperation mMapMarkerHouseListOperation;

    private MapCombineOperation mMapCombineOperation;

    private MapSecondHouseListOperation mSecondHouseListOperation;

    private MapFunBlockListOperation mBlockListOperation;

    private MapLeftFunOperation mFunOperation;

    public NewHouseMapLogic(Context context, ViewGroup mapContainer,
                            MapMarkerHouseListOperation mapMarkerHouseListOperation,
                            MapFunBlockListOperation mapFunBlockListOperation,
                            MapLeftFunOperation mapLeftFunOperation,
                            MapCombineOperation mapCombineOperation,
                            MapSecondHouseListOperation mapSecondHouseListOperation) {
        // The observers are registered last, after every operation field is assigned, because
        // LiveData hands an already-set value to a new observer as soon as the activity is active,
        // and those callbacks use the operations.
        super(context, mapContainer);
        mMapMarkerHouseListOperation = mapMarkerHouseListOperation;
        mBlockListOperation = mapFunBlockListOperation;
        mFunOperation = mapLeftFunOperation;
        mMapCombineOperation = mapCombineOperation;
        mSecondHouseListOperation = mapSecondHouseListOperation;
        initObserver();
    }

    /**
     * Registers nothing unless the context is a FragmentActivity; it is then both the view-model
     * scope and the lifecycle owner, so all three view models are shared with other screens of
     * that activity and observation stops when it is destroyed.
     */
    private void initObserver() {
        if (mContext instanceof FragmentActivity) {
            MapHouseViewModel houseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
            MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
            MapCombineViewModel mapCombineViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
            mapCombineViewModel.getTabChangeLv().observe((LifecycleOwner) mContext, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String type) {
                    // A tab change can move the level thresholds (see getLJGroupType), so the mode
                    // is recomputed from the current zoom, markers of other types are removed, and
                    // the visible area is reloaded.
                    if (mMapView == null || mMapView.isMapDestroy()) {
                        return;
                    }
                    mCurrentMarkerMode = getLJGroupType(mMapView.getCurrentMapLevel());
                    removeOtherMode();
                    loadDataByMarkerMode(isShowCountToast, true);
                }
            });
            mapCombineViewModel.getCombineDistrictLv().observe((LifecycleOwner) mContext, new Observer<MapCombineDistrict>() {
                @Override
                public void onChanged(@Nullable MapCombineDistrict districtResult) {
                    // Null data and an empty list are both handled as "nothing visible": all
                    // markers are cleared and the empty toast is tried with district semantics.
                    if (districtResult == null || districtResult.combineDistrictData == null) {
                        clearAreaOrResblockMarker();
                        showEmptyToast(isShowEmptyToast, false);
                    } else {
                        if (mCurrentCity != null) {
                            // Caches the district list, even an empty one, under the city id and
                            // the serialized request, so loadDataByMarkerMode can draw it at once
                            // the next time the same city and filters are shown.
                            HouseMapCacheManager.getInstance().saveMapDistrictPopData(districtResult.combineDistrictData .list, mCurrentCity.city_id, getSearchCacheKey());
                        }
                        if (CollectionUtils.isNotEmpty(districtResult.combineDistrictData.list)) {
                            showCountToast(null, districtResult.combineDistrictData, false);
                            showAreaMarkers(districtResult.combineDistrictData.list);
                        } else {
                            clearAreaOrResblockMarker();
                            showEmptyToast(isShowEmptyToast, false);
                        }
                    }
                    // Any district reply, with or without data, ends the attention-empty window.
                    isShowAttentionEmpty = false;
                }
            });
            houseViewModel.getBlockResponseLv().observe((LifecycleOwner) mContext, new Observer<HouseMapBlockResponseBean>() {
                @Override
                public void onChanged(@Nullable HouseMapBlockResponseBean blockResponseBean) {
                    // Block replies follow the district pattern: a non-empty blockList gets a
                    // count toast and markers, anything else clears the map and tries the empty
                    // toast.
                    if (blockResponseBean == null) {
                        clearAreaOrResblockMarker();
                        showEmptyToast(isShowEmptyToast, false);
                    } else {
                        if (CollectionUtils.isNotEmpty(blockResponseBean.blockList)) {
                            showBlockToast(blockResponseBean);
                            showBlockMarkers(blockResponseBean.blockList);
                        } else {
                            clearAreaOrResblockMarker();
                            showEmptyToast(isShowEmptyToast, false);
                        }
                    }
                    isShowAttentionEmpty = false;
                }
            });
            mapCombineViewModel.getCombineResblockCommunityLv().observe((LifecycleOwner) mContext, new Observer<MapCombineResblockCommunity>() {
                @Override
                public void onChanged(@Nullable MapCombineResblockCommunity input) {
                    // The border is drawn before the markers only when isSearchArea is set;
                    // showSearchBorderArea returns early otherwise.
                    if (input != null && input.combineResblockData != null) {
                        MapCombineResblockData resblockData = input.combineResblockData;
                        if (resblockData != null) {
                            showSearchBorderArea(resblockData.border);
                            if (CollectionUtils.isNotEmpty(resblockData.resblockItems)) {
                                // resblockData.isShowCount decides whether this reply may show the
                                // count toast, since showCountToast ignores resblock data unless
                                // that third argument is true.
                                showCountToast(resblockData, null, resblockData.isShowCount);
                                showResblockMarkers(resblockData.resblockItems);
                            } else {
                                clearAreaOrResblockMarker();
                                // With no items, the empty toast is allowed when the reply asked
                                // for a count, when a search is still pending, or right after the
                                // attention toggle.
                                showEmptyToast(resblockData.isShowCount || mCurrentSearchVo != null || isShowAttentionEmpty, true);
                            }
                            // Logged after the toast checks because those read mCurrentSearchVo,
                            // and saveSearchEvent clears it.
                            saveSearchEvent(input.combineResblockData);
                        }
                    } else {
                        clearAreaOrResblockMarker();
                        showEmptyToast(isShowAttentionEmpty, true);
                    }
                    // Search-area and attention state last for one resblock reply only; the filter
                    // view model's detail flag is reset too.
                    isSearchArea = false;
                    isShowAttentionEmpty = false;
                    ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class).isFromDetail = false;
                }
            });
            houseViewModel.getFunStateLv().observe((LifecycleOwner) mContext, new Observer<FunStateBean>() {
                @Override
                public void onChanged(@Nullable FunStateBean funStateBean) {
                    // A null bean and the "cooper" function are ignored; the remaining functions
                    // are "location", "attention" and "block".
                    if (funStateBean == null || TextUtils.equals(funStateBean.fun, "cooper")) {
                        return;
                    }
                    if (TextUtils.equals(funStateBean.fun, "location")) {
                        // With a known fix the map recentres on it at level 15; otherwise the
                        // dialog flag is armed and a location request started, and
                        // onSelfLocationCome stores the fix for the next press.
                        if (mMapView != null && mLocationCoordinate != null) {
                            moreToCenter(mLocationCoordinate, 15.0F);
                        } else {
                            isShouldShowLocationDialog = true;
                            resetDialogShowState(false);
                            initLocation();
                        }
                    } else if (TextUtils.equals(funStateBean.fun, "attention")) {
                        loadAttentionState(funStateBean.attentionState);
                    } else if (TextUtils.equals(funStateBean.fun, "block")) {
                        //点击板块功能按钮
                        isClickBlock = true;

                        // A block request coming from the web page centres on its own point when
                        // both coordinates are present, else on the city point; either way at
                        // block level.
                        H5BlockParamBean h5BlockParamBean = filterViewModel.getH5BlockChangeLv().getValue();
                        if (h5BlockParamBean != null && h5BlockParamBean.isFromH5) {
                            if (!TextUtils.isEmpty(h5BlockParamBean.point_lat) && !TextUtils.isEmpty(h5BlockParamBean.point_lng)) {
                                moreToCenter(new Coordinate(h5BlockParamBean.point_lat, h5BlockParamBean.point_lng), getBlockLevel());
                            } else if (mCurrentCity != null) {
                                moreToCenter(new Coordinate(mCurrentCity.point_lat, mCurrentCity.point_lng), getBlockLevel());
                            }
                            // Cleared so the same web parameters are acted on only once.
                            h5BlockParamBean.isFromH5 = false;
                        } else {
                            // Already in block mode, no map move will follow, so the drawer data
                            // loads at once. Otherwise the recentre at level 14 ends in
                            // onMapStatusChangeFinish, which calls loadBottomBlockData while
                            // isClickBlock is still true.
                            if (TextUtils.equals(mCurrentMarkerMode, "mapblock")) {
                                loadBottomBlockData();
                            } else if (mCurrentCity != null) {
                                moreToCenter(new Coordinate(mCurrentCity.point_lat, mCurrentCity.point_lng), getBlockLevel());
                            }
                        }
                    }
                }
            });
            houseViewModel.getCurrentCityChangeLv().observe((LifecycleOwner) mContext, new Observer<MapCityChangeWrapBean>() {
                @Override
                public void onChanged(@Nullable MapCityChangeWrapBean mapCityChangeWrapBean) {
                    if (mapCityChangeWrapBean == null || mapCityChangeWrapBean.cityVo == null) {
                        return;
                    }
                    // A city change drops the attention filter and any drawn border; only a change
                    // not flagged isNetChange arms the toasts and flies to the city's first level.
                    mCurrentCity = mapCityChangeWrapBean.cityVo;
                    resetAttentionState();
                    //清除圈地
                    removeBorderOverlay();
                    if (!mapCityChangeWrapBean.isNetChange) {
                        isShowCountToast = true;
                        isShowEmptyToast = true;
                        moreToCenter(new Coordinate(mCurrentCity.point_lat, mCurrentCity.point_lng), getFirstLevel());
                    }
                }
            });
            filterViewModel.getMapFilterChangeLiveData().observe((LifecycleOwner) mContext, new Observer<MapFilterSelectBean>() {
                @Override
                public void onChanged(@Nullable MapFilterSelectBean mapFilterSelectBean) {
                    // Every filter change arms both toasts, so the reply to the reload it causes
                    // shows a count or empty message.
                    isShowCountToast = true;
                    isShowEmptyToast = true;
                    if (mapFilterSelectBean != null && mapFilterSelectBean.areaSelectBean != null) {
                        if (!TextUtils.isEmpty(mapFilterSelectBean.areaSelectBean.location)) {
                            H5BlockParamBean h5BlockParamBean = filterViewModel.getH5BlockChangeLv().getValue();
                            // With a location and a pending web block request, the change is
                            // turned into a block button press; otherwise the map centres on the
                            // parsed location at house level 15.
                            if (h5BlockParamBean != null && h5BlockParamBean.isFromH5 && mFunOperation != null) {
                                mFunOperation.clickBlock();
                            } else {
                                Coordinate coordinate = NewMapUtil.positonToLocation(mapFilterSelectBean.areaSelectBean.location);
                                moreToCenter(coordinate, getHouseLevel());
                            }
                        } else if (mCurrentCity != null) {
                            moreToCenter(new Coordinate(mCurrentCity.point_lat, mCurrentCity.point_lng), getFirstLevel());
                        }

                        // Only AREA filters carry borders; each non-empty border string is drawn,
                        // replacing any earlier overlay.
                        if (mapFilterSelectBean.type == MapHouseListFilterView.FilterType.AREA) {
                            drawMultiBorderAreas(mapFilterSelectBean.borders);
                        }
                        // The area choice and borders are cleared on the filter view model's bean
                        // after use so a later change does not move or draw them again.
                        if (filterViewModel.mapFilterSelectBean != null) {
                            filterViewModel.mapFilterSelectBean.areaSelectBean = null;
                            filterViewModel.mapFilterSelectBean.borders = null;
                        }
                    } else {
                        // Without an area choice the map stays put and the visible bounds reload
                        // in the current mode.
                        loadDataByMarkerMode(isShowCountToast, true);
                    }
                }
            });
            houseViewModel.getSearchHouseChangeLiveData().observe((LifecycleOwner) mContext, new Observer<NewHousesSugItem>() {
                @Override
                public void onChanged(@Nullable NewHousesSugItem newHousesSugItem) {
                    if (newHousesSugItem != null) {
                        resetAttentionState();
                        // A search switches to resblock mode and clears the attention filter; the
                        // suggestion's params and title become sug_args and query of the shared
                        // request.
                        mCurrentSearchVo = newHousesSugItem;
                        filterViewModel.getHouseRequest().sug_args = newHousesSugItem.list_params;
                        filterViewModel.getHouseRequest().query = newHousesSugItem.title;
                        mCurrentSearchId = "";
                        // Type "0" with an "id" key in list_params names one project: its id
                        // becomes mCurrentSearchId and all markers are cleared so that marker is
                        // rebuilt in its selected style.
                        if (TextUtils.equals(newHousesSugItem.type, "0") && !TextUtils.isEmpty(newHousesSugItem.list_params) && newHousesSugItem.list_params.contains("\"id\"")) {
                            SearchResblockBean resblockBean = JsonTools.fromJson(newHousesSugItem.list_params, SearchResblockBean.class);
                            if (resblockBean != null) {
                                mCurrentSearchId = resblockBean.id;
                                clearAreaOrResblockMarker();
                            }
                        }
                        // A search without an id is a query search: the next resblock reply
                        // centres on its first item with valid coordinates. Types "2" and "3" keep
                        // the border so the reply's border can be drawn.
                        isQuerySearch = TextUtils.isEmpty(mCurrentSearchId);
                        isSearchArea = TextUtils.equals(newHousesSugItem.type, "2") || TextUtils.equals(newHousesSugItem.type, "3");
                        // 删除圈地
                        if (!isSearchArea) {
                            removeBorderOverlay();
                        }
                        // Selecting the search id makes showResblockMarkers highlight the matching
                        // marker and call showSearchHouseDrawer, which opens the drawer once.
                        mCurrentClickMarkerId = mCurrentSearchId;
                        mCurrentMarkerMode = "resblock";
                        isShowCountToast = true;
                        isShowEmptyToast = true;
                        // No count toast is requested here; the empty toast can still show because
                        // mCurrentSearchVo is set until the reply is logged.
                        loadDataByMarkerMode(false, false);
                    } else {
                        // A null item ends the search; if the searched marker is still the
                        // selected one, it is drawn unselected and the selection dropped.
                        if (!TextUtils.isEmpty(mCurrentSearchId) && TextUtils.equals(mCurrentSearchId, mCurrentClickMarkerId)) {
                            updataResMarkerState(mCurrentClickMarkerId, false);
                            mCurrentClickMarkerId = null;
                        }
                        mCurrentSearchId = null;
                    }
                }
            });
            houseViewModel.getHideOrShowLiveData().observe((LifecycleOwner) mContext, new Observer<HideOrShowBean>() {
                @Override
                public void onChanged(@Nullable HideOrShowBean hideOrShowBean) {
                    // When the drawer is hidden the highlight is removed and the area reloaded
                    // unconditionally, so markers return to their unselected state.
                    if (hideOrShowBean != null && !hideOrShowBean.isShowDrawer) {
                        resetClickState();
                        resetLoadData(true);
                    }
                }
            });
            houseViewModel.getHouseDetailLiveData().observe((LifecycleOwner) mContext, new Observer<MapProjectCardVo>() {
                @Override
                public void onChanged(@Nullable MapProjectCardVo mapProjectCardVo) {
                    // An empty project card list closes both drawers and clears the selection.
                    if (mapProjectCardVo == null || CollectionUtils.isEmpty(mapProjectCardVo.list)) {
                        closeBottomHouseDetailDrawer();
                    }
                }
            });
        }
    }

    /**
     * need_follow goes to 1 or 0 on the shared request. Turning it on also arms a recentre on the
     * first followed house; turning it off reloads with the count flag set.
     */
    private void loadAttentionState(boolean attentionState) {
        if (mContext == null || !(mContext instanceof FragmentActivity)) {
            return;
        }
        MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
        filterViewModel.getHouseRequest().need_follow = attentionState ? 1 : 0;
        isShowCountToast = true;
        isShowEmptyToast = true;
        isShowAttentionEmpty = true;

        if (attentionState) {
            isMoveToHouseCenter = true;
            loadDataByMarkerMode(false, false);
        } else {
            loadDataByMarkerMode(true, false);
        }
    }

    /**
     * Clears need_follow and posts a ClearAttentionStateBean so other observers of that LiveData
     * can reset their attention state.
     */
    private void resetAttentionState() {
        if (mContext == null || !(mContext instanceof FragmentActivity)) {
            return;
        }
        MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
        filterViewModel.getHouseRequest().need_follow = 0;
        MapHouseViewModel houseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
        houseViewModel.getClearAttentionLiveData().setValue(new ClearAttentionStateBean());
    }

    /**
     * Removes every marker on the map, of any mode; the values are copied into a new list because
     * removeMarkers takes a List.
     */
    private void clearAreaOrResblockMarker() {
        if (CollectionUtils.isNotEmpty(mLjMarkersMap)) {
            Collection<MapMarkerBean> allValues = mLjMarkersMap.values();
            List<MapMarkerBean> markerBeans = new ArrayList<>();
            markerBeans.addAll(allValues);
            removeMarkers(markerBeans);
        }
    }

    /**
     * The cache key is the whole request as JSON, so any filter change gives a new key; with no
     * request it is empty.
     */
    private String getSearchCacheKey() {
        MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
        HouseMapSearchRequest searchRequest = filterViewModel.getHouseRequest();
        if (searchRequest != null) {
            return JsonTools.toJson(searchRequest);
        }
        return "";
    }

    /**
     * Logs an exposure event for the pending search with its title, result count and source
     * ("搜索框搜索" when list_params is empty, "sug点击搜索" otherwise), then clears mCurrentSearchVo so
     * one search is logged once.
     */
    private void saveSearchEvent(MapCombineResblockData resblockData) {
        if (mCurrentSearchVo != null && resblockData != null) {
            DigStatisticsManager.saveEvent("51937", "AppElementExpo", "newhouse/project/new_map", new DigActionParams.Builder()
                    .put("user_id", AgentConfig.getAgentId())
                    .put("query_content", mCurrentSearchVo.title)
                    .put("number", resblockData.vcnt)
                    .put("sub_type", NewHouseMapConstants.getSearchEventType(mCurrentSearchVo.type))
                    .put("source", TextUtils.isEmpty(mCurrentSearchVo.list_params) ? "搜索框搜索" : "sug点击搜索")
                    .build());
            mCurrentSearchVo = null;
        }
    }

    /**
     * Search state: the id of a single searched project, whether the next resblock reply should
     * centre on its first item, whether the search is an area search whose border is drawn, and
     * the pending item still to be logged.
     */
    private String mCurrentSearchId;
    private boolean isQuerySearch;
    private boolean isSearchArea;
    private NewHousesSugItem mCurrentSearchVo;

    /**
     * Returns without drawing for an empty list, a missing or destroyed map, or a mode other than
     * "resblock".
     */
    private void showResblockMarkers(List<MapCombineResblockItem> listDetailMapVoBeans) {
        if (CollectionUtils.isEmpty(listDetailMapVoBeans) || mMapView == null || mMapView.isMapDestroy()) {
            return;
        }
        if (!TextUtils.equals(mCurrentMarkerMode, "resblock")) {
            return;
        }

        mShowResblockList.clear();
        mShowResblockList.addAll(listDetailMapVoBeans);

        // Walks the list to the first item whose parsed coordinates pass isValidLatLng and centres
        // there at level 15; both move flags are cleared even when no item qualifies.
        if ((isMoveToHouseCenter || isQuerySearch) && listDetailMapVoBeans.size() > 0) {
            //移动到第一个经纬度合法的楼盘所在的位置上
            MapCombineResblockItem firstItem = null;

            for (int i = 0; i < listDetailMapVoBeans.size(); i++) {
                MapCombineResblockItem tempItem = listDetailMapVoBeans.get(i);
                if (!mMapView.isValidLatLng(SafeParseUtil.parseDouble(tempItem.latitude), SafeParseUtil.parseDouble(tempItem.longitude))) {
                    continue;
                }
                firstItem = tempItem;
                break;
            }

            if (firstItem != null) {
                moreToCenter(new Coordinate(firstItem.latitude, firstItem.longitude), getHouseLevel());
            }
            isMoveToHouseCenter = false;
            isQuerySearch = false;
        }

        //先清理不在新数据中的marker
        if (CollectionUtils.isNotEmpty(splitExcludeMarker(listDetailMapVoBeans))) {
            // Markers whose key matches no new mapId are removed first; markers whose key is kept
            // stay, and the new beans passed to showMarketsWithoutClear cover them.
            removeMarkers(splitExcludeMarker(listDetailMapVoBeans));
        }

        Iterator<MapCombineResblockItem> iterator = listDetailMapVoBeans.iterator();

        List<MapMarkerBean> newMarkerBeans = new ArrayList<>();

        MapCombineResblockItem finalSelectResBlock = null;
        while (iterator.hasNext()) {
            MapCombineResblockItem mapVoBean = iterator.next();
            MapMarkerBean markerBean = new MapMarkerBean();
            markerBean.setmId(mapVoBean.mapId);
            markerBean.setyOffset(DensityUtil.dip2px(mContext, 5));
            markerBean.setData(mapVoBean);
            markerBean.setmPos(new Coordinate(mapVoBean.latitude, mapVoBean.longitude));

            // Selection uses contains, not equality: with mCurrentClickMarkerId "123", a mapId of
            // "a123" is selected. The matched mapId is saved in mTempSelectMapId and the marker
            // lifted to MAX_Z_INDEX.
            boolean isSelect = !TextUtils.isEmpty(mapVoBean.mapId) && !TextUtils.isEmpty(mCurrentClickMarkerId) && mapVoBean.mapId.contains(mCurrentClickMarkerId);
            if (isSelect) {
                mTempSelectMapId = mapVoBean.mapId;
                markerBean.setzIndex(MAX_Z_INDEX);
                finalSelectResBlock = mapVoBean;
            }
            // A recommended item always uses the recommended view and z-index 999, which replaces
            // MAX_Z_INDEX if it was also selected. Other items use the new-house or second-hand
            // view; status "1" labels a new house "合作".
            if (!TextUtils.isEmpty(mapVoBean.recommend_text)) {
                markerBean.setmView(LjMapMarkerUtil.getNewRecommendRectMarkerView(mContext, TextUtils.equals("1", mapVoBean.status) ? "合作" : "非合作", mapVoBean.newHouseShowName, true));
                markerBean.setzIndex(MAX_Z_INDEX - 1);
            } else {
                if (mapVoBean.isNewhouse) {
                    markerBean.setmView(LjMapMarkerUtil.getNewRectMarkerView(mContext, TextUtils.equals("1", mapVoBean.status) ? "合作" : "非合作", mapVoBean.newHouseShowName, isSelect));
                } else {
                    markerBean.setmView(LjMapMarkerUtil.getSecondRectMarkerView(mContext, mapVoBean.desc, mapVoBean.secondShowName, isSelect));
                }
            }
            // Beans with invalid coordinates are built but not added, so they never reach the map,
            // though they stay in mShowResblockList.
            if (mMapView.isValidLatLng(SafeParseUtil.parseDouble(mapVoBean.latitude), SafeParseUtil.parseDouble(mapVoBean.longitude))) {
                newMarkerBeans.add(markerBean);
            }
        }
        // Existing markers are not cleared first; the drawer opens only after all markers are
        // placed, so the highlighted marker already exists.
        showMarketsWithoutClear(newMarkerBeans);
        if (finalSelectResBlock != null) {
            showSearchHouseDrawer(finalSelectResBlock);
        }
    }

    /**
     * Runs only while a search id is pending and still equals the selected id; clearing
     * mCurrentSearchId straight after means a later redraw of the same list opens nothing.
     */
    private void showSearchHouseDrawer(MapCombineResblockItem selectResBlock) {
        if (TextUtils.isEmpty(mCurrentSearchId) || !TextUtils.equals(mCurrentSearchId, mCurrentClickMarkerId) || selectResBlock == null) {
            return;
        }
        mCurrentSearchId = null;
        boolean mSelect = !TextUtils.isEmpty(selectResBlock.mapId) && !TextUtils.isEmpty(mCurrentClickMarkerId) && selectResBlock.mapId.contains(mCurrentClickMarkerId);
        // If the selected id only matched by contains, it is widened to the full mapId so later
        // deselection finds the marker.
        if (mSelect && !TextUtils.equals(selectResBlock.mapId, mCurrentClickMarkerId)) {
            mCurrentClickMarkerId = selectResBlock.mapId;
        }

        if (mMapView != null && !mMapView.isMapDestroy()) {
            Coordinate coordinate = new Coordinate(selectResBlock.latitude, selectResBlock.longitude);
            moreToCenter(coordinate, 18.0F);
        }

        if (mMapMarkerHouseListOperation != null) {
            MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
            HouseMapSearchRequest searchRequest = filterViewModel.getHouseRequest();
            mMapMarkerHouseListOperation.loadHouseDetailList(searchRequest, selectResBlock.id, new MapMarkerHouseListOperation.OnListDetailComeCallBack() {
                @Override
                public void listDetailCome() {
                    if (mMapView != null && !mMapView.isMapDestroy()) {
                        // The drawer covers the lower screen, so the centre is shifted up by two
                        // fifths of the screen plus 20dp: a 2000 px screen at density 3 gives 800
                        // + 60 = 860 px.
                        int offset = (int) (DeviceUtil.getScreenHeight(mContext) / 5.0 * 2) + DensityUtil.dip2px(mContext, 20);
                        LatLng latLng = LJMapBoundUtil.getMapScreenCenter(mMapView, new LatLng(SafeParseUtil.parseDouble(selectResBlock.latitude), SafeParseUtil.parseDouble(selectResBlock.longitude)), 0, 0, 0, offset);
                        mMapView.animateMapStatus(latLng, 18.0F);
                    }
                }
            });
        }
    }

    /**
     * Returns null, not an empty list, when the new list or the marker map is empty; callers check
     * isNotEmpty, so an empty reply removes nothing here and is cleared separately.
     */
    private List<MapMarkerBean> splitDirectExcludeMarker(List<MapCombineDistrictItem> listDetailMapVoBeans) {
        List<MapMarkerBean> removeMarkerBeans = null;
        if (CollectionUtils.isNotEmpty(listDetailMapVoBeans) && CollectionUtils.isNotEmpty(mLjMarkersMap)) {
            removeMarkerBeans = new ArrayList<>();
            Set<Map.Entry<String, MapMarkerBean>> oldMapMarkerSets = mLjMarkersMap.entrySet();
            Iterator<Map.Entry<String, MapMarkerBean>> iterator = oldMapMarkerSets.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MapMarkerBean> markerBeanEntry = iterator.next();
                if (!isDirectInListByid(markerBeanEntry.getKey(), listDetailMapVoBeans)) {
                    removeMarkerBeans.add(markerBeanEntry.getValue());
                }
            }
        }
        return removeMarkerBeans;
    }

    private List<MapMarkerBean> splitBlockExcludeMarker(List<MapHouseBlockListBean> listDetailMapVoBeans) {
        List<MapMarkerBean> removeMarkerBeans = null;
        if (CollectionUtils.isNotEmpty(listDetailMapVoBeans) && CollectionUtils.isNotEmpty(mLjMarkersMap)) {
            removeMarkerBeans = new ArrayList<>();
            Set<Map.Entry<String, MapMarkerBean>> oldMapMarkerSets = mLjMarkersMap.entrySet();
            Iterator<Map.Entry<String, MapMarkerBean>> iterator = oldMapMarkerSets.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MapMarkerBean> markerBeanEntry = iterator.next();
                if (!isBlockInListByid(markerBeanEntry.getKey(), listDetailMapVoBeans)) {
                    removeMarkerBeans.add(markerBeanEntry.getValue());
                }
            }
        }
        return removeMarkerBeans;
    }

    /**
     * Linear search of the new list for each marker key, so the diff costs markers times items;
     * matching is on the block id.
     */
    private boolean isBlockInListByid(String key, List<MapHouseBlockListBean> listDetailMapVoBeans) {
        boolean isReuse = false;
        if (CollectionUtils.isNotEmpty(listDetailMapVoBeans)) {
            Iterator<MapHouseBlockListBean> iterator = listDetailMapVoBeans.iterator();
            while (iterator.hasNext()) {
                MapHouseBlockListBean bean = iterator.next();
                if (TextUtils.equals(key, bean.id)) {
                    isReuse = true;
                    break;
                }
            }
        }
        return isReuse;
    }

    /**
     * Matches a marker key against each district item's mapId.
     */
    private boolean isDirectInListByid(String key, List<MapCombineDistrictItem> listDetailMapVoBeans) {
        boolean isReuse = false;
        if (CollectionUtils.isNotEmpty(listDetailMapVoBeans)) {
            Iterator<MapCombineDistrictItem> iterator = listDetailMapVoBeans.iterator();
            while (iterator.hasNext()) {
                MapCombineDistrictItem bean = iterator.next();
                if (TextUtils.equals(key, bean.mapId)) {
                    isReuse = true;
                    break;
                }
            }
        }
        return isReuse;
    }

    /**
     * Resblock version of the diff: collects markers whose key matches no item's mapId, or returns
     * null when either collection is empty.
     */
    private List<MapMarkerBean> splitExcludeMarker(List<MapCombineResblockItem> listDetailMapVoBeans) {
        List<MapMarkerBean> removeMarkerBeans = null;
        if (CollectionUtils.isNotEmpty(listDetailMapVoBeans) && CollectionUtils.isNotEmpty(mLjMarkersMap)) {
            removeMarkerBeans = new ArrayList<>();
            Set<Map.Entry<String, MapMarkerBean>> oldMapMarkerSets = mLjMarkersMap.entrySet();
            Iterator<Map.Entry<String, MapMarkerBean>> iterator = oldMapMarkerSets.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MapMarkerBean> markerBeanEntry = iterator.next();
                if (!isInListByid(markerBeanEntry.getKey(), listDetailMapVoBeans)) {
                    removeMarkerBeans.add(markerBeanEntry.getValue());
                }
            }
        }
        return removeMarkerBeans;
    }

    private boolean isInListByid(String key, List<MapCombineResblockItem> listDetailMapVoBeans) {
        boolean isReuse = false;
        if (CollectionUtils.isNotEmpty(listDetailMapVoBeans)) {
            Iterator<MapCombineResblockItem> iterator = listDetailMapVoBeans.iterator();
            while (iterator.hasNext()) {
                MapCombineResblockItem bean = iterator.next();
                if (TextUtils.equals(key, bean.mapId)) {
                    isReuse = true;
                    break;
                }
            }
        }
        return isReuse;
    }

    /**
     * Draws only in "district" mode, centring first when isMoveToAreaCenter is set, but reports a
     * rerender to the profiler whenever the list is non-empty and the map is alive.
     */
    private void showAreaMarkers(List<MapCombineDistrictItem> listDetailMapVoBeans) {
        if (CollectionUtils.isEmpty(listDetailMapVoBeans) || mMapView == null || mMapView.isMapDestroy()) {
            return;
        }

        if (TextUtils.equals(mCurrentMarkerMode, "district")) {
            if (isMoveToAreaCenter && listDetailMapVoBeans.size() > 0) {
                moreToCenter(new Coordinate(listDetailMapVoBeans.get(0).latitude, listDetailMapVoBeans.get(0).longitude), getAreaLevel());
                isMoveToAreaCenter = false;
            }
            if (CollectionUtils.isNotEmpty(splitDirectExcludeMarker(listDetailMapVoBeans))) {
                removeMarkers(splitDirectExcludeMarker(listDetailMapVoBeans));
            }
            Iterator<MapCombineDistrictItem> iterator = listDetailMapVoBeans.iterator();
            List<MapMarkerBean> newMarkerBeans = new ArrayList<>();
            while (iterator.hasNext()) {
                MapCombineDistrictItem mapVoBean = iterator.next();
                MapMarkerBean markerBean = new MapMarkerBean();
                String title = mapVoBean.name;
                markerBean.setmId(mapVoBean.mapId);
                markerBean.setData(mapVoBean);
                markerBean.setmPos(new Coordinate(mapVoBean.latitude, mapVoBean.longitude));
                // District circles show the name, the second-hand text and the new-house text.
                markerBean.setmView(LjMapMarkerUtil.getCircleAreaMarkerView(mContext, title, mapVoBean.secondName, mapVoBean.newHouseName));
                newMarkerBeans.add(markerBean);
            }
            showMarketsWithoutClear(newMarkerBeans);
        }
        if (mContext instanceof FragmentActivity) {
            ActivityInfoManager.getInstance().appendRerenderComplete((FragmentActivity) mContext);
        }
    }

    /**
     * Block markers are drawn only in "mapblock" mode; each is keyed by the block id and placed at
     * the block's centre point.
     */
    private void showBlockMarkers(List<MapHouseBlockListBean> listDetailMapVoBeans) {
        if (CollectionUtils.isEmpty(listDetailMapVoBeans) || mMapView == null || mMapView.isMapDestroy()) {
            return;
        }

        if (!TextUtils.equals(mCurrentMarkerMode, "mapblock")) {
            return;
        }

        if (isMoveToBlockCenter && listDetailMapVoBeans.size() > 0) {
            moreToCenter(new Coordinate(listDetailMapVoBeans.get(0).centerLatitude, listDetailMapVoBeans.get(0).centerLongitude), getBlockLevel());
            isMoveToBlockCenter = false;
        }
        if (CollectionUtils.isNotEmpty(splitBlockExcludeMarker(listDetailMapVoBeans))) {
            removeMarkers(splitBlockExcludeMarker(listDetailMapVoBeans));
        }

        Iterator<MapHouseBlockListBean> iterator = listDetailMapVoBeans.iterator();
        List<MapMarkerBean> newMarkerBeans = new ArrayList<>();
        while (iterator.hasNext()) {
            MapHouseBlockListBean mapVoBean = iterator.next();
            MapMarkerBean markerBean = new MapMarkerBean();
            String title = mapVoBean.blockName;
            String price = !TextUtils.isEmpty(mapVoBean.priceDesc) ? mapVoBean.priceDesc : "";
            markerBean.setmId(mapVoBean.id);
            markerBean.setData(mapVoBean);
            markerBean.setmPos(new Coordinate(mapVoBean.centerLatitude, mapVoBean.centerLongitude));
            // The second line reads "新房", the price text (or nothing), a space and the count with
            // "个": an empty price and count 5 give "新房 5个".
            markerBean.setmView(LjMapMarkerUtil.getCircleAreaMarkerView(mContext, title, "新房" + price + " " + mapVoBean.count + "个", ""));
            newMarkerBeans.add(markerBean);
        }
        showMarketsWithoutClear(newMarkerBeans);
    }

    @Override
    protected void onSelfLocationCome(Coordinate coordinate) {
        super.onSelfLocationCome(coordinate);
        mLocationCoordinate = coordinate;
    }

    @Override
    protected void onLjMapLoaded() {
        super.onLjMapLoaded();
        isMoveToAreaCenter = false;
        if (!checkFromDetailProject()) {
            isShowCountToast = true;
            isShowEmptyToast = true;
            if (mCurrentCity != null) {
                moreToCenter(new Coordinate(mCurrentCity.point_lat, mCurrentCity.point_lng), getFirstLevel());
            }
        }
    }

    /**
     * Starting zoom for a city: block level 14 when the block layer applies (see getLJGroupType),
     * else area level 12.
     */
    private float getFirstLevel() {
        MapCombineViewModel combineViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
        MapTabSelectBean selectBean = combineViewModel.getCombineTabSelectLv().getValue();
        // True when the tab bean reports second-hand housing and "all" or "second" is chosen; the
        // block layer is then off regardless of the city switch.
        boolean isNoTabSelect = selectBean != null && selectBean.hasSecondHouse && (TextUtils.equals(selectBean.tabSelect, "all") || TextUtils.equals(selectBean.tabSelect, "second"));
        if (!isNoTabSelect && HouseMapCacheManager.getInstance().getMapBlockSwitchData(getCurrentCityId())) {
            return getBlockLevel();
        }
        return getAreaLevel();
    }

    /**
     * Only coordinates that are present and pass isValidLatLng count. The project id becomes both
     * the selected id and the search id, so the next resblock reply highlights it and opens its
     * drawer.
     */
    private boolean checkFromDetailProject() {
        MapHouseViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
        if (viewModel != null && viewModel.mProjectParamBean != null && !TextUtils.isEmpty(viewModel.mProjectParamBean.latitude) && !TextUtils.isEmpty(viewModel.mProjectParamBean.longitude)
                && mMapView != null && !mMapView.isMapDestroy() && mMapView.isValidLatLng(SafeParseUtil.parseDouble(viewModel.mProjectParamBean.latitude), SafeParseUtil.parseDouble(viewModel.mProjectParamBean.longitude))) {
            mCurrentClickMarkerId =  mCurrentSearchId = viewModel.mProjectParamBean.projectId;
            moreToCenter(new Coordinate(viewModel.mProjectParamBean.latitude, viewModel.mProjectParamBean.longitude), getHouseLevel());
            return true;
        }
        return false;
    }

    private String getCurrentCityId() {
        String cityId = "";
        if (mCurrentCity != null) {
            cityId = mCurrentCity.city_id;
        }
        return cityId;
    }

    /**
     * Does nothing when the map is missing or destroyed; otherwise the animation ends in
     * onMapStatusChangeFinish, which loads data for the new view.
     */
    private void moreToCenter(Coordinate coordinate, float level) {
        if (mMapView != null && !mMapView.isMapDestroy()) {
            mMapView.animateMapStatus(coordinate, level);
        }
    }

    @Override
    public void onMapClick(Coordinate coordinate) {
        super.onMapClick(coordinate);
        resetLoadData(false);
        closeBottomHouseDetailDrawer();
        closeBottomBlockDrawer();
    }

    /**
     * Only acts when something is selected: both the matched mapId and the stored id are drawn
     * unselected, then both are emptied.
     */
    private void resetClickState() {
        if (!TextUtils.isEmpty(mCurrentClickMarkerId)) {
            if (!TextUtils.isEmpty(mTempSelectMapId)) {
                updataResMarkerState(mTempSelectMapId, false);
            }
            updataResMarkerState(mCurrentClickMarkerId, false);
            mCurrentClickMarkerId = "";
            mTempSelectMapId = "";
        }
    }

    private void closeBottomHouseDetailDrawer() {
        resetClickState();
        if (mMapMarkerHouseListOperation != null) {
            mMapMarkerHouseListOperation.hideMarkerHouseList();
        }

        if (mSecondHouseListOperation != null) {
            mSecondHouseListOperation.hideMarkerSecondList();
        }
    }

    /**
     * With isNeedReload false, the reload happens only while the house drawer is showing,
     * redrawing the area without toasts; with true it always reloads.
     */
    private void resetLoadData(boolean isNeedReload) {
        if (!isNeedReload && (mMapMarkerHouseListOperation == null || !mMapMarkerHouseListOperation.isMarkerDrawerShowing())) {
            return;
        }
        loadDataByMarkerMode(false, false);

    }

    @Override
    public void onMapStatusChangeStart(LJMapStatus mapStatus) {
        super.onMapStatusChangeStart(mapStatus);
    }

    @Override
    public void onMarkerClick(Marker marker, int index, String markerId) {
        super.onMarkerClick(marker, index, markerId);
        if (mMapView == null || TextUtils.isEmpty(markerId)) {
            return;
        }
        MapMarkerBean markerBean = getShowingLjMarker(markerId);
        if (markerBean == null) {
            return;
        }
        String bottomLabel = "";
        String clickHouseType = "";
        // District and block clicks arm both toasts, cancel a pending house recentre, zoom in and
        // draw the item's border in place of any previous one.
        if (markerBean.getData() != null && markerBean.getData() instanceof MapCombineDistrictItem) {
            MapCombineDistrictItem directListDetailMapVoBean = (MapCombineDistrictItem) markerBean.getData();
            clickHouseType = "区域";
            isMoveToHouseCenter = false;
            isShowCountToast = true;
            isShowEmptyToast = true;
            clickAreaMarker(directListDetailMapVoBean);
            showBorderArea(directListDetailMapVoBean.border);
        } else if (markerBean.getData() != null && markerBean.getData() instanceof MapHouseBlockListBean) {
            MapHouseBlockListBean directListDetailMapVoBean = (MapHouseBlockListBean) markerBean.getData();
            clickHouseType = "板块";
            isMoveToHouseCenter = false;
            isShowCountToast = true;
            isShowEmptyToast = true;
            clickBlockMarker(directListDetailMapVoBean);
            showBorderArea(directListDetailMapVoBean.borders);
        } else if (markerBean.getData() != null && markerBean.getData() instanceof MapCombineResblockItem) {
            MapCombineResblockItem listDetailMapVoBean = (MapCombineResblockItem) markerBean.getData();
            clickResblockMarker(listDetailMapVoBean, marker);
            // The label for the analytics event: "主推合作" for a recommended cooperative new house,
            // "合作" for other status "1", "非合作" otherwise; second-hand communities get no label.
            if (listDetailMapVoBean.isNewhouse) {
                if (TextUtils.equals("1", listDetailMapVoBean.status)) {
                    bottomLabel = !TextUtils.isEmpty(listDetailMapVoBean.recommend_text) ? "主推合作" : "合作";
                } else {
                    bottomLabel = "非合作";
                }
                clickHouseType = "新房楼盘";

            } else {
                clickHouseType = "二手小区";
            }
        }
        String value = "";
        if (mContext instanceof FragmentActivity) {
            value = MapSecondHouseListOperation.getTabSelect((FragmentActivity) mContext);
        }
        // Every handled or unhandled click with a bean is logged, with the selected tab as value.
        DigStatisticsManager.saveEvent("51945", "AppClick", "newhouse/project/new_map", new DigActionParams.Builder()
                .put("user_id", AgentConfig.getAgentId())
                .put("sub_type", clickHouseType)
                .put("value", value)
                .put("tag", bottomLabel).build());
    }

    /**
     * The old selection is drawn unselected before the id is overwritten; reversed, the old marker
     * would keep its highlight.
     */
    private void clickResblockMarker(MapCombineResblockItem listDetailMapVoBean, Marker marker) {
        if (listDetailMapVoBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(mCurrentClickMarkerId)) {
            updataResMarkerState(mCurrentClickMarkerId, false);
        }
        if (marker != null && mMapView != null && !mMapView.isMapDestroy()) {
            // Keeps the current zoom and lifts the marker above the drawer with the same offset as
            // showSearchHouseDrawer.
            int offset = (int) (DeviceUtil.getScreenHeight(mContext) / 5.0 * 2) + DensityUtil.dip2px(mContext, 20);
            LatLng latLng = LJMapBoundUtil.getMapScreenCenter(mMapView, marker.getPosition(), 0, 0, 0, offset);
            mMapView.animateMapStatus(latLng, mMapView.getCurrentMapLevel());
        }
        mCurrentClickMarkerId = listDetailMapVoBean.mapId;
        updataResMarkerState(mCurrentClickMarkerId, true);
        showResblockDrawer(listDetailMapVoBean);
    }

    /**
     * New houses load the detail list with the current filters; second-hand items open the
     * second-hand list, told whether the house drawer is already showing.
     */
    private void showResblockDrawer(MapCombineResblockItem listDetailMapVoBean) {
        if (listDetailMapVoBean.isNewhouse) {
            if (mMapMarkerHouseListOperation != null) {
                MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
                HouseMapSearchRequest searchRequest = filterViewModel.getHouseRequest();
                mMapMarkerHouseListOperation.loadHouseDetailList(searchRequest, listDetailMapVoBean.id, null);
            }
        } else {
            // Passed so the second-hand list can act on whether the house drawer is already open.
            boolean isShow = mMapMarkerHouseListOperation != null && mMapMarkerHouseListOperation.isMarkerDrawerShowing();
            if (mSecondHouseListOperation != null) {
                mSecondHouseListOperation.showSecondHouseList(listDetailMapVoBean, isShow);
            }
        }
    }

    /**
     * Rebuilds the icon of a showing resblock marker from its bean; a recommended marker is always
     * drawn in its selected style, so only other markers change with isSelect.
     */
    private void updataResMarkerState(String id, boolean isSelect) {
        if (TextUtils.isEmpty(id) || mMapView == null || mMapView.isMapDestroy()) {
            return;
        }
        Marker marker = getBdMarkerById(id);
        MapMarkerBean listBeanFilter = getShowingLjMarker(id);
        if (marker == null || listBeanFilter == null || listBeanFilter.getData() == null) {
            return;
        }
        if (listBeanFilter.getData() instanceof MapCombineResblockItem) {
            MapCombineResblockItem mapVoBean = (MapCombineResblockItem) listBeanFilter.getData();
            if (!TextUtils.isEmpty(mapVoBean.recommend_text)) {
                marker.setIcon(mMapView.getBitmapDescriptor(LjMapMarkerUtil.getNewRecommendRectMarkerView(mContext, TextUtils.equals("1", mapVoBean.status) ? "合作" : "非合作", mapVoBean.newHouseShowName, true)));
            } else if (mapVoBean.isNewhouse) {
                marker.setIcon(mMapView.getBitmapDescriptor(LjMapMarkerUtil.getNewRectMarkerView(mContext, TextUtils.equals("1", mapVoBean.status) ? "合作" : "非合作", mapVoBean.newHouseShowName, isSelect)));
            } else {
                marker.setIcon(mMapView.getBitmapDescriptor(LjMapMarkerUtil.getSecondRectMarkerView(mContext, mapVoBean.desc, mapVoBean.secondShowName, isSelect)));
            }
            // Raised above other markers only when selected.
            if (isSelect) {
                marker.setToTop();
            }
        }
    }

    /**
     * Shows only in "mapblock" mode with a positive parsed cnt; otherwise the flags stay armed for
     * a later reply.
     */
    private void showBlockToast(HouseMapBlockResponseBean blockResponseBean) {
        if (!isShowCountToast) {
            return;
        }
        if (TextUtils.equals(mCurrentMarkerMode, "mapblock") && blockResponseBean != null && SafeParseUtil.parseInt(blockResponseBean.cnt) > 0) {
            isShowCountToast = false;
            isShowEmptyToast = false;
            CustomMapToast.toast(mContext, "可视范围", SafeParseUtil.parseInt(blockResponseBean.cnt), "个新房楼盘", "支持拖动地图查看其他楼盘", false);
        }
    }

    /**
     * Picks one of three messages: new houses and second-hand listings, new houses only, or
     * second-hand only; nothing shows when both counts are zero, though the flags are still
     * cleared.
     */
    private void showCountToast(MapCombineResblockData listResblockMapData, MapCombineDistrictData listDistrictMapData, boolean isFromSearch) {
        if (!isShowCountToast) {
            return;
        }
        // A resblock reply not asking for counts returns before clearing the flags, so the toast
        // stays armed for a later reply.
        if (TextUtils.equals(mCurrentMarkerMode, "resblock") && listResblockMapData != null) {
            if (!isFromSearch) {
                return;
            }
            isShowCountToast = false;
            isShowEmptyToast = false;
            if (SafeParseUtil.parseInt(listResblockMapData.vcnt) > 0 && listResblockMapData.visibleCount > 0) {
                CustomMapToast.toast(mContext, "可视范围", SafeParseUtil.parseInt(listResblockMapData.vcnt), "个新房楼盘", listResblockMapData.visibleCount, "套二手房源", "支持拖动地图查看其他楼盘");
            } else if (SafeParseUtil.parseInt(listResblockMapData.vcnt) > 0) {
                CustomMapToast.toast(mContext, "可视范围", SafeParseUtil.parseInt(listResblockMapData.vcnt), "个新房楼盘", "支持拖动地图查看其他楼盘", false);
            } else if (listResblockMapData.visibleCount > 0) {
                CustomMapToast.toast(mContext, "可视范围", listResblockMapData.visibleCount, "套二手房源", "支持拖动地图查看其他楼盘", true);
            }
        } else if (TextUtils.equals(mCurrentMarkerMode, "district") && listDistrictMapData != null) {
            isShowCountToast = false;
            isShowEmptyToast = false;
            if (SafeParseUtil.parseInt(listDistrictMapData.cnt) > 0 && listDistrictMapData.visibleCount > 0) {
                CustomMapToast.toast(mContext, "可视范围", SafeParseUtil.parseInt(listDistrictMapData.cnt), "个新房楼盘", listDistrictMapData.visibleCount, "套二手房源", "支持拖动地图查看其他楼盘");
            } else if (SafeParseUtil.parseInt(listDistrictMapData.cnt) > 0) {
                CustomMapToast.toast(mContext, "可视范围", SafeParseUtil.parseInt(listDistrictMapData.cnt), "个新房楼盘", "支持拖动地图查看其他楼盘", false);
            } else if (listDistrictMapData.visibleCount > 0) {
                CustomMapToast.toast(mContext, "可视范围", listDistrictMapData.visibleCount, "套二手房源", "支持拖动地图查看其他楼盘", true);
            }
        }
    }

    /**
     * isResBlock tells which reply called: resblock replies toast only in "resblock" mode and only
     * when isFromQuery; district and block replies toast in their own mode. All three messages are
     * identical.
     */
    private void showEmptyToast(boolean isFromQuery, boolean isResBlock) {
        if (!isShowEmptyToast) {
            return;
        }
        if (TextUtils.equals(mCurrentMarkerMode, "resblock") && isResBlock) {
            if (!isFromQuery) {
                return;
            }
            isShowEmptyToast = false;
            isShowCountToast = false;
            CustomMapToast.toast(mContext, "可视范围内无楼盘", "请修改查找条件或拖动地图");
        } else if (TextUtils.equals(mCurrentMarkerMode, "district") && !isResBlock) {
            isShowEmptyToast = false;
            isShowCountToast = false;
            CustomMapToast.toast(mContext, "可视范围内无楼盘", "请修改查找条件或拖动地图");
        } else if (TextUtils.equals(mCurrentMarkerMode, "mapblock") && !isResBlock) {
            isShowEmptyToast = false;
            isShowCountToast = false;
            CustomMapToast.toast(mContext, "可视范围内无楼盘", "请修改查找条件或拖动地图");
        }

    }

    /**
     * Zooms into the clicked district at the level from getClickAreaLevel.
     */
    private void clickAreaMarker(MapCombineDistrictItem directListDetailMapVoBean) {
        if (directListDetailMapVoBean == null) {
            return;
        }

        moreToCenter(new Coordinate(directListDetailMapVoBean.latitude, directListDetailMapVoBean.longitude), getClickAreaLevel());
    }

    /**
     * Zoom for a district click: block level 14 when the block layer applies, which lands in
     * "mapblock" mode, else house level 15, which lands in "resblock" mode.
     */
    private float getClickAreaLevel() {
        MapCombineViewModel combineViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
        MapTabSelectBean selectBean = combineViewModel.getCombineTabSelectLv().getValue();
        boolean isNoTabSelect = selectBean != null && selectBean.hasSecondHouse && (TextUtils.equals(selectBean.tabSelect, "all") || TextUtils.equals(selectBean.tabSelect, "second"));
        if (!isNoTabSelect && HouseMapCacheManager.getInstance().getMapBlockSwitchData(getCurrentCityId())) {
            return getBlockLevel();
        }
        return getHouseLevel();
    }

    /**
     * A block click zooms to house level 15, which getLJGroupType maps to "resblock".
     */
    private void clickBlockMarker(MapHouseBlockListBean directListDetailMapVoBean) {
        if (directListDetailMapVoBean == null) {
            return;
        }
        moreToCenter(new Coordinate(directListDetailMapVoBean.centerLatitude, directListDetailMapVoBean.centerLongitude), getHouseLevel());
    }

    /**
     * The first finish is skipped, as it comes from the map settling before any intended move.
     * Later ones recompute the mode from the zoom, close drawers that do not fit it, drop markers
     * of other modes, reload and refresh the block drawer.
     */
    @Override
    public void onMapStatusChangeFinish(LJMapStatus mapStatus) {
        super.onMapStatusChangeFinish(mapStatus);
        mFinishCount++;
        if (mFinishCount <= 1) {
            return;
        }
        if (mMapView == null || mMapView.isMapDestroy()) {
            return;
        }
        mCurrentMarkerMode = getLJGroupType(mMapView.getCurrentMapLevel());
        if (TextUtils.equals(mCurrentMarkerMode, "district") || TextUtils.equals(mCurrentMarkerMode, "mapblock")) {
            closeBottomHouseDetailDrawer();
        }
        removeOtherMode();
        loadDataByMarkerMode(isShowCountToast, true);
        notifyMapMoveFinish();
        if (TextUtils.equals(mCurrentMarkerMode, "district") || TextUtils.equals(mCurrentMarkerMode, "resblock")) {
            closeBottomBlockDrawer();
        }
        loadBottomBlockData();
    }

    /**
     * Posts a new MapMoveBean on each finished move; setValue must run on the main thread.
     */
    private void notifyMapMoveFinish() {
        if (mContext instanceof FragmentActivity) {
            MapHouseViewModel houseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
            houseViewModel.getMapMoveEventLiveData().setValue(new MapMoveBean());
        }
    }

    /**
     * Keeps only markers whose data type matches the mode: district items, block beans, or
     * resblock items for any other mode string.
     */
    private void removeOtherMode() {
        List<MapMarkerBean> removeBeans = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mLjMarkersMap)) {
            for (Map.Entry<String, MapMarkerBean> entry : mLjMarkersMap.entrySet()) {
                MapMarkerBean bean = entry.getValue();
                if (TextUtils.equals(mCurrentMarkerMode, "district")) {
                    if (bean != null && !(bean.getData() instanceof MapCombineDistrictItem)) {
                        removeBeans.add(bean);
                    }
                } else if (TextUtils.equals(mCurrentMarkerMode, "mapblock")) {
                    if (bean != null && !(bean.getData() instanceof MapHouseBlockListBean)) {
                        removeBeans.add(bean);
                    }
                } else {
                    if (bean != null && !(bean.getData() instanceof MapCombineResblockItem)) {
                        removeBeans.add(bean);
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(removeBeans)) {
            removeMarkers(removeBeans);
        }
    }

    /**
     * District mode first draws the cached list for the city and filters, if any, then requests
     * fresh data. Block mode goes through the house view model; resblock mode passes the count and
     * move flags on to the request.
     */
    private void loadDataByMarkerMode(boolean isCount, boolean isMoveLoad) {
        if (TextUtils.equals(mCurrentMarkerMode, "district")) {
            //加载区域数据，先加载缓存数据
            if (mCurrentCity != null) {
                List<MapCombineDistrictItem> list = HouseMapCacheManager.getInstance().getDirectListBeans(mCurrentCity.city_id, getSearchCacheKey());
                if (CollectionUtils.isNotEmpty(list)) {
                    showAreaMarkers(list);
                }
            }
            MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
            HouseMapSearchRequest searchRequest = filterViewModel.getHouseRequest();
            if (mMapCombineOperation != null) {
                mMapCombineOperation.loadDistrictBubbleData(LJMapBoundUtil.getBound(mMapView), searchRequest);
            }
        } else if (TextUtils.equals(mCurrentMarkerMode, "mapblock")) {
            MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
            HouseMapSearchRequest searchRequest = filterViewModel.getHouseRequest();
            MapHouseViewModel houseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
            houseViewModel.loadBlockList(LJMapBoundUtil.getBound(mMapView), searchRequest);
        } else {
            MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
            HouseMapSearchRequest searchRequest = filterViewModel.getHouseRequest();
            if (mMapCombineOperation != null) {
                mMapCombineOperation.loadHouseAndCommunityData(LJMapBoundUtil.getBound(mMapView), searchRequest, isCount, isMoveLoad);
            }
        }
    }

    /**
     * Maps zoom to mode. With the block layer on: 13.0 is "district", 13.5 and 14.0 are
     * "mapblock", 14.5 is "resblock". With it off: 13.0 is "district", 13.5 is "resblock".
     */
    private String getLJGroupType(float level) {
        MapCombineViewModel combineViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
        MapTabSelectBean selectBean = combineViewModel.getCombineTabSelectLv().getValue();
        boolean isNoTabSelect = selectBean != null && selectBean.hasSecondHouse && (TextUtils.equals(selectBean.tabSelect, "all") || TextUtils.equals(selectBean.tabSelect, "second"));
        if (!isNoTabSelect && HouseMapCacheManager.getInstance().getMapBlockSwitchData(getCurrentCityId())) {
            if (level <= 13) {
                return "district";
            } else if (level > 13 && level <= 14) {
                return "mapblock";
            } else {
                return "resblock";
            }
        } else {
            if (level > 13) {
                return "resblock";
            } else {
                return "district";
            }
        }
    }

    /**
     * Area level 12 lands in "district" mode under both rules.
     */
    private float getAreaLevel() {
        return 12.0F;
    }

    /**
     * Block level 14 lands in "mapblock" when the block layer is on, else in "resblock".
     */
    private float getBlockLevel() {
        return 14.0F;
    }

    /**
     * House level 15 lands in "resblock" under both rules.
     */
    private float getHouseLevel() {
        return 15.0F;
    }

    /**
     * Lets the base decide whether to show its location dialog; true only after a location press
     * without a fix.
     */
    @Override
    protected boolean isShowLocationDialog() {
        return isShouldShowLocationDialog;
    }

    @Override
    public LJMapBound getCustomMapBound() {
        return LJMapBoundUtil.getBound(mMapView);
    }

    /**
     * Draws a search border only for area searches; the old overlay is removed first, so a blank
     * border leaves the map without one.
     */
    private void showSearchBorderArea(String border) {
        if (!isSearchArea) {
            return;
        }
        removeBorderOverlay();
        if (!TextUtils.isEmpty(border)) {
            List<LatLng> coordinates = NewMapUtil.getBorderfromString(border);
            drawBorderInMapByDotted(coordinates, R.color.map_area_full_color, R.color.theme_color_app_base_color);
        }
    }

    /**
     * Removes the old overlay once, then draws each non-empty border, so several areas can show
     * together.
     */
    private void drawMultiBorderAreas(List<String> borderList) {
        removeBorderOverlay();
        if (CollectionUtils.isNotEmpty(borderList)) {
            for (int i = 0; i < borderList.size(); i++) {
                String border = borderList.get(i);
                if (!TextUtils.isEmpty(border)) {
                    List<LatLng> coordinates = NewMapUtil.getBorderfromString(border);
                    drawBorderInMapByDotted(coordinates, R.color.map_area_full_color, R.color.theme_color_app_base_color);
                }
            }
        }
    }

    /**
     * Replaces any border with the clicked item's; a blank string just clears it.
     */
    private void showBorderArea(String border) {
        removeBorderOverlay();
        if (!TextUtils.isEmpty(border)) {
            List<LatLng> coordinates = NewMapUtil.getBorderfromString(border);
            drawBorderInMapByDotted(coordinates, R.color.map_area_full_color, R.color.theme_color_app_base_color);
        }
    }

    /**
     * Loads the bottom block list for the current bounds only after a block button press or while
     * the block drawer is showing; the press flag is consumed here.
     */
    private void loadBottomBlockData() {
        MapHouseViewModel houseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
        HideOrShowBean hideOrShowBean = houseViewModel.getMapBottomBlockHasShowLiveData().getValue();
        if (!isClickBlock && !(hideOrShowBean != null && hideOrShowBean.isShowDrawer)) {
            return;
        }
        isClickBlock = false;
        MapFilterViewModel filterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
        HouseMapSearchRequest searchRequest = filterViewModel.getHouseRequest();
        houseViewModel.loadBottomMapBlockList(LJMapBoundUtil.getBound(mMapView), searchRequest);
    }

    /**
     * Hides the block drawer only when the city's block switch is on.
     */
    private void closeBottomBlockDrawer() {
        if (HouseMapCacheManager.getInstance().getMapBlockSwitchData(getCurrentCityId())) {
            if (mBlockListOperation != null) {
                mBlockListOperation.hideMarkerBlockList();
            }
        }
    }

    /**
     * Places the scale control 30dp from the left and 50dp above the screen bottom, with compass,
     * zoom buttons, tilt and rotation gestures turned off.
     */
    @Override
    public BaiduMapOptions onCustomMapOptions() {
        Point point = new Point(DensityUtil.dip2px(mContext, 30), DeviceUtil.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 50));
        return new BaiduMapOptions()
                .compassEnabled(false)
                .scaleControlEnabled(false)
                .scaleControlEnabled(true)
                .scaleControlPosition(point)
                .zoomControlsEnabled(false)
                .overlookingGesturesEnabled(false)
                .rotateGesturesEnabled(false);
    }
}
