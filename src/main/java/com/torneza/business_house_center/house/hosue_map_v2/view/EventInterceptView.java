/*
 * A relative layout that, while its interceptor flag is set (the default), takes every touch
 * gesture away from its children in onInterceptTouchEvent. Touches then reach this view's own
 * handling and its click listener instead. The click listener installed by init forwards to
 * whatever listener was last passed to setOnCustomerClickListener, looked up at click time.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 可拦截子视图触摸事件的布局
 */

public class EventInterceptView extends RelativeLayout {
    /**
     * Starts true, so children receive no touches until setInterceptor(false) is called.
     */
    private boolean isInterceptor = true;
    private OnClickListener mClickListener;

    public EventInterceptView(Context context) {
        super(context);
    }

    public EventInterceptView(Context context, AttributeSet attrs) {
        // Only this constructor, the one used for XML inflation, installs the forwarding click
        // listener. The other constructors leave calling init to the caller.
        super(context, attrs);
        init();
    }

    public EventInterceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EventInterceptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setInterceptor(boolean interceptor) {
        isInterceptor = interceptor;
    }

    public void init(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener != null){
                    mClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnCustomerClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * true：拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isInterceptor){
            return true;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
