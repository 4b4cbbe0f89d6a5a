/*
 * Shows a Baidu map centred on a property, with a pin and an address card at that point, markers
 * for nearby places of one category, and a bottom list of categories and places. Setup runs in a
 * fixed order: read coordinates and names from the intent, bind views, build the map and card,
 * then fetch nearby data through AroundDetailViewModel and start device location. Each POI
 * marker's z-index is its position in mPoiList, and onMarkerClick uses that to name the tapped
 * place. The card's navigation button picks an installed map app by package name, or falls back to
 * a web route that needs a device fix from the location listener.
 */
package com.torneza.business_house_center.house.around;

import android.app.ActionBar;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.around.bottomview.AroundBottomView;
import com.torneza.business_house_center.house.common.GPS;
import com.torneza.business_house_center.house.common.NewhouseNavigationUtils;
import com.torneza.business_house_center.house.house_detail.widgets.around.bean.PoiSearchSingleResultBean;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.torneza.newlink.support.component.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 位置周边详情地图页面
 */
public class HouseAroundDetailActivity extends BaseTitleActivity implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    /**
     * Initial zoom used when centring the map on the property.
     */
    private final float MAP_DEFAULT_ZOOM = 15.6f;
    /**
     * Intent extra key under which a serialized HouseAroundInfo is passed.
     */
    private static final String HOUSE_AROUND_INFO = "house_around_info";
    private MapView mMapView; // 地图View
    private BaiduMap mBaiduMap; // Baidu Map

    /**
     * Property position built from mLatitude and mLongitude; it is both the map centre and the
     * anchor for the house card.
     */
    private LatLng mCurrentLatLng; // The position of current LatLng.
    private double mLatitude, mLongitude;
    /**
     * Index of the nearby category whose markers are drawn when data first arrives.
     */
    private int mCurPosition;
    private String mResblockName;


    private View mHouseCardView;

    /**
     * Places of the category currently drawn; replaced whenever a new category's overlay is added,
     * so marker z-indexes keep matching its indexes.
     */
    private List<PoiSearchSingleResultBean> mPoiList = new ArrayList<>();
    /**
     * Markers currently on the map for the selected category, excluding the centre pin; emptied
     * and refilled on every category switch.
     */
    private List<Marker> mShowingMakerList = new ArrayList<>();
    private AroundBottomView mAroundBottomView;
    private HouseAroundInfo mHouseAroundInfo;

    /**
     * Z-index of the centre pin, above the POI markers (z-index 0, 1, 2 …) as long as a category
     * has fewer than 100 places.
     */
    private static final int CENTER_PININDEX = 100;
    private FrameLayout mMapLayout;
    private View mRootView;
    /**
     * Latest device fix from MapLocationListener; stays null until one arrives, and jumpToWebMap
     * does nothing until then.
     */
    private BDLocation mCurrentLocation;
    private MapLocationListener mLocationListener;
    private LocationService mLocationService;

    @Override
    public int requestLayoutId() {
        return R.layout.hc_activity_around_detail;
    }

    /**
     * Puts the info object in the intent, so callers must fill latitude, longitude, curPosition,
     * resblockName and address first.
     */
    public static void startHouseAroundDetailActivity(Context context, HouseAroundInfo houseAroundInfo) {
        Intent intent = new Intent(context, HouseAroundDetailActivity.class);
        intent.putExtra(HOUSE_AROUND_INFO, houseAroundInfo);
        context.startActivity(intent);
    }

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        titleBar.setTitle("位置周边");
        // Must run before initMap, which uses mCurrentLatLng for the centre, pin and card;
        // initView must also run first, because initMap adds the map to mMapLayout.
        initIntentData();
        initView();
        initMap();
        initLocation();
    }

    private void initIntentData() {
        if (getIntent() == null) return;
        mHouseAroundInfo = (HouseAroundInfo) getIntent().getSerializableExtra(HOUSE_AROUND_INFO);
        if (mHouseAroundInfo == null) {
            mHouseAroundInfo = new HouseAroundInfo();
            try {
                String curPosition = getIntent().getStringExtra("current_index");
                // The index extra may arrive as a string or an int: a non-empty string is parsed,
                // otherwise the int extra is read with 0 as default.
                int position = (TextUtils.isEmpty(curPosition) ? getIntent().getIntExtra("current_index",0) : Integer.parseInt(curPosition));
                mHouseAroundInfo.curPosition = position;
                // A missing or malformed coordinate throws here and is swallowed by the catch, so
                // it and every field after it keep their defaults (0.0 or null).
                mHouseAroundInfo.latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
                mHouseAroundInfo.longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));
                mHouseAroundInfo.resblockName=  getIntent().getStringExtra("resblockName");
                mHouseAroundInfo.address=  getIntent().getStringExtra("addr");
            } catch (Exception e) {
            }
        }
        // Copies the info into fields so the rest of the class reads plain fields rather than the
        // holder.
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
            public void onItemClick(PoiSearchSingleResultBean aroundItemBean, int position) {
                // Finds the marker at the list item's location and reuses the marker-tap path, so
                // list taps and map taps show the same info window.
                for (Marker marker : mShowingMakerList
                ) {
                    if (aroundItemBean.poiInfo.location.equals(marker.getPosition())) {
                        onMarkerClick(marker);
                        break;
                    }
                }
                hideHouseCard();
            }

            @Override
            public void onTitleClick(AroundNearbyInfo aroundNearByInfo, int position) {
                mAroundBottomView.setViewExpanded();
                hideHouseCard();
                mBaiduMap.hideInfoWindow();

                if (!CollectionUtils.isEmpty(mShowingMakerList)) {
                    for (Marker marker : mShowingMakerList
                    ) {
                        marker.remove();
                    }
                }

                // Clearing before initAddOverlay keeps the list in step with mPoiList; without it
                // the list would hold markers already removed from the map.
                mShowingMakerList.clear();
                initAddOverlay(aroundNearByInfo);
            }
        });

    }

    /**
     * Builds a map view with compass, scale, zoom controls, tilt and rotation turned off, centres
     * it on the property and adds the pin and card before loading nearby data.
     */
    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions()
                .compassEnabled(false)
                .scaleControlEnabled(false)
                .zoomControlsEnabled(false)
                .overlookingGesturesEnabled(false)
                .rotateGesturesEnabled(false);
        mMapView = new MapView(getActivity(), options);
        // 地图状态更新
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mCurrentLatLng, MAP_DEFAULT_ZOOM);
        mBaiduMap = mMapView.getMap();
        // Clears any overlays on a fresh map before the centre pin is added.
        mBaiduMap.clear();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);

        //设置地图中心点
        mBaiduMap.setMapStatus(mapStatusUpdate);

        //标注中心点位置
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hc_icon_mylocation));

        MarkerOptions mMarkerOptions = new MarkerOptions()
                .position(mCurrentLatLng)
                .icon(bitmapDescriptor)
                .zIndex(CENTER_PININDEX);
        mBaiduMap.addOverlay(mMarkerOptions);
        // 将地图显示在View中
        mMapLayout.addView(mMapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showHouseCard();
        // Called after the map exists, because the observer draws markers on mBaiduMap as soon as
        // data arrives.
        getNearData();
    }

    /**
     * Adds one marker per place, using the category's icon resource, with z-index set to the
     * place's index. With three places, the markers get z-index 0, 1 and 2, so onMarkerClick can
     * look them up in mPoiList. A null category or an empty result list adds nothing and leaves
     * mPoiList unchanged.
     */
    private void initAddOverlay(AroundNearbyInfo aroundNearByInfo) {
        if (aroundNearByInfo != null && !CollectionUtil.isEmpty(aroundNearByInfo.resultList)) {
            mPoiList = aroundNearByInfo.resultList;
            for (int i = 0; i < aroundNearByInfo.resultList.size(); i++) {
                PoiSearchSingleResultBean markerInfo = aroundNearByInfo.resultList.get(i);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), aroundNearByInfo.marketRes));

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(markerInfo.poiInfo.location)
                        .icon(bitmapDescriptor)
                        .zIndex(i);
                // Keeps the returned Marker so it can be removed on the next category switch.
                mShowingMakerList.add((Marker) mBaiduMap.addOverlay(markerOptions));
            }
        }
    }

    /**
     * Starts periodic location fixes so a start point is available for web navigation; stopped in
     * onDestroy.
     */
    private void initLocation() {
        mLocationListener = new MapLocationListener();
        mLocationService = new LocationService(getApplicationContext());
        mLocationService.registerListener(mLocationListener);
        // setLocationOption stops a running client, so start is called after it.
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.start();
    }

    /**
     * Observes the categories near the property; each update refreshes the bottom list and draws
     * the category at mCurPosition. For example, with mCurPosition 2 and five categories, the
     * third category's places are drawn; with only two categories, no markers are drawn.
     */
    private void getNearData(){
        AroundDetailViewModel aroundDetailViewModel = ViewModelProviders.of(this).get(AroundDetailViewModel.class);
        aroundDetailViewModel.getAroundTitleLiveData(this, mCurrentLatLng,mCurPosition).observe(this, new Observer<List<AroundNearbyInfo>>() {
            @Override
            public void onChanged(List<AroundNearbyInfo> aroundNearByInfos) {
                mAroundBottomView.setData(aroundNearByInfos);
                if( aroundNearByInfos != null &&  mCurPosition < aroundNearByInfos.size()){
                    initAddOverlay(aroundNearByInfos.get(mCurPosition));
                }
            }
        });

    }

    /**
     * Inflates the card once and reuses it, then attaches it to the map only if it is detached, so
     * repeated calls never add it twice. In map layout mode the card follows the property's map
     * position as the map pans.
     */
    private void showHouseCard() {
        if (mHouseCardView == null) {
            mHouseCardView = LayoutInflater.from(this).inflate(R.layout.hc_view_map_house_card, null);
            TextView projectName = mHouseCardView.findViewById(R.id.projectName);
            TextView projectLocation = mHouseCardView.findViewById(R.id.project_location);

            // Name and address pass through SensitiveDataMonitor before they are displayed.
            SensitiveDataMonitor.monitor(mResblockName);
            projectName.setText(mResblockName);
            SensitiveDataMonitor.monitor(mHouseAroundInfo.address);
            projectLocation.setText(mHouseAroundInfo.address);
            mHouseCardView.findViewById(R.id.tv_choose_map).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseMap();
                }
            });

        }
        if (mMapView != null && mHouseCardView.getParent() == null) {
            MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                    .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                    .position(mCurrentLatLng)
                    .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .yOffset(-77)
                    .build();
            mMapView.addView(mHouseCardView, params);
        }
    }

    /**
     * Guarded so that calling it while the card is detached, or before the map exists, does
     * nothing.
     */
    private void hideHouseCard() {
        if (mMapView != null && mHouseCardView != null && mHouseCardView.getParent() != null) {
            mMapView.removeView(mHouseCardView);
        }
    }

    /**
     * Maps each installed package to a MapInfo for the three known map apps (null otherwise),
     * keeps the non-null ones, then branches on the count: none opens the web route, one launches
     * that app directly, more shows a picker. Each URI prefix already holds the property name;
     * jumpToLocalMap appends the coordinates.
     */
    public void chooseMap() {
        List<MapInfo> mapChooseList = new ArrayList<>();
        Observable.from(getPackageNames(getApplicationContext()))
                .map(new Func1<String, MapInfo>() {
                    @Override
                    public MapInfo call(String s) {
                        switch (s) {
                            case "com.autonavi.minimap":
                                //高德地图
                                String pathNavi = "amapuri://route/plan/?t=0&sourceApplication=appName&slat=&slon=&dname="
                                        + mResblockName + "&";
                                return new MapInfo(MapInfo.MAPNAME.GAODE, "高德地图", "com.autonavi.minimap", pathNavi);
                            case "com.baidu.BaiduMap":
                                //百度地图
                                String bD = "baidumap://map/direction?mode=driving&destination=name:"
                                        + mResblockName + "|latlng:";
                                return new MapInfo(MapInfo.MAPNAME.BAIDU, "百度地图", "com.baidu.BaiduMap", bD);
                            case "com.tencent.map":
                                //腾讯地图
                                String qq = "qqmap://map/routeplan?type=drive&from=&fromcoord=&to="
                                        + mResblockName + "&tocoord=";
                                return new MapInfo(MapInfo.MAPNAME.TENCENT, "腾讯地图", "com.tencent.map", qq);
                        }
                        return null;
                    }
                })
                .subscribe(new Action1<MapInfo>() {
                    @Override
                    public void call(MapInfo mapInfo) {
                        if (mapInfo != null)
                            mapChooseList.add(mapInfo);
                    }
                });
        if (mapChooseList.size() == 0) {
            jumpToWebMap();
        } else if (mapChooseList.size() == 1) {
            jumpToLocalMap(mapChooseList.get(0));
        } else {
            showChoosePopWindow(mapChooseList);
        }
    }

    /**
     * Returns the package name of every installed package the PackageManager reports, or an empty
     * list if it returns null.
     */
    public static List<String> getPackageNames(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> listBean = pm.getInstalledPackages(0);
        List<String> list = new ArrayList<>();
        if (listBean != null) {
            for (PackageInfo bean : listBean) {
                list.add(bean.packageName);
            }
        }
        return list;
    }


    /**
     * Opens a Baidu web route from the last device fix to the property. It does nothing if no fix
     * has arrived or the property name is empty, and shows a toast if the SDK rejects the
     * arguments.
     */
    private void jumpToWebMap() {
        if (mCurrentLocation == null) {
            return;
        }
        if (!TextUtils.isEmpty(mResblockName)) {
            LatLng startPoint = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            NaviParaOption para = new NaviParaOption().startPoint(startPoint)
                    .endPoint(mCurrentLatLng)
                    .startName(mCurrentLocation.getAddrStr())
                    .endName(mResblockName);
            try {
                BaiduMapNavigation.openWebBaiduMapNavi(para, getApplication());
            } catch (IllegalNaviArgumentException e) {
                ToastUtil.toast(this, "导航出现问题");
            }
        }
    }

    /**
     * Completes the prefix built in chooseMap with destination coordinates. Baidu takes the stored
     * coordinates as they are; Gaode and Tencent get them after
     * NewhouseNavigationUtils.baidu2GDTx. For Baidu, with 39.9 and 116.4, the URI ends in
     * "|latlng:39.9,116.4". For Gaode, the prefix ends in "&", so "dlat=…&dlon=…" follows it. A
     * launch failure is caught and only logged.
     */
    private void jumpToLocalMap(MapInfo mapInfo) {
        String uri = null;
        switch (mapInfo.mapName) {
            case GAODE:
                //高德地图
                GPS gpsGaoDE = NewhouseNavigationUtils.baidu2GDTx(mLatitude, mLongitude);
                uri = mapInfo.uri + "dlat=" + gpsGaoDE.getLat() + "&dlon=" + gpsGaoDE.getLon();
                break;
            case BAIDU:
                //百度地图
                uri = mapInfo.uri + mLatitude + "," + mLongitude;
                break;
            case TENCENT:
                //腾讯地图
                GPS gpsTx = NewhouseNavigationUtils.baidu2GDTx(mLatitude, mLongitude);
                uri = mapInfo.uri + gpsTx.getLat() + "," + gpsTx.getLon() + "&policy=0&referer=appName";
                break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists one row per app in a bottom popup anchored to mRootView. Tapping a row launches that
     * app and closes the popup, and the cancel row only closes it.
     */
    private void showChoosePopWindow(List<MapInfo> mapChooseList) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = inflater.inflate(R.layout.hc_view_pop_map_choose, null);
        final PopupWindow pwMyPopWindow = new PopupWindow(popupWindow, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside the popup or the back key dismiss
        // it.
        pwMyPopWindow.setOutsideTouchable(true);
        pwMyPopWindow.setFocusable(true);


        pwMyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pwMyPopWindow.dismiss();
            }
        });

        LinearLayout linearLayout = popupWindow.findViewById(R.id.map_choose_container);
        for (MapInfo mapInfo : mapChooseList
        ) {
            View view = View.inflate(mContext, R.layout.hc_view_pop_map_item, null);
            TextView mapName = (TextView) view.findViewById(R.id.mapName);
            SensitiveDataMonitor.monitor(mapInfo.showName);
            mapName.setText(mapInfo.showName);
            linearLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToLocalMap(mapInfo);
                    if (pwMyPopWindow.isShowing()) {
                        pwMyPopWindow.dismiss();// 关闭
                    }
                }
            });

        }
        View cancel = popupWindow.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwMyPopWindow.dismiss();// 关闭
            }
        });

        if (!pwMyPopWindow.isShowing()) {
            pwMyPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Forwards the activity lifecycle to the map view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    /**
     * Stops the map and unregisters the location listener so no fixes are delivered to the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mLocationService != null) {
            mLocationService.unregisterListener(mLocationListener); //注销掉监听
            mLocationService.stop(); //停止定位服务
        }

    }


    /**
     * A tap on empty map area closes any open place info window.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    /**
     * A tap on the centre pin re-attaches the house card. Any other marker shows a text bubble
     * with the place name from mPoiList, taken at the marker's z-index, and highlights the
     * matching entry in the bottom list. This relies on mPoiList holding the category that
     * produced the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng pos = marker.getPosition();
        if (pos.equals(mCurrentLatLng)) {
            showHouseCard();
        } else {
            TextView infoWindow = new TextView(getActivity());
            infoWindow.setBackgroundResource(R.drawable.newhouse_bg_map_marker_poi_building);

            SensitiveDataMonitor.monitor(mPoiList.get(marker.getZIndex()).poiInfo.name);
            infoWindow.setText(mPoiList.get(marker.getZIndex()).poiInfo.name);
            infoWindow.setTextSize(14);
            infoWindow.setTextColor(getResources().getColor(R.color.color_101D37));

            BitmapDescriptor infoWindowBD = BitmapDescriptorFactory.fromView(infoWindow);
            InfoWindow mInfoWindow = new InfoWindow(infoWindowBD, pos, -(DensityUtil.dip2px(this, 10) + 80), null);
            mBaiduMap.showInfoWindow(mInfoWindow);

            // Passes the position, because the bottom view matches items by location.
            mAroundBottomView.setChoosedData(marker.getPosition());
        }
        return false;
    }


    /**
     * Keeps the newest fix for jumpToWebMap. Fixes typed as server errors are ignored, so the last
     * good fix stays in use.
     */
    public class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                if (bdLocation.getLocType() == BDLocation.TypeServerError) {

                } else {
                    mCurrentLocation = bdLocation;
                }
            }
        }
    }
}
