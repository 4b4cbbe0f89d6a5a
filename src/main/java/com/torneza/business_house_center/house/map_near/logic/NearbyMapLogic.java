/*
 * Draws a map of points of interest around one central residential block and keeps it in step with
 * an activity-scoped MapNearByViewModel. Three LiveData streams drive the map: the centre block,
 * the POI list and the clicked POI. Each stream is dropped until onLjMapLoaded sets isMapLoaded,
 * and that method then replays the block and POI values already held. The block marker is added
 * straight to the map and kept in its own fields, not in mLjMarkersMap, so clearPoiMarkers leaves
 * it in place. A tap on a POI marker highlights it, recentres the map and posts the click back to
 * the view model flagged as coming from the map, while list clicks take the same highlighting path
 * through that LiveData.
 */
package com.torneza.business_house_center.house.map_near.logic;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseResblockListBean;
import com.torneza.business_house_center.house.map.bean.MapMarkerBean;
import com.torneza.business_house_center.house.map.logic.MarkerMapLogic;
import com.torneza.business_house_center.house.map.marker.LjMapMarkerUtil;
import com.torneza.business_house_center.house.map.utils.LJMapBoundUtil;
import com.torneza.business_house_center.house.map_near.bean.ClickPoiBean;
import com.torneza.business_house_center.house.map_near.bean.MapNearbyBean;
import com.torneza.business_house_center.house.map_near.constant.NearByMarkerUtil;
import com.torneza.business_house_center.house.map_near.viewmodel.MapNearByViewModel;
import com.torneza.newlink.house.house_map.base.LJMapStatus;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class NearbyMapLogic extends MarkerMapLogic {
    /**
     * Z-index given to the centre block marker and to a POI that arrives already checked, so both
     * are drawn above the other markers.
     */
    private static final int MAX_Z_INDEX = 1000;

    /**
     * Raw "lng,lat" text from the caller, used only by onLjMapLoaded to centre the map when no
     * block data is available yet.
     */
    private String mPosition;
    /**
     * Gate for the three observers; set once in onLjMapLoaded, and values that arrive before that
     * are not lost because the block and POI list are read back from the view model there.
     */
    private boolean isMapLoaded = false;
    /**
     * mapId of the highlighted POI marker, empty when none is highlighted; clearPoiMarkers resets
     * it so a freshly drawn list starts with no selection.
     */
    private String mCurrentClickMarkerId = "";

    /**
     * Last block received, stored even when its coordinates fail validation, so showPoiListMarkers
     * can still pass it to moveResblockToCenter.
     */
    private MapHouseResblockListBean mResblockListBean;
    /**
     * Block marker created by showResblockMarketsWithoutClear; null until drawn and again after
     * removeResblockMarker.
     */
    private Marker mResblockBaiDuMarker;
    private MapMarkerBean mResblockMarkerBean;
    private boolean isHasShowResblock = false;

    public NearbyMapLogic(Context context, ViewGroup parentView, String position) {
        super(context, parentView);
        mPosition = position;
        // Observers are registered in the constructor and only when the context is a
        // FragmentActivity; with any other context no data reaches the map.
        initObserver();
    }

    private void initObserver() {
        if (mContext instanceof FragmentActivity) {
            // Scoped to the activity, so NearbyPoiLogic and the POI list share this instance and
            // its LiveData.
            MapNearByViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapNearByViewModel.class);
            viewModel.getCenterResblockLiveData().observe((FragmentActivity) mContext, new Observer<MapHouseResblockListBean>() {
                @Override
                public void onChanged(MapHouseResblockListBean bean) {
                    if (isMapLoaded) {
                        showResblockMarker(bean);
                    }
                }
            });

            viewModel.getPoiListLiveData().observe((FragmentActivity) mContext, new Observer<List<MapNearbyBean.PoiListBean>>() {
                @Override
                public void onChanged(List<MapNearbyBean.PoiListBean> list) {
                    if (isMapLoaded) {
                        showPoiListMarkers(list);
                    }
                }
            });

            // This LiveData carries clicks from both the list and the map; updateMarkerState
            // filters out the ones onMarkerClick posted itself.
            viewModel.getClickPoiLiveData().observe((FragmentActivity) mContext, new Observer<ClickPoiBean>() {
                @Override
                public void onChanged(ClickPoiBean clickPoi) {
                    if (isMapLoaded) {
                        updateMarkerState(clickPoi);
                    }
                }
            });
        }
    }

    /**
     * 列表点击
     *
     * @param bean
     */
    private void updateMarkerState(ClickPoiBean bean) {
        // fromMap is true for clicks posted by onMarkerClick, which have already run
        // clickResblockMarker; handling the echo would move the camera a second time.
        if (bean != null && bean.clickPoi != null && !bean.fromMap) {
            realUpdateMarkerState(bean.clickPoi);
        }
    }

    private void realUpdateMarkerState(MapNearbyBean.PoiListBean clickPoi) {

        if (clickPoi != null) {
            String markerId = clickPoi.mapId;

            Marker baiduMarker = getBdMarkerById(markerId);
            MapMarkerBean mapMarkerBean = getShowingLjMarker(markerId);

            // Only a POI that already has a marker is handled; a list item whose coordinate failed
            // validation was never drawn and is ignored.
            if (baiduMarker != null && mapMarkerBean != null) {
                //执行marker点击逻辑
                clickResblockMarker(clickPoi, baiduMarker);
            }
        }

    }

    private void showPoiListMarkers(List<MapNearbyBean.PoiListBean> list) {
        // Old POI markers are removed first, even for an empty list, so markers from two lists
        // never mix.
        clearPoiMarkers();
        if (!CollectionUtils.isEmpty(list) && mMapView != null && !mMapView.isMapDestroy()) {
            // Recentres on the block before the new POIs are drawn; this is skipped if the block
            // marker was never drawn.
            moveResblockToCenter(mResblockListBean, mResblockBaiDuMarker);

            Iterator<MapNearbyBean.PoiListBean> it = list.iterator();
            List<MapMarkerBean> markerBeans = new ArrayList<>();
            while (it.hasNext()) {
                MapNearbyBean.PoiListBean poiListBean = it.next();
                MapMarkerBean markerBean = getMapMarkerBean(poiListBean);
                // A marker bean is built for every item, but only items whose parsed latitude and
                // longitude pass isValidLatLng are drawn.
                if (mMapView.isValidLatLng(SafeParseUtil.parseDouble(poiListBean.point_lat), SafeParseUtil.parseDouble(poiListBean.point_lng))) {
                    markerBeans.add(markerBean);
                }
            }
            showMarketsWithoutClear(markerBeans);
        }
    }

    @NonNull
    private MapMarkerBean getMapMarkerBean(MapNearbyBean.PoiListBean poiListBean) {
        MapMarkerBean markerBean = new MapMarkerBean();
        markerBean.setmId(poiListBean.mapId);
        // The same 5dp offset is used for the block marker, where it is passed to
        // MarkerOptions.yOffset.
        markerBean.setyOffset(DensityUtil.dip2px(mContext, 5));
        markerBean.setData(poiListBean);
        markerBean.setmPos(new Coordinate(poiListBean.point_lat, poiListBean.point_lng));
        String name = poiListBean.name;
        // Names longer than 10 characters are cut to the first 10 plus "...", so a 14-character
        // name shows 10 characters and the ellipsis; updatePoiMarkerState repeats this rule so a
        // redrawn icon matches.
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        // A POI flagged isCheck in the data starts above the others; the rest keep the bean's
        // default z-index.
        if (poiListBean.isCheck) {
            markerBean.setzIndex(MAX_Z_INDEX);
        }
        View markerView = NearByMarkerUtil.getNearbyPoiMarkerView(mContext, poiListBean, poiListBean.isCheck, name);
        markerBean.setmView(markerView);
        return markerBean;
    }

    private void clearPoiMarkers() {
        mCurrentClickMarkerId = "";
        if (CollectionUtils.isNotEmpty(mLjMarkersMap)) {
            Collection<MapMarkerBean> values = mLjMarkersMap.values();
            List<MapMarkerBean> list = new ArrayList<>();
            // The values are copied into a separate list so removeMarkers is not handed the live
            // values view of mLjMarkersMap.
            list.addAll(values);
            removeMarkers(list);
        }
    }

    /**
     * Swaps one POI marker's icon between its checked and unchecked views, rebuilding the view
     * from the PoiListBean stored in the marker bean; it does nothing unless both the map marker
     * and its bean are found.
     */
    private void updatePoiMarkerState(String markerId, boolean isCheck) {
        if (!TextUtils.isEmpty(markerId) && mMapView != null && !mMapView.isMapDestroy()) {
            Marker baiduMarker = getBdMarkerById(markerId);
            MapMarkerBean markerBean = getShowingLjMarker(markerId);
            if (baiduMarker != null && markerBean != null) {
                if (markerBean.getData() != null && markerBean.getData() instanceof MapNearbyBean.PoiListBean) {
                    MapNearbyBean.PoiListBean poiListBean = (MapNearbyBean.PoiListBean) markerBean.getData();
                    String name = poiListBean.name;
                    if (!TextUtils.isEmpty(name) && name.length() > 10) {
                        name = name.substring(0, 10) + "...";
                    }
                    View markerView = NearByMarkerUtil.getNearbyPoiMarkerView(mContext, poiListBean, isCheck, name);
                    baiduMarker.setIcon(mMapView.getBitmapDescriptor(markerView));

                    // Only a newly checked marker is raised; unchecking leaves the drawing order
                    // as it is.
                    if (isCheck) {
                        //选中的marker置顶
                        baiduMarker.setToTop();
                    }
                }
            }
        }
    }

    @Override
    protected void onLjMapLoaded() {
        super.onLjMapLoaded();
        // Set before the replay below so the observers pass their updates through from now on.
        isMapLoaded = true;

        // True only when the view model already holds a centre block; showResblockMarker then
        // decides the camera and mPosition is not used.
        boolean isDataReady = false;
        if (mContext instanceof FragmentActivity) {
            MapNearByViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapNearByViewModel.class);

            //中心小区
            MapHouseResblockListBean resblockListBean = viewModel.getCenterResblockLiveData().getValue();
            if (resblockListBean != null) {
                isDataReady = true;
                showResblockMarker(resblockListBean);
            }

            //POI列表
            List<MapNearbyBean.PoiListBean> poiListBeans = viewModel.getPoiListLiveData().getValue();
            if (CollectionUtils.isNotEmpty(poiListBeans)) {
                showPoiListMarkers(poiListBeans);
            }
        }

        if (!isDataReady) {
            //移到中心点
            if (!TextUtils.isEmpty(mPosition) && mPosition.contains(",")) {
                // mPosition holds longitude first, for example "116.40,39.91" gives lng 116.40 and
                // lat 39.91, while LatLng takes latitude first; text that does not split into
                // exactly two parts is ignored.
                String[] split = mPosition.split(",");
                if (split != null && split.length == 2) {
                    if (mMapView != null && !mMapView.isMapDestroy()) {

                        String lng = split[0];
                        String lat = split[1];

                        LatLng latLng = new LatLng(SafeParseUtil.parseDouble(lat), SafeParseUtil.parseDouble(lng));
                        LatLng convertLatLng = LJMapBoundUtil.getMapScreenCenter(mMapView, latLng, 0, 0, 0,
                                0);
                        // The centre point is animated to at zoom level 13.
                        mMapView.animateMapStatus(convertLatLng, 13);
                    }
                }
            }
        }
    }

    /**
     * Replaces the block marker with one built from the new bean: the name is cut to 8 characters
     * plus "...", status "1" gives the "合作" label and any other value "非合作", and the marker always
     * gets MAX_Z_INDEX.
     */
    private void showResblockMarker(MapHouseResblockListBean resblockListBean) {

        mResblockListBean = resblockListBean;
        // The old marker is removed even when the new bean is null, so a null value clears the
        // block from the map.
        removeResblockMarker();

        if (resblockListBean != null) {
            MapMarkerBean markerBean = new MapMarkerBean();
            markerBean.setmId(resblockListBean.resblock_id);
            markerBean.setyOffset(DensityUtil.dip2px(mContext, 5));
            markerBean.setData(resblockListBean);
            markerBean.setmPos(new Coordinate(resblockListBean.latitude, resblockListBean.longitude));

            String name = resblockListBean.resblock_name;
            if (!TextUtils.isEmpty(name) && name.length() > 8) {
                name = name.substring(0, 8) + "...";
            }
            markerBean.setzIndex(MAX_Z_INDEX);
            markerBean.setmView(LjMapMarkerUtil.getRectMarkerView(mContext,
                    TextUtils.equals("1", resblockListBean.status) ? "合作" : "非合作", name, false));

            if (mMapView.isValidLatLng(SafeParseUtil.parseDouble(resblockListBean.latitude), SafeParseUtil.parseDouble(resblockListBean.longitude))) {
                showResblockMarketsWithoutClear(markerBean);
            }
        }
        // When the coordinate failed validation, mResblockBaiDuMarker is still null after
        // removeResblockMarker and moveResblockToCenter returns without moving.
        moveResblockToCenter(mResblockListBean, mResblockBaiDuMarker);
    }

    @Override
    public void onMapClick(Coordinate coordinate) {
        super.onMapClick(coordinate);
        //地图点击先不做处理
    }

    @Override
    public void onMarkerClick(Marker anchor, int ljlatLng, String markerId) {
        super.onMarkerClick(anchor, ljlatLng, markerId);

        if (mMapView != null) {
            if (!TextUtils.isEmpty(markerId)) {
                // Only markers whose data is a PoiListBean react here; the block marker holds a
                // MapHouseResblockListBean.
                MapMarkerBean markerBean = getShowingLjMarker(markerId);
                if (markerBean != null && markerBean.getData() != null) {
                    if (markerBean.getData() instanceof MapNearbyBean.PoiListBean) {
                        MapNearbyBean.PoiListBean poiListBean = (MapNearbyBean.PoiListBean) markerBean.getData();
                        clickResblockMarker(poiListBean, anchor);

                        // Marked as coming from the map so updateMarkerState ignores this value
                        // when the observer delivers it back.
                        ClickPoiBean clickPoiBean = new ClickPoiBean(true, poiListBean);
                        MapNearByViewModel map = ViewModelProviders.of((FragmentActivity) mContext).get(MapNearByViewModel.class);
                        map.getClickPoiLiveData().setValue(clickPoiBean);
                    }
                }
            }
        }
    }

    /**
     * Handles a POI click from either source: recentres on the marker at the current zoom, then
     * moves the highlight to this POI unless it already has it.
     */
    private void clickResblockMarker(MapNearbyBean.PoiListBean clickPoi, Marker marker) {
        if (clickPoi == null) {
            return;
        }

        //地图移到中心
        if (marker != null) {
            if (mMapView != null && !mMapView.isMapDestroy()) {
                // Two fifths of the screen height plus 20dp; on a 2000px-tall screen at density 3
                // that is 800 + 60 = 860px, passed as the last offset argument to
                // getMapScreenCenter.
                int offsetY = (int) (DeviceUtil.getScreenHeight(mContext) / 5.0 * 2.0) + DensityUtil.dip2px(mContext, 20);
                LatLng latLng = LJMapBoundUtil.getMapScreenCenter(mMapView, marker.getPosition(),
                        0, 0, 0, offsetY);
                mMapView.animateMapStatus(latLng, mMapView.getCurrentMapLevel());
            }
        }

        // A repeated click on the highlighted POI still moves the camera above, but leaves the
        // icons unchanged.
        if (!TextUtils.isEmpty(mCurrentClickMarkerId) && TextUtils.equals(mCurrentClickMarkerId, clickPoi.mapId)) {
            //重复点击
            return;
        }
        // The previous POI is unchecked before the new one is checked, so this path leaves at most
        // one checked icon.
        if (!TextUtils.isEmpty(mCurrentClickMarkerId)) {
            updatePoiMarkerState(mCurrentClickMarkerId, false);
        }
        mCurrentClickMarkerId = clickPoi.mapId;
        updatePoiMarkerState(mCurrentClickMarkerId, true);
    }

    @Override
    public void onMapStatusChangeFinish(LJMapStatus mapStatus) {
        super.onMapStatusChangeFinish(mapStatus);
    }

    /**
     * 把当前小区marker 移到中心点
     *
     * @param resblockListBean
     * @param baiduMarker
     */
    private void moveResblockToCenter(MapHouseResblockListBean resblockListBean, Marker baiduMarker) {
        if (resblockListBean == null) {
            return;
        }
        if (baiduMarker != null) {
            if (mMapView != null && !mMapView.isMapDestroy()) {
                // At exactly zoom 15 the offset centring is done at once; otherwise the map first
                // animates to the block's coordinate at zoom 15, and the same offset centring
                // follows 300 ms later.
                if (mMapView.getCurrentMapLevel() == 15f) {
                    int offsetY = (int) (DeviceUtil.getScreenHeight(mContext) / 5.0 * 2.0) + DensityUtil.dip2px(mContext, 20);
                    LatLng latLng = LJMapBoundUtil.getMapScreenCenter(mMapView, baiduMarker.getPosition(),
                            0, 0, 0, offsetY);
                    mMapView.animateMapStatus(latLng, 15f);
                } else {
                    Coordinate coordinate = new Coordinate(resblockListBean.latitude, resblockListBean.longitude);
                    moreToCenter(coordinate, 15f);
                    mMapView.getMapView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int offsetY = (int) (DeviceUtil.getScreenHeight(mContext) / 5.0 * 2.0) + DensityUtil.dip2px(mContext, 20);
                            LatLng latLng = LJMapBoundUtil.getMapScreenCenter(mMapView, baiduMarker.getPosition(),
                                    0, 0, 0, offsetY);
                            mMapView.animateMapStatus(latLng, 15f);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Adds the block marker straight to the map, anchored at its bottom centre with the bean's
     * yOffset and the marker id as title, unless getShowingLjMarker already finds a marker with
     * this id.
     */
    public void showResblockMarketsWithoutClear(MapMarkerBean markerBean) {
        if (markerBean != null && mMapView != null && !mMapView.isMapDestroy()) {
            MapMarkerBean showingLjMarker = getShowingLjMarker(markerBean.getmId());
            if (showingLjMarker != null) {
                //已经在地图上的不在画了
                return;
            }

            float offset = markerBean.getyOffset();
            BitmapDescriptor bitMap = mMapView.getBitmapDescriptor(markerBean.getmView());
            if (bitMap != null) {
                if (markerBean.getmView() != null && markerBean.getBaiduPos() != null) {
                    MarkerOptions markerOptions = new MarkerOptions().icon(bitMap).position(markerBean.getBaiduPos()).
                            anchor(0.5f, 1.0f).yOffset(markerBean.getyOffset()).
                            animateType(MarkerOptions.MarkerAnimateType.grow).title(markerBean.getmId());

                    Overlay overlay = mMapView.getBaiduMap().addOverlay(markerOptions);
                    // The marker and its bean are recorded only when the added overlay is a
                    // Marker, which is what removeResblockMarker later removes.
                    if (overlay != null && overlay instanceof Marker) {
                        mResblockBaiDuMarker = (Marker) overlay;
                        mResblockMarkerBean = markerBean;
                    }
                }
            }
            if (bitMap != null) {
                bitMap.recycle();
            }
        }
    }


    /**
     * Removes the block marker and clears both fields; it does nothing when no block marker is
     * shown, so repeated calls are harmless.
     */
    public void removeResblockMarker() {
        if (mResblockBaiDuMarker != null) {
            mResblockBaiDuMarker.remove();
            mResblockBaiDuMarker = null;
            mResblockMarkerBean = null;
        }
    }

    /**
     * 移到中心点
     *
     * @param coordinate
     * @param zoom       地图缩放级别
     */
    private void moreToCenter(Coordinate coordinate, float zoom) {
        // Does nothing once the map is destroyed or absent.
        if (mMapView != null && !mMapView.isMapDestroy()) {
            mMapView.animateMapStatus(coordinate, zoom);
        }
    }

    @Override
    public BaiduMapOptions onCustomMapOptions() {
        Point point = new Point();
        // The scale control sits 30dp from the left and 200dp above the bottom of the screen; on a
        // 2000px-tall screen at density 3 that gives the point (90, 1400).
        point.x = DensityUtil.dip2px(mContext, 30);
        point.y = DeviceUtil.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 200);
        return new BaiduMapOptions().compassEnabled(false).scaleControlEnabled(false).
                scaleControlEnabled(true).scaleControlPosition(point).zoomControlsEnabled(false).overlookingGesturesEnabled(false).rotateGesturesEnabled(false);
    }

    @Override
    protected boolean isShowLocationDialog() {
        return false;
    }
}
