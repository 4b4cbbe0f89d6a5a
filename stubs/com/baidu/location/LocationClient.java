// Stand-in for the Baidu location SDK (com.baidu.location): the location client. There is no device or server: the position comes from the setting
// -Dstandin.location=LAT,LNG[,CITY[,ADDRESS]] (bd09ll, given to the start); without it every request answers "no fix" (TypeCriteriaException, as a device that finds no position; TypeServerError is the
// SDK's answer to a refused location permission).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    public static final String SETTING = "standin.location";

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private BDLocation mLast;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            deliver();
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        registerLocationListener((BDLocationListener) listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        unRegisterLocationListener((BDLocationListener) listener);
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mDeliver);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Asks for one more result while started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return mLast;
    }

    private void deliver() {
        BDLocation location = readSetting(mOption.isNeedAddress);
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            mLast = location;
        }
        for (BDLocationListener l : mListeners) {
            l.onReceiveLocation(location);
        }
    }

    /** The position from the setting, or a "no fix" result. */
    static BDLocation readSetting(boolean withAddress) {
        BDLocation location = new BDLocation();
        String value = System.getProperty(SETTING);
        if (value == null || value.trim().isEmpty()) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        String[] parts = value.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        // The radius is fixed at 30 and the time is the moment of the read, where the SDK reports
        // the fix's own accuracy and time.
        location.setRadius(30f);
        location.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        // City, address and description all follow isNeedAddress alone and
        // setIsNeedLocationDescribe is never read, while in the SDK the description depends on
        // that option.
        if (withAddress) {
            location.setCity(parts.length > 2 ? parts[2].trim() : null);
            location.setAddrStr(parts.length > 3 ? parts[3].trim() : location.getCity());
            if (location.getAddrStr() != null) {
                location.setLocationDescribe("在" + location.getAddrStr() + "附近");
            }
        }
        return location;
    }
}
