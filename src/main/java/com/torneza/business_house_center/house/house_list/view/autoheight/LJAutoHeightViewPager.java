/*
 * Sizes a ViewPager to the height of its current page and animates between page heights while
 * swiping. The page-change listener stores the selected position. On each scroll frame it either
 * clears isScrolling or computes an interpolated currentHeight and sets isScrolling, then requests
 * layout; onMeasure reads those fields to force an exact height. Page heights come from
 * getViewHeight, which gets the page from the adapter's getView and measures it with the width
 * spec saved by the latest onMeasure, so setAdapter accepts only ILJAutoHeightPager adapters.
 */
package com.torneza.business_house_center.house.house_list.view.autoheight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * description: 按当前页面高度自适应的 LJAutoHeightViewPager
 * 使用注意 适用场景 较为固定 高度不变的场景
 */
public class LJAutoHeightViewPager extends ViewPager {

    private Context mContext;

    private int currentPosition = 0;//当前Position
    /**
     * Interpolated height for the current frame; onMeasure reads it only while isScrolling is
     * true.
     */
    private int currentHeight;//当前高度
    /**
     * Page the pager last came to rest on; compared with the scroll position to tell forward
     * swipes from backward ones.
     */
    private int lastPosition;//上一個position
    /**
     * Saved so getViewHeight measures pages at the pager's width; it is 0, an UNSPECIFIED spec,
     * until the first measure pass.
     */
    private int lastWidthMeasureSpec;//上一個widthMeasureSpec
    private boolean isScrolling;//是否滑动中

    public LJAutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public LJAutoHeightViewPager(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mContext = context;
        setClipToPadding(false);
        initListener();
    }

    private void initListener() {
        this.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 缓存 当前position
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Offset 0 means the pager rests exactly on a page, so measuring goes back to the
                // current item's own height.
                if (positionOffset == 0) {
                    isScrolling = false;
                    Log.i("LJAutoHeightViewPager", "onPageScrolled: positionOffset == 0");
                    requestLayout();
                } else {
                    // 按滑动比例在前后两页高度之间插值
                    int start = position >= lastPosition ? position : position + 1;
                    int end = position >= lastPosition ? position + 1 : position;
                    double per = position >= lastPosition ? positionOffset : (1 - positionOffset);
                    int startHeight = getViewHeight(start);
                    int endHeight = getViewHeight(end);
                    currentHeight = (int) (startHeight + (endHeight - startHeight) * per);
                    isScrolling = true;
                    requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // 记录上一个position
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Updated only when the pager is idle, so lastPosition stays fixed for a whole
                    // swipe even if the selected page changes mid-drag.
                    lastPosition = getCurrentItem();//当前的
                    if (lastPosition == 0) {
                        calculateMargin(1);
                    } else {
                        calculateMargin(0);
                    }
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lastWidthMeasureSpec = widthMeasureSpec;
        // While swiping, the height computed by the listener overrides the parent's spec.
        if (isScrolling) {
            //跟着currentHeight不断的变，就有了动画效果
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
        } else {
            int h = getViewHeight(getCurrentItem());
            // A height of 0, from a missing adapter view or an empty page, leaves the parent's
            // spec unchanged.
            if (h > 0) {
                //直接设置自己测量的heightMeasureSpec
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is also rejected, because instanceof is false for null.
        if (!(adapter instanceof ILJAutoHeightPager)) {
            throw new IllegalArgumentException("adapter must be implements ILJAutoHeightPager");
        }
        super.setAdapter(adapter);
        // Restores the last selected page if the new adapter has enough pages: with
        // currentPosition 2, a 3-page adapter reopens page 2, while a 2-page adapter stays on its
        // default page.
        if (adapter != null && adapter.getCount() > currentPosition) {
            // 数据足够时恢复当前位置
            setCurrentItem(currentPosition);
        }
    }

    private int getViewHeight(int position) {
        int h = 0;
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof ILJAutoHeightPager) {
            ILJAutoHeightPager tadapter = (ILJAutoHeightPager) adapter;
            View currentView = tadapter.getView(position);
            if (currentView != null) {
                // An UNSPECIFIED height lets the page report its full natural height. The page
                // view itself is re-measured, on every measure pass and on every scroll frame.
                currentView.measure(lastWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = currentView.getMeasuredHeight();
            }
        }
        return h;
    }

    private void calculateMargin(double indicatLeft) {
    }

    public void setLeakMargin(int margin) {
    }
}
