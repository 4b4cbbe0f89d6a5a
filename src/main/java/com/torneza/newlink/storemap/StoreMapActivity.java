/*
 * Shows a map inside the fl_map container, starts location updates, and draws the user's position
 * once a usable fix arrives. The fix's coordinate is also handed to StoreMapLocationHelper. The
 * location button re-centers on the last stored fix, or restarts locating if no valid fix exists
 * yet. onDestroy detaches the map listeners and destroys both the map and the locator.
 */
package com.torneza.newlink.storemap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.base.LJMapView;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.storemap.location.StoreMapLocationHelper;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.ui.utils.ToastUtil;

public class StoreMapActivity extends BaseTitleActivity implements BDLocationUtil.LocationListener {

    FrameLayout fl_map;
    LJMapView mMapView;
    private double mLng;
    private double mLat;
    private BDLocationUtil mBdLocationUtils;
    private View locationView;
    private StoreMapLocationHelper locationHelper;

    @Override
    public int requestLayoutId() {
        return R.layout.activity_store_map;
    }

    @Override
    protected void init(ViewGroup rootContentView, TitleBar titleBar) {
        titleBar.setTitle("门店分布地图");
        fl_map = (FrameLayout) rootContentView.findViewById(R.id.fl_map);
        locationView = rootContentView.findViewById(R.id.iv_location);
        // The activity is the click listener; the tap is handled in onClick.
        locationView.setOnClickListener(this);
        initMap();
        initLocation();
    }

    private void initMap() {
        mMapView = new LJMapView(this);
        // LJMapView wraps the real map view, which is what gets added to the container.
        fl_map.addView(mMapView.getRealMapView());
        locationHelper = new StoreMapLocationHelper(this, mMapView);

    }

    private void initLocation() {
        // Reuses an existing locator, so a retry from the location button restarts it instead of
        // creating another one.
        if (mBdLocationUtils == null) {
            mBdLocationUtils = BDLocationUtil.newInstance(this);

        }
        mBdLocationUtils.start();
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation, boolean mHasGetLocation) {

        // A fix is rejected when none was obtained, or when the latitude is Double.MIN_VALUE or 0,
        // which are treated as unset. Stored coordinates are then left unchanged.
        if (!mHasGetLocation || bdLocation == null || bdLocation.getLatitude() == Double.MIN_VALUE
                || bdLocation.getLatitude() == 0) {
            ToastUtil.toast(this, "获取位置失败，检测位置定位权限是否打开");
            return;
        }

        // Kept for the location button. mLat stays 0 until the first valid fix arrives.
        mLng = bdLocation.getLongitude();
        mLat = bdLocation.getLatitude();
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        // 设置定位数据
        mMapView.getBaiduMap().setMyLocationData(locData);
        // Coordinate takes latitude first, then longitude.
        locationHelper.initSelfLocation(new Coordinate(mLat, mLng));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are cleared and the map contents removed before the map itself is destroyed.
        if (mMapView != null) {
            mMapView.setOnMapStatusChangeListener(null);
            mMapView.setOnLJMapClickListener(null);
            mMapView.setOnReceiverLocationListener(null);
            mMapView.setOnMarkerClickListener(null);
            mMapView.clear();
            mMapView.onDestroy();
        }
        if (mBdLocationUtils != null) {
            mBdLocationUtils.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_location:
                if (locationHelper != null) {
                    // Uses the same unset test as onReceiveLocation. Pressing the button before
                    // any valid fix therefore restarts locating instead of centering on 0,0.
                    if (mLat != 0 && mLat != Double.MIN_VALUE) {
                        Coordinate coordinate = new Coordinate(mLat, mLng);
                        locationHelper.initSelfLocation(coordinate);
                    } else {
                        initLocation();
                    }

                }
                break;
            default:
                break;
        }
    }
}
