// Stand-in for the maker's common UI library (com.cydetec.common.ui): horizontal rounded progress bar.
package com.cydetec.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a rounded track, then the secondary progress and the progress as rounded fills from the
 * left. Progress values run from 0 to the max value (100 unless set).
 */
public class CommonHorizontalProgressBar extends View {

    protected Paint mPaint;
    protected RectF mRectF = new RectF();
    protected float mProgress;
    protected float mSecondaryProgress;
    protected float mMaxValue = 100;
    protected int mProgressColor = 0xFF3072F6;
    protected int mSecondaryProgressColor = 0x663072F6;
    protected int mBackgroundColor = 0xFFF0F0F0;
    protected float mCornerRadius;

    public CommonHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public CommonHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCornerRadius = 3 * getResources().getDisplayMetrics().density;
        initPaint();
    }

    protected void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setSecondaryProgress(float progress) {
        mSecondaryProgress = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue <= 0 ? 100 : maxValue;
        mProgress = Math.min(mProgress, mMaxValue);
        mSecondaryProgress = Math.min(mSecondaryProgress, mMaxValue);
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    /** Width in px of a fill for the value. */
    protected float calculateWidth(float value) {
        if (mMaxValue <= 0) {
            return 0;
        }
        return getWidth() * Math.max(0, Math.min(value, mMaxValue)) / mMaxValue;
    }

    protected void drawSecondaryProgress(Canvas canvas) {
        mPaint.setColor(mBackgroundColor);
        mRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
        if (mSecondaryProgress > 0 && mSecondaryProgressColor != Color.TRANSPARENT) {
            mPaint.setColor(mSecondaryProgressColor);
            mRectF.set(0, 0, calculateWidth(mSecondaryProgress), getHeight());
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
        }
    }

    /** A plain bar height (6dp) where the layout gives none. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSecondaryProgress(canvas);
        if (mProgress > 0 && mProgressColor != 0) {
            mPaint.setColor(mProgressColor);
            mRectF.set(0, 0, calculateWidth(mProgress), getHeight());
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
        }
    }
}
