/*
 * Draws the 27 index characters in equal vertical slots between the top and bottom padding and
 * tracks which slot is under the finger. Down and move events map the touch y to a slot, highlight
 * it and report its character only when the slot changes; up and cancel clear the highlight and
 * report the release. Binder consumes these callbacks to scroll a list.
 */
package com.torneza.newlink.libcore.view.indexview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的字母索引条：按下或滑动时报告触到的字母，抬起时报告结束
 */
public class IndexView extends View {

    /**
     * Slot order on screen, with '#' first to collect everything that is not A-Z.
     */
    public static final char[] INDEXES = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNormalColor = Color.parseColor("#666666");
    private int mSelectedColor = Color.parseColor("#3072F6");
    /**
     * -1 means no touch is in progress; otherwise it is an index into INDEXES.
     */
    private int mTouchIndex = -1;
    private OnIndexTouchListener mOnIndexTouchListener;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public interface OnIndexTouchListener {
        /**
         * 触到某个字母
         */
        void onIndexTouched(char index);

        /**
         * 手指离开索引条
         */
        void onIndexReleased();
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        mOnIndexTouchListener = listener;
    }

    /**
     * 当前触到的字母，没有时为 0
     */
    public char getTouchedIndex() {
        // Returns the char 0, not '#', when idle, so callers can tell "no touch" from the '#'
        // slot.
        return mTouchIndex < 0 ? 0 : INDEXES[mTouchIndex];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // Example: 540px of content height gives 20px per slot.
        float itemHeight = height / (float) INDEXES.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centers the text vertically in its slot; fm.top is negative. Example: with top -10,
        // bottom 3 and a 20px slot, the baseline sits (20 - 3 + 10) / 2 = 13.5px below the slot
        // top.
        float offset = (itemHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < INDEXES.length; i++) {
            mPaint.setColor(i == mTouchIndex ? mSelectedColor : mNormalColor);
            canvas.drawText(String.valueOf(INDEXES[i]), x, getPaddingTop() + itemHeight * i + offset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                // Repeated moves within the same slot fire no callback, so the list jumps once per
                // letter.
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    invalidate();
                    if (mOnIndexTouchListener != null) {
                        mOnIndexTouchListener.onIndexTouched(INDEXES[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                if (mOnIndexTouchListener != null) {
                    mOnIndexTouchListener.onIndexReleased();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int indexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            // Before the view has a height, every touch maps to slot 0.
            return 0;
        }
        // Scales y to a slot and clamps it, so dragging above or below the bar sticks to '#' or
        // 'Z'. Example: y 130 with top padding 10 and height 540 gives 120 * 27 / 540 = 6, which
        // is 'F'.
        int index = (int) ((y - getPaddingTop()) * INDEXES.length / height);
        return Math.max(0, Math.min(INDEXES.length - 1, index));
    }
}
