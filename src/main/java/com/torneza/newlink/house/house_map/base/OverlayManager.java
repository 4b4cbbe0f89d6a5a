/*
 * Keeps one group of Baidu map overlays in step with the options a subclass supplies. addToMap
 * clears the previous drawing, asks getOverlayOptions for the current list and adds each entry to
 * the map, keeping the Overlay handles it gets back. removeFromMap removes those handles and
 * empties both lists. zoomToSpan reads positions back from the drawn markers and polylines, so it
 * has something to show only after addToMap. Subclasses must implement the marker and polyline
 * click methods.
 */
package com.torneza.newlink.house.house_map.base;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a group of overlays drawn together: subclasses give the options, this class adds them
 * to the map, removes them again and zooms the map to show them.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    /**
     * When null, every public method returns at once without touching the lists.
     */
    protected BaiduMap mBaiduMap;
    private List<OverlayOptions> mOverlayOptionList;
    /**
     * Handles returned by addOverlay, in the order of the options; these are all this class has
     * for later removing or measuring what it drew.
     */
    protected List<Overlay> mOverlayList;

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
        mOverlayOptionList = new ArrayList<>();
        mOverlayList = new ArrayList<>();
    }

    /**
     * The options of every overlay of this group; null or empty draws nothing.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Removes what this group drew before, then draws the current options.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Clearing first means a second addToMap replaces the drawing instead of doubling it.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            mOverlayOptionList.addAll(options);
        }
        for (OverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        if (mBaiduMap == null) {
            return;
        }
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    /**
     * Zooms the map so every marker and line of this group is in view.
     */
    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return;
        }
        // Markers give one point each and polylines all their vertices; any other overlay kind
        // adds nothing, so a group made only of such overlays leaves the map unchanged.
        List<LatLng> points = new ArrayList<>();
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                points.add(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline && ((Polyline) overlay).getPoints() != null) {
                points.addAll(((Polyline) overlay).getPoints());
            }
        }
        zoomToSpanList(points);
    }

    /**
     * Zooms the map so all the given points are in view; null or empty leaves the map as it is.
     */
    public void zoomToSpanList(List<LatLng> points) {
        if (mBaiduMap == null || points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
