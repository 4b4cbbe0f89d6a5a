// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map view: a FrameLayout that draws its overlays and location on a plain background (no tiles) and pans/taps by touch.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class MapView extends FrameLayout {

    private final BaiduMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mZoomControls = true;
    private boolean mScaleControl = true;
    private View mInfoWindowView;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;

    public MapView(Context context) {
        this(context, (BaiduMapOptions) null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMap = new BaiduMap(this, options == null ? null : options.mapStatus);
        if (options != null) {
            mZoomControls = options.zoomControlsEnabled;
            mScaleControl = options.scaleControlEnabled;
            mMap.setMapType(options.mapType);
            mMap.getUiSettings().setCompassEnabled(options.compassEnabled);
        }
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMap = new BaiduMap(this, null);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * The lifecycle calls do nothing in this stub, whereas the Baidu MapView starts, pauses and
     * resumes its map rendering in them.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    /**
     * This only stores the flag, since the stub draws no zoom buttons or scale bar, while the
     * Baidu MapView shows or hides those controls.
     */
    public void showZoomControls(boolean show) {
        mZoomControls = show;
    }

    public void showScaleControl(boolean show) {
        mScaleControl = show;
    }

    public boolean isShowZoomControls() {
        return mZoomControls;
    }

    public boolean isShowScaleControl() {
        return mScaleControl;
    }

    /**
     * This stub ignores the argument, while the Baidu MapView moves its logo to the given
     * position.
     */
    public void setLogoPosition(Object position) {
    }

    void statusChanged() {
        requestLayout();
        invalidate();
    }

    // ---- info window

    void showInfoWindow(InfoWindow infoWindow) {
        View view = infoWindow.mView;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        MapViewLayoutParams params = MapViewLayoutParams.newBuilder().layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(infoWindow.mPosition).yOffset(infoWindow.mYOffset).build();
        mInfoWindowView = view;
        addView(view, params);
    }

    void hideInfoWindow(InfoWindow infoWindow) {
        if (mInfoWindowView != null) {
            removeView(mInfoWindowView);
            mInfoWindowView = null;
        }
    }

    // ---- layout

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    mMap.mapLoaded();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Projection projection = mMap.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof MapViewLayoutParams) || child.getVisibility() == GONE) {
                continue;
            }
            MapViewLayoutParams p = (MapViewLayoutParams) child.getLayoutParams();
            Point anchor = p.layoutMode == MapViewLayoutParams.ELayoutMode.mapMode ? projection.toScreenLocation(p.position) : p.point;
            if (anchor == null) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = anchor.x + p.xOffset;
            int y = anchor.y - p.yOffset;
            int l = p.alignX == MapViewLayoutParams.ALIGN_LEFT ? x : p.alignX == MapViewLayoutParams.ALIGN_RIGHT ? x - w : x - w / 2;
            int t = p.alignY == MapViewLayoutParams.ALIGN_TOP ? y : p.alignY == MapViewLayoutParams.ALIGN_CENTER_VERTICAL ? y - h / 2 : y - h;
            child.layout(l, t, l + w, t + h);
        }
    }

    // ---- drawing

    static Rect markerRect(Projection projection, Marker marker) {
        Point p = projection.toScreenLocation(marker.mPosition);
        if (p == null) {
            return null;
        }
        int w = marker.mIcon != null && marker.mIcon.getBitmap() != null ? marker.mIcon.getBitmap().getWidth() : 24;
        int h = marker.mIcon != null && marker.mIcon.getBitmap() != null ? marker.mIcon.getBitmap().getHeight() : 36;
        int l = (int) (p.x - w * marker.mAnchorX);
        int t = (int) (p.y - h * marker.mAnchorY);
        return new Rect(l, t, l + w, t + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stub paints one flat colour and no map tiles, unlike the Baidu SDK, which renders
        // the base map under the overlays.
        canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xF0));
        Projection projection = mMap.getProjection();
        for (Overlay o : mMap.drawOrder()) {
            if (!o.mVisible) {
                continue;
            }
            if (o instanceof Polygon) {
                drawPolygon(canvas, projection, (Polygon) o);
            } else if (o instanceof Polyline) {
                drawPolyline(canvas, projection, (Polyline) o);
            } else if (o instanceof Marker) {
                Marker m = (Marker) o;
                Rect r = markerRect(projection, m);
                if (r == null) {
                    continue;
                }
                if (m.mIcon != null && m.mIcon.getBitmap() != null) {
                    canvas.drawBitmap(m.mIcon.getBitmap(), r.left, r.top, null);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.RED);
                    canvas.drawRect(r, mPaint);
                }
            }
        }
        MyLocationData data = mMap.getLocationData();
        if (mMap.isMyLocationEnabled() && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            if (p != null) {
                MyLocationConfiguration conf = mMap.getLocationConfiguration();
                if (conf != null && conf.customMarker != null && conf.customMarker.getBitmap() != null) {
                    canvas.drawBitmap(conf.customMarker.getBitmap(), p.x - conf.customMarker.getBitmap().getWidth() / 2f,
                            p.y - conf.customMarker.getBitmap().getHeight() / 2f, null);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.rgb(0x2F, 0x80, 0xED));
                    canvas.drawCircle(p.x, p.y, 10, mPaint);
                }
            }
        }
    }

    private void drawPolygon(Canvas canvas, Projection projection, Polygon polygon) {
        Path path = toPath(projection, polygon.mPoints, true);
        if (path == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(polygon.mFillColor);
        canvas.drawPath(path, mPaint);
        if (polygon.mStroke != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(polygon.mStroke.strokeWidth);
            mPaint.setColor(polygon.mStroke.color);
            canvas.drawPath(path, mPaint);
        }
    }

    private void drawPolyline(Canvas canvas, Projection projection, Polyline line) {
        Path path = toPath(projection, line.mPoints, false);
        if (path == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(line.mWidth);
        mPaint.setColor(line.mColor);
        canvas.drawPath(path, mPaint);
    }

    private static Path toPath(Projection projection, List<LatLng> points, boolean close) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        Path path = new Path();
        boolean first = true;
        for (LatLng ll : points) {
            Point p = projection.toScreenLocation(ll);
            if (p == null) {
                return null;
            }
            if (first) {
                path.moveTo(p.x, p.y);
                first = false;
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    // ---- touch: drag pans, a tap hits a marker or the map

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMap.touched(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop)) {
                    mDragging = true;
                    // one gesture: one start, a change per move, one finish when the finger lifts
                    if (mMap.getUiSettings().isScrollGesturesEnabled()) {
                        mMap.changeStarts(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                    }
                }
                if (mDragging && mMap.getUiSettings().isScrollGesturesEnabled()) {
                    Projection projection = mMap.getProjection();
                    LatLng target = projection.fromScreenLocation(new Point(
                            (int) (getWidth() / 2f - (event.getX() - mLastX)), (int) (getHeight() / 2f - (event.getY() - mLastY))));
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mMap.changes(new MapStatus.Builder(mMap.getMapStatus()).target(target).build());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    mMap.tap((int) event.getX(), (int) event.getY());
                    performClick();
                } else if (mMap.getUiSettings().isScrollGesturesEnabled()) {
                    mMap.changeEnds();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
