/*
 * A ViewPager whose swiping can be switched off. When scrolling is disabled, both touch handlers
 * report events as unhandled, while setCurrentItem calls still change the page.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止ViewPager滑动
 */
public class CustomViewPager extends ViewPager {
    
    // 是否可以滑动，默认可以
    private boolean mIsScrollable = true;
    
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /** 设置是否能滑动. */
    public void setScrollable(boolean isScrollable) {
        mIsScrollable = isScrollable;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from the ViewPager touch handling is caught and logged. The
        // event is then treated as unhandled instead of crashing.
        try{
        	return mIsScrollable ? super.onInterceptTouchEvent(event) : false;
        }catch (IllegalArgumentException e ){
        	e.printStackTrace();
        	return false;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	try{
    		return mIsScrollable ? super.onTouchEvent(event) : false;
    	}catch (IllegalArgumentException e ){
    		e.printStackTrace();
    		return false;
    	}
    }
}
