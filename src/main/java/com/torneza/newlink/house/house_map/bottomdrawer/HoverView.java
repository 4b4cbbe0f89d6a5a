/*
 * Bottom sheet that moves by translationY between the tops given by ViewState.getTop. Once a drag
 * passes the touch slop, onInterceptTouchEvent takes it from the child views and onTouchEvent
 * follows it. On release, settle picks the nearest state and calls changeState, which animates the
 * move and reports real changes to the container.
 */
package com.torneza.newlink.house.house_map.bottomdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The sliding sheet of a HoverViewContainer. Its top rests at a ViewState: FILL and HOVER are
 * fractions of the container height, CLOSE is below the bottom. A vertical drag moves it; on
 * release it settles at the nearest state.
 */
public class HoverView extends FrameLayout {

    private static final long ANIM_DURATION = 200;

    /**
     * Read only through ViewState.getTop; changing them moves nothing until the next changeState
     * or size change.
     */
    private float topFill = 0.4f;
    private float topHover = 0.7f;
    private ViewState mState = ViewState.CLOSE;
    private HoverViewContainer mContainer;

    /**
     * Raw screen Y and translation at touch down; raw Y is used because the view's own coordinates
     * shift while it moves.
     */
    private float mDownRawY;
    private float mDownTranslation;
    private boolean mDragging;
    private final int mTouchSlop;

    public HoverView(Context context) {
        this(context, null);
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContainer(HoverViewContainer container) {
        mContainer = container;
    }

    public View getContainer() {
        return mContainer;
    }

    public float getTopFill() {
        return topFill;
    }

    public void setTopFill(float topFill) {
        this.topFill = topFill;
    }

    public float getTopHover() {
        return topHover;
    }

    public void setTopHover(float topHover) {
        this.topHover = topHover;
    }

    public ViewState getState() {
        return mState;
    }

    public void changeState(ViewState state, boolean animation) {
        ViewState old = mState;
        mState = state;
        int top = state.getTop(this);
        // Cancelling first keeps an earlier animation from finishing later and leaving the sheet
        // at the old top.
        animate().cancel();
        if (animation) {
            animate().translationY(top).setDuration(ANIM_DURATION).start();
        } else {
            setTranslationY(top);
        }
        // The top is reapplied even when the state is unchanged, but the listener hears only real
        // changes.
        if (old != state && mContainer != null) {
            mContainer.notifyStateChanged(state);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTranslationY(mState.getTop(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawY = ev.getRawY();
                mDownTranslation = getTranslationY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop in either direction the gesture is taken from the children, except
                // in FILL, where they keep their own scrolling. When a child took the DOWN, the
                // intercepted gesture reaches onTouchEvent without one, so its MOVE uses the down
                // values stored here.
                if (Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop && mState != ViewState.FILL) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawY = event.getRawY();
                mDownTranslation = getTranslationY();
                // Returning true when no child took the DOWN keeps the following MOVE and UP
                // events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // New top is the start translation plus the finger's travel: start 500 with the
                // finger moved from 800 to 700 gives 400, unless that is above FILL's top. There
                // is no lower limit.
                float y = mDownTranslation + event.getRawY() - mDownRawY;
                setTranslationY(Math.max(ViewState.FILL.getTop(this), y));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void settle() {
        float y = getTranslationY();
        ViewState best = mState;
        float bestDistance = Float.MAX_VALUE;
        for (ViewState state : ViewState.values()) {
            float distance = Math.abs(state.getTop(this) - y);
            // Strict less-than means a tie goes to the state declared earlier in ViewState.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = state;
            }
        }
        changeState(best, true);
    }
}
