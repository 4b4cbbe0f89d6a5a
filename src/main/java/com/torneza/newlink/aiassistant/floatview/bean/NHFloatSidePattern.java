/*
 * Edge-snapping modes a float window's config keeps in sidePattern; the animator manager passes
 * that value to the enter and exit animators so they can move toward the chosen side.
 */
package com.torneza.newlink.aiassistant.floatview.bean;

public enum NHFloatSidePattern {
    DEFAULT,
    /**
     * 靠左
     */
    LEFT,
    /**
     * 靠右
     */
    RIGHT,
    /**
     * 靠上
     */
    TOP,
    /**
     * 靠下
     */
    BOTTOM,
    /**
     *
     * 靠两侧
     */
    AUTO_HORIZONTAL,
    /**
     * 靠上下
     */
    AUTO_VERTICAL,
    /**
     * 就近贴边
     */
    AUTO_SIDE,
    RESULT_LEFT,
    RESULT_RIGHT,
    RESULT_TOP,
    RESULT_BOTTOM,
    RESULT_HORIZONTAL,
    RESULT_VERTICAL,
    RESULT_SIDE;
}
