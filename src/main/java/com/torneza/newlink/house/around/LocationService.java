/*
 * Wraps a Baidu LocationClient that is created in the constructor with a cached default option.
 * Listeners are registered on it, and start and stop are guarded by a lock and by the client's
 * started state, so repeated calls do nothing. setLocationOption stops a running client before
 * applying new options, so callers must call start afterwards; the map activity registers, sets
 * the default option, then starts.
 */
package com.torneza.newlink.house.around;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务
 */
public class LocationService {
    /**
     * Single client created in the constructor; every other method forwards to it.
     */
    private LocationClient mClient = null;

    private static final int TIME_OUT_5000 = 5000; // 超时时间 5s
    /**
     * With a scan span of 3000 ms, the client reports fixes repeatedly instead of once.
     */
    private static final int SCAN_SPAN_3000 = 3000; // 定位间隔时间 3s
    /**
     * Coordinate system requested for fixes, matching the Baidu map coordinates the map screen
     * uses.
     */
    private static final String COOR_TYPE_BD09LL = "bd09ll";
    /**
     * mOption is built once by getDefaultLocationClientOption and then reused; mCustomOption is
     * the option most recently passed to setLocationOption.
     */
    private LocationClientOption mOption, mCustomOption; // Location options of default & custom
    /**
     * Serialises creation, start and stop of the client.
     */
    private Object mObjLock = new Object();
    /**
     * Creates the client from the given context and applies the default option immediately, so the
     * client can start without setLocationOption.
     */
    public LocationService(Context locationContext) {
        synchronized (mObjLock) {
            if (mClient == null) {
                try {
                    mClient = new LocationClient(locationContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mClient.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    /**
     * Register the location listener
     */
    public boolean registerListener(BDLocationListener listener) {
        // Returns false, registering nothing, when the listener is null.
        boolean isSuccess = false;
        if (listener != null) {
            mClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Unregister the location listener
     */
    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            mClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * Applies a non-null option, stopping a running client first. The client is not restarted, so
     * start must follow. Returns false and changes nothing for a null option.
     */
    public boolean setLocationOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (mClient.isStarted())
                mClient.stop();
            mCustomOption = option;
            mClient.setLocOption(mCustomOption);
            isSuccess = true;
        }
        return isSuccess;
    }

    public LocationClientOption getCustomOption() {
        return mCustomOption;
    }

    // Default mode: Hight_Accuracy。bd09ll. detailed address information。location describe。
    // The period between two location is 3000 ms. Return poi dataset.
    public LocationClientOption getDefaultLocationClientOption() {
        // Lazily builds the option on the first call; later calls return the same object, so
        // changes to it affect every holder.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType(COOR_TYPE_BD09LL);
            mOption.setScanSpan(SCAN_SPAN_3000);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setNeedDeviceDirect(false);
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);
            mOption.setIsNeedLocationDescribe(true);
            // Address, location description and nearby POI list are requested with each fix, and
            // GPS is enabled with a 5 s timeout.
            mOption.setIsNeedLocationPoiList(true);
            mOption.SetIgnoreCacheException(false);
            mOption.setOpenGps(true);
            mOption.setTimeOut(TIME_OUT_5000);
            mOption.setIsNeedAltitude(false);
        }
        return mOption;
    }

    /**
     * Start location service
     */
    public void start() {
        synchronized (mObjLock) {
            // Starts only a client that exists and is not already running.
            if (mClient != null && !mClient.isStarted()) {
                mClient.start();
            }
        }
    }

    /**
     * Stops the current location service
     */
    public void stop() {
        synchronized (mObjLock) {
            // Stops only a running client, so calling stop twice is harmless.
            if (mClient != null && mClient.isStarted()) {
                mClient.stop();
            }
        }
    }
}
