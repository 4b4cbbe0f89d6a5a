/*
 * Plain int constants compared by FloatWindowImpl; in onDragEnd any value other than slide or back
 * ends like active, and fixed also turns dragging off.
 */
package com.torneza.newlink.aiassistant.floatwindow;

/**
 * How a float window may be moved (the int passed to FloatWindow.B.setMoveType).
 */
public class MoveType {
    /** Not movable. */
    public static final int fixed = 0;
    /** Dragged freely, stays where it is dropped. */
    public static final int active = 2;
    /** Dragged freely, slides to the nearer side edge when dropped. */
    public static final int slide = 3;
    /** Dragged freely, slides back to where it was when dropped. */
    public static final int back = 4;

    private MoveType() {
    }
}
