// Stand-in for the Baidu map SDK (com.baidu.mapapi): marker description.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    /** How a marker appears (no animation is played here). */
    public enum MarkerAnimateType {
        none,
        drop,
        grow,
        jump
    }

    private MarkerAnimateType mAnimateType = MarkerAnimateType.none;

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private int mZIndex;
    private Bundle mExtraInfo;
    private float mAnchorX = 0.5f;
    private float mAnchorY = 1f;
    private String mTitle;
    private boolean mVisible = true;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        mAnimateType = type == null ? MarkerAnimateType.none : type;
        return this;
    }

    public MarkerAnimateType getAnimateType() {
        return mAnimateType;
    }

    public MarkerOptions draggable(boolean draggable) {
        // The argument is ignored, so no marker made here can be dragged; in the Baidu SDK this
        // sets whether the user can drag the marker.
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (mPosition == null) {
            throw new IllegalArgumentException("when you add marker, you must set the position");
        }
        if (mIcon == null) {
            throw new IllegalArgumentException("when you add marker, you must set the icon");
        }
        Marker marker = new Marker();
        marker.mPosition = mPosition;
        marker.mIcon = mIcon;
        marker.mZIndex = mZIndex;
        marker.mExtraInfo = mExtraInfo;
        marker.mAnchorX = mAnchorX;
        marker.mAnchorY = mAnchorY;
        marker.mTitle = mTitle;
        marker.mVisible = mVisible;
        return marker;
    }

    private int mYOffset;

    /** Moves the marker's icon up by this many pixels on screen. */
    public MarkerOptions yOffset(int yOffset) {
        // The offset is only kept for getYOffset; createOverlay does not copy it into the Marker,
        // so the icon is never moved up here, unlike the SDK, which shifts it on screen.
        mYOffset = yOffset;
        return this;
    }

    public int getYOffset() {
        return mYOffset;
    }
}
