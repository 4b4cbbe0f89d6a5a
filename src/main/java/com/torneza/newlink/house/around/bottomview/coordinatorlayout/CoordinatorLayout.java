/*
 * Gives FrameLayout children an optional Behavior, kept in this class's own LayoutParams type.
 * Every path that creates child params produces that type, so getBehavior can find it. onLayout
 * lets the frame place the children first and then gives each visible child to its behavior. Both
 * touch methods ask the behaviors from the topmost child down and stop at the first one that
 * consumes the event, falling back to normal frame handling otherwise.
 */
package com.torneza.newlink.house.around.bottomview.coordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame whose children may carry a Behavior in their LayoutParams. After the normal frame
 * layout, each behavior may move its child; touches go to the behaviors first, so a behavior can
 * take over a drag of its child.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Behaviors run after super.onLayout so that their offsets apply on top of the frame's
        // placement, and they are applied again on every layout pass.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = getBehavior(child);
            // GONE children are skipped because they take no part in layout.
            if (behavior != null && child.getVisibility() != GONE) {
                behavior.onLayoutChild(this, child);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The loop runs from last to first child, so the child drawn on top gets the first chance
        // to claim the gesture.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Behavior behavior = getBehavior(child);
            if (behavior != null && behavior.onInterceptTouchEvent(this, child, ev)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Behavior behavior = getBehavior(child);
            if (behavior != null && behavior.onTouchEvent(this, child, ev)) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private static Behavior getBehavior(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Children whose params are not this LayoutParams type have no behavior and are skipped,
        // because this returns null.
        return params instanceof LayoutParams ? ((LayoutParams) params).getBehavior() : null;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get this type, but their behavior stays null until
        // setBehavior is called in code, because no attribute is read for it.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The checks go from most to least specific. FrameLayout params keep their gravity and
        // margins, margin params keep their margins, and any other params keep only their size.
        if (p instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) p);
        }
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting every other type makes ViewGroup convert those params through
        // generateLayoutParams when a child is added.
        return p instanceof LayoutParams;
    }

    /**
     * Moves and drags one child of a CoordinatorLayout.
     */
    public abstract static class Behavior<V extends View> {

        public Behavior() {
        }

        /**
         * Called after the child was laid out by the frame; may move it.
         */
        public boolean onLayoutChild(CoordinatorLayout parent, V child) {
            // CoordinatorLayout.onLayout ignores this return value.
            return false;
        }

        /**
         * Returning true claims the gesture. The parent then intercepts, and later events reach
         * this behavior's onTouchEvent.
         */
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        /**
         * Null means the child is laid out and touched like a plain frame child.
         */
        private Behavior mBehavior;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior behavior) {
            mBehavior = behavior;
        }
    }
}
