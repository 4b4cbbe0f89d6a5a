/*
 * Wraps a pager and a row of dot views into one page browser that reports pages modulo a fixed
 * count. setPagerAdapter must run first: it stores the adapter and size, builds one dot per page
 * when asked, and hands the adapter to the pager. While the view is attached it listens to the
 * pager and reduces each raw position to position % mSize in mVirtualPosition. It forwards that
 * reduced value to the single legacy listener and to every listener in the list, and marks the
 * matching dot as selected.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydetec.common.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 带有牵引指示点的图片浏览控件
 */
public class ImageBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private static final String TAG = ImageBrowser.class.getSimpleName();

    private MyViewPager mMyViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private List<ViewPager.OnPageChangeListener> mOnPageChangeListeners;
    private ViewGroup mContainer;   // 存放点点使用
    /**
     * One dot per page, indexed like mVirtualPosition; null until setPagerAdapter builds it with
     * pointers shown.
     */
    private PageViewPointView points[];
    private PagerAdapter mPagerAdapter;
    /**
     * Reduced page index; stays -1 until the pager's first scroll or selection callback reaches
     * this view.
     */
    private int mVirtualPosition = -1;
    /**
     * Set until the first onPageScrolled call, which then runs onPageSelected once for the whole
     * life of this instance.
     */
    private boolean mIsFirst = true;
    private int mSize;

    public ImageBrowser(Context context) {
        super(context);
        init();
    }

    public ImageBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.common_ui_image_browser_layout, this);
        mMyViewPager = (MyViewPager) findViewById(R.id.vp_image_browser);
        mContainer = (ViewGroup) findViewById(R.id.ll_image_browser);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening starts on attach and stops on detach, so no callbacks, dot updates or index
        // changes happen while the view is off the window.
        mMyViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mMyViewPager.removeOnPageChangeListener(this);
    }

    /**
     * only can setOn PageChangeListener one time
     *
     * @deprecated please use addOnPageChangeListener
     */
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();
        }
        // Duplicates are kept, so a listener added twice is called twice per event and needs two
        // removals.
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    public void clearOnPageChangeListeners() {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.clear();
        }
    }

    public void setPagerIndex(int position) {
        this.setPagerIndex(position, false);
    }

    public void setPagerIndex(int position, boolean smoothScroll) {
        // mPagerAdapter is only set by setPagerAdapter, so this guard enforces that call order.
        if (mPagerAdapter == null)
            throw new IllegalStateException("you must call setAdapter() first");

        // position is the raw pager item, not reduced; getPagerIndex later reports position %
        // mSize.
        mMyViewPager.setCurrentItem(position, smoothScroll);
    }

    public int getPagerIndex() {
        return mVirtualPosition;
    }

    public void setPagerAdapter(PagerAdapter adapter, int size, boolean isShowPointer) {
        if (adapter == null)
            throw new NullPointerException("adapter == null");

        if (size < 0)
            throw new IllegalArgumentException(
                    String.format(Locale.US, "size \"%s\" must not be less than zero", size));

        mPagerAdapter = adapter;
        mSize = size;

        if (isShowPointer) {
            // Old dots are removed before new ones are added; when isShowPointer is false the
            // existing dots and array are left as they were.
            mContainer.removeAllViews();
            points = new PageViewPointView[size];
            for (int i = 0; i < size; i++) {
                points[i] = new PageViewPointView(getContext());
                mContainer.addView(points[i]);
            }
        }
        mMyViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager may expose more items than size; e.g. with mSize 3, raw position 7 maps to 7 %
        // 3 = 1, and listeners receive 1.
        mVirtualPosition = position % mSize;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(mVirtualPosition, positionOffset, positionOffsetPixels);
        }
        if (mOnPageChangeListeners != null) {
            int length = mOnPageChangeListeners.size();
            for (int i = 0; i < length; i++) {
                ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageScrolled(mVirtualPosition, positionOffset, positionOffsetPixels);
                }
            }
        }
        // The first scroll callback also dispatches a selection, passing the raw position because
        // onPageSelected reduces it itself, so dots and listeners get an initial state.
        if (mIsFirst) {
            onPageSelected(position);
            mIsFirst = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        mVirtualPosition = position % mSize;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(mVirtualPosition);
        }
        if (mOnPageChangeListeners != null) {
            int length = mOnPageChangeListeners.size();
            for (int i = 0; i < length; i++) {
                ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageSelected(mVirtualPosition);
                }
            }
        }

        // This loop covers at most mSize entries and never more than the dots that were built.
        if (points != null && points.length != 0) {
            for (int i = 0; i < Math.min(mSize, points.length); i++) {
                // Only the dot whose index equals the reduced position is selected; every other
                // dot is cleared.
                points[i].setSelected(i == mVirtualPosition);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(i);
        }
        if (mOnPageChangeListeners != null) {
            int length = mOnPageChangeListeners.size();
            for (int index = 0; index < length; index++) {
                ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(index);
                if (listener != null) {
                    listener.onPageScrollStateChanged(i);
                }
            }
        }
    }

    public void setPointsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the dot row's space reserved in the layout.
        mContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
