/*
 * Abstract base rather than an interface, so dismiss can stay package-private; it is callable
 * within this package, as FloatWindow.destroy does.
 */
package com.torneza.newlink.aiassistant.floatwindow;

import android.view.View;

/**
 * One float window: a view laid over the activity in front, shown, hidden and moved by x/y in px.
 */
public abstract class IFloatWindow {

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract int getX();

    public abstract int getY();

    /**
     * Moves at once and cancels any slide in progress in FloatWindowImpl.
     */
    public abstract void updateX(int x);

    public abstract void updateY(int y);

    /** The view given to the builder. */
    public abstract View getView();

    /** Turns dragging on or off (a fixed move type stays fixed). */
    public abstract void setCanMove(boolean canMove);

    /** Called with the window's view after a drag has ended (and any slide has finished). */
    public abstract void setOnDragEndListener(OnDragEndListener listener);

    /** Removes the view from the screen for good. */
    abstract void dismiss();

    public interface OnDragEndListener {
        void onDragEnd(View view);
    }
}
