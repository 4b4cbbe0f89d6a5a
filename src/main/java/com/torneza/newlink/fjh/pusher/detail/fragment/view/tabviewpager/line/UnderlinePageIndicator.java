/*
 * Draws one page-wide bar whose horizontal position follows the bound ViewPager. The indicator
 * registers itself as the pager's page-change listener. onPageScrolled stores the current page and
 * the scroll fraction, and onDraw places the bar at (page + fraction) page widths from the left
 * padding. Every callback is also passed on to the single listener set through
 * setOnPageChangeListener. When fading is on, the bar turns opaque while the pager moves; once the
 * pager rests, mFadeRunnable lowers its alpha frame by frame after a delay.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 页签下方的下划线指示器：宽度为 1/页数，随 ViewPager 滑动平移；页面变化再转给外部监听
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Fade timing: one alpha step every 30 ms, starting 300 ms after the pager settles, and spread
     * as if over 400 ms.
     */
    private static final int FADE_FRAME_MS = 30;
    private static final int FADE_DELAY_MS = 300;
    private static final int FADE_LENGTH_MS = 400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mFades = true;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mScrollState;
    private int mCurrentPage;
    private float mPositionOffset;

    private final Runnable mFadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mFades) return;
            // Each frame lowers alpha by 255*30/400, which is 19 after integer division, so a fade
            // from 255 takes 14 frames (about 420 ms). Math.max clamps the last step at 0.
            final int alpha = Math.max(mPaint.getAlpha() - 0xFF * FADE_FRAME_MS / FADE_LENGTH_MS, 0);
            mPaint.setAlpha(alpha);
            invalidate();
            // The chain stops rescheduling once alpha reaches 0. The bar is still drawn, but
            // invisibly.
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FF7110"));
    }

    public void setFades(boolean fades) {
        if (fades != mFades) {
            mFades = fades;
            // Any pending fade step is cancelled first, so switching fading back and forth never
            // leaves two step chains running.
            removeCallbacks(mFadeRunnable);
            if (fades) {
                post(mFadeRunnable);
            } else {
                // Turning fading off brings the bar back to full opacity at once.
                mPaint.setAlpha(0xFF);
                invalidate();
            }
        }
    }

    public boolean getFades() {
        return mFades;
    }

    public void setSelectedColor(int selectedColor) {
        mPaint.setColor(selectedColor);
        invalidate();
    }

    public int getSelectedColor() {
        return mPaint.getColor();
    }

    public void setViewPager(ViewPager viewPager) {
        // Binding the same pager again does nothing, so the listener is never added twice.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // The pager's adapter must be set before binding, because onDraw takes the page count from
        // it.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Starting from the pager's current page puts the bar in the right place before any scroll
        // callback arrives.
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // mCurrentPage is set directly so the bar jumps at once, without waiting for a callback.
        mCurrentPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null) return;
        PagerAdapter adapter = mViewPager.getAdapter();
        final int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) return;
        // This clamp covers an adapter that shrank since the last callback. For example, with 3
        // pages and mCurrentPage 4, the bar is drawn on page 2.
        if (mCurrentPage >= count) {
            mCurrentPage = count - 1;
        }
        final int paddingLeft = getPaddingLeft();
        // Example: width 300 px, no padding and 3 pages give pageWidth 100. Page 1 with offset 0.5
        // gives left 150 and right 250.
        final float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);
        final float left = paddingLeft + pageWidth * (mCurrentPage + mPositionOffset);
        final float right = left + pageWidth;
        final float top = getPaddingTop();
        final float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The scroll state is kept so that onPageScrolled and onPageSelected can tell a drag from
        // an idle pager.
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            // A non-zero pixel offset means the pager sits between pages, so the fade is cancelled
            // and the bar is shown in full. An offset of 0 while not dragging means the pager has
            // settled, so a fade is scheduled after the delay.
            if (positionOffsetPixels > 0) {
                removeCallbacks(mFadeRunnable);
                mPaint.setAlpha(0xFF);
            } else if (mScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                postDelayed(mFadeRunnable, FADE_DELAY_MS);
            }
        }
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only when the pager is idle, for example after a jump without a scroll, does a selection
        // move the bar directly. During a scroll, onPageScrolled already tracks the position.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0;
            invalidate();
            if (mFades) {
                mPaint.setAlpha(0xFF);
                postDelayed(mFadeRunnable, FADE_DELAY_MS);
            }
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }
}
