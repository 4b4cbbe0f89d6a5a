/*
 * Draws one filled polygon on a Baidu map from a list of points set through setData, handing it as
 * overlay options to its OverlayManager base. Marker and polyline clicks are reported as
 * unhandled.
 */
package com.torneza.newlink.ui.house.map.base;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.torneza.newlink.R;
import com.torneza.newlink.ui.house.map.bkbase.CollectionUtils;
import com.torneza.newlink.ui.house.map.bkbase.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintCircleOverlay extends OverlayManager {

    private List<LatLng> mLatLngList;

    public PaintCircleOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }


    /**
     * Keeps the caller's list reference, so setData must run before getOverlayOptions for anything
     * to be drawn.
     */
    public void setData(List<LatLng> list) {
        mLatLngList = list;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Returns null, not an empty list, when no points were set or the list is empty.
        if (CollectionUtils.isEmpty(mLatLngList)) {
            return null;
        }
        List<OverlayOptions> polygonOptionsList = new ArrayList<>();
        // The outline has width 16 in main blue, and the fill uses the lighter main_blue_10 color.
        OverlayOptions polygonOptions =
                new PolygonOptions()
                        .points(mLatLngList)
                        .stroke(new Stroke(16, UIUtils.getColor(R.color.main_blue)))
                        .fillColor(UIUtils.getColor(R.color.main_blue_10));
        polygonOptionsList.add(polygonOptions);

        return polygonOptionsList;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
