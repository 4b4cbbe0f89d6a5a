/*
 * Supplies OverlayManager with a single filled polygon drawn through a list of map points. setData
 * stores the list reference as given. getOverlayOptions turns it into one PolygonOptions with a
 * main_blue border of width 16 and a main_blue_10 fill, and returns null when no points are set.
 */
package com.torneza.newlink.libcore.view.map.base;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintCircleOverlay extends OverlayManager {

    private List<LatLng> mLatLngList;

    public PaintCircleOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(List<LatLng> latLngList) {
        mLatLngList = latLngList;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null or empty list yields null rather than an empty list.
        if (CollectionUtils.isEmpty(mLatLngList)) {
            return null;
        }

        List<OverlayOptions> list = new ArrayList<>();
        list.add(new PolygonOptions()
                .points(mLatLngList)
                .stroke(new Stroke(16, UIUtils.getColor(R.color.main_blue)))
                .fillColor(UIUtils.getColor(R.color.main_blue_10))
        );

        return list;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // Both click handlers return false for every polyline and marker.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
