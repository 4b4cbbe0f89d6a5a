/*
 * Drives a Baidu store map around the current map centre. A drag beyond the touch slop, or a large
 * enough pan or zoom, reverse-geocodes the centre. The result's location, city code and city name,
 * plus the current zoom, go into a store-list request. Returned stores become markers beside the
 * user's own location marker. Tapping a store swaps its icon to the checked layout and opens a
 * bottom sheet with its details. The callbacks share mMarkers, shopPois, the last tapped marker
 * and store, and two flags that drop new requests or marker refreshes while one is pending;
 * initSelfLocation places the own marker and starts the first load.
 */
package com.torneza.newlink.storemap.location;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.house.house_map.base.LJMapStatus;
import com.torneza.newlink.house.house_map.base.LJMapView;
import com.torneza.newlink.house.house_map.base.LJMarker;
import com.torneza.newlink.house.house_map.base.OnLJMapStatusChangeListener;
import com.torneza.newlink.house.house_map.base.OnLJMarkerClickListener;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.dialog.BottomSheetDialog;
import com.torneza.newlink.storemap.bean.ShopPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts at once as the listener for map status changes, marker taps and reverse-geocode results.
 */
public class StoreMapLocationHelper implements OnLJMapStatusChangeListener, OnGetGeoCoderResultListener, OnLJMarkerClickListener {
    private static final String TAG = "StoreMapLocationHelper";

    private MapView baiduMapView;
    /**
     * One GeoCoder is reused for every reverse lookup, and its result listener is this helper each
     * time.
     */
    private GeoCoder geoCoder;

    // 本地上一次可视区域
    private LJMapStatus mStartMapStatus;

    // 本地浮动Market
    private String mLocationMarketId = "location_market_float";
    /**
     * Kept so that showCityMarket can put the own marker back each time the store markers are
     * replaced.
     */
    private LJMarker mLocationMarket = null;

    // marker 集合
    private List<LJMarker> mMarkers = new ArrayList<>();
    /**
     * The last store list shown; onMarkerClick searches it by name to map a tapped marker back to
     * its store.
     */
    private List<ShopPoi> shopPois = new ArrayList<>();
    private LJMapView mapView;
    private Context context;
    /**
     * True while a store-list request is pending; loadStoreList ignores calls until the response
     * or a network error clears it.
     */
    private boolean isLoadMapData;
    /**
     * The marker currently drawn with the checked layout, and its store, so the next tap can
     * redraw it with the plain layout.
     */
    private Marker lastClickmarker;
    private ShopPoi lastShopPoi;
    /**
     * Set while a marker refresh is queued on the map view; any list arriving meanwhile is
     * ignored.
     */
    private boolean isShowMarket;

    public StoreMapLocationHelper(Context context, LJMapView mapView) {
        this.context = context;
        this.mapView = mapView;
        this.baiduMapView = mapView.getRealMapView();

        // 设置地图放大或者缩小最大级别
        baiduMapView.getMap().setMaxAndMinZoomLevel(19, 13);
        geoCoder = GeoCoder.newInstance();

        mapView.setOnMapStatusChangeListener(this);
        mapView.setOnMarkerClickListener(this);
        // Touch tracking works alongside the status callbacks, so a drag can start a lookup on
        // release even without a large status change.
        initTouchListener();
    }

    /**
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void initDraftLocation(double latitude, double longitude) {
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(new LatLng(latitude, longitude));
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.getLocation() != null && result.getAddressDetail() != null) {
            String addCity = result.getAddressDetail().city;
            LatLng latLng = result.getLocation();
            // The load uses the location returned by the geocoder, not the point that was
            // requested; a null result, location or address detail leaves the current markers in
            // place.
            initCenterMarket(new Coordinate(latLng.latitude, latLng.longitude), result.getAdcode(), addCity);
        }
    }

    /**
     * DownX and DownY hold the previous touch point; moveX and moveY add up the absolute travel on
     * each axis since the last ACTION_DOWN.
     */
    private float DownX;
    private float DownY;
    private float moveX;
    private float moveY;

    private void initTouchListener() {
        mapView.getBaiduMap().setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = motionEvent.getX();
                        DownY = motionEvent.getY();
                        moveX = 0;
                        moveY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Steps add up as absolute values, so moving right 10 px and then back
                        // left 10 px counts as 20 px of travel, even though the finger ends where
                        // it started.
                        moveX += Math.abs(motionEvent.getX() - DownX);
                        moveY += Math.abs(motionEvent.getY() - DownY);
                        DownX = motionEvent.getX();
                        DownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap whose travel stays under the slop on both axes does not
                        // re-geocode; either axis alone exceeding it is enough.
                        if (moveX > ViewConfiguration.get(context).getScaledTouchSlop() ||
                                moveY > ViewConfiguration.get(context).getScaledTouchSlop()) {
                            operateMapCenter();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 操作图中心点,调用GeoCode
     */
    private void operateMapCenter() {
        Coordinate coordinate = mapView.getCurrentCenter();
        // With no current centre, nothing is looked up.
        if (coordinate != null) {
            initDraftLocation(coordinate.getLatitude(), coordinate.getLongitude());
        }
    }

    /**
     * 初始化本地中心点信息
     */
    public void initSelfLocation(Coordinate position) {
        if (position != null) {
            // Store markers are cleared too, so only the own marker shows until the next store
            // list arrives.
            mMarkers.clear();
            // 本地位置mark
            LJMarker market = new LJMarker();
            market.setId(mLocationMarketId);
            market.setPos(new Coordinate(position.getLatitude(), position.getLongitude()));
            market.setView(getMarketLocationView());

            mLocationMarket = market;
            // Zoom 18 lies inside the 13 to 19 range set in the constructor.
            mapView.animateMapStatus(position, StoreZoomUtils.STORE_ZOOM_LEVEL);

            mMarkers.add(market);
            mapView.showMarkers(mMarkers);

            // The new position is geocoded directly, because the map centre may still be the old
            // one while the animation has not finished.
            initDraftLocation(position.getLatitude(), position.getLongitude());
        }
    }

    /**
     * 按地图中心点加载门店列表
     */
    private void initCenterMarket(Coordinate position, int cityCode, String addCity) {
        if (position != null) {
            // The zoom is read when the geocode result arrives, which may differ from the zoom at
            // the time the lookup started.
            float zoom = mapView.getCurrentMapLevel();
            loadStoreList(position.getLongitude(), position.getLatitude(), cityCode, zoom, addCity);
        }
    }

    private void loadStoreList(double lon, double lat, int cityCode, float zoomLevel, String addCity) {
        if (isLoadMapData) {
            return;
        }
        isLoadMapData = true;
        // Every argument is turned into a string by concatenation, longitude before latitude; zoom
        // 18f is sent as "18.0".
        ApiClient.create(CustomerApi.FjhApi.class).getShopPoi(
                "" + lon, "" + lat, "" + zoomLevel, "" + cityCode, addCity)
                .enqueue(new SimpleCallback<Result<ListVo<ShopPoi>>>() {

            @Override
            public void onResponse(HttpCall<Result<ListVo<ShopPoi>>> call, Result<ListVo<ShopPoi>> response) {
                // The flag is cleared before the response is checked, so a null or empty list
                // still lets the next request through.
                isLoadMapData = false;
                // An empty list leaves the markers already on the map unchanged.
                if (response != null && response.data != null && CollectionUtils.isNotEmpty(response.data.voList)) {
                    showCityMarket(response.data.voList);
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<ShopPoi>>> call, Throwable t) {
                super.onNetworkError(call, t);
                isLoadMapData = false;
            }
        });
    }

    private void showCityMarket(List<ShopPoi> lists) {
        if (isShowMarket) {
            return;
        }
        isShowMarket = true;
        // The list is stored before the null check, so a null list also empties the lookup that
        // onMarkerClick uses.
        this.shopPois = lists;
        if (lists != null) {
            mMarkers.clear();
            if (mLocationMarket != null) {
                // The own marker goes first so that it survives every refresh of the store
                // markers.
                mMarkers.add(mLocationMarket);
            }
            for (int i = 0; i < lists.size(); i++) {
                ShopPoi store = lists.get(i);
                LJMarker market = new LJMarker();
                // The store name doubles as the marker id; onMarkerClick also looks stores up by
                // name, and with duplicate names the first match in the list wins.
                market.setId(store.name);
                market.setPos(new Coordinate(store.lat, store.lng));
                market.setView(getCityView(false, store));

                mMarkers.add(market);
            }
            // The selection is reset together with the marker list, so the next tap does not
            // redraw an icon left over from the previous list.
            lastClickmarker = null;
            lastShopPoi = null;
            // showMarkers is posted to the map view's queue, so it runs on the main thread after
            // the current work finishes.
            baiduMapView.post(new Runnable() {
                @Override
                public void run() {
                    mapView.showMarkers(mMarkers);
                    // Cleared only after showMarkers returns on the main thread. If showMarkers
                    // throws, later lists stay blocked.
                    isShowMarket = false;
                }
            });
        }
    }

    /**
     * A fresh view is inflated on each call. Checked markers use the checked layout with its check
     * icon hidden; others use the plain layout. Both show only the store name and hide the num
     * view.
     */
    private View getCityView(boolean isClick, ShopPoi store) {
        View layout = null;
        if (isClick) {
            layout = View.inflate(context, R.layout.overitem_newhouse_checked, null);
            View chekc = layout.findViewById(R.id.check_icon);
            chekc.setVisibility(View.GONE);
        } else {
            layout = View.inflate(context, R.layout.overitem_newhouse33, null);
        }
        TextView name_txt = (TextView) layout.findViewById(R.id.name);
        View num = layout.findViewById(R.id.num);
        name_txt.setText(store.name);
        num.setVisibility(View.GONE);
        return layout;
    }


    /**
     * 获取本地浮动icon
     */
    private View getMarketLocationView() {
        return View.inflate(context, R.layout.overitem_float_location, null);
    }

    @Override
    public void onMapStatusChangeStart(LJMapStatus status, int code) {

    }

    @Override
    public void onMapStatusChangeStart(LJMapStatus status) {
        mStartMapStatus = status;
    }

    @Override
    public void onMapStatusChange(LJMapStatus status) {

    }

    @Override
    public void onMapStatusChangeFinish(LJMapStatus status) {
        // Nothing happens until a start status has been recorded. The target points and zoom
        // levels of the start and finish are compared.
        if (mStartMapStatus != null && status != null) {
            double meter = DistanceUtil.getDistance(mStartMapStatus.getBaiduMapStatus().target,
                    status.getBaiduMapStatus().target);
            float zoom = Math.abs(mStartMapStatus.getZoom() - status.getZoom());
            // Panning 1000 m and zooming from 18 to 17 (a change of 1.0) does nothing. Panning
            // 1700 m, or zooming from 18 to 16.5 (a change of 1.5), re-geocodes.
            if (meter >= 1600 || zoom >= 1.2) {
                operateMapCenter();
            }
        }
    }

    @Override
    public void onMarkerClick(Marker marker, final int code, String data) {
        ShopPoi tempShopPoi = null;
        // A null marker or an empty store list makes the tap do nothing.
        if (marker != null && CollectionUtils.isNotEmpty(shopPois)) {
            for (int i = 0; i < shopPois.size(); i++) {
                // TextUtils.equals accepts nulls, so a store with a null name matches null data.
                if (TextUtils.equals(shopPois.get(i).name, data)) {
                    tempShopPoi = shopPois.get(i);
                    break;
                }
            }
        }
        if (tempShopPoi != null) {
            if (lastClickmarker != null && lastShopPoi != null) {
                // The previous marker gets its plain icon back before the new one is checked.
                lastClickmarker.setIcon(mapView.getBitmapDescriptor(getCityView(false, lastShopPoi)));
            }
            // Raised to the top so that the checked icon draws above any markers it overlaps.
            marker.setToTop();
            marker.setIcon(mapView.getBitmapDescriptor(getCityView(true, tempShopPoi)));
            // Each tap, including a repeat tap on the same marker, opens a new dialog.
            showShopDetail(tempShopPoi);
            lastShopPoi = tempShopPoi;
            lastClickmarker = marker;
        }

    }

    private void showShopDetail(ShopPoi store) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.dialog_store_map_detail);
        bottomSheetDialog.show();
        TextView tv_map_store_name = (TextView) bottomSheetDialog.getWindow().findViewById(R.id.tv_map_store_name);
        TextView tv_map_store_address = (TextView) bottomSheetDialog.getWindow().findViewById(R.id.tv_map_store_address);
        TextView tv_map_store_time = (TextView) bottomSheetDialog.getWindow().findViewById(R.id.tv_map_store_time);
        TextView tv_map_store_people = (TextView) bottomSheetDialog.getWindow().findViewById(R.id.tv_map_store_people);
        TextView tv_map_store_visit_count = (TextView) bottomSheetDialog.getWindow().findViewById(R.id.tv_map_store_visit_count);
        TextView tv_map_store_peo_count = (TextView) bottomSheetDialog.getWindow().findViewById(R.id.tv_map_store_peo_count);
        // String concatenation turns a null field into the text "null".
        tv_map_store_name.setText("门店名称：" + store.name);
        tv_map_store_address.setText("门店地址：" + store.address);
        tv_map_store_time.setText("门店创建时间：" + store.ctime);
        tv_map_store_people.setText("门店维护人：" + store.salemanName);
        tv_map_store_visit_count.setText("带看量：" + store.visitCount + "个");
        tv_map_store_peo_count.setText("门店人数：" + store.agentNum + "人");
    }
}
