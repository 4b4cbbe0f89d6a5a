/*
 * Shows a map centred on one house, with a card for its name and address, plus markers for nearby
 * points of interest grouped into categories listed in a bottom view. init runs intent parsing,
 * view lookup, map setup and location start in that order, because each step reads fields the
 * earlier ones set. Category data arrives through a view model's LiveData. Picking a category
 * swaps the markers, and picking an item or marker opens an info window. The card's button picks a
 * navigation app from the installed packages, or falls back to web navigation using the latest
 * device location fix.
 */
package com.torneza.newlink.house.around;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.torneza.newlink.R;
import com.torneza.newlink.house.around.bottomview.AroundBottomView;
import com.torneza.newlink.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HouseAroundDetailActivity extends BaseTitleActivity
        implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    /**
     * Z index given to the house marker; POI markers get their list position instead, which
     * onMarkerClick reads back.
     */
    private static final int CENTER_PININDEX = 100;
    private static final String HOUSE_AROUND_INFO = "house_around_info";

    private FrameLayout mMapLayout;
    private AroundBottomView mAroundBottomView;
    private View mRootView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Coordinate of the house from the intent, not of the device; onMarkerClick compares marker
     * positions with it to tell the house marker apart.
     */
    private LatLng mCurrentLatLng;
    /**
     * Latest device fix stored by MapLocationListener; it stays null until one arrives, and
     * jumpToWebMap does nothing while it is null.
     */
    private BDLocation mCurrentLocation;
    /**
     * Index of the category whose markers are drawn when data first arrives.
     */
    private int mCurPosition;
    private double mLatitude;
    private double mLongitude;
    private String mResblockName;
    private View mHouseCardView;
    private final float MAP_DEFAULT_ZOOM = 15.6f;

    /**
     * Markers of the category now on the map, added in the same order as mPoiList.
     */
    private List<Marker> mShowingMakerList = new ArrayList<>();
    /**
     * Results of the category now on the map; onMarkerClick looks up a POI here by its marker's z
     * index.
     */
    private List<PoiSearchSingleResultBean> mPoiList = new ArrayList<>();

    private LocationService mLocationService;
    private MapLocationListener mLocationListener;
    private HouseAroundInfo mHouseAroundInfo;

    /**
     * The info travels as a serializable extra under the key that initIntentData reads back.
     */
    public static void startHouseAroundDetailActivity(Context context, HouseAroundInfo houseAroundInfo) {
        Intent intent = new Intent(context, HouseAroundDetailActivity.class);
        intent.putExtra(HOUSE_AROUND_INFO, houseAroundInfo);
        context.startActivity(intent);
    }

    @Override
    protected void init(ViewGroup parentView, final TitleBar titleBar) {
        titleBar.setTitle("位置周边");

        initIntentData();

        initView();
        initMap();
        initLocation();
    }

    private void initIntentData() {
        if (getIntent() == null) {
            return;
        }

        mHouseAroundInfo = (HouseAroundInfo) getIntent().getSerializableExtra(HOUSE_AROUND_INFO);

        // Without the serializable extra, values are parsed from string extras. Parsing stops at
        // the first failure and the rest keep their defaults: if current_index is missing,
        // parseInt(null) throws, so the index, coordinates, name and address stay 0, 0.0, 0.0,
        // null and null.
        if (mHouseAroundInfo == null) {
            mHouseAroundInfo = new HouseAroundInfo();
            try {
                mHouseAroundInfo.curPosition = Integer.parseInt(getIntent().getStringExtra("current_index"));
                mHouseAroundInfo.latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
                mHouseAroundInfo.longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));
                mHouseAroundInfo.resblockName = getIntent().getStringExtra("resblockName");
                mHouseAroundInfo.address = getIntent().getStringExtra("addr");
            } catch (Exception e) {
            }
        }

        mCurPosition = mHouseAroundInfo.curPosition;
        mLatitude = mHouseAroundInfo.latitude;
        mLongitude = mHouseAroundInfo.longitude;
        mResblockName = mHouseAroundInfo.resblockName;
        mCurrentLatLng = new LatLng(mLatitude, mLongitude);
    }

    private void initView() {
        mMapLayout = findViewById(R.id.fl_map_layout);
        mRootView = findViewById(R.id.ll_rootview);
        mAroundBottomView = findViewById(R.id.bv_around_bottom);
        mAroundBottomView.setAroundBottomItemClickListener(new AroundBottomView.AroundBottomItemClickListener() {
            @Override
            public void onItemClick(PoiSearchSingleResultBean data, int position) {
                // Markers are matched by position, because a list item and its marker share the
                // result's location; with no match, only the card is hidden.
                for (Marker marker : mShowingMakerList) {
                    if (data.poiInfo.location.equals(marker.getPosition())) {
                        onMarkerClick(marker);
                        break;
                    }
                }
                hideHouseCard();
            }

            @Override
            public void onTitleClick(AroundNearbyInfo data, int position) {
                mAroundBottomView.setViewExpanded();
                hideHouseCard();
                mBaiduMap.hideInfoWindow();
                // Old markers must be removed and the list cleared before initAddOverlay replaces
                // mPoiList, since each new marker's z index is a position in that new list.
                if (!CollectionUtils.isEmpty(mShowingMakerList)) {
                    for (Marker marker : mShowingMakerList) {
                        marker.remove();
                    }
                }
                mShowingMakerList.clear();
                initAddOverlay(data);
            }
        });
    }

    private void initMap() {
        // 不显示地图缩放控件（按钮控制栏）
        BaiduMapOptions options = new BaiduMapOptions()
                .compassEnabled(false)
                .scaleControlEnabled(false)
                .zoomControlsEnabled(false)
                .overlookingGesturesEnabled(false)
                .rotateGesturesEnabled(false);

        // The map view is built in code so that these options apply. It must exist before
        // showHouseCard, which attaches the card only when mMapView is set.
        mMapView = new MapView(getActivity(), options);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mCurrentLatLng, MAP_DEFAULT_ZOOM);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.clear();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setMapStatus(mapStatusUpdate);

        //设置定位小蓝点
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_mylocation));

        OverlayOptions locTionMarkOptions = new MarkerOptions()
                .position(mCurrentLatLng)
                .icon(mCurrentMarker)
                .zIndex(CENTER_PININDEX);
        // The house marker is added once here and is kept out of mShowingMakerList, so switching
        // categories never removes it.
        mBaiduMap.addOverlay(locTionMarkOptions);

        mMapLayout.addView(mMapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        showHouseCard();
        // Requested last, so that mBaiduMap and the bottom view exist when data arrives.
        getNearData();
    }

    private void initAddOverlay(AroundNearbyInfo data) {
        // A missing or empty category leaves the current markers and mPoiList unchanged.
        if (data == null || CollectionUtil.isEmpty(data.resultList)) {
            return;
        }
        mPoiList = data.resultList;
        for (int i = 0; i < data.resultList.size(); i++) {
            PoiSearchSingleResultBean bean = data.resultList.get(i);

            // Every marker of one category uses the same icon resource, data.marketRes.
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    data.marketRes));

            // zIndex 记录该点在 mPoiList 中的下标
            OverlayOptions locTionMarkOptions = new MarkerOptions()
                    .position(bean.poiInfo.location)
                    .icon(mCurrentMarker)
                    .zIndex(i);
            mShowingMakerList.add((Marker) mBaiduMap.addOverlay(locTionMarkOptions));
        }
    }

    private void initLocation() {
        mLocationListener = new MapLocationListener();
        mLocationService = new LocationService(getApplicationContext());
        mLocationService.registerListener(mLocationListener);
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        // Fixes go to MapLocationListener until onDestroy stops the service.
        mLocationService.start();
    }

    private void getNearData() {
        AroundDetailViewModel mViewModel = ViewModelProviders.of(this).get(AroundDetailViewModel.class);
        LiveData<List<AroundNearbyInfo>> data = mViewModel.getAroundTitleLiveData(this, mCurrentLatLng, mCurPosition);
        data.observe(this, new Observer<List<AroundNearbyInfo>>() {
            @Override
            public void onChanged(List<AroundNearbyInfo> list) {
                mAroundBottomView.setData(list);
                // The observer may fire more than once; each time it refreshes the bottom view and
                // adds markers for mCurPosition if that index exists. For example, index 2 with
                // three categories draws the third one, and index 2 with two categories draws
                // none.
                if (list != null && mCurPosition < list.size()) {
                    initAddOverlay(list.get(mCurPosition));
                }
            }
        });
    }

    private void showHouseCard() {

        // The card is inflated and bound once and then reused; later calls only reattach it.
        if (mHouseCardView == null) {
            mHouseCardView = LayoutInflater.from(this).inflate(R.layout.view_map_house_card, null);
            TextView resblockName = mHouseCardView.findViewById(R.id.projectName);
            TextView address = mHouseCardView.findViewById(R.id.project_location);
            resblockName.setText(mResblockName);
            address.setText(mHouseAroundInfo.address);

            mHouseCardView.findViewById(R.id.tv_choose_map).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseMap();
                }
            });
        }

        // A parent means the card is already on the map, so it is not added twice. In mapMode the
        // card is pinned to the house coordinate and moves with the map.
        if (mMapView != null && mHouseCardView.getParent() == null) {
            MapViewLayoutParams layoutParams = new MapViewLayoutParams.Builder()
                    .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                    .position(mCurrentLatLng)
                    .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .yOffset(-77)
                    .build();
            mMapView.addView(mHouseCardView, layoutParams);
        }
    }

    private void hideHouseCard() {
        if (mMapView != null && mHouseCardView != null && mHouseCardView.getParent() != null) {
            mMapView.removeView(mHouseCardView);
        }
    }

    public void chooseMap() {

        final List<MapInfo> mapInfoList = new ArrayList<>();

        // No scheduler is set, so this chain runs synchronously and mapInfoList is complete when
        // its size is checked below.
        Observable.from(getPackageNames(getApplicationContext()))
                .map(new Func1<String, MapInfo>() {
                    @Override
                    public MapInfo call(String s) {
                        // Each known package yields a URI prefix that ends where jumpToLocalMap
                        // appends the destination coordinates; any other package maps to null, and
                        // the subscriber drops it.
                        if ("com.autonavi.minimap".equals(s))
                            return new MapInfo(MapInfo.MAPNAME.GAODE, "高德地图", "com.autonavi.minimap",
                                    "amapuri://route/plan/?t=0&sourceApplication=appName&slat=&slon=&dname="
                                            + mResblockName + "&");
                        if ("com.baidu.BaiduMap".equals(s))
                            return new MapInfo(MapInfo.MAPNAME.BAIDU, "百度地图", "com.baidu.BaiduMap",
                                    "baidumap://map/direction?mode=driving&destination=name:"
                                            + mResblockName + "|latlng:");
                        if ("com.tencent.map".equals(s))
                            return new MapInfo(MapInfo.MAPNAME.TENCENT, "腾讯地图", "com.tencent.map",
                                    "qqmap://map/routeplan?type=drive&from=&fromcoord=&to="
                                            + mResblockName + "&tocoord=");
                        return null;
                    }
                })
                .subscribe(new Action1<MapInfo>() {
                    @Override
                    public void call(MapInfo mapInfo) {
                        if (mapInfo != null)
                            mapInfoList.add(mapInfo);
                    }
                });

        // Zero matches fall back to web navigation, one opens that app directly, and several offer
        // a choice; for example, two installed map apps give a popup with two rows.
        if (mapInfoList.size() == 0)
            jumpToWebMap();
        else if (mapInfoList.size() == 1)
            jumpToLocalMap(mapInfoList.get(0));
        else
            showChoosePopWindow(mapInfoList);
    }

    public static List<String> getPackageNames(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 requests basic package info; a null result gives an empty list.
        @SuppressLint("WrongConstant") List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfoList != null) {
            for (PackageInfo packageInfo : packageInfoList) {
                packageNames.add(packageInfo.packageName);
            }
        }
        return packageNames;
    }

    private void jumpToWebMap() {
        // Needs both a device fix and a house name; otherwise nothing happens and no message is
        // shown.
        if (mCurrentLocation == null)
            return;

        if (!TextUtils.isEmpty(mResblockName)) {
            LatLng mLocation = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            // The route runs from the device location to the house coordinate.
            NaviParaOption option = new NaviParaOption().startPoint(mLocation).endPoint(mCurrentLatLng).startName(mCurrentLocation.getAddrStr()).endName(mResblockName);
            try {
                BaiduMapNavigation.openWebBaiduMapNavi(option, getApplication());
            } catch (IllegalNaviArgumentException e) {
                ToastUtil.toast(this, "导航出现问题");
            }
        }
    }

    private void jumpToLocalMap(MapInfo mapInfo) {
        String uri = null;
        Intent intent = null;
        // Example: with latitude 39.9 and longitude 116.4, BAIDU gives the prefix followed by
        // 39.9,116.4. GAODE appends the values as dlat and dlon parameters, and TENCENT adds fixed
        // policy and referer parameters.
        switch (mapInfo.mapName) {
            case GAODE:
                uri = mapInfo.uri
                        + "dlat=" + this.mLatitude
                        + "&dlon=" + this.mLongitude;
                break;

            case BAIDU:
                uri = mapInfo.uri + this.mLatitude + "," + this.mLongitude;
                break;

            case TENCENT:
                uri = mapInfo.uri + this.mLatitude + "," + this.mLongitude + "&policy=0&referer=appName";
                break;

            default:
                break;
        }

        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A failed start, such as no app handling the URI, is caught and only logged.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showChoosePopWindow(final List<MapInfo> mapInfoList) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.view_pop_map_choose, null);
        final PopupWindow popupWindow = new PopupWindow(dialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        LinearLayout mContainer = dialogView.findViewById(R.id.map_choose_container);
        // One row per app; tapping a row launches that app and closes the popup.
        for (final MapInfo mapInfo : mapInfoList) {
            View map = View.inflate(mContext, R.layout.view_pop_map_item, null);
            TextView mapName = map.findViewById(R.id.mapName);
            mapName.setText(mapInfo.showName);
            mContainer.addView(map);
            map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToLocalMap(mapInfo);
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });
        }
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (!popupWindow.isShowing()) {
            // Anchored to the bottom of the root layout found in initView.
            popupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is created in code, so its lifecycle calls are forwarded here; the null
        // check covers the time after onDestroy.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.onDestroy();
            // Clearing the field makes showHouseCard, hideHouseCard and the resume and pause hooks
            // skip the destroyed view.
            mMapView = null;
        }

        if (mLocationService != null) {
            // Removes the listener registered in initLocation, then stops the service.
            mLocationService.unregisterListener(mLocationListener); //注销监听
            mLocationService.stop(); //停止定位服务
        }
    }

    /**
     * Keeps the latest fix for jumpToWebMap, ignoring null results and server-error results.
     */
    public class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null != bdLocation && bdLocation.getLocType() != BDLocation.TypeServerError) {
                mCurrentLocation = bdLocation;
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the POI info window but leaves the house card in place.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        LatLng latLng = marker.getPosition();
        // The house marker is identified by its position; any other marker is a POI, and its z
        // index selects its entry in mPoiList.
        if (latLng.equals(mCurrentLatLng)) {
            showHouseCard();
        } else {
            TextView view = new TextView(getActivity());
            view.setBackgroundResource(R.drawable.newhouse_bg_map_marker_poi_building);
            PoiSearchSingleResultBean data = mPoiList.get(marker.getZIndex());
            view.setText(data.poiInfo.name);
            view.setTextSize(14);
            view.setTextColor(getResources().getColor(R.color.color_101D37));

            // The bubble is drawn from the text view and lifted above the marker by the negated
            // offset; the bottom view then receives the marker's position.
            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -(DensityUtil.dip2px(this, 10) + 80), null);
            mBaiduMap.showInfoWindow(mInfoWindow);
            mAroundBottomView.setChoosedData(marker.getPosition());
        }

        return false;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_around_detail;
    }
}
