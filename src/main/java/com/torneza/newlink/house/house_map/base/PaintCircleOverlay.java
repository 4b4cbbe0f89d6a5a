/*
 * Describes a single filled polygon for a Baidu map from a list of points, supplying it to the
 * OverlayManager base through getOverlayOptions. An unset or empty point list makes
 * getOverlayOptions return null instead of a list. Marker and polyline clicks are both declined.
 */
package com.torneza.newlink.house.house_map.base;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintCircleOverlay extends OverlayManager {
    private List<LatLng> mLatLngList;

    public PaintCircleOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }


    /**
     * Keeps the caller's list reference without copying, so later edits to that list show up in
     * the next options built.
     */
    public void setData(List<LatLng> latLngList) {
        mLatLngList = latLngList;
    }


    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (CollectionUtils.isEmpty(mLatLngList)) {
            return null;
        }
        List<OverlayOptions> optionsList = new ArrayList<>();

        // The border is 16 wide in main_blue and the fill uses main_blue_10, and the points are
        // used in list order.
        optionsList.add(new PolygonOptions().points(mLatLngList)
                .stroke(new Stroke(16, UIUtils.getColor(R.color.main_blue)))
                .fillColor(UIUtils.getColor(R.color.main_blue_10)));

        return optionsList;
    }

    /**
     * Returning false leaves the marker click unclaimed by this overlay; onPolylineClick does the
     * same for polylines.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
