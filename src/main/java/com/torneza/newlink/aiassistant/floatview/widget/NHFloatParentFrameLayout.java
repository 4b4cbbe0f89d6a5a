/*
 * Wraps a float's content in a FrameLayout that feeds touch events to an OnNhFloatTouchListener
 * when its NHFloatConfig allows dragging, and fires a one-shot OnLayoutListener. Until config,
 * dragEnable and the touch listener are all present, touches take the normal FrameLayout path. The
 * listener sees events from both the intercept pass and the touch pass, so it follows the gesture
 * whether or not a child takes it.
 */
package com.torneza.newlink.aiassistant.floatview.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.torneza.newlink.aiassistant.floatview.bean.NHFloatConfig;
import com.torneza.newlink.aiassistant.floatview.inter.OnNhFloatTouchListener;

/**
 * Root frame of a float view: passes every touch to the drag listener while dragging is enabled,
 * takes the gesture away from the children once the config says a drag is under way, and reports
 * the first layout pass.
 */
public class NHFloatParentFrameLayout extends FrameLayout {
    private NHFloatConfig config;
    private OnNhFloatTouchListener touchListener;
    private OnLayoutListener layoutListener;
    /**
     * Set on the first onLayout so the layout listener fires once, not on every relayout.
     */
    private boolean isCreated;

    public NHFloatParentFrameLayout(Context context) {
        super(context);
    }

    public void setConfig(NHFloatConfig config) {
        this.config = config;
    }

    public void setOnNhFloatTouchListener(OnNhFloatTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setOnLayoutListener(OnLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canDrag()) {
            touchListener.onTouch(ev);
            // Returning isDrag steals the gesture only while it is true; until then children still
            // get the events, for example for clicks.
            return config.isDrag;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canDrag()) {
            touchListener.onTouch(event);
            // true keeps this frame as the target for the rest of a gesture that no child took.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A listener set after the first layout is never called, because isCreated is already
        // true.
        if (!isCreated) {
            isCreated = true;
            if (layoutListener != null) {
                layoutListener.onLayout();
            }
        }
    }

    /**
     * All three must be present; otherwise touches get plain FrameLayout handling.
     */
    private boolean canDrag() {
        return config != null && config.dragEnable && touchListener != null;
    }

    public interface OnLayoutListener {
        void onLayout();
    }
}
