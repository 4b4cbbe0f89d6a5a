/*
 * Drives a house map screen: it loads clustered housing points for the visible map area, draws
 * them as markers and reacts to marker taps, map taps and camera moves. The constructor registers
 * the presenter as the map's status, click, location and marker listener. When a camera move
 * settles, the group type for the current zoom and the visible bound go to a server request. Each
 * response is merged into or replaces the cached points in mPoiData and then drawn. Marker taps
 * either zoom one level deeper and reload, or open the bottom drawer or a detail page, moving the
 * highlight through mCurrentClickBean. onDestory detaches every listener and destroys the map, so
 * it must be the last call.
 */
package com.torneza.newlink.ui.house.map;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.map.base.LJMapBound;
import com.torneza.newlink.ui.house.map.base.LJMapPoi;
import com.torneza.newlink.ui.house.map.base.LJMapStatus;
import com.torneza.newlink.ui.house.map.base.LJMapView;
import com.torneza.newlink.ui.house.map.base.LJMarker;
import com.torneza.newlink.ui.house.map.base.MapBoundUtil;
import com.torneza.newlink.ui.house.map.base.NewHouseMapMarkerUtil;
import com.torneza.newlink.ui.house.map.base.NewHouseMapZoomUtil;
import com.torneza.newlink.ui.house.map.base.OnLJLocationListener;
import com.torneza.newlink.ui.house.map.base.OnLJMapClickListener;
import com.torneza.newlink.ui.house.map.base.OnLJMapStatusChangeListener;
import com.torneza.newlink.ui.house.map.base.OnLJMarkerClickListener;
import com.torneza.newlink.ui.house.map.bkbase.CollectionUtils;
import com.torneza.newlink.ui.house.map.bkbase.Coordinate;
import com.torneza.newlink.ui.house.map.bkbase.UIUtils;
import com.torneza.newlink.ui.house.map.bottomdrawer.ViewState;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-地图
 */

public class NewHouseMapShowPresenter implements OnLJLocationListener, OnLJMarkerClickListener, OnLJMapStatusChangeListener, OnLJMapClickListener {
    /**
     * Multiplier handed to MapBoundUtil.getBound when refreshMapData builds the bound to request.
     */
    static final int DEFAULT_BOUND_MULTIPLE = 1;

    /**
     * Owning activity, used for toasts, drawer control, navigation and the isFinishing checks in
     * delayed runnables.
     */
    MapHousesActivity ctx;
    /**
     * Holds markers only while the shown group type is "resblock"; updateMarkerBg2 looks markers
     * up here by id.
     */
    List<LJMarker> mMarkers = new ArrayList<>();

    /**
     * Request in flight; it is cancelled before a new one is created.
     */
    private HttpCall<Result<MapResponseDataBean>> mCall;

    /**
     * Last reported location, read by toCurLocation.
     */
    private Coordinate mCoordinate;
    LJMapView mMapView;
    /**
     * Coordinate given to moveToWithData; showMarkers preselects the item at exactly this
     * position, and it is reset to null once that highlight has run.
     */
    private Coordinate loadWithCoordinate;
    /**
     * Item whose marker is highlighted; every deselect path passes it to updateMarkerBg.
     */
    protected MapListDataItemBean mCurrentClickBean;
    /**
     * Group type of the last processed response. It starts empty, and empty types are rejected
     * before any request, so the first response always takes the clearing path.
     */
    protected String mMapReqGroupType = "";
    /**
     * Points drawn so far; marker taps resolve their id against this list.
     */
    protected List<MapListDataItemBean> mPoiData = new ArrayList<>();

    /**
     * Map status captured when a camera move starts, compared against the final status to skip
     * small moves.
     */
    LJMapStatus previousStatus;

    /**
     * Must run before any callbacks arrive, because it starts locating and registers this
     * presenter for all four listener types.
     */
    public NewHouseMapShowPresenter(MapHousesActivity ctx, LJMapView mapView) {
        this.ctx = ctx;
        mMapView = mapView;

        mMapView.initLocation();
        mMapView.setOnMapStatusChangeListener(this);
        mMapView.setOnLJMapClickListener(this);
        mMapView.setOnReceiverLocationListener(this);
        mMapView.setOnMarkerClickListener(this);
    }

    /**
     * Zooms to level 15 at the coordinate. The highlight only happens right away if
     * mCurrentClickBean already sits there; otherwise showMarkers triggers it when a response
     * holds an item at that exact position.
     */
    public void moveToWithData(Coordinate coordinate) {
        this.loadWithCoordinate = coordinate;
        //指定层级 15
        mMapView.animateMapStatus(coordinate, 15);
        handleCurMarkWithLoadCoordinate();
    }

    public void initLoad() {
        refreshMapData("district", true);
    }

    /**
     * Requests points for the bound of the current view.
     */
    public void refreshMapData(String groupType, boolean isClear) {
        refreshMarkersWithStatus(groupType, MapBoundUtil.getBound(mMapView, DEFAULT_BOUND_MULTIPLE), isClear);
    }

    /**
     *
     * 刷新地图数据   检查是否在有效地图范围内（bound）
     */
    public void refreshMarkersWithStatus(final String group_type, LJMapBound bound, final boolean isclear) {
        // An empty group type or a null bound sends no request, so processData never sees a null
        // groupType.
        if (TextUtils.isEmpty(group_type) || bound == null)
            return;
        Log.e("processData", group_type + " === " + bound.getMaxLatitude() + " === " + bound.getMinLatitude() + " === " + bound.getMaxLongitude() + " === " + bound.getMinLongitude());

        // Cancelling first keeps the older request from delivering a response after the newer one.
        if (mCall != null)
            mCall.cancel();

        // Bounds travel as strings through concatenation, e.g. 39.9 becomes "39.9".
        mCall = ApiClient.create(HouseApi.class).getResblocksByMap(group_type, "" + bound.getMaxLatitude(), "" + bound.getMinLatitude(), "" + bound.getMaxLongitude(), "" + bound.getMinLongitude());
        mCall.enqueue(new SimpleCallback<Result<MapResponseDataBean>>() {

            @Override
            public void onResponse(HttpCall<Result<MapResponseDataBean>> call, Result<MapResponseDataBean> response) {
                // On a null or empty result only a toast appears, and the markers already shown
                // stay.
                if (response == null || response.data == null || CollectionUtils.isEmpty(response.data.list)) {
                    ToastUtil.toast(ctx, "未请求到数据");
                } else {
                    // processData decides whether to clear from the group type and cache size.
                    processData(isclear, response.data, group_type);
                }
            }
        });

    }

    private void processData(boolean isClear, MapResponseDataBean dataBean, String groupType) {

        // Replace instead of merge when the group type changed or more than 350 points are cached.
        // Example: "district" then "resblock" replaces; "resblock" again with 351 cached replaces,
        // with 350 it merges.
        boolean isClearAmap = !groupType.equals(mMapReqGroupType) || mPoiData.size() > 350;

        List<MapListDataItemBean> data = new ArrayList<>();

        if (isClearAmap) {
            mPoiData.clear();
            data.addAll(dataBean.list);
        } else {
            // Merge keeps only items not equal to a cached one, so showMarkers adds just new
            // markers. Duplicates inside one response are checked only against the cache, so both
            // copies are kept.
            for (int i = 0; i < dataBean.list.size(); i++) {
                MapListDataItemBean tmp = dataBean.list.get(i);
                if (!isAlreadyIn(mPoiData, tmp))
                    data.add(tmp);
            }
        }
        // The group type is stored before showMarkers because showMarkers picks its labels from
        // mMapReqGroupType.
        mPoiData.addAll(data);
        mMapReqGroupType = groupType;
        showMarkers(data, isClearAmap);

    }

    /**
     * Linear scan using the bean's equals; costs one pass over the cache per incoming item.
     */
    private boolean isAlreadyIn(List<MapListDataItemBean> pois, MapListDataItemBean tmp) {
        boolean isIn = false;
        for (int i = 0; i < pois.size(); i++) {
            if (tmp.equals(pois.get(i))) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * 从地图一进来
     */
    void handleCurMarkWithLoadCoordinate() {
        // Needs the real map view, a pending coordinate and a current item, all at once.
        if (mMapView.getRealMapView() != null && loadWithCoordinate != null && mCurrentClickBean != null) {

            // Exact double comparison of the parsed strings; a null or non-numeric longitude or
            // latitude throws here.
            if (loadWithCoordinate.getLongitude() == Double.parseDouble(mCurrentClickBean.longitude) &&
                    loadWithCoordinate.getLatitude() == Double.parseDouble(mCurrentClickBean.latitude)) {

                // Runs after 1500 ms and checks the state again, since the activity may be
                // finishing or the coordinate or item may have changed by then.
                mMapView.getRealMapView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((ctx instanceof Activity) && ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        if (loadWithCoordinate != null && mCurrentClickBean != null && loadWithCoordinate.getLongitude() == Double.parseDouble(mCurrentClickBean.longitude) &&
                                loadWithCoordinate.getLatitude() == Double.parseDouble(mCurrentClickBean.latitude)) {
                            updateMarkerBg(true, mCurrentClickBean);
                            if (!CollectionUtils.isEmpty(mCurrentClickBean.resblocks) && mCurrentClickBean.resblocks.size() > 1) {
                                ctx.showDrawer(mCurrentClickBean.resblocks);
                            }
                            // 使从首页传过来的当前气泡始终置顶
                            setCurrentMarkTop();
                            // Clearing ends the preselection, so later responses no longer
                            // reselect this item.
                            loadWithCoordinate = null;
                        }
                    }
                }, 1500);
            }
        }
    }

    void showMarkers(List<MapListDataItemBean> data, boolean isClear) {
        List<LJMarker> markerList = new ArrayList<>();
        //默认数字
        String label = "";

        // Reset on every non-district item and never set in district mode.
        boolean isShowBg = false;
        for (MapListDataItemBean item : data) {
            // mark位置
            LJMarker marker = new LJMarker();
            marker.setPos(new Coordinate(item.latitude, item.longitude));

            if (!TextUtils.isEmpty(mMapReqGroupType)) {
                if ("district".equals(mMapReqGroupType)) {
                    if (item.count >= 0) {
                        label = item.count + "";
                    }
                } else {
                    label = item.description;

                    //外部传入经纬度变更为选中状态
                    if (loadWithCoordinate != null && item.longitude.equals(String.valueOf(loadWithCoordinate.getLongitude())) &&
                            item.latitude.equals(String.valueOf(loadWithCoordinate.getLatitude()))) {
                        isShowBg = true;
                    } else {
                        isShowBg = false;
                    }

                    if (isShowBg) {
                        // A match becomes the current item, and the delayed highlight is
                        // scheduled.
                        mCurrentClickBean = item;
                        handleCurMarkWithLoadCoordinate();
                    }
                }
            }

            // The marker style follows the group type of the current zoom level, which can differ
            // from mMapReqGroupType.
            marker.setView(NewHouseMapMarkerUtil.getMarkerView(ctx, NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel()), item.name, label, item, isShowBg));
            // This id is the key for getSelectedMarker, getMarkerViewById and marker taps.
            marker.setId(item.id);
            markerList.add(marker);
        }

        // Clearing replaces every marker on the map; otherwise the new markers are added beside
        // the old ones.
        if (isClear) {
            mMarkers.clear();
            mMapView.showMarkers(markerList);
        } else {
            mMapView.showMarkersWithoutClear(markerList);
        }

        if (mMapReqGroupType != null && mMapReqGroupType.equalsIgnoreCase("resblock")) {
            mMarkers.addAll(markerList);
        }
    }

    /**
     * 底部drawer消失
     */
    public void onStateChanged(ViewState state) {
        // Closing the drawer removes the highlight, but mCurrentClickBean keeps its value.
        if (ViewState.CLOSE == state) {
            updateMarkerBg(false, mCurrentClickBean);
        }
    }

    @Override
    public void onMapClick(Coordinate coordinate) {
        // A tap on empty map closes the drawer and unhighlights, keeping mCurrentClickBean, so a
        // later tap on the same marker counts as a second tap.
        ctx.closeDrawer();
        updateMarkerBg(false, mCurrentClickBean);
    }

    @Override
    public boolean onMapPoiClick(LJMapPoi poi) {
        // POI taps do nothing and always return false.
        return false;
    }

    @Override
    public void onReceiveLocation(Coordinate mCoordinate) {
        this.mCoordinate = mCoordinate;

    }

    public void toCurLocation() {
        // With no fix, a latitude of 0, or Double.MIN_VALUE (the smallest positive double), it
        // asks for a location instead of moving.
        if (mCoordinate == null || mCoordinate.getLatitude() == 0 || mCoordinate.getLatitude() == Double.MIN_VALUE) {
            mMapView.startLocation();
        } else {
            // Uses the zoom level that a click on "resblock" would reach.
            mMapView.animateMapStatus(mCoordinate, NewHouseMapZoomUtil.getLJClickZoomLevel("resblock"));
        }
    }

    /**
     * 在列表中找到指定id的MapListDataItemBean
     */
    MapListDataItemBean getSecdPoiById(List<MapListDataItemBean> data, String id) {
        // Returns the first item with that id, or null; an item with a null id throws.
        for (MapListDataItemBean dataBean : data) {
            if (dataBean.id.equals(id)) {
                return dataBean;
            }
        }
        return null;
    }

    /**
     * 在列表中找到指定id的LJMarker
     */
    LJMarker getMarkerViewById(List<LJMarker> markers, String id) {
        // Same lookup over markers; a marker with a null id throws.
        for (LJMarker markerBean : markers) {
            if (markerBean.getId().equals(id)) {
                return markerBean;
            }
        }
        return null;
    }

    @Override
    public void onMarkerClick(Marker marker, int index, final String markerId) {
        // Taps are ignored until data is loaded and when the marker has no id.
        if (CollectionUtils.isEmpty(mPoiData) || TextUtils.isEmpty(markerId)) {
            return;
        }

        MapListDataItemBean secdPoiBean = getSecdPoiById(mPoiData, markerId);
        if (secdPoiBean == null)
            return;
        // 区级切换 => 板块级别 => 楼盘级别
        float nextLevel = NewHouseMapZoomUtil.getLJNextLevel(mMapView.getCurrentMapLevel());
        if (nextLevel > 0) {
            mMapView.animateMapStatus(new Coordinate(secdPoiBean.latitude, secdPoiBean.longitude), nextLevel);
            if (mMapView.getRealMapView() != null) {
                // Reloads "resblock" with clearing 200 ms after the zoom starts. Without a real
                // map view only the zoom happens here.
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
            // bottom drawer 相关
            marker.setToTop();
            // When is_coop_for_display is not "1": with at most one project the drawer closes and
            // mCurrentClickBean is cleared with a toast; with more, the drawer lists them.
            if (!"1".equals(secdPoiBean.is_coop_for_display)) {
                if (CollectionUtils.isEmpty(secdPoiBean.resblocks) || secdPoiBean.resblocks.size() <= 1) {
                    ctx.closeDrawer();
                    updateMarkerBg(false, mCurrentClickBean);
                    mCurrentClickBean = null;
                    Toast.makeText(ctx, "该楼盘为非合作盘", Toast.LENGTH_SHORT).show();
                } else {
                    ctx.showDrawer(secdPoiBean.resblocks);
                    updateMarkerBg(false, mCurrentClickBean);
                }
                // The event is recorded only when resblocks has a first project.
                if (!CollectionUtils.isEmpty(secdPoiBean.resblocks)) {
                    DigStatisticsManager.saveEvent("21311", "AppClick", "newhouse/project/map", new DigActionParams.Builder()
                            .put("is_focus", "0")
                            .put("project_name", secdPoiBean.resblocks.get(0).project_id)
                            .put("agent_ucid", BaseSharedPreferences.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                            .build());
                }
                // Returning skips the final assignment, so this tap does not become
                // mCurrentClickBean.
                return;
            } else {
                if (!CollectionUtils.isEmpty(secdPoiBean.resblocks)) {
                    //跳转至楼盘详情
                    if (secdPoiBean.resblocks.size() == 1) {
                        ctx.closeDrawer();
                        updateMarkerBg(false, mCurrentClickBean);
                        BusUtil.goToHouseDetail(ctx, secdPoiBean.resblocks.get(0).project_id);
                        DigStatisticsManager.saveEvent("21311", "AppClick", "newhouse/project/map", new DigActionParams.Builder()
                                .put("is_focus", "0")
                                .put("project_name", secdPoiBean.resblocks.get(0).project_id)
                                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                .build());
                    } else {
                        // A second tap on the same marker toggles the drawer and its highlight
                        // together.
                        if (secdPoiBean.equals(mCurrentClickBean)) {//二次点击
                            if (ctx.isDrawerShowing()) {
                                updateMarkerBg(false, secdPoiBean);
                                ctx.closeDrawer();
                            } else {
                                updateMarkerBg(true, secdPoiBean);
                                ctx.showDrawer(secdPoiBean.resblocks);
                            }
                        } else {
                            // Select the new marker and unhighlight the old one before showing its
                            // projects.
                            updateMarkerBg(true, secdPoiBean);
                            updateMarkerBg(false, mCurrentClickBean);
                            ctx.showDrawer(secdPoiBean.resblocks);
                        }
                    }
                }
            }
        }
        // Reached after zoom-ins and cooperative taps, including those whose project list is
        // empty.
        mCurrentClickBean = secdPoiBean;
    }

    /**
     * show/hide bottom drawer设置浮层选中态
     *
     * @param isSelect 选中/非选中
     */
    void updateMarkerBg2(boolean isSelect, MapListDataItemBean bean) {
        // Restyles the cached marker view's background and re-renders the icon; only markers in
        // mMarkers, i.e. "resblock" ones, can be found.
        if (bean != null) {
            LJMarker markerBean = getMarkerViewById(mMarkers, bean.id);
            Marker marker = mMapView.getSelectedMarker(bean.id);
            if (markerBean != null && marker != null) {
                View mapMarkerSelected = markerBean.getView();
                int resId = isSelect ? R.drawable.ic_pop_map_focus_pressed : R.drawable.ic_pop_map_focus_unpressed;
                mapMarkerSelected.findViewById(R.id.ll_root).setBackgroundDrawable(UIUtils.getDrawable(resId));

                marker.setIcon(mMapView.getBitmapDescriptor(mapMarkerSelected));
            }
        }
    }

    /**
     * Brings the current item's marker above overlapping markers.
     */
    private void setCurrentMarkTop() {
        if (mCurrentClickBean != null) {
            Marker marker = mMapView.getSelectedMarker(mCurrentClickBean.id);
            if (marker != null) {
                marker.setToTop();
            }
        }
    }

    /**
     * Rebuilds the icon from the item itself; items with no projects are never restyled.
     */
    void updateMarkerBg(boolean isSelect, MapListDataItemBean bean) {
        if (bean == null || CollectionUtils.isEmpty(bean.resblocks))
            return;
        Marker marker = mMapView.getSelectedMarker(bean.id);
        View mapMarkerSelected = NewHouseMapMarkerUtil.getBuildMarkerView(ctx, bean, isSelect);
        if (marker != null) {
            marker.setIcon(mMapView.getBitmapDescriptor(mapMarkerSelected));
        }
    }

    @Override
    public void onMapStatusChangeStart(LJMapStatus ljMapStatus) {
        // Any camera move closes the drawer and unhighlights, and records the start status for the
        // distance check.
        this.previousStatus = ljMapStatus;
        ctx.closeDrawer();
        updateMarkerBg(false, mCurrentClickBean);

    }

    @Override
    public void onMapStatusChange(LJMapStatus ljMapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(LJMapStatus ljMapStatus) {
        String curGroupType = NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel());
        // While district points are shown and still wanted, with more than 5 cached and the first
        // having no projects, moves trigger no reload.
        if (mMapReqGroupType.equals("district") && curGroupType.equals("district") && CollectionUtils.isNotEmpty(mPoiData) && mPoiData.size() > 5 && CollectionUtils.isEmpty(mPoiData.get(0).resblocks)) {
            return;
        }
        // Small moves are skipped: under 1600 m of center travel (DistanceUtil gives meters) and
        // under 1.2 zoom change. Example: 1000 m with zoom 15 to 16 is skipped; zoom 15 to 16.5
        // reloads.
        if (previousStatus != null && ljMapStatus != null) {
            LatLng previousLatlng = previousStatus.getBaiduMapStatus().target;
            LatLng curLatlng = ljMapStatus.getBaiduMapStatus().target;
            double dis = DistanceUtil.getDistance(previousLatlng, curLatlng);
            float zoomDis = Math.abs(previousStatus.getZoom() - ljMapStatus.getZoom());
            if (dis < 1600 && zoomDis < 1.2) {
                return;
            }
        }
        refreshMapData(curGroupType, true);

    }

    /**
     * This overload does nothing, so previousStatus is set only by the one-argument version.
     */
    @Override
    public void onMapStatusChangeStart(LJMapStatus ljMapStatus, int i) {

    }

    /**
     * Detaches all listeners before clearing and destroying the map so no callback reaches the
     * presenter afterward.
     */
    public void onDestory() {
        if (mMarkers != null)
            mMarkers.clear();

        if (mMapView != null) {
            mMapView.setOnMapStatusChangeListener(null);
            mMapView.setOnLJMapClickListener(null);
            mMapView.setOnReceiverLocationListener(null);
            mMapView.setOnMarkerClickListener(null);
            mMapView.clear();
            mMapView.onDestroy();
        }
    }
}
