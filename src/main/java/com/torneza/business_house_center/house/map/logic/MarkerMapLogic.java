/*
 * Manages markers and polygon borders on the loaded map. Markers are built from MapMarkerBean
 * objects and tracked in two maps keyed by the bean id, one holding the SDK Marker and one the
 * bean, which showMarkets, removeMarker and clearMarkers update together. A bean whose id is
 * already tracked is skipped, so showing a list again adds only new markers. Polygon borders are
 * tracked in a separate list that only removeBorderOverlay empties. Drawing returns early whenever
 * the map view is missing or destroyed.
 */
package com.torneza.business_house_center.house.map.logic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineDottedLineType;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.torneza.business_house_center.house.map.bean.MapMarkerBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarkerMapLogic extends LocationMapLogic {

    /**
     * Id to the SDK Marker drawn for it; lookups and removal go through this map.
     */
    protected HashMap<String, Marker>          mBaiduMarkersMap;
    /**
     * Id to the bean currently shown; used to detect markers already on the map.
     */
    protected HashMap<String, MapMarkerBean>   mLjMarkersMap;
    protected List<Overlay>                    mOverlayList;


    public MarkerMapLogic(Context context, ViewGroup rootMapContentView) {
        super(context, rootMapContentView);
        // Assigned only after the superclass constructor returns, so these collections are null
        // while the map view is being built and registered.
        mBaiduMarkersMap = new HashMap<>();
        mLjMarkersMap = new HashMap<>();
        mOverlayList = new ArrayList<>();
    }


    public void showMarkets(List<MapMarkerBean> markerBeanList) {
        showMarkets(markerBeanList, true);
    }

    /**
     * needClear true empties the map and both tracking maps first, so every bean in the list is
     * drawn again; a null or empty list then just clears.
     */
    public void showMarkets(List<MapMarkerBean> markerBeanList, boolean needClear) {
        if (needClear) {
            clearMarkers();
        }
        if (CollectionUtils.isNotEmpty(markerBeanList)) {
            showMarketsWithoutClear(markerBeanList);
        }

    }

    public void showMarketsWithoutClear(List<MapMarkerBean> markerBeanList) {
        if (!CollectionUtils.isNotEmpty(markerBeanList) || mMapView == null || mMapView.isMapDestroy()) {
            return;
        }

        int i = 0;
        for (MapMarkerBean markerBean : markerBeanList) {
            // 如果地图上已有这个marker 不再继续添加
            if (getShowingLjMarker(markerBean.getmId()) != null) {
                continue;
            }
            float yOffset = markerBean.getyOffset();
            // The counter advances only for beans not already shown, and before the view checks,
            // so beans skipped below still use a number: for [shown A, B, C] B gets z-index 1 and
            // C gets 2, unless a bean sets its own.
            i++;
            int pos = i;
            if (markerBean.getzIndex() != MapMarkerBean.UN_DEFINE_INDEX) {
                pos = markerBean.getzIndex();
            }
            BitmapDescriptor bdPin = mMapView.getBitmapDescriptor(markerBean.getmView());
            // A bean without a view or position is skipped, and the descriptor made for it is
            // recycled before moving on.
            if (bdPin == null || markerBean.getmView() == null || markerBean.getBaiduPos() == null) {
                if (bdPin != null) {
                    bdPin.recycle();
                }
                continue;
            }

            // Anchor x 0.5 centres the icon horizontally on the position; the bean's yOffset sets
            // both the vertical anchor and the marker's yOffset, and the id becomes the marker
            // title.
            OverlayOptions options = new MarkerOptions().icon(bdPin).position(markerBean.getBaiduPos()).anchor(0.5f, yOffset).zIndex(pos).yOffset(markerBean.getyOffset())
                    .animateType(MarkerOptions.MarkerAnimateType.grow).title(markerBean.getmId());
            Overlay overlay = mMapView.getBaiduMap().addOverlay(options);
            // Only a Marker result is tracked; any other result leaves the bean untracked, so it
            // is not skipped on the next call.
            if (overlay != null && overlay instanceof Marker) {
                Marker mMarker = (Marker)overlay;

                // The id is also stored in the marker's extra info under custom_id, so code
                // holding only the Marker can map it back to its bean.
                Bundle bundle = new Bundle();
                bundle.putString("custom_id", markerBean.getmId());
                mMarker.setExtraInfo(bundle);

                mBaiduMarkersMap.put(markerBean.getmId(), mMarker);
                mLjMarkersMap.put(markerBean.getmId(), markerBean);

            }
            if (bdPin != null) {
                bdPin.recycle();
            }
        }

    }

    public MapMarkerBean getShowingLjMarker(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        } else {
            return mLjMarkersMap.get(id);
        }
    }

    public Marker getBdMarkerById(String id) {
        // Empty or untracked ids give null without touching the map.
        if (TextUtils.isEmpty(id) || !containMarker(id)) {
            return null;
        }
        return mBaiduMarkersMap.get(id);
    }

    public boolean containMarker(String id) {
        return mBaiduMarkersMap != null && mBaiduMarkersMap.containsKey(id);
    }

    public void removeMarkers(List<MapMarkerBean> markerBeanList) {
        if (CollectionUtils.isNotEmpty(markerBeanList)) {
            for (MapMarkerBean mapMarkerBean : markerBeanList) {
                removeMarker(mapMarkerBean.getmId());
            }
        }
    }

    public void removeMarker(String id) {
        // Does nothing unless the SDK marker is tracked; only then is it taken off the map and its
        // id dropped from both maps.
        Marker baiduMarker = getBdMarkerById(id);
        if (baiduMarker != null) {
            baiduMarker.remove();
            mBaiduMarkersMap.remove(id);
            if (mLjMarkersMap != null && mLjMarkersMap.containsKey(id)) {
                mLjMarkersMap.remove(id);
            }
        }

    }

    protected void clearMarkers() {
        if (mMapView != null && !mMapView.isMapDestroy()) {
            mMapView.clear();
        }
        // The tracking maps are emptied even when the map is destroyed, so later showMarkets calls
        // draw every bean anew.
        if (mBaiduMarkersMap != null && mLjMarkersMap != null) {
            mBaiduMarkersMap.clear();
            mLjMarkersMap.clear();
        }
    }


    public void drawBorderInMap(List<LatLng> circleKml, @ColorRes int coverageRes, @ColorRes int colorRes) {
        if (!CollectionUtils.isNotEmpty(circleKml) || mMapView == null || mMapView.isMapDestroy()) {
            return;
        }

        // Fill and stroke colours are resolved from resource ids; the stroke width is 1 dp
        // converted to pixels for the current screen.
        OverlayOptions ooPolygon = new PolygonOptions()
                .points(circleKml)
                .fillColor(UIUtils.getColor(coverageRes))
                .stroke(new Stroke(DensityUtil.dip2px(mContext, 1), UIUtils.getColor(colorRes)));
        Overlay overlay = mMapView.getBaiduMap().addOverlay(ooPolygon);
        // Kept so removeBorderOverlay can take the border off later; clearMarkers does not touch
        // this list.
        mOverlayList.add(overlay);
    }

    /**
     * 以虚线描边的多边形边框
     */

    public void drawBorderInMapByDotted(List<LatLng> circleKml, @ColorRes int coverageRes, @ColorRes int colorRes) {
        if (!CollectionUtils.isNotEmpty(circleKml) || mMapView == null || mMapView.isMapDestroy()) {
            return;
        }

        // Same as drawBorderInMap except that the outline is drawn as a dotted line.
        OverlayOptions ooPolygon = new PolygonOptions()
                .points(circleKml)
                .fillColor(UIUtils.getColor(coverageRes))
                .dottedStroke(true)
                .dottedStrokeType(PolylineDottedLineType.DOTTED_LINE_SQUARE)    //轮廓的点虚线类型。枚举：PolylineDottedLineType
                .stroke(new Stroke(DensityUtil.dip2px(mContext, 1), UIUtils.getColor(colorRes)));
        Overlay overlay = mMapView.getBaiduMap().addOverlay(ooPolygon);
        mOverlayList.add(overlay);
    }

    public void removeBorderOverlay() {
        // With a missing or destroyed map the list is left unchanged.
        if (!CollectionUtils.isNotEmpty(mOverlayList) || mMapView == null || mMapView.isMapDestroy()) {
            return;
        }
        for (Overlay overlay : mOverlayList) {
            if (overlay != null) {
                overlay.remove();
            }
        }
        // Emptied after removal, so a later call returns early until new borders are drawn.
        mOverlayList.clear();
    }



}
