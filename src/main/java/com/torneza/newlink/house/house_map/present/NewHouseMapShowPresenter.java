/*
 * Presenter for a map of housing projects that fetches grouped points for the visible map area and
 * draws them as markers. The constructor registers it as the map's status, click, location and
 * marker listener. A refresh sends the current list filters with the group type and bound, then
 * processData splits the results into four buckets held in mMap, and updateData draws the bucket
 * for the chosen state. When a gesture ends, the data is fetched again if the map moved or zoomed
 * far enough. A marker click either zooms one level deeper and fetches resblock data, or
 * highlights the marker and opens the drawer or the detail page.
 */
package com.torneza.newlink.house.house_map.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.house.house_map.MapHousesActivity;
import com.torneza.newlink.house.house_map.base.LJMapBound;
import com.torneza.newlink.house.house_map.base.LJMapPoi;
import com.torneza.newlink.house.house_map.base.LJMapStatus;
import com.torneza.newlink.house.house_map.base.LJMapView;
import com.torneza.newlink.house.house_map.base.LJMarker;
import com.torneza.newlink.house.house_map.base.MapBoundUtil;
import com.torneza.newlink.house.house_map.base.NewHouseMapMarkerUtil;
import com.torneza.newlink.house.house_map.base.NewHouseMapZoomUtil;
import com.torneza.newlink.house.house_map.base.OnLJLocationListener;
import com.torneza.newlink.house.house_map.base.OnLJMapClickListener;
import com.torneza.newlink.house.house_map.base.OnLJMapStatusChangeListener;
import com.torneza.newlink.house.house_map.base.OnLJMarkerClickListener;
import com.torneza.newlink.house.house_map.bean.MapListDataItemBean;
import com.torneza.newlink.house.house_map.bean.MapResponseDataBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.torneza.newlink.house.house_map.bottomdrawer.ViewState;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listener callbacks arrive from mMapView only between the constructor and onDestory, which
 * unregisters all four.
 */
public class NewHouseMapShowPresenter implements OnLJLocationListener, OnLJMarkerClickListener, OnLJMapStatusChangeListener, OnLJMapClickListener {


    /**
     * The activity serves as toast context, ViewModel owner and host of the drawer, filter and
     * guide views.
     */
    MapHousesActivity ctx;
    LJMapView mMapView;

    /**
     * Group type of the last successful response; "district" makes markers show counts, and any
     * other type makes them show descriptions and allows selection by loadWithCoordinate.
     */
    protected String mMapReqGroupType = "";
    /**
     * Items of the last response, or empty after showMarkers receives an empty bucket.
     */
    protected List<MapListDataItemBean> mPoiData = new ArrayList<>();
    /**
     * Buckets keyed by the state constants below, rebuilt by processData on each successful
     * response.
     */
    private Map<Integer, List<MapListDataItemBean>> mMap = new HashMap<>();
    /**
     * Bucket currently drawn; onMarkerClick looks up clicked ids only here.
     */
    private List<MapListDataItemBean> mCurList = new ArrayList<>();
    /**
     * loadWithCoordinate is the target of moveToWithData and is cleared once its marker is
     * highlighted; mCoordinate is the last device location received.
     */
    private Coordinate loadWithCoordinate, mCoordinate;

    /**
     * Set while showMarkers builds markers, so a nested call returns without drawing.
     */
    private volatile boolean isShowMarket;

    /**
     * These values are both the keys of mMap and the arguments accepted by updateData.
     */
    public static final int ALL_SATE = 0;
    public static final int FOCUS_STATE = 1;
    public static final int COOPERATION_STATE = 2;
    public static final int NONCOOPERATION_STATE = 3;
    private int mCurState;


    public NewHouseMapShowPresenter(MapHousesActivity activity, LJMapView mapView) {
        this.ctx = activity;
        this.mMapView = mapView;
        // Location is started before the listeners are set, so a fix that arrives early may come
        // before onReceiveLocation is registered.
        mapView.initLocation();
        mMapView.setOnMapStatusChangeListener(this);
        mMapView.setOnLJMapClickListener(this);
        mMapView.setOnReceiverLocationListener(this);
        mMapView.setOnMarkerClickListener(this);

    }

    /**
     * Zooms to level 15 and tries the delayed highlight at once, in case the bean already matches;
     * otherwise showMarkers retries when it draws a matching item.
     */
    public void moveToWithData(Coordinate coordinate) {
        loadWithCoordinate = coordinate;
        mMapView.animateMapStatus(coordinate, 15.0F);
        handleCurMarkWithLoadCoordinate();
    }

    /**
     * The first load is at district level, clears the markers and does not recenter.
     */
    public void initLoad() {
        refreshMapData("district", true, false);
    }

    public void refreshMapData(String groupType, boolean needClear) {
        // A multiple of 1 requests the visible bound without enlarging it.
        refreshMarkersWithStatus(groupType, MapBoundUtil.getBound(mMapView, (double) DEFAULT_BOUND_MULTIPLE), needClear, false);
    }

    public void refreshMapData(String groupType, boolean needClear, boolean needRelocation) {
        refreshMarkersWithStatus(groupType, MapBoundUtil.getBound(mMapView, (double) DEFAULT_BOUND_MULTIPLE), needClear, needRelocation);
    }

    /**
     * An empty group type or a null bound sends no request. isClear is passed on as the clear flag and
     * remap recenters on the first result.
     */
    public void refreshMarkersWithStatus(final String group_type, LJMapBound bound, final boolean isClear, final boolean remap) {
        if (TextUtils.isEmpty(group_type) || bound == null) {
            return;
        }
        LogUtil.e("processData", group_type + " === " + bound.getMaxLatitude() + " === " + bound.getMinLatitude() + " === " + bound.getMaxLongitude() + " === " + bound.getMinLongitude());


        // The ViewModel is shared with the activity, so the request carries the filters the list
        // screen currently holds.
        NewHouseListViewModel model = ViewModelProviders.of(ctx).get(NewHouseListViewModel.class);

        // The bound values go into the query as strings made by plain concatenation.
        ApiClient.create(HouseApi.class)
                .getResblocksByMap(RequestMapGenerateUtil.getBodyParams(model.getHouseRequest()), group_type, bound.getMaxLatitude() + "", bound.getMinLatitude() + "", bound.getMaxLongitude() + "", bound.getMinLongitude() + "")
                .enqueue(new SimpleCallback<Result<MapResponseDataBean>>(ctx) {

                    @Override
                    public void onResponse(HttpCall<Result<MapResponseDataBean>> response, Result<MapResponseDataBean> res) {
                        MapResponseDataBean bean = null;
                        // A response with an empty list is treated like no response and shows the
                        // no-data toast.
                        if (res == null || res.data == null || CollectionUtils.isEmpty(res.data.list))
                            bean = null;
                        else
                            bean = res.data;


                        if (bean == null) {
                            ToastUtil.toast(ctx, "未请求到数据");
                        } else {
                            processData(isClear, bean, group_type);
                            if (remap) {
                                // Recentering uses the first item, which holds at least one
                                // element here because empty lists were rejected above.
                                MapListDataItemBean mapListDataItemBean = bean.list.get(0);
                                moveToWithData(new Coordinate(mapListDataItemBean.latitude, mapListDataItemBean.longitude));
                            }
                        }
                    }
                });


    }


    ///data处理
    static final int DEFAULT_BOUND_MULTIPLE = 1;

    private void processData(boolean isClear, MapResponseDataBean datas, String group_type) {
        // District data always resets the filter to ALL_SATE; other group types keep the chosen
        // filter, so a filter survives zooming in.
        boolean isDis = "district".equals(group_type);
        ctx.setFilterVisible(isDis, true);
        if (isDis) {
            mCurState = ALL_SATE;
        }
        mPoiData.clear();
        mPoiData.addAll(datas.list);
        mMapReqGroupType = group_type;
        List<MapListDataItemBean> mCoopData = new ArrayList<>();
        List<MapListDataItemBean> mNonCoopData = new ArrayList<>();
        List<MapListDataItemBean> mFocusData = new ArrayList<>();
        // Items whose coop flag is neither "1" nor "0" fall only into ALL_SATE, and the focus flag
        // is checked on its own, so one item can sit in two buckets.
        for (MapListDataItemBean polyUtil : mPoiData) {
            if ("1".equals(polyUtil.is_coop_for_display)) {
                mCoopData.add(polyUtil);
            } else if ("0".equals(polyUtil.is_coop_for_display)) {
                mNonCoopData.add(polyUtil);
            }
            if ("1".equals(polyUtil.is_focus_for_display)) {
                mFocusData.add(polyUtil);
            }
        }
        // ALL_SATE maps to a copy of mPoiData, so clearing mPoiData does not empty it.
        mMap.put(ALL_SATE, new ArrayList<>(mPoiData));
        mMap.put(FOCUS_STATE, mFocusData);
        mMap.put(COOPERATION_STATE, mCoopData);
        mMap.put(NONCOOPERATION_STATE, mNonCoopData);
        // Redraws with the current state, which may be the one just reset above.
        updateData(mCurState);

        // The guide is shown only when exactly three image URLs arrive.
        if (!CollectionUtils.isEmpty(datas.guide_img_urls) && datas.guide_img_urls.size() == 3) {
            ctx.initGuideView(datas.guide_img_urls);
        }
    }


    /**
     * Linear scan using equals; returns false for an empty list.
     */
    private boolean isAlreadyIn(List<MapListDataItemBean> datas, MapListDataItemBean itemBean) {
        for (int i = 0; i < datas.size(); i++) {
            if (itemBean.equals(datas.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载坐标与当前点击的气泡一致时，延迟高亮该气泡并置顶
     */
    void handleCurMarkWithLoadCoordinate() {
        // Coordinates are compared as exact doubles, parsing the bean's string fields.
        if (mMapView.getRealMapView() == null || loadWithCoordinate == null || mCurrentClickBean == null || loadWithCoordinate.getLongitude() != Double.parseDouble(mCurrentClickBean.longitude) || loadWithCoordinate.getLatitude() != Double.parseDouble(mCurrentClickBean.latitude)) {
            return;
        }
        // The check is repeated after 1.5 s because a click, a new response or a finishing
        // activity may change the state in the meantime.
        mMapView.getRealMapView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
                    return;
                }

                if (loadWithCoordinate == null || mCurrentClickBean == null || loadWithCoordinate.getLongitude() != Double.parseDouble(mCurrentClickBean.longitude) || loadWithCoordinate.getLatitude() != Double.parseDouble(mCurrentClickBean.latitude)) {
                    return;
                }

                updateMarkerBg(true, mCurrentClickBean);
                // A single resblock opens no drawer; only clusters of more than one do.
                if (!CollectionUtils.isEmpty(mCurrentClickBean.resblocks) && mCurrentClickBean.resblocks.size() > 1) {
                    ctx.showDrawer(mCurrentClickBean.resblocks);
                }
                setCurrentMarkTop();
                // Clearing the target stops later redraws from selecting and highlighting the same
                // marker again.
                loadWithCoordinate = null;

            }
        }, 1500);
    }


    /**
     * Empty input clears both the map and mPoiData. The full data set that mMap holds under
     * ALL_SATE is a separate copy and is kept.
     */
    private void showMarkers(final List<MapListDataItemBean> datas) {
        if (mMapView == null) {
            return;
        }
        if (CollectionUtils.isEmpty(datas)) {
            mMapView.clear();
            mPoiData.clear();
            return;
        }
        // Guards against reentry through handleCurMarkWithLoadCoordinate or map callbacks while
        // markers are built.
        if (isShowMarket) {
            return;
        }
        isShowMarket = true;
        final List<LJMarker> dataList = new ArrayList<>();
        // desc and isSelect live outside the loop, so each marker inherits them unless the branch
        // below sets them.
        String desc = "";
        boolean isSelect = false;
        for (MapListDataItemBean bean : datas) {
            LJMarker marker = new LJMarker();
            marker.setPos(new Coordinate(bean.latitude, bean.longitude));
            if (!TextUtils.isEmpty(mMapReqGroupType)) {
                if ("district".equals(mMapReqGroupType)) {
                    // A negative count leaves desc with the previous bean's text, or "" for the
                    // first bean.
                    if (bean.count >= 0) {
                        desc = bean.count + "";
                    }
                } else {
                    desc = bean.description;

                    // The match is textual: the bean's string must equal String.valueOf of the
                    // target, so "30.5" matches the double 30.5 but "30.50" does not.
                    if (loadWithCoordinate != null && bean.longitude != null && bean.latitude != null && bean.longitude.equals(String.valueOf(loadWithCoordinate.getLongitude())) && bean.latitude.equals(String.valueOf(loadWithCoordinate.getLatitude()))) {
                        isSelect = true;
                    } else {
                        isSelect = false;

                    }

                    if (isSelect) {
                        // A matching item becomes the clicked bean, and its highlight is scheduled
                        // for after the markers are drawn.
                        mCurrentClickBean = bean;
                        handleCurMarkWithLoadCoordinate();
                    }
                }
            }
            // The marker style follows the group type for the current zoom level, which may differ
            // from mMapReqGroupType if the zoom changed after the request.
            marker.setView(NewHouseMapMarkerUtil.getMarkerView(ctx, NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel()), bean.name, desc, bean, isSelect));
            // The bean id lets onMarkerClick and getSelectedMarker find this marker again.
            marker.setId(bean.id);
            dataList.add(marker);
        }
        mMapView.showMarkers(dataList);
        isShowMarket = false;
    }


    /**
     * A drawer that closes unhighlights the marker but keeps mCurrentClickBean, so a later click
     * on it counts as the same marker.
     */
    public void onStateChanged(ViewState state) {
        if (ViewState.CLOSE == state) {
            updateMarkerBg(false, mCurrentClickBean);
        }
    }

    @Override
    public void onMapClick(Coordinate coordinate) {
        ctx.closeDrawer();
        updateMarkerBg(false, mCurrentClickBean);
    }

    @Override
    public void onReceiveLocation(Coordinate coordinate) {
        this.mCoordinate = coordinate;
    }

    public void toCurLocation() {
        // A latitude of 0 or Double.MIN_VALUE counts as no fix; then location restarts and the map
        // stays still until the user asks again.
        if (mCoordinate != null && mCoordinate.getLatitude() != 0 && mCoordinate.getLatitude() != Double.MIN_VALUE) {
            mMapView.animateMapStatus(mCoordinate, NewHouseMapZoomUtil.getLJClickZoomLevel("resblock"));
        } else {
            mMapView.startLocation();
        }
    }

    @Override
    public void onMapPoiClick(LJMapPoi LJMapPoi) {

    }


    /**
     * Returns the first item whose id equals the given id, or null when none does.
     */
    MapListDataItemBean getSecdPoiById(List<MapListDataItemBean> pois, String id) {
        for (MapListDataItemBean commonPoi : pois) {
            if (commonPoi.id.equals(id)) {
                return commonPoi;
            }
        }
        return null;
    }

    /**
     * Same lookup as getSecdPoiById, but over markers.
     */
    LJMarker getMarkerViewById(List<LJMarker> markers, String id) {
        for (LJMarker commonMarker : markers) {
            if (commonMarker.getId().equals(id)) {
                return commonMarker;
            }
        }
        return null;
    }

    protected MapListDataItemBean mCurrentClickBean;//当前点击的气泡

    @Override
    public void onMarkerClick(Marker selectMarker, int level, final String id) {
        if (CollectionUtils.isEmpty(mCurList) || TextUtils.isEmpty(id)) {
            return;
        }
        MapListDataItemBean poi = getSecdPoiById(mCurList, id);
        if (poi == null) return;
        // A positive next level means a deeper zoom exists, so the click zooms in instead of
        // selecting.
        float nextZoom = NewHouseMapZoomUtil.getLJNextLevel(mMapView.getCurrentMapLevel());
        if (nextZoom > 0) {
            mMapView.animateMapStatus(new Coordinate(poi.latitude, poi.longitude), nextZoom);
            if (mMapView.getRealMapView() != null) {
                // The 200 ms delay lets the animation move the map before the bound for the
                // resblock request is read.
                mMapView.getRealMapView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ctx == null || ctx.isFinishing()) {
                            return;
                        }
                        refreshMapData("resblock", true);
                    }
                }, 200);
            }
        } else {
            // At the deepest level the clicked marker is raised above its neighbours.
            selectMarker.setToTop();
            // Non-coop items return early, so mCurrentClickBean is left unchanged after a
            // multi-project drawer and set to null otherwise.
            if (!"1".equals(poi.is_coop_for_display)) {
                if (!CollectionUtils.isEmpty(poi.resblocks) && poi.resblocks.size() > 1) {
                    ctx.showDrawer(poi.resblocks);
                    updateMarkerBg(false, mCurrentClickBean);
                } else {
                    ctx.closeDrawer();
                    updateMarkerBg(false, mCurrentClickBean);
                    mCurrentClickBean = null;
                    Toast.makeText(ctx, "该楼盘为非合作盘", Toast.LENGTH_SHORT).show();
                }
                // The event is recorded only when resblocks has a first project.
                if (!CollectionUtils.isEmpty(poi.resblocks)) {
                    DigStatisticsManager.saveEvent("21311", "AppClick", "newhouse/project/map", new DigActionParams.Builder().put("is_focus", "0").put("project_name", poi.resblocks.get(0).project_id).put("agent_ucid", BaseSharedPreferences.getAgentId()).put("city", BaseSharedPreferences.getInstance().getCityCode().code).build());
                }
                return;
            } else {
                if (!CollectionUtils.isEmpty(poi.resblocks)) {
                    if (poi.resblocks.size() == 1) {
                        ctx.closeDrawer();
                        updateMarkerBg(true, poi);
                        // The previous marker is reset only when it differs, or this call would
                        // undo the highlight just applied.
                        if (!poi.equals(mCurrentClickBean))
                            updateMarkerBg(false, mCurrentClickBean);
                        BusUtil.goToHouseDetail(ctx, poi.resblocks.get(0).project_id, "map_detail");
                        DigStatisticsManager.saveEvent("21311", "AppClick", "newhouse/project/map", new DigActionParams.Builder().put("is_focus", "0").put("project_name", poi.resblocks.get(0).project_id).put("agent_ucid", BaseSharedPreferences.getAgentId()).put("city", BaseSharedPreferences.getInstance().getCityCode().code).build());
                    } else {
                        // A second click on the same multi-project marker toggles the drawer and
                        // its highlight.
                        if (poi.equals(mCurrentClickBean)) {
                            if (ctx.isDrawerShowing()) {
                                updateMarkerBg(false, poi);
                                ctx.closeDrawer();
                            } else {
                                updateMarkerBg(true, poi);
                                ctx.showDrawer(poi.resblocks);
                            }
                        } else {
                            updateMarkerBg(true, poi);
                            updateMarkerBg(false, mCurrentClickBean);
                            ctx.showDrawer(poi.resblocks);
                        }
                    }
                }
            }
            // Reached only by coop items, including ones without resblocks, which change no view.
            mCurrentClickBean = poi;
        }
    }

    /**
     * Raises the clicked bean's marker if it is still on the map.
     */
    private void setCurrentMarkTop() {
        if (mCurrentClickBean != null) {
            Marker curMarker = mMapView.getSelectedMarker(mCurrentClickBean.id);
            if (curMarker != null) {
                curMarker.setToTop();
            }
        }
    }

    /**
     * Rebuilds the marker icon in focused or plain style; items without resblocks and markers no
     * longer on the map are skipped.
     */
    void updateMarkerBg(boolean isFocus, MapListDataItemBean poi) {
        if (poi == null || CollectionUtils.isEmpty(poi.resblocks)) {
            return;
        }
        Marker marker = mMapView.getSelectedMarker(poi.id);
        View view = NewHouseMapMarkerUtil.getBuildMarkerView(ctx, poi, isFocus);
        if (marker != null) {
            marker.setIcon(mMapView.getBitmapDescriptor(view));
        }
    }


    @Override
    public void onMapStatusChange(LJMapStatus LJMapStatus) {

    }

    /**
     * Status at the start of the last gesture, compared with the status at its end.
     */
    LJMapStatus status1;

    @Override
    public void onMapStatusChangeStart(LJMapStatus status) {

        this.status1 = status;
        // Any gesture start closes the drawer and unhighlights the selection before the view
        // moves.
        ctx.closeDrawer();
        updateMarkerBg(false, mCurrentClickBean);

    }

    @Override
    public void onMapStatusChangeStart(LJMapStatus LJMapStatus, int i) {

    }

    @Override
    public void onMapStatusChangeFinish(LJMapStatus LJMapStatus) {

        // The group type to request follows from the zoom level at which the gesture ended.
        String nextGroupType = NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel());

        // No refetch while district data with more than five items is shown and the first has no
        // resblocks, since that level is already drawn.
        if (mMapReqGroupType.equals("district") && nextGroupType.equals("district") && CollectionUtils.isNotEmpty(mPoiData) && mPoiData.size() > 5 && CollectionUtils.isEmpty(mPoiData.get(0).resblocks)) {
            return;
        }

        double distance = -1.0;
        if (status1 != null && LJMapStatus != null) {
            // Distance is in metres; e.g. a 1000 m pan with a 0.5 zoom change returns, while a
            // 2000 m pan or a 1.5 zoom change refetches.
            distance = DistanceUtil.getDistance(status1.getBaiduMapStatus().target, LJMapStatus.getBaiduMapStatus().target);
            float zoom = Math.abs(status1.getZoom() - LJMapStatus.getZoom());
            //移动距离小于1600且缩放级别变化小于1.2时不刷新
            if (distance < 1600 && zoom < 1.2) {
                return;
            } else {
                refreshMapData(nextGroupType, true);
            }
        } else {
            // With no start status recorded there is nothing to compare, so it refetches.
            refreshMapData(nextGroupType, true);
        }
    }

    public void onDestory() {
        if (mMapView != null) {
            // Listeners are removed before the view is destroyed, so no callback reaches this
            // presenter afterwards.
            mMapView.setOnMapStatusChangeListener(null);
            mMapView.setOnLJMapClickListener(null);
            mMapView.setOnReceiverLocationListener(null);
            mMapView.setOnMarkerClickListener(null);
            mMapView.clear();
            mMapView.onDestroy();
        }

        if (mMap != null) {
            mMap.clear();
        }

    }

    //类型切换刷新
    public void updateData(int state) {
        // The state is stored even when mMap has no bucket yet, so the first processData draws it.
        mCurState = state;
        if (mMap.containsKey(state)) {
            // Before any response arrives no bucket exists and nothing is drawn.
            mCurList = mMap.get(state);
            showMarkers(mCurList);
        }
    }


}
