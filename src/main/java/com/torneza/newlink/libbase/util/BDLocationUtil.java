/*
 * Wraps a Baidu LocationClient for one-shot location. newInstance builds the client on the
 * application context with a high-accuracy option that also asks for an address, and registers an
 * inner listener. start reports onLocationStart and then either starts the client or, if it is
 * already running, asks it for another fix. The inner listener stops the client on the first
 * result and passes it on with a success flag. destroy unregisters and drops the client; after
 * that, start and stop do nothing, so a new instance is needed.
 */
package com.torneza.newlink.libbase.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torneza.newlink.libcore.config.LibConfig;

/**
 * 百度定位工具：start() 发起一次定位，结果通过 {@link LocationListener} 回调；
 * 用完调用 destroy() 释放定位客户端
 */
public class BDLocationUtil {

    private LocationClient mLocationClient;
    private LocationListener mListener;

    /**
     * Stopping before the callback means a start() called from inside the callback takes the
     * not-started branch and begins a new run.
     */
    private final BDAbstractLocationListener mInnerListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            boolean success = isLocationSuccess(location);
            // 单次定位：拿到结果（成功或失败）就停止
            stop();
            if (mListener != null) {
                mListener.onReceiveLocation(location, success);
            }
        }
    };

    private BDLocationUtil(LocationListener listener) {
        mListener = listener;
        // Uses the application context so the client does not hold on to an Activity.
        mLocationClient = new LocationClient(LibConfig.getContext().getApplicationContext());
        mLocationClient.setLocOption(createOption());
        mLocationClient.registerLocationListener(mInnerListener);
    }

    public static BDLocationUtil newInstance(LocationListener listener) {
        return new BDLocationUtil(listener);
    }

    private static LocationClientOption createOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 0：只定位一次
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(false);
        return option;
    }

    /**
     * 有经纬度的 GPS / 网络 / 离线定位结果算成功
     */
    public static boolean isLocationSuccess(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        // Cache results count as success too, along with GPS, network and offline results.
        boolean typeOk = type == BDLocation.TypeGpsLocation
                || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation
                || type == BDLocation.TypeCacheLocation;
        // Double.MIN_VALUE is treated as no coordinate, so a result of an accepted type still
        // fails unless both latitude and longitude are set.
        return typeOk && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE;
    }

    public void start() {
        if (mLocationClient == null) {
            return;
        }
        if (mListener != null) {
            mListener.onLocationStart();
        }
        // On a running client, requestLocation asks for another fix instead of starting it again.
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            mLocationClient.start();
        }
    }

    public void stop() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    public void destroy() {
        if (mLocationClient != null) {
            // The listener is unregistered after stopping so no late result reaches it, and
            // nulling the client turns later start and stop calls into no-ops.
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mInnerListener);
            mLocationClient = null;
        }
        mListener = null;
    }

    public interface LocationListener {
        /**
         * 开始定位
         */
        void onLocationStart();

        /**
         * @param location 定位结果，失败时可能没有经纬度
         * @param success  是否拿到了有效位置
         */
        void onReceiveLocation(BDLocation location, boolean success);
    }
}
