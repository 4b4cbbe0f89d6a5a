// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map controller: keeps overlays, status, listeners and the shown location; nothing is fetched or rendered from tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapStatusChangeListener {
        /** Reasons a change starts. */
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapTouchListener {
        void onTouch(android.view.MotionEvent event);
    }

    private final MapView mMapView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final List<OnMarkerClickListener> mMarkerClickListeners = new CopyOnWriteArrayList<>();
    private OnMapStatusChangeListener mStatusListener;
    private OnMapClickListener mMapClickListener;
    private OnMapLoadedCallback mLoadedCallback;
    private OnPolylineClickListener mPolylineClickListener;
    private OnMapTouchListener mTouchListener;
    private boolean mLoaded;
    private MapStatus mStatus;
    private float mMaxZoom = MAX_ZOOM;
    private float mMinZoom = MIN_ZOOM;
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private MyLocationConfiguration mLocationConfiguration;
    private InfoWindow mInfoWindow;
    private int mMapType = MAP_TYPE_NORMAL;
    private final UiSettings mUiSettings = new UiSettings();

    BaiduMap(MapView mapView, MapStatus status) {
        mMapView = mapView;
        // Beijing at city level until the code moves the map
        mStatus = status != null && status.target != null ? status : new MapStatus.Builder().target(new LatLng(39.914935, 116.403119)).zoom(12).build();
    }

    // ---- overlays

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        overlaysChanged();
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> result = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                result.add(addOverlay(o));
            }
        }
        return result;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        overlaysChanged();
    }

    void toTop(Overlay overlay) {
        if (mOverlays.remove(overlay)) {
            mOverlays.add(overlay);
            overlaysChanged();
        }
    }

    void overlaysChanged() {
        mMapView.invalidate();
    }

    /** Overlays in drawing order (z-index, then order added). */
    List<Overlay> drawOrder() {
        List<Overlay> list = new ArrayList<>(mOverlays);
        Collections.sort(list, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.mZIndex, b.mZIndex);
            }
        });
        return list;
    }

    public final List<Marker> getMarkersInBounds(com.baidu.mapapi.model.LatLngBounds bounds) {
        List<Marker> result = new ArrayList<>();
        for (Overlay o : mOverlays) {
            if (o instanceof Marker && (bounds == null || bounds.contains(((Marker) o).getPosition()))) {
                result.add((Marker) o);
            }
        }
        return result;
    }

    public final void clear() {
        for (Overlay o : mOverlays) {
            o.mMap = null;
        }
        mOverlays.clear();
        hideInfoWindow();
        overlaysChanged();
    }

    // ---- status

    public final MapStatus getMapStatus() {
        int w = mMapView.getWidth();
        int h = mMapView.getHeight();
        if (w > 0 && h > 0) {
            mStatus.bound = new Projection(mStatus, w, h).visibleBounds();
        }
        return mStatus;
    }

    public final Projection getProjection() {
        return new Projection(mStatus, mMapView.getWidth(), mMapView.getHeight());
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * Applied at once, without animation: the listener hears one start, one step and the finish,
     * unlike the SDK, which animates through many steps.
     */
    public final void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    /**
     * durationMs is ignored and the change is as instant as in the overload without it, where the
     * SDK animates over that time.
     */
    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    void changeStatus(MapStatusUpdate update, int reason) {
        if (update == null) {
            return;
        }
        MapStatus next = update.apply(mStatus, mMapView.getWidth(), mMapView.getHeight());
        moveTo(next, reason);
    }

    void moveTo(MapStatus next, int reason) {
        if (next == null) {
            return;
        }
        changeStarts(reason);
        changes(next);
        changeEnds();
    }

    /** A change begins (a finger's drag: when it passes the touch slop): the listener hears its start and reason. */
    void changeStarts(int reason) {
        OnMapStatusChangeListener l = mStatusListener;
        if (l != null) {
            l.onMapStatusChangeStart(getMapStatus());
            l.onMapStatusChangeStart(getMapStatus(), reason);
        }
    }

    /** One step of a change (each move of a dragging finger): the status within the zoom limits. */
    void changes(MapStatus next) {
        float zoom = Math.max(mMinZoom, Math.min(mMaxZoom, next.zoom));
        LatLng target = next.target != null ? next.target : mStatus.target;
        mStatus = new MapStatus(next.rotate, target, next.overlook, zoom, next.targetScreen, null);
        mMapView.statusChanged();
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChange(getMapStatus());
        }
    }

    /** The change ends (a drag: when the finger lifts). */
    void changeEnds() {
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min) {
            return;
        }
        mMaxZoom = Math.min(MAX_ZOOM, max);
        mMinZoom = Math.max(MIN_ZOOM, min);
    }

    public final float getMaxZoomLevel() {
        return mMaxZoom;
    }

    public final float getMinZoomLevel() {
        return mMinZoom;
    }

    public final void setMapType(int type) {
        mMapType = type;
    }

    public final int getMapType() {
        return mMapType;
    }

    public final UiSettings getUiSettings() {
        return mUiSettings;
    }

    // ---- my location

    public final void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        overlaysChanged();
    }

    public final boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        mLocationData = data;
        if (data != null && mLocationConfiguration != null && mLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            moveTo(new MapStatus.Builder(mStatus).target(new LatLng(data.latitude, data.longitude)).build(), OnMapStatusChangeListener.REASON_API_ANIMATION);
        }
        overlaysChanged();
    }

    public final MyLocationData getLocationData() {
        return mLocationData;
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
        overlaysChanged();
    }

    /** Old spelling kept by the SDK. */
    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    public final MyLocationConfiguration getLocationConfiguration() {
        return mLocationConfiguration;
    }

    public final MyLocationConfiguration getLocationConfigeration() {
        return mLocationConfiguration;
    }

    // ---- info window

    public final void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        mMapView.showInfoWindow(infoWindow);
    }

    public final void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.hideInfoWindow(mInfoWindow);
            mInfoWindow = null;
        }
    }

    InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    // ---- listeners

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !mMarkerClickListeners.contains(listener)) {
            mMarkerClickListeners.add(listener);
        }
    }

    public final void removeMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListeners.remove(listener);
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        mPolylineClickListener = listener;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    void touched(android.view.MotionEvent event) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(event);
        }
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mLoadedCallback = callback;
        if (mLoaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    void mapLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            if (mLoadedCallback != null) {
                mLoadedCallback.onMapLoaded();
            }
        }
    }

    /** A tap at a screen point: the topmost marker under it, else a map click. */
    void tap(int x, int y) {
        Projection projection = getProjection();
        List<Overlay> order = drawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            Overlay o = order.get(i);
            if (!(o instanceof Marker) || !o.mVisible) {
                continue;
            }
            Marker m = (Marker) o;
            android.graphics.Rect r = MapView.markerRect(projection, m);
            if (r != null && r.contains(x, y)) {
                for (OnMarkerClickListener l : mMarkerClickListeners) {
                    if (l.onMarkerClick(m)) {
                        break;
                    }
                }
                return;
            }
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point(x, y)));
        }
    }

    private boolean mIndoorEnable = true;

    /** Turns the indoor map layer on or off. */
    public final void setIndoorEnable(boolean enable) {
        mIndoorEnable = enable;
    }

    public final boolean isIndoorEnable() {
        return mIndoorEnable;
    }
}
