/*
 * Wraps a pager with a row of indicator dots and, when looping is on and there are at least two
 * pages, gives endless paging by starting near the middle of the index range and reducing every
 * raw position modulo size. setPagerAdapter must run first: it stores size, builds one dot per
 * page and registers this class as the page listener. After that, each page selection moves the
 * selected dot and is passed on to the outside listener with the reduced position.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torneza.newlink.libcore.R;

/**
 * 可传入adapter的viewPager
 */
public class ImageBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private MyViewPager pager;
    private ViewGroup viewGroup;
    private PointView[] points;
    private int size;
    /**
     * Read when setPagerAdapter or setCurrentItem runs, so changing it later only affects later
     * calls.
     */
    private boolean mLoopAble = true;
    private ViewPager.OnPageChangeListener onPageChangeListener;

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
        View.inflate(getContext(), R.layout.view_image_browser, this);
        pager = (MyViewPager) findViewById(R.id.pager);
        viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
    }

    public void setLoopAble(boolean loopAble) {
        mLoopAble = loopAble;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setPagerIndex(int index){
        setCurrentItem(index);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem() % size;
    }

    public int getPagerIndex() {
        return pager.getCurrentItem() % size;
    }

    public void setCurrentItem(int index) {
        // Indices past the last page are ignored. In loop mode the target is reached by stepping
        // one raw position at a time from the current one; e.g. with size 5 at raw 1073741820
        // (page 0), index 3 moves through 1073741821, 1073741822 and 1073741823.
        if (index > size - 1) {
            return;
        }
        if (mLoopAble && size > 1) {
            int current = pager.getCurrentItem();
            int currentItem = current % size;
            int distance = index - currentItem;
            if (distance < 0) {
                for (int i = -1; i >= distance; i--) {
                    pager.setCurrentItem(current + i, false);
                }
            } else if (distance > 0) {
                for (int i = 1; i <= distance; i++) {
                    pager.setCurrentItem(current + i, false);
                }
            }
        } else {
            pager.setCurrentItem(index, false);
        }
    }

    public void setPagerAdapter(PagerAdapter adapter, int size) {
        // Stored even when the call returns early, so later modulo calls use the new count.
        this.size = size;
        if (adapter == null || size <= 0) {
            return;
        }
        viewGroup.removeAllViews();
        points = new PointView[size];
        for (int i = 0; i < size; i++) {
            points[i] = new PointView(getContext());
            // The new adapter is not attached yet, so this marks the dot for the pager's current
            // item as it stands before setAdapter.
            if (i == getCurrentItem()) {
                points[i].setSelected(true);
            } else {
                points[i].setSelected(false);
            }
            viewGroup.addView(points[i]);
        }
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        int firstIndex;
        if (mLoopAble && size > 1) {
            // Starts at the largest multiple of size not above 1073741823, so the first page shown
            // is page 0 with about a billion positions on either side; e.g. size 5 gives
            // 1073741820.
            firstIndex = 1073741823 - 1073741823 % size;
        } else {
            firstIndex = 0;
        }
        pager.setCurrentItem(firstIndex);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(i);
        }

    }

    @Override
    public void onPageScrolled(int j, float v, int k) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(j, v, k);
        }
    }

    @Override
    public void onPageSelected(int i) {
        int position = i % size;
        switchToPoint(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    private void switchToPoint(int position) {
        for (int i = 0; i < size; i++) {
            if (i == position) {
                points[i].setSelected(true);
            } else {
                points[i].setSelected(false);
            }
        }
    }

    public void setPointsVisible(boolean visible) {
        if (visible) {
            viewGroup.setVisibility(VISIBLE);
        } else {
            viewGroup.setVisibility(INVISIBLE);
        }
    }
}
