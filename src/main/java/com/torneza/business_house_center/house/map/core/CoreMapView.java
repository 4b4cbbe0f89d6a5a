/*
 * Wraps a Baidu MapView and its BaiduMap behind null-checked methods, and translates Baidu
 * callbacks into the LJ listener types and Coordinate values. The constructor first makes sure the
 * Baidu library is initialized and then builds the MapView from options the caller supplies or
 * from defaults. Most later methods read mBaiduMap or mBaiduMapView and do nothing, or return 0 or
 * null, when these are null. The host forwards its lifecycle to onPause, onResume and onDestroy.
 * Once onDestroy has released the view and nulled both fields, isMapDestroy returns true and the
 * guarded calls become no-ops.
 */
package com.torneza.business_house_center.house.map.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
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
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.torneza.newlink.house.house_map.base.LJMapPoi;
import com.torneza.newlink.house.house_map.base.LJMapStatus;
import com.torneza.newlink.house.house_map.base.OnLJMapClickListener;
import com.torneza.newlink.house.house_map.base.OnLJMapLoadedCallback;
import com.torneza.newlink.house.house_map.base.OnLJMapStatusChangeListener;
import com.torneza.newlink.house.house_map.base.OnLJMarkerClickListener;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.cydetec.alliance.BaiduMapLibInit;

import java.util.List;

public class CoreMapView {

    /**
     * Key in a marker's extra-info Bundle under which its string id is expected;
     * markerClickListener reads it back on each click.
     */
    public static final String CUSTOM_ID = "custom_id";

    /**
     * Bound to the main looper; onDestroy drops any callbacks and messages still pending on it.
     */
    private Handler mHandler;
    /**
     * Animation length in milliseconds used by the two-argument animateMapStatus overloads.
     */
    private static final int DEFAULT_ANIMATION_DURATIONS = 200;

    private MapView mBaiduMapView;
    private BaiduMap mBaiduMap;

    /**
     * Remembers which Baidu listener is currently registered, so that setOnMarkerClickListener can
     * remove it before registering again.
     */
    private BaiduMap.OnMarkerClickListener mBaiduMarkerClickListener;

    /**
     * Target that markerClickListener forwards to. Swapping this field changes who receives the
     * next click without touching the Baidu registration.
     */
    private OnLJMarkerClickListener mLJMarkerClickListener;

    private Context mContext;

    /**
     * One Baidu marker listener shared by every setOnMarkerClickListener call. It passes on the
     * marker, its z-index and the id stored under CUSTOM_ID. The id is an empty string when the
     * marker has no extra-info Bundle, and null when the Bundle has no CUSTOM_ID entry, since
     * Bundle.getString returns null for a missing key. It returns false whether or not a listener
     * is set.
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (mLJMarkerClickListener != null) {
                Bundle bundle=null;
                String customId="";
                if(marker != null && (bundle=marker.getExtraInfo())!=null){
                    customId=bundle.getString(CUSTOM_ID);
                }
                mLJMarkerClickListener.onMarkerClick(marker, marker.getZIndex(),customId);
            }
            return false;
        }
    };

    /**
     * Order matters here: the library is initialized before initBaiduMapView creates the MapView.
     * A null callBack simply gets the default options from initBdOptions.
     */
    public CoreMapView(Context context, OnBaiDuMapOptionsCallBack callBack) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mContext = context;
        checkBaiduInit(context);
        initBaiduMapView(context, callBack);
    }

    /**
     * Skips initialization when BMapManager already reports a context, and also when that check
     * itself throws. Otherwise it calls BaiduMapLibInit with the application context, so a
     * short-lived Activity context is not passed on, and any error from that call is ignored.
     */
    private void checkBaiduInit(Context context) {
        try {
            if (BMapManager.getContext() != null)
                return;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            BaiduMapLibInit.initialize(context.getApplicationContext());
        } catch (Throwable e1) {

        }
    }


    /**
     * mBaiduMap is taken from the new view, so both fields are set together and stay paired until
     * onDestroy nulls them.
     */
    private void initBaiduMapView(Context context, OnBaiDuMapOptionsCallBack callBack) {
        BaiduMapOptions options = initBdOptions(callBack);
        mBaiduMapView = new MapView(context, options);
        mBaiduMap = mBaiduMapView.getMap();
    }

    /**
     * 获取坐标left点
     *
     * @return
     */
    public final int getLeft() {
        // Each of the four edge getters returns the MapView's position within its parent, and
        // returns 0 once onDestroy has nulled the view.
        if (mBaiduMapView != null) {
            return mBaiduMapView.getLeft();
        }
        return 0;
    }

    /**
     * 获取坐标right点
     *
     * @return
     */
    public final int getRight() {
        if (mBaiduMapView != null) {
            return mBaiduMapView.getRight();
        }
        return 0;
    }

    /**
     * 获取坐标top点
     *
     * @return
     */
    public final int getTop() {
        if (mBaiduMapView != null) {
            return mBaiduMapView.getTop();
        }
        return 0;
    }

    /**
     * 获取坐标bottom点
     *
     * @return
     */
    public final int getBottom() {
        if (mBaiduMapView != null) {
            return mBaiduMapView.getBottom();
        }
        return 0;
    }

    public MapView getMapView() {
        return mBaiduMapView;
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * Zoom level from the current map status, or 0 when the map has been destroyed or has no
     * status yet.
     */
    public float getCurrentMapLevel() {
        if (mBaiduMap == null||mBaiduMap.getMapStatus() == null) {
            return 0;
        }
        return mBaiduMap.getMapStatus().zoom;
    }

    public Coordinate getCurrentCenter() {
        // Returns (0, 0) when the map or its status target is unavailable.
        if (mBaiduMap == null|| mBaiduMap.getMapStatus() == null || mBaiduMap.getMapStatus().target == null) {
            return new Coordinate(0, 0);
        }
        LatLng latLng = mBaiduMap.getMapStatus().target;
        return new Coordinate(latLng.latitude, latLng.longitude);
    }


    /**
     * 创建View对应的BitmapDescriptor
     *
     * @param view
     * @return
     */
    public BitmapDescriptor getBitmapDescriptor(View view) {
        // Builds a bitmap descriptor from the view through the Baidu factory. Unlike most methods
        // here, it does not check whether the map is still alive.
        return BitmapDescriptorFactory.fromView(view);
    }


    /**
     * Reads the projection from the view's map rather than from mBaiduMap, and returns null after
     * destroy.
     */
    public final Projection getBaiduProjection() {
        if (mBaiduMapView != null && mBaiduMapView.getMap() != null) {
            return mBaiduMapView.getMap().getProjection();
        }
        return null;
    }

    /**
     * 设置百度地图MarkerClickListener的统一入口
     *
     * @param listener
     */
    public final void setOnMarkerClickListener(OnLJMarkerClickListener listener) {
        // When the map is already destroyed, the new listener is dropped and
        // mLJMarkerClickListener keeps its previous value.
        if (mBaiduMap == null) {
            return;
        }

        mLJMarkerClickListener = listener;
        // Removing the earlier registration first means markerClickListener is registered once,
        // however many times this method is called.
        if (mBaiduMarkerClickListener != null) {
            mBaiduMap.removeMarkerClickListener(mBaiduMarkerClickListener);
        }
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        mBaiduMarkerClickListener = markerClickListener;
    }

    /**
     * 设置地图加载完成回调函数
     *
     * @param callback
     */
    public final void setOnMapLoadedCallback(final OnLJMapLoadedCallback callback) {
        if (mBaiduMap == null) {
            return;
        }
        // A null callback is accepted; the wrapper then does nothing when the map finishes
        // loading.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        });
    }


    public final void setOnMapStatusChangeListener(final OnLJMapStatusChangeListener listener) {
        if (mBaiduMap == null) {
            return;
        }
        // Each event wraps the Baidu MapStatus in a new LJMapStatus. The start event with two
        // arguments also passes on Baidu's reason code unchanged.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                listener.onMapStatusChangeStart(new LJMapStatus(status));
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
                listener.onMapStatusChangeStart(new LJMapStatus(status), reason);
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                listener.onMapStatusChange(new LJMapStatus(status));
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                listener.onMapStatusChangeFinish(new LJMapStatus(status));
            }
        });
    }

    /**
     * 设置百度地图点击事件监听
     *
     * @param onLJMapClickListener
     */
    public void setOnLJMapClickListener(final OnLJMapClickListener onLJMapClickListener) {
        if (mBaiduMap == null) {
            return;
        }
        // Plain clicks reach the listener only when isValidLatLng accepts the point. A POI click
        // is copied into an LJMapPoi with its uid, name and Coordinate, and is forwarded only when
        // the POI has a position.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (isValidLatLng(latLng)) {
                    onLJMapClickListener.onMapClick(new Coordinate(latLng.latitude, latLng.longitude));
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                if (mapPoi != null && mapPoi.getPosition() != null) {
                    LJMapPoi ljMapPoi = new LJMapPoi();
                    ljMapPoi.setUid(mapPoi.getUid());
                    ljMapPoi.setName(mapPoi.getName());
                    ljMapPoi.setCoordinate(new Coordinate(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude));
                    onLJMapClickListener.onMapPoiClick(ljMapPoi);
                }
            }
        });
    }

    /**
     * 判断经纬点是否合法。
     * * true——合法
     * * false——非法
     *
     * @param latLng 经纬点
     * @return
     */
    public boolean isValidLatLng(LatLng latLng) {
        // Checks latitude only: (0, 116.4) is rejected, while (39.9, 0) passes because longitude
        // is never examined. A latitude of exactly Double.MIN_VALUE is also treated as unset.
        return latLng != null && latLng.latitude != 0 && latLng.latitude != Double.MIN_VALUE;
    }

    public boolean isValidLatLng(Double lat, Double lng) {
        // Stricter than the LatLng overload, since both values must pass, so (39.9, 0.0) is
        // rejected here. The null checks come first so the unboxing comparisons never see null.
        return lat != null && lng != null && lat != 0 && lat != Double.MIN_VALUE && lng != 0 && lng != Double.MIN_VALUE;
    }

    /**
     * 判断经纬点是否合法。
     * * true——合法
     * * false——非法
     *
     * @param bdLocation 经纬点
     * @return
     */
    public boolean isValidLocation(BDLocation bdLocation) {
        // Applies the same latitude-only rule as isValidLatLng(LatLng) to a location fix.
        return bdLocation != null && bdLocation.getLatitude() != 0 && bdLocation.getLatitude() != Double.MIN_VALUE;
    }


    public void animateMapStatus(final Coordinate latLng, final float zoomLevel) {
        animateMapStatus(latLng, zoomLevel, DEFAULT_ANIMATION_DURATIONS);
    }

    public void animateMapStatus(final LatLng latLng, final float zoomLevel) {
        animateMapStatus(latLng, zoomLevel, DEFAULT_ANIMATION_DURATIONS);
    }

    /**
     * 将地图某一点移动在屏幕中心，并设置地图的缩放级别，有动画效果，可设置动画的时长
     *
     * @param latLng    地图中某一点的经纬度
     * @param zoomLevel 地图的缩放级别
     * @param duration  动画时长
     */
    public void animateMapStatus(final Coordinate latLng, final float zoomLevel, final int duration) {
        // A null Coordinate is ignored. Otherwise it is converted to a Baidu LatLng and handed to
        // the LatLng overload, which does the posting.
        if (latLng == null) {
            return;
        }
        animateMapStatus(new LatLng(latLng.getLatitude(), latLng.getLongitude()), zoomLevel, duration);
    }

    /**
     * 将地图某一点移动在屏幕中心，并设置地图的缩放级别，有动画效果，可设置动画的时长
     *
     * @param latLng    地图中某一点的经纬度
     * @param zoomLevel 地图的缩放级别
     * @param duration  动画时长
     */
    public void animateMapStatus(final LatLng latLng, final float zoomLevel, final int duration) {
        if (mBaiduMapView == null || mBaiduMap == null) {
            return;
        }
        // Posting with a 0 delay runs the update after the view's pending work on the UI thread
        // instead of right away. If onDestroy runs first, the posted task does nothing.
        mBaiduMapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBaiduMap == null) {
                    return;
                }
                // Centers on latLng and sets zoomLevel in a single update, animated over duration
                // milliseconds.
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, zoomLevel);
                mBaiduMap.animateMapStatus(statusUpdate, duration);
            }
        }, 0);
    }

    /**
     * 使Marker聚焦到屏幕中央,缩放适应给定的矩形区域内
     *
     * @param points
     * @param paddingLeft
     * @param paddingTop
     * @param paddingRight
     * @param paddingBottom
     */
    public void zoomToSpanWithPaddingList(List<LatLng> points, int paddingLeft, int paddingTop,
                                          int paddingRight, int paddingBottom) {
        // points must be non-null, and every point is included without the isValidLatLng filter.
        // An empty list leaves the map unchanged, and the new status is applied at once, with no
        // animation.
        if (mBaiduMap == null) return;
        if (points.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }
            // The bounds grow to cover all given points, and the map then fits them inside the
            // view less the four paddings.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), paddingLeft, paddingTop, paddingRight, paddingBottom));
        }
    }

    /**
     * 使合法的点在屏幕上缩放至合适的范围
     *
     * @param points
     * @param paddingLeft
     * @param paddingTop
     * @param paddingRight
     * @param paddingBottom
     */
    public void zoomNearbyPointsToCenter(List<LatLng> points, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (points == null || points.size() == 0 || mBaiduMap == null) {
            return;
        }

        // Points that fail isValidLatLng, for example one at latitude 0, are left out of the
        // bounds.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            if (isValidLatLng(point)) {
                builder.include(point);
            }
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(builder.build(), paddingLeft, paddingTop, paddingRight, paddingBottom));
    }

    /**
     * 切换地图类型，卫星图时关闭室内图，其余切换为普通地图并开启室内图
     */
    public void switchMapType(int type) {
        if (mBaiduMap == null) return;
        // Indoor maps are turned off before switching to satellite. Any other value, even one that
        // is not a known map type, gives the normal map with indoor maps on.
        if (type == BaiduMap.MAP_TYPE_SATELLITE) {
            mBaiduMap.setIndoorEnable(false);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        } else {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            mBaiduMap.setIndoorEnable(true);
        }
    }

    public void onPause() {
        // Every lifecycle log line includes hashCode, so calls on different map instances can be
        // told apart.
        Log.d("LJMapView", "onPause() is executing. The map's hashCode is " + hashCode());
        if (mBaiduMapView != null) {
            mBaiduMapView.onPause();
        }
    }

    public void onResume() {
        Log.d("LJMapView", "onResume() is executing. The map's hashCode is " + hashCode());
        if (mBaiduMapView != null) {
            mBaiduMapView.onResume();
        }
    }

    public void onDestroy() {
        Log.d("LJMapView", "onDestroy() is executing. The map's hashCode is " + hashCode());
        // mBaiduMap and mBaiduMapView are both set to null here, so isMapDestroy becomes true.
        if (mBaiduMap == null) {
            return;
        }
        // Location display is turned off while mBaiduMap is still valid, before the view is torn
        // down.
        mBaiduMap.setMyLocationEnabled(false);
        if (mBaiduMapView != null) {
            mBaiduMapView.onDestroy();
            mBaiduMapView = null;
        }
        mBaiduMap = null;
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Unlike onDestroy, this leaves both fields set, so the map stays usable afterwards.
     */
    public void clear() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
    }

    public boolean isMapDestroy() {
        // True if either field is null. In the shown code both are nulled together, and only in
        // onDestroy.
        return mBaiduMap == null || mBaiduMapView == null;
    }

    public void zoomIn() {
        if (mBaiduMap == null) {
            return;
        }
        // Applied at once, without animation; zoomOut below behaves the same way.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void zoomOut() {
        if (mBaiduMap == null) {
            return;
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    private BaiduMapOptions initBdOptions(OnBaiDuMapOptionsCallBack callBack) {
        //不想用百度地图默认的配置项，可以自行配置
        if (null != callBack) {
            // A callback that returns null falls back to the defaults below, just as passing no
            // callback does.
            BaiduMapOptions options = callBack.onCustomMapOptions();
            if (options != null) {
                return options;
            }
        }
        // The defaults hide the compass, scale bar and zoom buttons and disable the overlook and
        // rotate gestures, so users cannot tilt or rotate the map.
        return new BaiduMapOptions()
                .compassEnabled(false)
                .scaleControlEnabled(false)
                .zoomControlsEnabled(false)
                .overlookingGesturesEnabled(false)
                .rotateGesturesEnabled(false);
    }

    /**
     * Lets the creator supply complete BaiduMapOptions. It is consulted once, while the
     * constructor runs.
     */
    public interface OnBaiDuMapOptionsCallBack {
        BaiduMapOptions onCustomMapOptions();
    }
}
