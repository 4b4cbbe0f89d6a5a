/*
 * Drives a house map: it requests points for the visible bounds at a grouping level, sorts them
 * into drawer filter lists, draws them as markers in batches, and reacts to marker clicks, map
 * taps, camera moves and location fixes. Data goes from refreshMarkersWithStatus through
 * processData and updateData into showMarkers and startShowMarkerTask, with mPoiData, mMap,
 * mCurList and mCurrentClickBean shared by these steps and the listener callbacks. A deep-link
 * path keeps a target in loadWithCoordinate and selects the matching point once its marker has
 * been drawn. Static helpers find and cache the agent's work-city coordinate through a chain of
 * server and geocoder fallbacks, then report to a finish listener.
 */
package com.torneza.business_house_center.house.house_map.present;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.house_list.view.NewHouseListViewModel;
import com.torneza.business_house_center.house.house_map.MapHousesActivity;
import com.torneza.business_house_center.house.house_map.MapHousesMiddleActivity;
import com.torneza.business_house_center.house.house_map.bottomdrawer.ViewState;
import com.torneza.business_house_center.house.model.AgentInfo;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.view.map.base.LJMapBound;
import com.torneza.newlink.libcore.view.map.base.LJMapPoi;
import com.torneza.newlink.libcore.view.map.base.LJMapStatus;
import com.torneza.newlink.libcore.view.map.base.LJMapView;
import com.torneza.newlink.libcore.view.map.base.LJMarker;
import com.torneza.newlink.libcore.view.map.base.MapBoundUtil;
import com.torneza.newlink.libcore.view.map.base.NewHouseMapMarkerUtil;
import com.torneza.newlink.libcore.view.map.base.NewHouseMapZoomUtil;
import com.torneza.newlink.libcore.view.map.base.OnLJLocationListener;
import com.torneza.newlink.libcore.view.map.base.OnLJMapClickListener;
import com.torneza.newlink.libcore.view.map.base.OnLJMapStatusChangeListener;
import com.torneza.newlink.libcore.view.map.base.OnLJMarkerClickListener;
import com.torneza.newlink.libcore.view.map.bean.HouseSearchCityVo;
import com.torneza.newlink.libcore.view.map.bean.MapListDataItemBean;
import com.torneza.newlink.libcore.view.map.bean.MapResponseDataBean;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.map.bkbase.Coordinate;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its map view's status, click, marker-click and location listener; all four are
 * registered in the constructor and set back to null in onDestory when the map view is present.
 */
public class NewHouseMapShowPresenter implements OnLJLocationListener, OnLJMarkerClickListener, OnLJMapStatusChangeListener, OnLJMapClickListener {
    /**
     * Set when a batched marker run starts and cleared only by removeShowMarkerTask; while it is
     * true, showMarkers returns without drawing the list it was given.
     */
    private volatile boolean isShowMarket;

    MapHousesActivity ctx;
    LJMapView mMapView;
    /**
     * Last location fix from onReceiveLocation; toCurLocation centres the map on it.
     */
    private Coordinate mCoordinate;
    /**
     * Point that is selected or was clicked last; updateMarkerBg uses it to undo the highlight,
     * and the deep-link check compares its coordinates with loadWithCoordinate.
     */
    protected MapListDataItemBean mCurrentClickBean;

    private Coordinate loadWithCoordinate;//deep link 传来的楼盘经纬度
    private String mSearchProjectId;//跳转地图时候携带的id

    /**
     * 当前底部抽屉搜索的楼盘的状态
     * 0 全部
     * 1 关注
     * 2 签约
     * 3 未签约
     */
    public static final int ALL_SATE = 0;
    public static final int FOCUS_STATE = 1;
    public static final int COOPERATION_STATE = 2;
    public static final int NONCOOPERATION_STATE = 3;

    /**
     * Grouping level of the data now on the map, set by processData; at "district" level markers
     * show a count, at other levels they show the description.
     */
    protected String mMapReqGroupType = "";
    static final int DEFAULT_BOUND_MULTIPLE = 1;
    /**
     * Drawer filter now shown, one of the four state constants; a "district" response resets it to
     * ALL_SATE, while other levels keep the earlier choice.
     */
    private int mCurState;
    /**
     * Points from the latest non-empty response, replaced as a whole by processData.
     */
    protected List<MapListDataItemBean> mPoiData = new ArrayList<>();
    /**
     * Maps each drawer state to its list of points. The ALL_SATE entry is a copy of mPoiData, so
     * clearing mPoiData leaves that entry intact.
     */
    private Map<Integer, List<MapListDataItemBean>> mMap = new HashMap<>();
    /**
     * List drawn for mCurState; marker clicks look up their ids only in this list.
     */
    private List<MapListDataItemBean> mCurList = new ArrayList<>();

    /**
     * Markers that have been built but not yet added to the map; startShowMarkerTask takes up to
     * fifty of them per run.
     */
    private LinkedList<LJMarker> markerPool = new LinkedList<>();
    /**
     * Created without a Looper argument, so showMarkerTask runs on the looper of the thread that
     * builds the presenter.
     */
    private Handler handler = new Handler();
    /**
     * Repeated step of a batch run; it passes false, so each later batch is added beside the
     * earlier ones instead of replacing them.
     */
    private Runnable showMarkerTask = new Runnable() {
        @Override
        public void run() {
            startShowMarkerTask(false);
        }
    };

    /**
     * Starts location on the map view and registers this presenter for all four map callbacks;
     * projectId is sent with every map request.
     */
    public NewHouseMapShowPresenter(MapHousesActivity ctx, LJMapView mapView, String projectId) {
        this.ctx = ctx;
        this.mMapView = mapView;
        this.mSearchProjectId = projectId;
        mMapView.initLocation();
        mapView.setOnMapStatusChangeListener(this);
        mapView.setOnLJMapClickListener(this);
        mapView.setOnReceiverLocationListener(this);
        mapView.setOnMarkerClickListener(this);
    }

    /**
     * Deep-link entry that stores the target, zooms to level 15 on it and tries to select it at
     * once; if no matching point is current yet, showMarkers calls the check again when it meets
     * one.
     */
    public void moveToWithData(Coordinate coordinate) {
        loadWithCoordinate = coordinate;
        mMapView.animateMapStatus(coordinate, 15f);
        handleCurMarkWithLoadCoordinate();
    }

    /**
     * First load asks for district-level data with no deep-link follow-up.
     */
    public void initLoad() {
        refreshMapData("district", true, false);
    }

    public void refreshMapData(String group_type, boolean isclear) {
        refreshMarkersWithStatus(group_type, MapBoundUtil.getBound(mMapView, DEFAULT_BOUND_MULTIPLE), isclear, false);
    }

    public void refreshMapData(String group_type, boolean isclear, boolean isFromDeeplink) {
        refreshMarkersWithStatus(group_type, MapBoundUtil.getBound(mMapView, DEFAULT_BOUND_MULTIPLE), isclear, isFromDeeplink);
    }

    /**
     * Requests points inside bound at the given grouping level, sending the filters held by the
     * activity's NewHouseListViewModel, the bounds as strings and mSearchProjectId. An empty group
     * type or a null bound sends no request.
     */
    public void refreshMarkersWithStatus(final String group_type, LJMapBound bound, final boolean isclear, final boolean isFromDeeplink) {
        if (TextUtils.isEmpty(group_type) || bound == null) {
            return;
        }
        LogUtil.e("processData", group_type + " === " + bound.getMaxLatitude()+" === "+bound.getMinLatitude()+" === "+bound.getMaxLongitude()+" === "+bound.getMinLongitude());
        ApiClient.create(HouseApi.class)
                .getResblocksByMap(
                        RequestMapGenerateUtil.getBodyParams(ViewModelProviders.of(ctx).get(NewHouseListViewModel.class).getHouseRequest()),
                        group_type,
                        "" + bound.getMaxLatitude(), "" + bound.getMinLatitude(),
                        "" + bound.getMaxLongitude(), "" + bound.getMinLongitude(),
                        mSearchProjectId)
                .enqueue(new SimpleCallback<Result<MapResponseDataBean>>(ctx) {
                    @Override
                    public void onResponse(HttpCall<Result<MapResponseDataBean>> call, Result<MapResponseDataBean> response) {
                        // A missing or empty list only shows a toast, so the markers, lists and
                        // filter from the previous response stay as they were.
                        if (response == null || null == response.data || CollectionUtils.isEmpty((response.data).list)) {
                            ToastUtil.toast(ctx, "未请求到数据");
                            return;
                        }
                        processData(isclear, response.data, group_type);

                        // For a deep link the first returned point becomes the target, so the map
                        // moves there and the selection check runs.
                        if (isFromDeeplink){
                            List<MapListDataItemBean> dataList = response.data.list;
                            moveToWithData(new Coordinate(dataList.get(0).latitude,dataList.get(0).longitude));
                        }
                    }
                });
    }

    /**
     * Replaces mPoiData with the response, rebuilds all four filter lists in mMap and redraws the
     * current filter; the brand filter is shown only at district level.
     */
    private void processData(boolean isClear, MapResponseDataBean data, String group_type) {
        boolean isBrandVisible = "district".equals(group_type);
        ctx.setFilterVisible(isBrandVisible, true);
        if (isBrandVisible) {
            mCurState = ALL_SATE;
        }

        mPoiData.clear();
        mPoiData.addAll(data.list);
        mMapReqGroupType = group_type;
        List<MapListDataItemBean> coops = new ArrayList<>();
        List<MapListDataItemBean> noncoops = new ArrayList<>();
        List<MapListDataItemBean> focusList = new ArrayList<>();
        // A point joins at most one of the signed and unsigned lists and, separately, the focus
        // list; a coop flag other than "1" or "0" keeps it out of both signed lists. Example: coop
        // "1" with focus "1" lands in coops and focusList.
        for (MapListDataItemBean bean : mPoiData) {
            //签约
            if ("1".equals(bean.is_coop_for_display)) {
                coops.add(bean);
            }
            //未签约
            else if ("0".equals(bean.is_coop_for_display)) {
                noncoops.add(bean);
            }
            //关注
            if ("1".equals(bean.is_focus_for_display)) {
                focusList.add(bean);
            }
        }
        mMap.put(ALL_SATE, new ArrayList<>(mPoiData));//所有
        mMap.put(FOCUS_STATE, focusList);//关注
        mMap.put(COOPERATION_STATE, coops);//签约
        mMap.put(NONCOOPERATION_STATE, noncoops);//未签约

        // Outside district level the earlier drawer filter stays in force, so if FOCUS_STATE was
        // chosen, a resblock refresh redraws only the focused points.
        updateData(mCurState);

    }

    private boolean isAlreadyIn(List<MapListDataItemBean> list, MapListDataItemBean itemBean) {
        for (int i=0;i<list.size();i++){
            if (itemBean.equals(list.get(i))){
                return true;
            }
        }
        return false;
    }

    //若当前选中点与传入的经纬度一致，延迟选中该marker并展示抽屉
    void handleCurMarkWithLoadCoordinate() {
        // Without the underlying map there is no view to post the delayed step on, so nothing
        // happens.
        if (mMapView.getRealMapView() == null) {
            return;
        }
        // Coordinates are compared as parsed doubles here, so a bean holding "39.90" matches a
        // target of 39.9; the match is checked again after 1.5 seconds because the selection or
        // target can change meanwhile.
        if (loadWithCoordinate != null && null != mCurrentClickBean &&
                loadWithCoordinate.getLongitude() == Double.parseDouble(mCurrentClickBean.longitude) &&
                loadWithCoordinate.getLatitude() == Double.parseDouble(mCurrentClickBean.latitude)) {
            mMapView.getRealMapView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops the work if the activity began finishing during the delay.
                    if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
                        return;
                    }
                    if (loadWithCoordinate != null && null != mCurrentClickBean &&
                            loadWithCoordinate.getLongitude() == Double.parseDouble(mCurrentClickBean.longitude) &&
                            loadWithCoordinate.getLatitude() == Double.parseDouble(mCurrentClickBean.latitude)) {
                        updateMarkerBg(true, mCurrentClickBean);

                        // The drawer opens only when the point holds more than one resblocks
                        // entry; with a single entry the point is only highlighted and raised.
                        if (!CollectionUtils.isEmpty(mCurrentClickBean.resblocks) && mCurrentClickBean.resblocks.size() > 1) {
                            ctx.showDrawer(mCurrentClickBean.resblocks);
                        }
                        setCurrentMarkTop();
                        // Clearing the target ends the deep-link flow, so later redraws do not
                        // select the point again.
                        loadWithCoordinate = null;
                    }
                }
            }, 1500);
        }
    }

    /**
     * Builds one marker per point, with a count or description label, and queues them for batched
     * drawing.
     */
    private void showMarkers(List<MapListDataItemBean> poiData) {
        if (mMapView == null) {
            return;
        }
        // An empty list wipes the map and mPoiData.
        if (CollectionUtils.isEmpty(poiData)) {
            mMapView.clear();
            mPoiData.clear();
            return;
        }
        // Returns while an earlier batch run is still emptying markerPool, so this list is not
        // drawn.
        if (isShowMarket) {
            return;
        }
        isShowMarket = true;

        List<LJMarker> listMarker = new ArrayList<>();
        // desc and isCur are declared outside the loop: at district level a negative count keeps
        // the previous point's label, and isCur stays false.
        String desc = "";
        boolean isCur = false;

        for (MapListDataItemBean data : poiData) {
            LJMarker item = new LJMarker();
            item.setPos(new Coordinate(data.latitude, data.longitude));
            if (!TextUtils.isEmpty(mMapReqGroupType)) {
                if ("district".equals(mMapReqGroupType)) {
                    if (data.count >= 0) {
                        desc = "" + data.count;
                    }

                } else {
                    desc = data.description;
                    // This match is textual: the bean's strings must equal String.valueOf of the
                    // target's doubles, so "39.90" does not match 39.9 here even though the parsed
                    // check in handleCurMarkWithLoadCoordinate would.
                    if (loadWithCoordinate != null && data.longitude != null && data.latitude != null &&
                            data.longitude.equals(String.valueOf(loadWithCoordinate.getLongitude())) &&
                            data.latitude.equals(String.valueOf(loadWithCoordinate.getLatitude()))) {
                        isCur = true;
                    } else {
                        isCur = false;
                    }
                    // A matching point becomes the current selection and starts the delayed
                    // highlight.
                    if (isCur) {
                        mCurrentClickBean = data;
                        handleCurMarkWithLoadCoordinate();
                    }
                }
            }
            item.setView(NewHouseMapMarkerUtil.getMarkerView(ctx,
                    NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel()), data.name, desc, data, isCur));
            item.setId(data.id);
            listMarker.add(item);
        }
        // Passing true makes the first batch replace whatever markers are already on the map.
        markerPool.addAll(listMarker);

        startShowMarkerTask(true);
    }

    /**
     * Takes up to 50 markers off the pool per run and posts itself again until the pool is empty.
     * Example: 120 queued markers are drawn as 50 (clearing the map), then 50, then 20, and the
     * fourth run finds the pool empty and ends the batch run.
     */
    private void startShowMarkerTask(boolean clearExist) {
        // A missing underlying map or an empty pool ends the run and clears isShowMarket, which
        // lets showMarkers accept a new list.
        if (mMapView.getRealMapView() == null || markerPool.isEmpty()) {
            removeShowMarkerTask();
            return;
        }

        List<LJMarker> markers = new ArrayList<>();
        int size = Math.min(50, markerPool.size());

        for (int i = 0; i < size; i++) {
            markers.add(markerPool.pop());
        }

        if (clearExist) {
            mMapView.showMarkers(markers);
        } else {
            mMapView.showMarkersWithoutClear(markers);
        }
        handler.post(showMarkerTask);
    }

    /**
     * Resets the busy flag and drops any pending batch step; onDestory calls this first so no step
     * runs after the map is destroyed.
     */
    private void removeShowMarkerTask() {
        isShowMarket = false;
        handler.removeCallbacks(showMarkerTask);
    }


    public void onStateChanged(ViewState newState) {
        if (ViewState.CLOSE == newState) {
            //让之前的选中item背景变回未选中。
            updateMarkerBg(false, mCurrentClickBean);

        }
    }

    @Override
    public void onMapPoiClick(LJMapPoi poiInfo) {

    }

    @Override
    public void onMapClick(Coordinate mapCoordinateEntity) {
        // Tapping blank map closes the drawer and takes the highlight off the selected point.
        ctx.closeDrawer();
        updateMarkerBg(false, mCurrentClickBean);
    }

    @Override
    public void onReceiveLocation(Coordinate bean) {
        // Stored for toCurLocation and passed on to the activity.
        mCoordinate = bean;
        if (ctx != null) {
            ctx.onReceiveLocation(bean);
        }
    }

    public void toCurLocation() {
        // Centres on the last fix at resblock click zoom; with no fix, or a latitude of zero or
        // Double.MIN_VALUE, it asks for a new location, which arrives through onReceiveLocation.
        if (mCoordinate != null && mCoordinate.getLatitude() != 0d && mCoordinate.getLatitude() != Double.MIN_VALUE) {
            mMapView.animateMapStatus(mCoordinate, NewHouseMapZoomUtil.getLJClickZoomLevel("resblock"));
        } else {
            mMapView.startLocation();
        }
    }

    /**
     * Linear search by id that returns null when no point matches.
     */
    MapListDataItemBean getSecdPoiById(List<MapListDataItemBean> secdPois, String id) {
        for (MapListDataItemBean secd : secdPois) {
            if (secd.id.equals(id)) {
                return secd;
            }
        }
        return null;
    }

    LJMarker getMarkerViewById(List<LJMarker> markerView, String markerViewId) {
        for (LJMarker view : markerView) {
            if (view.getId().equals(markerViewId)) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void onMarkerClick(Marker marker, int groupIndex, String markerId) {
        // Only markers from the current filter list can be resolved; any other id is ignored.
        if (CollectionUtils.isEmpty(mCurList) || TextUtils.isEmpty(markerId)) {
            return;
        }
        MapListDataItemBean secdPoi = getSecdPoiById(mCurList, markerId);
        if (secdPoi == null) {
            return;
        }
        // A positive next level means the clicked point groups others: the map zooms in on it and
        // reloads at resblock level 200 ms later. Zero or less means the deepest level, and the
        // point is opened in place.
        final float currentLevel = NewHouseMapZoomUtil.getLJNextLevel(mMapView.getCurrentMapLevel());
        if (currentLevel > 0) {

            mMapView.animateMapStatus(new Coordinate(secdPoi.latitude, secdPoi.longitude), currentLevel);

            if (mMapView.getRealMapView() != null) {
                mMapView.getRealMapView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != ctx && !ctx.isFinishing()) {
                            refreshMapData("resblock", true);
                        }
                    }
                }, 200);
            }

        } else {
            marker.setToTop();
            if (!CollectionUtils.isEmpty(secdPoi.resblocks)) {
                // A single entry moves the highlight to this point, opens that entry's detail page
                // at once and records a click event.
                if (secdPoi.resblocks.size() == 1) {
                    ctx.closeDrawer();
                    updateMarkerBg(true, secdPoi);
                    if (!secdPoi.equals(mCurrentClickBean)) {
                        updateMarkerBg(false, mCurrentClickBean);
                    }
                    BusUtil.goToHouseDetail(ctx, secdPoi.resblocks.get(0).project_id, "map_detail");
                    DigStatisticsManager.saveEvent("21311", "AppClick", "newhouse/project/map", new DigActionParams.Builder()
                            .put("is_focus","0")
                            .put("project_name", secdPoi.resblocks.get(0).project_id)
                            .put("agent_ucid", BaseSharedPreferences.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                            .build());
                } else if (secdPoi.equals(mCurrentClickBean)) {
                    // Clicking the selected point again toggles the drawer and its highlight
                    // together.
                    if (ctx.isDrawerShowing()) {
                        updateMarkerBg(false, secdPoi);
                        ctx.closeDrawer();
                    } else {
                        updateMarkerBg(true, secdPoi);
                        ctx.showDrawer(secdPoi.resblocks);
                    }
                } else {
                    // A different point takes the highlight from the old one and opens the drawer
                    // with its entries.
                    updateMarkerBg(true, secdPoi);
                    updateMarkerBg(false, mCurrentClickBean);
                    ctx.showDrawer(secdPoi.resblocks);
                }
            }
        }

        // Set on every resolved click, including zoom clicks, so later highlight changes apply to
        // this point.
        mCurrentClickBean = secdPoi;

    }

    //将选中的marker设置置顶
    private void setCurrentMarkTop() {
        if (mCurrentClickBean != null) {
            Marker marker = mMapView.getSelectedMarker(mCurrentClickBean.id);
            if (marker != null) {
                marker.setToTop();
            }
        }
    }

    void updateMarkerBg(boolean isSelected, MapListDataItemBean curPoi) {
        // Points without entries keep their icon; for others the icon view is rebuilt in the
        // selected or plain style and set on the marker found by id, if that marker is on the map.
        if (curPoi == null || CollectionUtils.isEmpty(curPoi.resblocks)) {
            return;
        }
        Marker curMarker = mMapView.getSelectedMarker(curPoi.id);
        View cur = NewHouseMapMarkerUtil.getBuildMarkerView(ctx, curPoi, isSelected);
        if (curMarker != null) {
            curMarker.setIcon(mMapView.getBitmapDescriptor(cur));
        }
    }

    @Override
    public void onMapStatusChangeStart(LJMapStatus bdMapStatus, int reason) {

    }

    LJMapStatus status1;

    @Override
    public void onMapStatusChangeStart(LJMapStatus bdMapStatus) {
        // Any camera move closes the drawer and drops the highlight, just as a tap on the map
        // does.
        status1 = bdMapStatus;
        ctx.closeDrawer();
        updateMarkerBg(false, mCurrentClickBean);
    }

    @Override
    public void onMapStatusChange(LJMapStatus bdMapStatus) {


    }

    @Override
    public void onMapStatusChangeFinish(LJMapStatus mapStatus) {
        // Turns the new zoom into a grouping level and reloads the data for the new bounds at that
        // level.
        String toLevel = NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel());
        // No reload when district data is already shown, the new level is still district, there
        // are more than five points and the first has no entries. Example: 12 district points
        // without entries and a zoom that stays at district level send no request.
        if (mMapReqGroupType.equals("district")
                && toLevel.equals("district")
                && CollectionUtils.isNotEmpty(mPoiData) && mPoiData.size() > 5 && CollectionUtils.isEmpty(mPoiData.get(0).resblocks)) {

        } else {
            refreshMapData(toLevel, true);
        }
    }

    //切换底部抽屉里的分类
    public void updateData(int curState) {
        // Stores the filter even if mMap has no list for it yet, so the next processData draws
        // that filter; before any data arrives, nothing is drawn.
        mCurState = curState;
        if (mMap.containsKey(curState)) {
            mCurList = mMap.get(curState);
            showMarkers(mCurList);
        }
    }


    public void onDestory() {
        // Stops the batching first, then removes the listeners before the map is cleared and
        // destroyed.
        removeShowMarkerTask();

        if (mMapView != null) {
            mMapView.setOnMapStatusChangeListener(null);
            mMapView.setOnLJMapClickListener(null);
            mMapView.setOnReceiverLocationListener(null);
            mMapView.setOnMarkerClickListener(null);
            mMapView.clear();
            mMapView.onDestroy();
        }

        if (mMap != null){
            mMap.clear();
        }
    }

    /**
     * Makes sure a work-city coordinate is cached under a key tied to the agent id. If one is
     * cached, it reports success at once; otherwise CurrentAppConfig.isNewLinkBApp() chooses
     * between fetchWorkCity and getGeoResultForOtherApp. On these success paths the listener gets
     * the caller's own coordinates, not the city's.
     */
    public static void geoWorkCity(final Double aDouble, final Double aDouble2, final MapHousesMiddleActivity.OnFinishListener onFinishListener) {
        Coordinate workCodeInfo = BaseSharedPreferences.getInstance().getObject(BaseSharedPreferences.KEY_CURRENT_CITY_COORDINATE + BaseSharedPreferences.getAgentIdWithNonNull(), Coordinate.class);
        if (workCodeInfo != null) {
            if (onFinishListener != null) {
                onFinishListener.onFinish(true, aDouble, aDouble2);
            }
            return;
        }
        if (!CurrentAppConfig.isNewLinkBApp()){
            getGeoResultForOtherApp(aDouble,aDouble2,onFinishListener);
        }else {
            fetchWorkCity(aDouble, aDouble2, onFinishListener);
        }
    }

    public static void fetchWorkCity(final Double aDouble, final Double aDouble2, final MapHousesMiddleActivity.OnFinishListener onFinishListener) {
        HttpCall<Result<HouseSearchCityVo>> httpCall;
        // Chooses the city search config request by app type; a reply with curWorkCity caches that
        // coordinate, and any other reply falls back to geocoding the login city name.
        if (CurrentAppConfig.isFJH_OR_PLUS_APP()) {
            httpCall = ApiClient.create(HouseApi.class).getFjhHouseCitySearchConfig();
        } else {
            httpCall = ApiClient.create(HouseApi.class).getHouseCitySearchConfig();
        }
        httpCall.enqueue(new SimpleCallback<Result<HouseSearchCityVo>>() {
            @Override
            public void onResponse(HttpCall<Result<HouseSearchCityVo>> call, Result<HouseSearchCityVo> response) {
                if (response != null && response.data != null && response.data.curWorkCity != null) {
                    Coordinate mapLatLngEntity = new Coordinate(response.data.curWorkCity.latitude,response.data.curWorkCity.longitude);
                    BaseSharedPreferences.getInstance().save(BaseSharedPreferences.KEY_CURRENT_CITY_COORDINATE + BaseSharedPreferences.getAgentIdWithNonNull(), mapLatLngEntity);
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(true, aDouble, aDouble2);
                    }
                } else {
                    getGeoResult(null, onFinishListener);
                }
            }
        });
    }

    public static void getGeoResult(String text, final MapHousesMiddleActivity.OnFinishListener onFinishListener) {
        // Geocodes the login city name, or text when that name is empty, using the same string as
        // both address and city. If both are empty, or the result has no location, the listener
        // gets false with -1.0 for both coordinates; on success it gets the geocoded point, which
        // is also cached.
        final String cityName = BaseSharedPreferences.getInstance().getLoginResultInfo().cityName;
        if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(text)) {
            if (onFinishListener != null) {
                onFinishListener.onFinish(false, -1.0, -1.0);
            }
            return;
        }

        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // The listener gets the location when one comes back, and false otherwise. The
                // geocoder is destroyed after the result either way.
                if(null!=geoCodeResult && null!=geoCodeResult.getLocation()) {
                    Coordinate mapLatLngEntity = new Coordinate(geoCodeResult.getLocation().latitude,geoCodeResult.getLocation().longitude);
                    BaseSharedPreferences.getInstance().save(BaseSharedPreferences.KEY_CURRENT_CITY_COORDINATE + BaseSharedPreferences.getAgentIdWithNonNull(), mapLatLngEntity);
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(true,geoCodeResult.getLocation().latitude,geoCodeResult.getLocation().longitude);
                    }
                } else if (onFinishListener != null) {
                    onFinishListener.onFinish(false, -1.0, -1.0);
                }
                if(null != geoCoder) {
                    geoCoder.destroy();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            }
        });
        geoCoder.geocode((new GeoCodeOption()).address(TextUtils.isEmpty(cityName)?text:cityName).city(TextUtils.isEmpty(cityName)?text:cityName));
    }

    /**
     * 非键房app，通过agentInfo获取城市地址
     */
    public static void getGeoResultForOtherApp(final Double aDouble, final Double aDouble2, final MapHousesMiddleActivity.OnFinishListener onFinishListener){
        // Fallback order: the agent's stored city coordinates, then geocoding the office address,
        // then geocoding the login city name; a request error goes straight to the last of these.
        ApiClient.create(HouseApi.class).getAgentInfo().enqueue(new AbsLinkCall<Result<AgentInfo>>() {
            @Override
            protected void onError(String s, Throwable e) {
                getGeoResult(null, onFinishListener);
            }

            @Override
            public void onResponse(Result<AgentInfo> res) {
                if (res !=null && res.data !=null && res.data.cityLat != null && res.data.cityLng != null) {
                    Coordinate mapLatLngEntity = new Coordinate(res.data.cityLat,res.data.cityLng);
                    BaseSharedPreferences.getInstance().save(BaseSharedPreferences.KEY_CURRENT_CITY_COORDINATE + BaseSharedPreferences.getAgentIdWithNonNull(), mapLatLngEntity);
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(true, aDouble, aDouble2);
                    }
                }else if (res !=null && res.data !=null && !TextUtils.isEmpty(res.data.officeAddressName)) {
                    getGeoResult(res.data.officeAddressName, onFinishListener);
                }else {
                    getGeoResult(null, onFinishListener);
                }
            }
        });
    }
}
