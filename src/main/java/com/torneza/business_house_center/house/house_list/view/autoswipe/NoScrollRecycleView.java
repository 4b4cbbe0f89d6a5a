/*
 * A RecyclerView that takes every touch for itself, so its rows get none and it cannot be dragged,
 * while letting ancestors intercept move gestures.
 */
package com.torneza.business_house_center.house.house_list.view.autoswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecycleView extends RecyclerView {
    public NoScrollRecycleView(Context context) {
        super(context);
    }

    public NoScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // On each move, ancestors are allowed to intercept again, so a parent can still handle
        // drags.
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            setInterceptState(false);
        }
        return super.dispatchTouchEvent(e);
    }
    private void setInterceptState(boolean isIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(isIntercept);
        }
    }

    /**
     * Always intercepting keeps touches away from the rows.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }

    /**
     * Consuming every event without passing it to RecyclerView disables drag scrolling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
