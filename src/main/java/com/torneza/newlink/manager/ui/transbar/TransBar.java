/*
 * Draws a horizontal progress bar whose filled part is a rounded rectangle, with a label and a
 * unit string painted over its left end. The filled width never drops below the label plus padding
 * on both sides, so small values still show their text on a colored bar. Callers set text, color,
 * size and bold through the setters before drawing; the setters only store fields and don't
 * request a redraw.
 */
package com.torneza.newlink.manager.ui.transbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.utils.device.DensityUtil;

public class TransBar extends CommonHorizontalProgressBar {

    private Paint mTextPaint;

    private String mText;
    private int mTextColor;
    private int mTextSize;
    private boolean mIsBoldText;
    /**
     * Padding in pixels, 12dp: it is the label's left inset, and doubled it is part of the minimum
     * bar width.
     */
    private int FREE_SPACE = DensityUtil.dip2px(getContext(), 12);
    private String UNIT = getResources().getString(R.string.str_transfer_unit);

    public TransBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void setIsBoldText(boolean isBoldText) {
        mIsBoldText = isBoldText;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Secondary progress is painted first so the main bar and text land on top of it.
        drawSecondaryProgress(canvas);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mTextColor);
        // The size must be set before the width check below, because measureText depends on it.
        mTextPaint.setTextSize(mTextSize);
        if (mProgress > 0 && mProgressColor != 0) {
            mPaint.setColor(mProgressColor);
            // Minimum width is twice the padding plus the label-and-unit width; with 36px padding
            // and a 60px label that is 132px, so a computed 100px bar is drawn 132px wide.
            if (calculateWidth(mProgress) > (FREE_SPACE * 2 + mTextPaint.measureText(mText + UNIT))) {
                mRectF.set(0, 0, calculateWidth(mProgress), getHeight());
                canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
            } else {
                mRectF.set(0, 0, FREE_SPACE * 2 + mTextPaint.measureText(mText + UNIT), getHeight());
                canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
            }
        }
        if (mIsBoldText) {
            mTextPaint.setFakeBoldText(true);
        } else {
            mTextPaint.setFakeBoldText(false);
        }
        // Font top is negative and bottom positive, so (height - (bottom + top)) / 2 centers the
        // text; height 100, top -40, bottom 10 gives baseline 65.
        int baseLineSource = (int) (mTextPaint.getFontMetrics().bottom + mTextPaint.getFontMetrics().top);
        // With center alignment, half the label width plus padding puts the label's left edge at
        // the padding.
        canvas.drawText(mText, mTextPaint.measureText(mText) / 2 + FREE_SPACE, (getHeight() - baseLineSource) / 2, mTextPaint);
        // The unit uses a fixed 13dp size; the caller's size comes back because it is set again at
        // the start of every draw.
        mTextPaint.setTextSize(DensityUtil.dip2px(getContext(), 13));
        int baseLineDest = (int) (mTextPaint.getFontMetrics().bottom + mTextPaint.getFontMetrics().top);
        canvas.drawText(UNIT, mTextPaint.measureText(mText) + mTextPaint.measureText(UNIT) + FREE_SPACE, (getHeight() - baseLineDest) / 2, mTextPaint);
    }
}
