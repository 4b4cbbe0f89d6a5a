// Stand-in for the Baidu map SDK (com.baidu.mapapi): polygon description.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {

    private List<LatLng> mPoints;
    private Stroke mStroke = new Stroke(5, 0xFF000000);
    private int mFillColor = 0xFF000000;
    private int mZIndex;

    public PolygonOptions points(List<LatLng> points) {
        if (points == null || points.size() <= 2) {
            throw new IllegalArgumentException("BDMapSDKException: points count can not less than three");
        }
        mPoints = new ArrayList<>(points);
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        mStroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polygon polygon = new Polygon();
        polygon.mPoints = mPoints;
        polygon.mStroke = mStroke;
        polygon.mFillColor = mFillColor;
        polygon.mZIndex = mZIndex;
        return polygon;
    }

    private boolean mDottedStroke;
    private PolylineDottedLineType mDottedStrokeType = PolylineDottedLineType.DOTTED_LINE_SQUARE;

    /** Draws the outline dotted instead of solid. */
    public PolygonOptions dottedStroke(boolean dotted) {
        // The flag and the dotted type are only kept for their getters; createOverlay does not
        // copy them into the Polygon, so the outline stays solid here, unlike the SDK.
        mDottedStroke = dotted;
        return this;
    }

    public PolygonOptions dottedStrokeType(PolylineDottedLineType type) {
        mDottedStrokeType = type;
        return this;
    }

    public boolean isDottedStroke() {
        return mDottedStroke;
    }

    public PolylineDottedLineType getDottedStrokeType() {
        return mDottedStrokeType;
    }
}
