// Stand-in for the pickerview library (org.jaaksi.pickerview): one wheel column, drawn on a Canvas, dragged by touch.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.jaaksi.pickerview.dataset.PickerDataSet;
import org.jaaksi.pickerview.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PickerView<T> extends View {

    /** Defaults every new PickerView takes (set once by the application). */
    public static int sDefaultVisibleItemCount = 5;
    /** Item height in dp. */
    public static int sDefaultItemSize = 50;
    public static boolean sDefaultIsCirculation = false;
    /** Text sizes in dp. */
    public static int sOutTextSize = 14;
    public static int sCenterTextSize = 18;
    public static int sCenterColor = Color.BLUE;
    public static int sOutColor = Color.GRAY;

    /** Turns an item into the text shown. */
    public interface ItemText<T> {
        CharSequence text(int position, T item);
    }

    public interface OnSelectedListener<T> {
        void onSelected(PickerView<T> pickerView, int position);
    }

    private final List<T> mItems = new ArrayList<>();
    private ItemText<T> mItemText;
    private OnSelectedListener<T> mListener;
    private int mSelected;
    private int mVisibleItemCount = sDefaultVisibleItemCount;
    private int mItemSize;
    private boolean mCirculation = sDefaultIsCirculation;
    private final int mOutTextSize;
    private final int mCenterTextSize;
    private int mCenterColor = sCenterColor;
    private int mOutColor = sOutColor;
    private DefaultCenterDecoration mCenterDecoration;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Drag distance in pixels (positive: content moved down). */
    private float mOffset;
    private float mLastY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemSize = Util.dip2px(context, sDefaultItemSize);
        mOutTextSize = Util.dip2px(context, sOutTextSize);
        mCenterTextSize = Util.dip2px(context, sCenterTextSize);
        mCenterDecoration = new DefaultCenterDecoration(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<? extends T> items, ItemText<T> itemText) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mItemText = itemText;
        mOffset = 0;
        if (mSelected >= mItems.size()) {
            mSelected = Math.max(0, mItems.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getItemCount() {
        return mItems.size();
    }

    public T getSelectedItem() {
        return mSelected >= 0 && mSelected < mItems.size() ? mItems.get(mSelected) : null;
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void setSelectedPosition(int position) {
        if (mItems.isEmpty()) {
            mSelected = 0;
            return;
        }
        mSelected = Math.max(0, Math.min(position, mItems.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener<T> listener) {
        mListener = listener;
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = count;
        requestLayout();
    }

    public void setItemSize(int itemSizePx) {
        mItemSize = itemSizePx;
        requestLayout();
    }

    public void setIsCirculation(boolean circulation) {
        mCirculation = circulation;
    }

    public void setColor(int centerColor, int outColor) {
        mCenterColor = centerColor;
        mOutColor = outColor;
        invalidate();
    }

    public void setCenterDecoration(DefaultCenterDecoration decoration) {
        mCenterDecoration = decoration;
        invalidate();
    }

    private CharSequence textAt(int position) {
        T item = mItems.get(position);
        if (mItemText != null) {
            return mItemText.text(position, item);
        }
        if (item instanceof PickerDataSet) {
            return ((PickerDataSet) item).getCharSequence();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemSize * mVisibleItemCount;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mItems.size();
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mItemSize) / 2;
        float centerX = getWidth() / 2f;
        if (mCenterDecoration != null) {
            mCenterDecoration.drawIndicator(this, canvas, getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop + mItemSize);
        }
        if (count == 0) {
            return;
        }
        int half = mVisibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int pos = mSelected + i;
            if (mCirculation) {
                pos = ((pos % count) + count) % count;
            } else if (pos < 0 || pos >= count) {
                continue;
            }
            float top = centerTop + i * mItemSize + mOffset;
            boolean center = Math.abs(top - centerTop) < mItemSize / 2f;
            mPaint.setTextSize(center ? mCenterTextSize : mOutTextSize);
            mPaint.setColor(center ? mCenterColor : mOutColor);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = top + mItemSize / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(textAt(pos).toString(), centerX, baseline, mPaint);
        }
    }

    /**
     * Here a drag moves the wheel only while the finger moves, and on release it snaps to an item
     * at once, with no fling or settle animation, unlike the library's PickerView, which scrolls
     * on after a fling and animates into place.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // whole items dragged past the centre change the selection
                while (mOffset >= mItemSize && (mCirculation || mSelected > 0)) {
                    mOffset -= mItemSize;
                    mSelected = (mSelected - 1 + mItems.size()) % mItems.size();
                }
                while (mOffset <= -mItemSize && (mCirculation || mSelected < mItems.size() - 1)) {
                    mOffset += mItemSize;
                    mSelected = (mSelected + 1) % mItems.size();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOffset > mItemSize / 2f && (mCirculation || mSelected > 0)) {
                    mSelected = (mSelected - 1 + mItems.size()) % mItems.size();
                } else if (mOffset < -mItemSize / 2f && (mCirculation || mSelected < mItems.size() - 1)) {
                    mSelected = (mSelected + 1) % mItems.size();
                }
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onSelected(this, mSelected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
