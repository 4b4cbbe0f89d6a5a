/*
 * Adds device positioning to the base map logic. Once the map has loaded, a location client is
 * created, set to request a GPS-enabled fix with address every 1000 ms, and started. Each received
 * location goes to a pooled task that either counts a failure, stopping the client after MAX_RETRY
 * failures, or sets it as the map's location data, reports it through onSelfLocationCome and stops
 * the client. An invalid location opens a prompt dialog at most once until resetDialogShowState
 * reopens that path. startLocation restarts the same client and destroy stops it.
 */
package com.torneza.business_house_center.house.map.logic;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.torneza.newlink.house.house_map.base.LocationDialogUtil;
import com.torneza.newlink.house.house_map.base.LJMapPoi;
import com.torneza.newlink.house.house_map.base.LJMapStatus;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.cydetec.common.utils.threadpool.LJThreadPool;

public class LocationMapLogic extends ABaseMapLogic implements BDLocationListener {
    private LocationClient mLocClient;
    /**
     * Set once the invalid-location dialog has been shown, so repeated invalid fixes do not open
     * it again.
     */
    private boolean        mIsShowed  = false;
    /**
     * Failed fixes since the last start; reset by both initLocation and startLocation.
     */
    private int            retryCount = 0;
    private int MAX_RETRY = 100;

    public LocationMapLogic(Context context, ViewGroup rootMapContentView) {
        super(context, rootMapContentView);
    }

    @Override
    protected void onLjMapLoaded() {
        initLocation();
    }

    protected void initLocation() {
        //地图销毁了不定位
        if (mMapView == null || mMapView.getBaiduMap() == null) {
            return;
        }
        if (null == mLocClient) {
            // A failing constructor leaves the client null; the check below then skips
            // positioning, and startLocation later does nothing either.
            try {
                mLocClient = new LocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == mLocClient) {
            return;
        }
        // 开启定位图层
        mMapView.getBaiduMap().setMyLocationEnabled(true);
        // 定位初始化 //注册监听函数
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000); // 设置扫描间隔时间，单位为毫秒
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        retryCount = 0;

    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        // 位置无效时只提示一次定位对话框
        if (null != location && !mIsShowed && isShowLocationDialog() && mMapView != null && !mMapView.isValidLocation(location)) {
            // For the same invalid location the failure hook fires here and again in the posted
            // task below, so subclasses may see it twice.
            onSelfLocationFail();
            LocationDialogUtil.showMapDialog(mContext);
            mIsShowed = true;
        }

        LJThreadPool.post(new Runnable() {
            public void run() {
                if (mMapView == null || mMapView.isMapDestroy() || !mMapView.isValidLocation(location)) {
                    onSelfLocationFail();
                    // With the 1000 ms scan span and one callback per scan, 100 failures stop the
                    // client after roughly 100 seconds.
                    retryCount++;
                    if (retryCount >= MAX_RETRY && null != mLocClient) {
                        mLocClient.stop();
                    }
                    return;
                }
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mMapView.getBaiduMap().setMyLocationData(locData);
                onSelfLocationCome(new Coordinate(location.getLatitude(), location.getLongitude()));
                // Stopping after the first good fix yields one position per start; another
                // position needs startLocation.
                if (null != mLocClient) {
                    mLocClient.stop();
                }

            }
        });
    }

    public void resetDialogShowState(boolean isShow) {
        mIsShowed = isShow;
    }

    protected boolean isShowLocationDialog() {
        return true;
    }

    /**
     * 用于子类重写 定位成功时的回调
     */
    protected void onSelfLocationCome(Coordinate debugLocationBd) {

    }

    protected void onSelfLocationFail() {

    }

    public void startLocation() {
        if (mLocClient != null) {
            retryCount = 0;
            mLocClient.start();
        }
    }

    /**
     * The listener callbacks required by the base class are empty here, so subclasses override
     * only the events they use.
     */
    @Override
    public void onMapClick(Coordinate coordinate) {

    }

    @Override
    public void onMapPoiClick(LJMapPoi poi) {

    }

    @Override
    public void onMapStatusChangeStart(LJMapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(LJMapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChange(LJMapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(LJMapStatus mapStatus) {

    }

    @Override
    public void onMarkerClick(Marker marker, int markerType, String markerId) {

    }

    @Override
    protected void onDestory() {
        // The base hook runs first, so the map view is destroyed before the location client is
        // stopped.
        super.onDestory();
        if (null != mLocClient) {
            mLocClient.stop();
        }

    }


}
