// Stand-in for the Baidu map SDK (com.baidu.mapapi): a view shown above a map position.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    View mView;
    BitmapDescriptor mBitmapDescriptor;
    LatLng mPosition;
    int mYOffset;
    OnInfoWindowClickListener mListener;

    public InfoWindow(View view, LatLng position, int yOffset) {
        if (view == null || position == null) {
            throw new IllegalArgumentException("view and position can not be null");
        }
        mView = view;
        mPosition = position;
        mYOffset = yOffset;
    }

    /**
     * The stub's MapView never shows a window built this way, because it only adds view-based
     * windows, and it never calls the listener; the Baidu SDK draws the bitmap and calls the
     * listener on a tap.
     */
    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        if (bitmap == null || position == null) {
            throw new IllegalArgumentException("bitmap and position can not be null");
        }
        mBitmapDescriptor = bitmap;
        mPosition = position;
        mYOffset = yOffset;
        mListener = listener;
    }

    public View getView() {
        return mView;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public int getYOffset() {
        return mYOffset;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }
}
