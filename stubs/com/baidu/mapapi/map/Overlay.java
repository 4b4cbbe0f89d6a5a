// Stand-in for the Baidu map SDK (com.baidu.mapapi): something drawn on the map (marker, polygon, line).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap mMap;
    Bundle mExtraInfo;
    int mZIndex;
    boolean mVisible = true;

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }

    public boolean isRemoved() {
        return mMap == null;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(int zIndex) {
        mZIndex = zIndex;
        changed();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        changed();
    }

    void changed() {
        if (mMap != null) {
            mMap.overlaysChanged();
        }
    }
}
