/*
 * ViewPager that wraps both touch entry points and returns false whenever the superclass throws
 * IllegalArgumentException, so a multi-touch gesture inside a page does not end in an exception.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放图片缩放视图的 ViewPager：多指缩放时 ViewPager 可能因触点下标越界抛异常，这里吞掉该异常
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false drops only the failing event: the pager neither intercepts nor consumes
        // it, and later events are handled normally.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
