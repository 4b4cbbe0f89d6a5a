/*
 * Places a child of the custom CoordinatorLayout only through translationY. onLayoutChild pins the
 * child to the parent's bottom, and offsetFor turns each resting state into a downward shift: 0
 * when expanded, height minus peek when collapsed, and the full height when hidden.
 * onInterceptTouchEvent claims a vertical drag once it passes the touch slop, and onTouchEvent
 * then follows the finger within the allowed range. On release, settle picks the nearest state.
 * setState and settle both end in moveTo, which records the state and then animates or jumps to
 * its offset.
 */
package com.torneza.newlink.house.around.bottomview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torneza.newlink.house.around.bottomview.coordinatorlayout.CoordinatorLayout;

/**
 * Bottom-sheet behaviour for a child of this package's CoordinatorLayout: EXPANDED shows the whole
 * child at the bottom of the parent, COLLAPSED shows only the peek height, HIDDEN (only when
 * hideable) puts it below the parent. A vertical drag moves the sheet; on release it settles at
 * the nearest allowed state.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Only EXPANDED, COLLAPSED and HIDDEN are resting states with their own offset. Any other
     * value takes offsetFor's default of 0.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /**
     * Animation length in milliseconds for both setState and settle.
     */
    private static final long ANIM_DURATION = 200;

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight;
    private boolean mHideable;

    /**
     * mChild and mParent are filled in by the layout and touch callbacks. Until the first layout,
     * setState only records the state, and onLayoutChild applies it later.
     */
    private V mChild;
    private CoordinatorLayout mParent;

    private float mDownY;
    private float mDownTranslation;
    private boolean mDragging;

    public BottomSheetBehavior() {
    }

    public void setPeekHeight(int peekHeight) {
        // A negative peek is clamped to 0. A peek of 0 makes the collapsed offset equal the
        // child's height, which moves the sheet fully out of view.
        mPeekHeight = Math.max(0, peekHeight);
        // A sheet that is already laid out and collapsed takes the new peek at once, without
        // animation.
        if (mChild != null && mState == STATE_COLLAPSED) {
            moveTo(STATE_COLLAPSED, false);
        }
    }

    public int getPeekHeight() {
        return mPeekHeight;
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
    }

    public boolean isHideable() {
        return mHideable;
    }

    public int getState() {
        return mState;
    }

    /**
     * Only EXPANDED, COLLAPSED and (when hideable) HIDDEN can be set; the sheet moves there with a
     * short animation once it is laid out.
     */
    public void setState(int state) {
        // Any other value is silently ignored, including DRAGGING, SETTLING, and HIDDEN when the
        // sheet is not hideable.
        if (state != STATE_EXPANDED && state != STATE_COLLAPSED && !(state == STATE_HIDDEN && mHideable)) {
            return;
        }
        mState = state;
        if (mChild != null) {
            moveTo(state, true);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child) {
        mParent = parent;
        mChild = child;
        // The child sits at the bottom of the parent; translation moves it down from there.
        int top = parent.getHeight() - child.getHeight();
        child.offsetTopAndBottom(top - child.getTop());
        // The offset is applied again on every layout, so a relayout keeps the sheet at its
        // resting position.
        child.setTranslationY(offsetFor(mState));
        return true;
    }

    private float offsetFor(int state) {
        if (mChild == null) {
            return 0;
        }
        int height = mChild.getHeight();
        switch (state) {
            case STATE_COLLAPSED:
                // Example: a child 600 high with a peek of 150 is moved down 450, leaving 150
                // visible. A peek taller than the child clamps to 0, which is the same position as
                // expanded.
                return Math.max(0, height - mPeekHeight);
            case STATE_HIDDEN:
                return height;
            default:
                return 0;
        }
    }

    private void moveTo(int state, boolean animate) {
        mState = state;
        float target = offsetFor(state);
        // A running animation is cancelled first, so two animations never compete for
        // translationY.
        mChild.animate().cancel();
        if (animate) {
            mChild.animate().translationY(target).setDuration(ANIM_DURATION).start();
        } else {
            mChild.setTranslationY(target);
        }
    }

    private boolean isOnChild(MotionEvent ev) {
        // This counts a touch as on the sheet when it lies between the visible top (layout top
        // plus translation) and the layout bottom.
        return mChild != null && ev.getY() >= mChild.getTop() + mChild.getTranslationY()
                && ev.getY() <= mChild.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        mChild = child;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownY = ev.getY();
                // The start point is recorded so that onTouchEvent moves the sheet relative to
                // where the drag began.
                mDownTranslation = child.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
                // While expanded the content scrolls; a collapsed or hidden sheet is dragged.
                if (!mDragging && mState != STATE_EXPANDED && isOnChild(ev) && Math.abs(ev.getY() - mDownY) > slop) {
                    mDragging = true;
                    mState = STATE_DRAGGING;
                }
                break;
            default:
                // Up, cancel and any other action end a drag that never reached onTouchEvent.
                mDragging = false;
                break;
        }
        // Returning true takes the event stream away from the children, and the following events
        // go to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The drag range runs from 0 to the hidden offset when the sheet is hideable, and
                // otherwise only down to the collapsed offset.
                float max = mHideable ? offsetFor(STATE_HIDDEN) : offsetFor(STATE_COLLAPSED);
                // Example: a press at y=500 with translation 450 that moves to y=300 gives 450 -
                // 200 = 250. Dragging above the top clamps to 0.
                float y = Math.min(max, Math.max(0, mDownTranslation + ev.getY() - mDownY));
                child.setTranslationY(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Wherever the finger is released, the sheet snaps to the nearest allowed state.
                settle(child.getTranslationY());
                return true;
            default:
                return true;
        }
    }

    private void settle(float y) {
        // Example: height 600, peek 150, released at 300. The distances are 300 to expanded, 150
        // to collapsed and 300 to hidden, so collapsed wins. On ties, the earlier state in the
        // order expanded, collapsed, hidden is kept.
        int best = STATE_EXPANDED;
        float bestDistance = Math.abs(y - offsetFor(STATE_EXPANDED));
        float collapsed = Math.abs(y - offsetFor(STATE_COLLAPSED));
        if (collapsed < bestDistance) {
            best = STATE_COLLAPSED;
            bestDistance = collapsed;
        }
        if (mHideable && Math.abs(y - offsetFor(STATE_HIDDEN)) < bestDistance) {
            best = STATE_HIDDEN;
        }
        mState = STATE_SETTLING;
        moveTo(best, true);
    }
}
