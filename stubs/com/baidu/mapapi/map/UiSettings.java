// Stand-in for the Baidu map SDK (com.baidu.mapapi): gesture switches (kept, nothing to switch).
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean mRotate = true;
    private boolean mOverlooking = true;
    private boolean mCompass = true;
    private boolean mZoom = true;
    private boolean mScroll = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotate = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return mRotate;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlooking = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return mOverlooking;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompass = enabled;
    }

    public boolean isCompassEnabled() {
        return mCompass;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoom = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoom;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScroll = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScroll;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mRotate = mOverlooking = mZoom = mScroll = enabled;
    }
}
