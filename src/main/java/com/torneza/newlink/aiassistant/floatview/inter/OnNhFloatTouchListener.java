/*
 * Single-method callback; NHFloatParentFrameLayout forwards intercepted and handled MotionEvents
 * here while dragging is enabled.
 */
package com.torneza.newlink.aiassistant.floatview.inter;

import android.view.MotionEvent;

/**
 * Receives the touch events of the float view's parent frame, for dragging.
 */
public interface OnNhFloatTouchListener {
    void onTouch(MotionEvent motionEvent);
}
