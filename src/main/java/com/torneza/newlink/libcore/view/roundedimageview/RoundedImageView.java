/*
 * ImageView that clips its drawing to a rounded rect or an oval and strokes an optional border on
 * top. Values come from the riv_ styleable attributes or the setters, which redraw on change.
 * onDraw builds a clip path from the view bounds and lets ImageView draw inside it. It then
 * restores the canvas, and drawBorder strokes a matching outline inset by half the stroke width.
 */
package com.torneza.newlink.libcore.view.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torneza.newlink.libcore.R;

/**
 * 圆角图片：按圆角半径裁剪图片内容（半径不超过短边的一半，够大时即为圆形），可带描边
 */
public class RoundedImageView extends ImageView {

    private float mCornerRadius;
    private float mBorderWidth;
    private int mBorderColor = Color.BLACK;
    private boolean mOval;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Without attributes the defaults are no radius, no border, black and not oval; the
            // TypedArray is recycled after reading, as the platform requires.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
            mCornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
            mBorderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
            mBorderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color, Color.BLACK);
            mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
            a.recycle();
        }
        // Only the stroke style is set here; color and width are applied at draw time, so the
        // setters need not touch the paint.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setCornerRadius(float radius) {
        if (mCornerRadius == radius) {
            return;
        }
        mCornerRadius = radius;
        invalidate();
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(float width) {
        if (mBorderWidth == width) {
            return;
        }
        mBorderWidth = width;
        invalidate();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int color) {
        if (mBorderColor == color) {
            return;
        }
        mBorderColor = color;
        invalidate();
    }

    public boolean isOval() {
        return mOval;
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    /**
     * 实际使用的圆角半径：不超过宽高短边的一半
     */
    private float effectiveRadius(float w, float h) {
        // Example: a 100×60 view with radius 40 uses 30, the most that a side 60 high can round;
        // negative radii give 0.
        return Math.max(0, Math.min(mCornerRadius, Math.min(w, h) / 2f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no rounding or no size, the image draws unclipped and only the border, with square
        // corners, is added.
        if (w <= 0 || h <= 0 || (mCornerRadius <= 0 && !mOval)) {
            super.onDraw(canvas);
            drawBorder(canvas, w, h);
            return;
        }
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        if (mOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            float r = effectiveRadius(w, h);
            mClipPath.addRoundRect(mRect, r, r, Path.Direction.CW);
        }
        int save = canvas.save();
        // The saved count lets restoreToCount remove exactly this clip afterwards.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring before drawBorder keeps the stroke from being cut by the clip path.
        canvas.restoreToCount(save);
        drawBorder(canvas, w, h);
    }

    private void drawBorder(Canvas canvas, int w, int h) {
        if (mBorderWidth <= 0 || w <= 0 || h <= 0) {
            return;
        }
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // A stroke is centred on its outline, so the rect is inset by half the width to keep it
        // inside the view. With width 4 on a 100×60 view, the rect spans 2..98 by 2..58 and radius
        // 30 becomes 28, so the outline follows the clip curve.
        float half = mBorderWidth / 2f;
        // Overwrites mRect, which onDraw has finished with by now.
        mRect.set(half, half, w - half, h - half);
        if (mOval) {
            canvas.drawOval(mRect, mBorderPaint);
        } else {
            float r = Math.max(0, effectiveRadius(w, h) - half);
            canvas.drawRoundRect(mRect, r, r, mBorderPaint);
        }
    }

    public void setCornerRadiusDimen(int resId) {
        setCornerRadius(getResources().getDimension(resId));
    }
}
