// Stand-in for the Baidu map SDK (com.baidu.mapapi): where a child view of the MapView sits: at a map position or a screen point.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public enum ELayoutMode {
        mapMode,
        absoluteMode
    }

    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 5;
    public static final int ALIGN_CENTER_HORIZONTAL = 1;
    public static final int ALIGN_TOP = 48;
    public static final int ALIGN_BOTTOM = 80;
    public static final int ALIGN_CENTER_VERTICAL = 16;

    public LatLng position;
    public Point point;
    public ELayoutMode layoutMode;
    public int xOffset;
    public int yOffset;
    public int alignX = ALIGN_CENTER_HORIZONTAL;
    public int alignY = ALIGN_BOTTOM;

    MapViewLayoutParams(int width, int height) {
        super(width, height);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int width = WRAP_CONTENT;
        private int height = WRAP_CONTENT;
        private LatLng position;
        private Point point;
        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;
        private int xOffset;
        private int yOffset;
        private int alignX = ALIGN_CENTER_HORIZONTAL;
        private int alignY = ALIGN_BOTTOM;

        public Builder layoutMode(ELayoutMode mode) {
            layoutMode = mode;
            return this;
        }

        public Builder position(LatLng value) {
            position = value;
            return this;
        }

        public Builder point(Point value) {
            point = value;
            return this;
        }

        public Builder width(int value) {
            width = value;
            return this;
        }

        public Builder height(int value) {
            height = value;
            return this;
        }

        public Builder xOffset(int value) {
            xOffset = value;
            return this;
        }

        public Builder yOffset(int value) {
            yOffset = value;
            return this;
        }

        public Builder align(int x, int y) {
            alignX = x;
            alignY = y;
            return this;
        }

        public MapViewLayoutParams build() {
            if (layoutMode == ELayoutMode.mapMode && position == null) {
                throw new IllegalStateException("if it is map mode, you must supply position info");
            }
            if (layoutMode == ELayoutMode.absoluteMode && point == null) {
                throw new IllegalStateException("if it is absolute mode, you must supply point info");
            }
            MapViewLayoutParams p = new MapViewLayoutParams(width, height);
            p.layoutMode = layoutMode;
            p.position = position;
            p.point = point;
            p.xOffset = xOffset;
            p.yOffset = yOffset;
            p.alignX = alignX;
            p.alignY = alignY;
            return p;
        }
    }
}
