/*
 * Wraps one Baidu MapView, its BaiduMap and a LocationClient, and routes marker display,
 * listeners, overlays, bus-line searches and location through them. Markers are built from
 * LJMarker views and indexed by id in two parallel maps, so the id a tap reports through the
 * marker title leads back to both the Baidu Marker and the LJMarker. Listener setters wrap each
 * Baidu callback and convert LatLng, MapStatus and MapPoi into Coordinate, LJMapStatus and
 * LJMapPoi. The host must forward onPause, onResume and onDestroy; after onDestroy the view field
 * is null and isMapDestroy reports true.
 */
package com.torneza.newlink.house.house_map.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Class:百度地图操作类
 */
public class LJMapView {

    private Context mContext;
    private MapView mBaiduMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Baidu markers keyed by LJMarker id, filled in step with ljMarkerHashMap by
     * showMarkersWithoutClear and emptied together with it by showMarkers.
     */
    private HashMap<String, Marker> mMarkersMap;
    /**
     * Source LJMarker for each id, so getLjMarkerById can return the app-side data behind a tapped
     * marker.
     */
    private HashMap<String, LJMarker> ljMarkerHashMap;
    /**
     * Listener currently registered with BaiduMap, kept so a later setOnMarkerClickListener can
     * unregister it first.
     */
    private BaiduMap.OnMarkerClickListener mBaiduMarkerClickListener;
    private static final int DEFAULT_ANIMATION_DURATIONS = 200;
    /**
     * Limits the location dialog to one showing; the location callback sets it true after showing,
     * and setIsShowed can preset or reset it.
     */
    private boolean isShowed = false;

    public LJMapView(Context context) {
        // Compass, scale and zoom controls are hidden, and overlook and rotate gestures are off,
        // so the user cannot tilt or rotate the map.
        BaiduMapOptions options = new BaiduMapOptions().compassEnabled(false)
                .scaleControlEnabled(false).zoomControlsEnabled(false).overlookingGesturesEnabled(false).rotateGesturesEnabled(false);
        mBaiduMapView = new MapView(context, options);
        mBaiduMap = mBaiduMapView.getMap();
        mLocClient = new LocationClient(context);
        mMarkersMap = new HashMap<>();
        ljMarkerHashMap = new HashMap<>();
        mContext = context;
    }

    public void setIsShowed(boolean isShowed) {
        this.isShowed = isShowed;
    }

    public final int getLeft() {
        return mBaiduMapView.getLeft();
    }

    public final int getRight() {
        return mBaiduMapView.getRight();
    }

    public final int getTop() {
        return mBaiduMapView.getTop();
    }

    public final int getBottom() {
        return mBaiduMapView.getBottom();
    }

    public MapView getRealMapView() {
        return mBaiduMapView;
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * Returns 0 when the map has no status yet.
     */
    public float getCurrentMapLevel() {
        if (mBaiduMap != null && mBaiduMap.getMapStatus() != null) {
            return mBaiduMap.getMapStatus().zoom;
        }
        return 0.0F;
    }

    public Coordinate getCurrentCenter() {
        LatLng latlng = mBaiduMap.getMapStatus().target;
        return new Coordinate(latlng.latitude, latlng.longitude);
    }

    /**
     * Null until location data has been set on the map, which the initLocation callback does on
     * its first non-null fix.
     */
    public Coordinate getMyLocation() {
        if (mBaiduMap.getLocationData() != null) {
            return new Coordinate(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude);
        }
        return null;
    }

    /**
     * 在地图上显示多个标记
     */
    public void showMarkers(List<LJMarker> ljMarkers) {
        // A null or empty list returns without clearing, so the markers already shown stay.
        // Otherwise every overlay and both id maps are wiped before the new set is drawn.
        if (CollectionUtils.isNotEmpty(ljMarkers)) {
            mBaiduMap.clear();
            mMarkersMap.clear();
            ljMarkerHashMap.clear();
            System.gc();
            showMarkersWithoutClear(ljMarkers);
        }
    }

    /**
     * 在地图上显示多个标记，在不清空地图的基础上显示
     */
    public void showMarkersWithoutClear(List<LJMarker> ljMarkers) {
        showMarkersWithoutClear(ljMarkers, 0.5f);
    }

    /**
     * 在地图上显示多个标记，在不清空地图的基础上显示。可以增加标记的有效偏移量
     */
    public void showMarkersWithoutClear(List<LJMarker> ljMarkers, float yAnchor) {
        // zIndex counts only markers actually added, from 0, so it is also each marker's order
        // within this call, and the click listener passes it on. With three markers where the
        // second has no view, the first gets 0 and the third gets 1.
        int zIndex = 0;
        if (CollectionUtils.isNotEmpty(ljMarkers)) {
            for (LJMarker ljMarker : ljMarkers) {
                BitmapDescriptor bitmapDescriptor = getBitmapDescriptor(ljMarker.getView());
                // Entries with no view or no descriptor are skipped and recorded in neither map.
                if (ljMarker.getView() != null && bitmapDescriptor != null) {
                    // The title carries the id, which markerClickListener reports on a tap; the x
                    // anchor of 0.5 centres the icon horizontally on the position.
                    MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor)
                            .position(ljMarker.getBaiduPos())
                            .anchor(0.5f, yAnchor)
                            .zIndex(zIndex++)
                            .animateType(MarkerOptions.MarkerAnimateType.grow)
                            .title(ljMarker.getId());
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    // A repeated id overwrites both map entries, so the earlier overlay stays
                    // drawn but can no longer be found by id.
                    mMarkersMap.put(ljMarker.getId(), marker);
                    ljMarkerHashMap.put(ljMarker.getId(), ljMarker);
                }
            }
        }
    }

    /**
     * 获取选中的Marker
     */
    public Marker getSelectedMarker(String markId) {
        // Null for an unknown id or when no markers are indexed.
        if (mMarkersMap != null && mMarkersMap.size() > 0 && mMarkersMap.containsKey(markId)) {
            return mMarkersMap.get(markId);
        }
        return null;
    }

    /**
     * 根据id获取marker对象的信息
     */
    public LJMarker getLjMarkerById(String markId) {
        if (ljMarkerHashMap != null && ljMarkerHashMap.size() > 0 && ljMarkerHashMap.containsKey(markId)) {
            return ljMarkerHashMap.get(markId);
        }
        return null;
    }

    /**
     * 获取气泡像素信息
     */
    public BitmapDescriptor getBitmapDescriptor(View view) {
        // Renders the view into a bitmap for use as a marker icon.
        return BitmapDescriptorFactory.fromView(view);
    }

    public final Projection getBaiduProjection() {
        return mBaiduMapView.getMap().getProjection();
    }

    /**
     * 给marker添加点击事件
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        public boolean onMarkerClick(Marker marker) {
            if (mLJMarkerClickListener != null) {
                mLJMarkerClickListener.onMarkerClick(marker, marker.getZIndex(), marker.getTitle());
            }
            return false;
        }
    };

    private OnLJMarkerClickListener mLJMarkerClickListener;

    /**
     * Stores the new app listener and registers markerClickListener again, removing the previous
     * registration first so each tap is delivered once.
     */
    public final void setOnMarkerClickListener(OnLJMarkerClickListener listener) {
        this.mLJMarkerClickListener = listener;
        if (mBaiduMarkerClickListener != null) {
            mBaiduMap.removeMarkerClickListener(mBaiduMarkerClickListener);
        }
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        mBaiduMarkerClickListener = markerClickListener;
    }

    public final void setOnMapLoadedCallback(OnLJMapLoadedCallback callback) {
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                callback.onMapLoaded();
            }
        });
    }

    /**
     * Each Baidu status callback, including the overload that carries an int argument, is passed
     * on with the MapStatus wrapped in a new LJMapStatus.
     */
    public final void setOnMapStatusChangeListener(final OnLJMapStatusChangeListener onMapStatusChangeListener) {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                onMapStatusChangeListener.onMapStatusChangeStart(new LJMapStatus(mapStatus));
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                onMapStatusChangeListener.onMapStatusChangeStart(new LJMapStatus(mapStatus), i);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                onMapStatusChangeListener.onMapStatusChange(new LJMapStatus(mapStatus));
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                onMapStatusChangeListener.onMapStatusChangeFinish(new LJMapStatus(mapStatus));
            }
        });
    }

    /**
     * 设置地图点击监听
     */
    public void setOnLJMapClickListener(final OnLJMapClickListener onLJMapClickListener) {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                onLJMapClickListener.onMapClick(new Coordinate(latLng.latitude, latLng.longitude));
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                // Copies uid, name and position so the listener receives only app types.
                LJMapPoi ljMapPoi = new LJMapPoi();
                ljMapPoi.setUid(mapPoi.getUid());
                ljMapPoi.setName(mapPoi.getName());
                ljMapPoi.setCoordinate(new Coordinate(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude));
                onLJMapClickListener.onMapPoiClick(ljMapPoi);
            }
        });
    }

    public BusLineSearch getLJBusLineSearch(final OnLJGetBusLineResultListener listener) {
        // A new BusLineSearch is created on each call and wired to the listener; pass it to
        // searchBusLine to run a query.
        BusLineSearch mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(new OnGetBusLineSearchResultListener() {
            public void onGetBusLineResult(BusLineResult busLineResult) {
                listener.onGetBusLineResult(busLineResult);
            }
        });
        return mBusLineSearch;
    }

    /**
     * 查询公交路线详情
     */
    public void searchBusLine(BusLineSearch mBusLineSearch, String city, String uid) {
        // Nothing is sent when the search is null or city or uid is empty, and the listener then
        // gets no result.
        if (mBusLineSearch != null && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(uid)) {
            mBusLineSearch.searchBusLine((new BusLineSearchOption()).city(city).uid(uid));
        }
    }

    /**
     * 定位监听
     */
    private OnLJLocationListener mLocationListener;

    public void setOnReceiverLocationListener(OnLJLocationListener locationListener) {
        this.mLocationListener = locationListener;
    }

    /**
     * 开启定位
     */
    public void initLocation() {
        // Turns on the map's location layer so the data set in the callback is drawn.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The dialog check runs before the null guard and fires only for type 167, once
                // until isShowed is reset.
                if (bdLocation != null && bdLocation.getLocType() == 167 && !isShowed) {
                    LocationDialogUtil.showMapDialog(mContext);
                    isShowed = true;
                }
                if (bdLocation == null || mBaiduMapView == null) {
                    return;
                }
                // Direction is fixed at 100 and accuracy is the reported radius.
                MyLocationData myLocationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius()).direction(100f)
                        .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(myLocationData);// 定位数据
                // 设置定位数据
                if (mLocationListener != null) {
                    mLocationListener.onReceiveLocation(new Coordinate(bdLocation.getLatitude(), bdLocation.getLongitude()));
                }
                // Stopping after the first fix makes this one-shot despite the 1000 ms scan span;
                // startLocation starts the client again with the same options and listener.
                mLocClient.stop();
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll is the Baidu map's own coordinate type, so the fix is used as a LatLng without
        // conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public void animateMapStatus(Coordinate coordinate, float zoom) {
        animateMapStatus(coordinate, zoom, DEFAULT_ANIMATION_DURATIONS);
    }

    public void animateMapStatus(LatLng latLng, float zoom) {
        animateMapStatus(latLng, zoom, DEFAULT_ANIMATION_DURATIONS);
    }

    public void animateMapStatus(Coordinate coordinate, float zoom, int durations) {
        animateMapStatus(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()), zoom, durations);
    }

    /**
     * 调整地图状态到指定地点和缩放级别
     *
     * @param duration 动画时间(ms)
     */
    public void animateMapStatus(final LatLng latLng, final float zoom, final int duration) {
        // Posting with zero delay runs the animation on the view's UI thread after pending work,
        // and the finishing check drops it if the Activity is closing by then.
        mBaiduMapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
                mBaiduMap.animateMapStatus(mapStatusUpdate, duration);
            }
        }, 0);
    }

    public void drawSubwayLine(BusLineResult busLineResult, BusLineOverlay busLineOverlay) {
        if (busLineResult != null && busLineOverlay != null) {
            // Removing first keeps a reused overlay from drawing the previous line under the new
            // one.
            busLineOverlay.removeFromMap();
            busLineOverlay.setData(busLineResult);
            busLineOverlay.addToMap();
        }
    }

    public void addStationIcons(BusLineResult busLineResult, BusLineOverlay busLineOverlay, Context context) {
        if (busLineResult != null && busLineOverlay != null) {
            // Station icons are added straight to BaiduMap rather than through the overlay object,
            // so clear or showMarkers removes them.
            List<OverlayOptions> overlayOptionsList = busLineOverlay.getStationOverlayOptions(context, busLineResult);
            Iterator<OverlayOptions> iterator = overlayOptionsList.iterator();
            while (iterator.hasNext()) {
                OverlayOptions overlayOptions = iterator.next();
                mBaiduMap.addOverlay(overlayOptions);
            }
        }
    }

    /**
     * Each screen pixel point goes through the current projection, so the result depends on the
     * map's position and zoom at the time of the call.
     */
    public List<LatLng> convertPointToLatLng(List<Point> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (Point point : points) {
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
            latLngs.add(latLng);
        }
        return latLngs;
    }

    /**
     * Draws the screen points as an area, then zooms to their bounding box from getBoundLatLng; an
     * empty list draws nothing.
     */
    public void addPaintIntoMap(List<Point> points) {
        if (CollectionUtils.isEmpty(points)) {
            return;
        }
        PaintCircleOverlay paintCircleOverlay = new PaintCircleOverlay(mBaiduMap);
        List<LatLng> latLngs = convertPointToLatLng(points);
        paintCircleOverlay.setData(latLngs);
        paintCircleOverlay.addToMap();
        paintCircleOverlay.zoomToSpanList(getBoundLatLng(latLngs));
    }

    /**
     * Polygon test over latLngs, such as the points that addPaintIntoMap converts from the screen.
     */
    public boolean isInPaintArea(List<LatLng> latLngs, LatLng curLatLng) {
        return SpatialRelationUtil.isPolygonContainsPoint(latLngs, curLatLng);
    }

    /**
     * Null for an empty list, otherwise top-left then bottom-right: points (30.1, 120.3) and
     * (30.4, 120.2) give (30.4, 120.2) and (30.1, 120.3).
     */
    private List<LatLng> getBoundLatLng(List<LatLng> latLngs) { // 根据一堆经纬度，得到其外接矩形左上和右下点的经纬度
        if (CollectionUtils.isEmpty(latLngs)) {
            return null;
        }
        List<LatLng> boundLatLngs = new ArrayList<>();
        LJMapBound ljMapBound = MapBoundUtil.getBoundFromLatLng(latLngs);
        if (ljMapBound != null) {
            LatLng Lt = new LatLng(ljMapBound.getMaxLatitude(), ljMapBound.getMinLongitude());
            LatLng Rb = new LatLng(ljMapBound.getMinLatitude(), ljMapBound.getMaxLongitude());
            boundLatLngs.add(Lt);
            boundLatLngs.add(Rb);
        }
        return boundLatLngs;
    }

    public void clear() {
        // Removes all overlays without touching mMarkersMap or ljMarkerHashMap; showMarkers is the
        // path that empties both.
        mBaiduMap.clear();
    }

    public void startLocation() {
        // Starts the client again after the callback stopped it, reusing the options and listener
        // set up by initLocation.
        mLocClient.start();
    }

    public void onPause() {
        mBaiduMapView.onPause();
    }

    public void onResume() {
        mBaiduMapView.onResume();
    }

    public void onDestroy() {
        // Location is stopped and the location layer turned off before the view is destroyed.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        if (!(null == mBaiduMapView)) {
            mBaiduMapView.onDestroy();
            // mBaiduMap is not nulled; isMapDestroy() checks the view field instead.
            mBaiduMapView = null;
        }
    }

    public boolean isMapDestroy() {
        return mBaiduMap == null || mBaiduMapView == null;
    }
}
