/*
 * Clips an AlbumInnerVideo to a rounded rectangle whose corner radius comes from a styleable
 * attribute or from setRoundLayoutRadius. Each layout rebuilds the outline from the measured size.
 * draw clips the canvas to that outline, with anti-aliasing, only when the radius is positive.
 */
package com.torneza.newlink.libbase.videoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.torneza.plugin.newlink.R;

public class RoundVideoView extends AlbumInnerVideo {

    private DrawFilter mDrawFilter;

    private float roundLayoutRadius = 0f;
    private Path roundPath;
    private RectF rectF;

    public RoundVideoView(Context context) {
        super(context);
        init();
    }

    public RoundVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundVideoView);
        // Index 0 is the first attribute of the RoundVideoView styleable; the default keeps the
        // radius at 0, which disables clipping.
        roundLayoutRadius = typedArray.getDimensionPixelSize(0,(int) roundLayoutRadius);
        typedArray.recycle();
        init();
    }


    private void init() {
        // Container views flagged as not drawing skip draw and go straight to their children, so
        // clearing the flag makes draw run and apply the clip.
        setWillNotDraw(false);
        roundPath = new Path();
        rectF = new RectF();

        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    private void setRoundPath() {
        // addRoundRect adds to the path without clearing it, so the path is reset first and each
        // layout or radius change replaces the old outline.
        roundPath.reset();
        roundPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
    }


    public void setRoundLayoutRadius(float radius) {
        this.roundLayoutRadius = radius;
        setRoundPath();
        // postInvalidate allows calls from any thread; a radius set before the first layout uses
        // an empty rect until onLayout fills it.
        postInvalidate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        setRoundPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundLayoutRadius > 0) {
            canvas.setDrawFilter(mDrawFilter);
            canvas.clipPath(roundPath);
        }
        super.draw(canvas);
    }
}
