/*
 * Drags a window added through WindowManager. On ACTION_DOWN it records the finger and window
 * positions. On each move past the touch slop, it sets the window's x and y to the start position
 * plus the finger offset, clamped to bounds(). On release after a drag, it calls dockToSide. It
 * shares one NHFloatConfig with the float view: dragEnable and isAnim gate all handling, and
 * isDrag is written here to mark a drag in progress.
 */
package com.torneza.newlink.aiassistant.floatview.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.torneza.newlink.aiassistant.floatview.bean.NHFloatConfig;
import com.torneza.newlink.aiassistant.floatview.bean.NHFloatSidePattern;
import com.torneza.newlink.libcore.config.LibConfig;

/**
 * Moves the float window with the finger inside the configured borders and, on release, docks it
 * to the side the side pattern asks for.
 */
public class NHFloatViewTouchUtils {
    private final NHFloatConfig config;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;

    public NHFloatViewTouchUtils(Activity activity, NHFloatConfig config) {
        this.config = config;
        // Falls back to the global context when no activity is passed, since ViewConfiguration
        // needs a context.
        this.touchSlop = ViewConfiguration.get(activity != null ? activity : LibConfig.getContext()).getScaledTouchSlop();
    }

    public void updateFloat(View view, MotionEvent event, WindowManager windowManager, WindowManager.LayoutParams params) {
        if (config == null) {
            return;
        }
        if (!config.dragEnable || config.isAnim) {
            // Clearing isDrag here means a drag that an animation interrupts ends without docking.
            config.isDrag = false;
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                config.isDrag = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The start position is kept so each move sets an absolute position from the down
                // point, and rounding error does not build up across moves.
                downX = params.x;
                downY = params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Below the slop nothing moves; once a drag has started, even small moves update
                // the window.
                if (!config.isDrag && Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    return;
                }
                config.isDrag = true;
                Rect bounds = bounds(windowManager, view);
                // For example, with the window down at x=100, a finger move of +900 and a right
                // bound of 860, the window lands at 860.
                params.x = clamp(downX + Math.round(dx), bounds.left, bounds.right);
                params.y = clamp(downY + Math.round(dy), bounds.top, bounds.bottom);
                windowManager.updateViewLayout(view, params);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (config.isDrag) {
                    // A tap never sets isDrag, so it leaves the window where it is.
                    dockToSide(view, windowManager, params);
                }
                config.isDrag = false;
                break;
            default:
                break;
        }
    }

    /**
     * The range the window's top-left corner may take: the display minus the borders and the
     * window's own size.
     */
    private Rect bounds(WindowManager windowManager, View view) {
        Rect display = new Rect();
        windowManager.getDefaultDisplay().getRectSize(display);
        // A 1080px-wide display, a right border of 20 and a 200px view give a right limit of 860.
        // max keeps the limit at or above the left border when the view is wider than the space.
        int right = Math.max(config.leftBorder, display.right - config.rightBorder - view.getWidth());
        int bottom = Math.max(config.topBorder, display.bottom - config.bottomBorder - view.getHeight());
        return new Rect(config.leftBorder, config.topBorder, right, bottom);
    }

    private void dockToSide(View view, WindowManager windowManager, WindowManager.LayoutParams params) {
        Rect b = bounds(windowManager, view);
        // Distances from the window's corner to each bound, used by the AUTO patterns.
        int toLeft = params.x - b.left;
        int toRight = b.right - params.x;
        int toTop = params.y - b.top;
        int toBottom = b.bottom - params.y;
        NHFloatSidePattern pattern = config.sidePattern == null ? NHFloatSidePattern.DEFAULT : config.sidePattern;
        switch (pattern) {
            case LEFT:
                params.x = b.left;
                break;
            case RIGHT:
                params.x = b.right;
                break;
            case TOP:
                params.y = b.top;
                break;
            case BOTTOM:
                params.y = b.bottom;
                break;
            case AUTO_HORIZONTAL:
                params.x = toLeft <= toRight ? b.left : b.right;
                break;
            case AUTO_VERTICAL:
                params.y = toTop <= toBottom ? b.top : b.bottom;
                break;
            case AUTO_SIDE:
                // Ties go to left, then right, then top, so a window 50px from both the left and
                // the top docks left.
                int min = Math.min(Math.min(toLeft, toRight), Math.min(toTop, toBottom));
                if (min == toLeft) {
                    params.x = b.left;
                } else if (min == toRight) {
                    params.x = b.right;
                } else if (min == toTop) {
                    params.y = b.top;
                } else {
                    params.y = b.bottom;
                }
                break;
            default:
                // DEFAULT, or any other pattern, keeps the dropped position and skips the layout
                // update.
                return;
        }
        windowManager.updateViewLayout(view, params);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
