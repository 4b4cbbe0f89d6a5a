/*
 * Builds map overlay options for a bus line search. getOverlayOptions turns the result given to
 * setData into a single polyline that joins the way points of all steps in order.
 * getStationOverlayOptions turns a result passed to it into one marker per located station. Marker
 * and polyline clicks are returned unhandled.
 */
package com.torneza.newlink.house.house_map.base;

import android.content.Context;
import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.torneza.newlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus or subway line from a bus-line search result: the route as a line, and on request
 * a marker for each station.
 */
public class BusLineOverlay extends OverlayManager {

    /**
     * Partly transparent blue for the route line.
     */
    private static final int LINE_COLOR = Color.argb(178, 0, 78, 255);
    private static final int LINE_WIDTH = 10;

    /**
     * Set by setData and read when getOverlayOptions is called, so setData must come first.
     */
    private BusLineResult mBusLineResult;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        this.mBusLineResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mBusLineResult == null || mBusLineResult.getSteps() == null) {
            // With no result or no steps this returns null rather than an empty list, so callers
            // must handle null.
            return null;
        }
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        // Way points of all steps are appended in step order, so the route is drawn as one
        // polyline; e.g. steps with 3 and 4 points give one line of 7 points.
        for (BusLineResult.BusStep step : mBusLineResult.getSteps()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        // A line needs at least two points.
        if (points.size() >= 2) {
            // With fewer than two points the returned list is empty, not null.
            overlayOptions.add(new PolylineOptions().width(LINE_WIDTH).color(LINE_COLOR).zIndex(0).points(points));
        }
        return overlayOptions;
    }

    /**
     * One marker per station of the result, titled with the station name; empty for a null
     * result.
     */
    public List<OverlayOptions> getStationOverlayOptions(Context context, BusLineResult result) {
        // Uses the result passed in, not the one given to setData.
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        if (result == null || result.getStations() == null) {
            return overlayOptions;
        }
        for (BusLineResult.BusStation station : result.getStations()) {
            // Stations with no location are skipped rather than placed at a default position.
            if (station.getLocation() == null) {
                continue;
            }
            // zIndex 10 keeps station markers above the route line drawn at 0, and the 0.5 anchor
            // centres the icon on the station.
            overlayOptions.add(new MarkerOptions()
                    .position(station.getLocation())
                    .zIndex(10)
                    .anchor(0.5f, 0.5f)
                    .title(station.getTitle())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.house_map_bus_station)));
        }
        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's own handling goes on.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
