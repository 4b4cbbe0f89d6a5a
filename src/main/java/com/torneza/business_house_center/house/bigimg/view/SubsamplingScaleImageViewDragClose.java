/*
 * Adds drag-to-dismiss on top of the library's zoomable image view. onTouchEvent watches each
 * touch sequence and starts a drag only for a mostly vertical one-finger move while the image is
 * at its minimum scale. While dragging, it moves the view and fades the parent. On release it
 * either finishes the hosting activity or slides back through resetDrag. Events the drag does not
 * take fall through to the library's handler, so zoom and pan keep working.
 */
package com.torneza.business_house_center.house.bigimg.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Zoomable, tiled image view that closes its activity when the image, at its smallest scale, is
 * dragged up or down far enough. Zoom, pan and tiling are the library view's.
 */
public class SubsamplingScaleImageViewDragClose extends SubsamplingScaleImageView {

    /**
     * Part of the view height the image must be dragged to close the screen.
     */
    private static final float CLOSE_DRAG_RATIO = 0.2f;
    /**
     * Milliseconds the view takes to slide back into place when a drag is undone.
     */
    private static final int RESET_DURATION = 150;

    /**
     * Distance in pixels a finger must move before a drag can start, taken from the system's
     * scaled value for this display.
     */
    private final int mTouchSlop;
    /**
     * Raw screen coordinates of the first finger at ACTION_DOWN. Raw values are used because the
     * view itself moves during the drag, so view-relative coordinates would shift with it.
     */
    private float mDownX;
    private float mDownY;
    /**
     * True from the move that starts a drag until release, cancel or a second finger; while it is
     * true this class consumes the events.
     */
    private boolean mDragging;

    public SubsamplingScaleImageViewDragClose(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageViewDragClose(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setImage(ImageSource imageSource) {
        super.setImage(imageSource.getSource());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means pinch zoom; a drag already started is undone.
                if (mDragging) {
                    resetDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // A drag starts only when one finger moves vertically past the slop and at least
                // twice as far as sideways. With a slop of 24px, dy 40 and dx 15 start one (40 >
                // 24 and 40 > 30). With dx 25 none starts (40 < 50), and the move goes to the
                // library as a pan.
                if (!mDragging && event.getPointerCount() == 1 && canDragClose()
                        && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) * 2) {
                    mDragging = true;
                }
                if (mDragging) {
                    setTranslationY(dy);
                    View parent = (View) getParent();
                    if (parent != null && getHeight() > 0) {
                        // Fades the parent in proportion to the drag, floored at 0.3. For a 2000px
                        // view, dy 500 gives alpha 0.75, while dy 1500 gives 0.25, which is raised
                        // to 0.3. The height check avoids dividing by zero before layout.
                        parent.setAlpha(Math.max(0.3f, 1f - Math.abs(dy) / getHeight()));
                    }
                    // Consumed so the library does not also pan the image under the finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The threshold is a fifth of the view height, so a 2000px view needs more
                    // than 400px.
                    boolean farEnough = Math.abs(getTranslationY()) > getHeight() * CLOSE_DRAG_RATIO;
                    // Only a real ACTION_UP past the threshold closes the screen, and only when
                    // the view's context is an Activity. A cancel or a short drag slides back
                    // instead.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && farEnough && getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    } else {
                        resetDrag();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only an image shown whole (not zoomed in) can be dragged away; a zoomed one pans instead.
     */
    private boolean canDragClose() {
        // isReady is checked first, so scales are read only once the image is loaded. A scale at
        // or below getMinScale means the image is shown whole.
        return isReady() && getScale() <= getMinScale();
    }

    private void resetDrag() {
        mDragging = false;
        // The translation animates back, while the parent's alpha is restored at once.
        animate().translationY(0).setDuration(RESET_DURATION).start();
        View parent = (View) getParent();
        if (parent != null) {
            parent.setAlpha(1f);
        }
    }
}
