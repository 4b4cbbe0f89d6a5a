/*
 * RecyclerView that decides on each move event whether its parent may intercept the touch. While
 * the list can still scroll up, or the finger moves up, the list keeps the gesture. When the list
 * is at its top and the finger moves down or holds still, the parent may take the gesture.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollRecycleView extends RecyclerView {

    public ScrollRecycleView(@NonNull Context context) {
        super(context);
    }

    public ScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Y of the previous DOWN or MOVE event, not a distance. Example: at the top, with a last y of
     * 500 and a move to 520, the change is +20, so the parent may intercept.
     */
    float dy = 0f;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dy = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveY = event.getY();
            if (this.canScrollVertically(-1)) {
                setInterceptState(true);
            } else {
                if (moveY - dy < 0) {
                    setInterceptState(true);
                } else {
                    setInterceptState(false);
                }
            }
            dy = moveY;
        }
        return super.dispatchTouchEvent(event);
    }

    private void setInterceptState(boolean state) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(state);
        }
    }
}
