/*
 * Single-line TextView that, whenever its text or width changes, steps its size down one pixel at
 * a time from mMaxTextSize until the text fits or mMinTextSize is reached. A size set from outside
 * through setTextSize becomes the new maximum, while shrinking goes through super so the maximum
 * is kept.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行放不下时自动缩小字号的 TextView（最小缩到原字号的一半，且不小于 8sp）
 */
public class AutofitTextView extends TextView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private final Paint mTestPaint = new Paint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
        float min8sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        // Example at density 2 with 16sp text: max is 32px, 8sp is 16px and half of max is 16px,
        // so min is 16px; the outer min keeps the floor from exceeding the starting size.
        mMinTextSize = Math.min(mMaxTextSize, Math.max(mMaxTextSize / 2, min8sp));
        setSingleLine(true);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mMaxTextSize = getTextSize();
        // The floor only ever goes down, so a larger new size keeps the old floor.
        mMinTextSize = Math.min(mMinTextSize, mMaxTextSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // During construction the width is still 0, so this returns at once.
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    private void refitText(int viewWidth) {
        if (viewWidth <= 0 || mMaxTextSize <= 0) {
            return;
        }
        CharSequence text = getText();
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (text == null || available <= 0) {
            return;
        }
        String s = text.toString();
        mTestPaint.set(getPaint());
        float size = mMaxTextSize;
        mTestPaint.setTextSize(size);
        while (size > mMinTextSize && mTestPaint.measureText(s) > available) {
            size -= 1f;
            mTestPaint.setTextSize(size);
        }
        // Stepping by whole pixels can pass below the floor, so the size is clamped back to it.
        if (size < mMinTextSize) {
            size = mMinTextSize;
        }
        if (getTextSize() != size) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
