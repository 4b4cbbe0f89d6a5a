/*
 * Implements IFloatWindow by keeping the position in mX/mY and copying it onto a DragFrame with
 * setX/setY. show looks up the current activity's content frame and attaches the frame there, so
 * the window follows the user between pages; hide only makes it invisible and dismiss detaches it.
 * A drag ends in onDragEnd, which picks a target by move type, and slideTo animates there before
 * the drag-end listener runs. Explicit moves and new touches first cancel a running slide, so the
 * animator never overwrites a newer position.
 */
package com.torneza.newlink.aiassistant.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydetec.base.lifecycle.ActivityLifeCycleMonitor;
import com.torneza.newlink.aiassistant.executor.FloatWindowExecutor;

/**
 * The float window laid over the content of the activity in front: the builder's view sits in a
 * small frame that is placed by x/y (px from the content's top-left) and that takes over touches
 * once they move further than the touch slop, so taps still reach the view's own click listeners.
 */
class FloatWindowImpl extends IFloatWindow {

    /**
     * Kept for the view, context, move type and slide settings read on every drag.
     */
    private final FloatWindow.B mB;
    private final DragFrame mFrame;
    /**
     * Position in px of the frame's top-left within its container; applyPosition pushes it to the
     * view.
     */
    private int mX;
    private int mY;
    private boolean mShowing;
    private boolean mCanMove = true;
    private OnDragEndListener mOnDragEndListener;
    private ValueAnimator mAnimator;

    FloatWindowImpl(FloatWindow.B b) {
        mB = b;
        mX = b.xOffset;
        mY = b.yOffset;
        mFrame = new DragFrame(b.mContext);
        // A view can have only one parent, so it is detached from any earlier one; addView would
        // otherwise throw.
        if (b.mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) b.mView.getParent()).removeView(b.mView);
        }
        mFrame.addView(b.mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFrame.setClipChildren(false);
    }

    @Override
    public void show() {
        // Looked up on every show, so the window moves to the activity now in front; with none,
        // the call does nothing and isShowing is unchanged.
        ViewGroup container = findContainer();
        if (container == null) {
            return;
        }
        if (mFrame.getParent() != container) {
            if (mFrame.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFrame.getParent()).removeView(mFrame);
            }
            // Top-start gravity puts the frame's layout origin at the container's top-left, so
            // setX/setY with mX/mY measure from there.
            container.addView(mFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        applyPosition();
        mFrame.setVisibility(View.VISIBLE);
        mFrame.bringToFront();
        mShowing = true;
    }

    @Override
    public void hide() {
        cancelAnimator();
        // INVISIBLE keeps the frame attached but lets it get no touches.
        mFrame.setVisibility(View.INVISIBLE);
        mShowing = false;
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public int getX() {
        return mX;
    }

    @Override
    public int getY() {
        return mY;
    }

    @Override
    public void updateX(int x) {
        // Cancelling first stops a running slide from overwriting the new value on its next frame.
        cancelAnimator();
        mX = x;
        applyPosition();
    }

    @Override
    public void updateY(int y) {
        cancelAnimator();
        mY = y;
        applyPosition();
    }

    @Override
    public View getView() {
        return mB.mView;
    }

    @Override
    public void setCanMove(boolean canMove) {
        mCanMove = canMove;
    }

    @Override
    public void setOnDragEndListener(OnDragEndListener listener) {
        mOnDragEndListener = listener;
    }

    @Override
    void dismiss() {
        cancelAnimator();
        mShowing = false;
        if (mFrame.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFrame.getParent()).removeView(mFrame);
        }
    }

    /**
     * The content frame of the activity in front; when that is not known, of the builder's
     * activity or of the page the AI float executor last saw resumed.
     */
    private ViewGroup findContainer() {
        Activity activity = ActivityLifeCycleMonitor.getTopActivity();
        if (activity == null && mB.mContext instanceof Activity) {
            activity = (Activity) mB.mContext;
        }
        if (activity == null) {
            activity = FloatWindowExecutor.currentActivity;
        }
        // A finishing activity is skipped rather than adding the frame to a page that is closing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : null;
    }

    private void applyPosition() {
        mFrame.setX(mX);
        mFrame.setY(mY);
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private boolean movable() {
        // setCanMove(false) and MoveType.fixed both make DragFrame pass every touch to its
        // children.
        return mCanMove && mB.mMoveType != MoveType.fixed;
    }

    private int parentWidth() {
        View parent = (View) mFrame.getParent();
        // Falls back to the screen width when the frame is detached or not yet laid out (width 0),
        // so clamping and edge sliding still have a bound.
        return parent != null && parent.getWidth() > 0 ? parent.getWidth() : Util.getScreenWidth(mFrame.getContext());
    }

    private int parentHeight() {
        View parent = (View) mFrame.getParent();
        return parent != null && parent.getHeight() > 0 ? parent.getHeight() : Util.getScreenHeight(mFrame.getContext());
    }

    /**
     * For slide with parent width 1080 and frame width 200: mX 500 gives centre 600 > 540 and
     * target x 880; mX 300 gives centre 400 and target 0; y stays. active, and any other value,
     * ends at once with no animation.
     */
    private void onDragEnd(int startX, int startY) {
        int targetX;
        int targetY = mY;
        if (mB.mMoveType == MoveType.slide) {
            int centerX = mX + mFrame.getWidth() / 2;
            targetX = centerX > parentWidth() / 2 ? parentWidth() - mFrame.getWidth() : 0;
        } else if (mB.mMoveType == MoveType.back) {
            targetX = startX;
            targetY = startY;
        } else {
            notifyDragEnd();
            return;
        }
        slideTo(targetX, targetY);
    }

    private void slideTo(final int targetX, final int targetY) {
        cancelAnimator();
        final int fromX = mX;
        final int fromY = mY;
        // Animates a 0..1 fraction from the current spot; for example, going from x 500 to 880 at
        // f 0.5 gives 690.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mB.mDuration);
        if (mB.mInterpolator != null) {
            mAnimator.setInterpolator(mB.mInterpolator);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mX = Math.round(fromX + (targetX - fromX) * f);
                mY = Math.round(fromY + (targetY - fromY) * f);
                applyPosition();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd; this flag makes a cancelled slide
            // skip the snap and the drag-end callback.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    mX = targetX;
                    mY = targetY;
                    applyPosition();
                    notifyDragEnd();
                }
            }
        });
        mAnimator.start();
    }

    private void notifyDragEnd() {
        if (mOnDragEndListener != null) {
            mOnDragEndListener.onDragEnd(mB.mView);
        }
    }

    /**
     * Holds the view; a touch that moves past the slop becomes a drag of the whole window.
     */
    private class DragFrame extends FrameLayout {
        private final int mTouchSlop;
        private float mDownRawX;
        private float mDownRawY;
        /**
         * Window position at ACTION_DOWN; moves add the finger's raw delta to it, and back slides
         * return to it.
         */
        private int mDownX;
        private int mDownY;
        private boolean mDragging;

        DragFrame(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!movable()) {
                return false;
            }
            switch (ev.getActionMasked()) {
                // DOWN is only recorded and not intercepted, so a child can still take a tap.
                case MotionEvent.ACTION_DOWN:
                    startTouch(ev);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop) {
                        mDragging = true;
                        // Returning true sends the child ACTION_CANCEL and routes the rest of the
                        // gesture to onTouchEvent.
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!movable()) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Reached when no child took DOWN; true keeps the rest of the gesture coming
                    // here, past the intercept check.
                    startTouch(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!mDragging && (Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop
                            || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop)) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        // Clamps to the parent: with parent 1080 and frame 200, maxX is 880, so
                        // mDownX 800 plus a 150 px move ends at 880, not 950.
                        int maxX = Math.max(0, parentWidth() - getWidth());
                        int maxY = Math.max(0, parentHeight() - getHeight());
                        mX = Math.min(maxX, Math.max(0, mDownX + Math.round(ev.getRawX() - mDownRawX)));
                        mY = Math.min(maxY, Math.max(0, mDownY + Math.round(ev.getRawY() - mDownRawY)));
                        applyPosition();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        mDragging = false;
                        // Only a real drag ends in onDragEnd; a tap does nothing here.
                        onDragEnd(mDownX, mDownY);
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void startTouch(MotionEvent ev) {
            // Stops a slide in progress so the drag starts from where the window is now.
            cancelAnimator();
            mDownRawX = ev.getRawX();
            mDownRawY = ev.getRawY();
            mDownX = mX;
            mDownY = mY;
            mDragging = false;
        }
    }
}
