/*
 * Forwards every scroll change of a horizontal scroll view to one optional listener after the view
 * has applied it. Separately, it measures the width of the first item in its content.
 */
package com.torneza.business_house_center.house.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports each scroll change to one listener.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Holds a single listener: calling the setter again replaces it, and null turns reporting off.
     */
    private OnScrollViewListener mOnScrollViewListener;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's scroll position is already updated when the listener
        // reads it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollViewListener != null) {
            mOnScrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Width of one item: the first child of the scrolled container, or the container itself when
     * it holds no children; 0 while nothing is laid out.
     */
    public int getChildWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        android.view.View content = getChildAt(0);
        // A HorizontalScrollView holds one direct child. When that child is a ViewGroup with
        // children, the first of them is measured. Widths stay 0 until layout.
        if (content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0) {
            return ((android.view.ViewGroup) content).getChildAt(0).getWidth();
        }
        return content.getWidth();
    }
}
