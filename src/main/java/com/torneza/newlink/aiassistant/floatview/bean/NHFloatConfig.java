/*
 * Plain, mutable settings object for one float view, shared by reference. NHFloatViewTouchUtils
 * reads dragEnable, isAnim, sidePattern and the four borders on each touch, and writes isDrag.
 * Defaults are drag enabled, the DEFAULT side pattern, and zero offset, location and borders.
 */
package com.torneza.newlink.aiassistant.floatview.bean;

import android.util.Pair;
import android.view.View;

import com.torneza.newlink.aiassistant.floatview.anim.OnNHFloatAnimator;
import com.torneza.newlink.aiassistant.floatview.inter.ONNHFloatProcessCallBacks;
import com.torneza.newlink.aiassistant.floatview.inter.OnNHFloatInvokeViewListener;

/**
 * Settings of one float view, filled by NHFloatClient.Builder and read by NHFloatViewHelper; also
 * carries the view's live state (shown, animating, being dragged).
 */
public class NHFloatConfig {
    /** 布局资源id，layoutView为空时使用 */
    public int layoutID;
    /** 已实例化的浮窗布局，优先于layoutID */
    public View layoutView;
    public OnNHFloatInvokeViewListener invokeViewListener;
    public String floatTag;
    /** 吸附侧边 */
    public NHFloatSidePattern sidePattern = NHFloatSidePattern.DEFAULT;
    /**
     * When false, NHFloatViewTouchUtils ignores every touch and clears isDrag.
     */
    public boolean dragEnable = true;
    public boolean widthMatch;
    public boolean heightMatch;
    public int gravity;
    public Pair<Integer, Integer> offsetPair = Pair.create(0, 0);
    public Pair<Integer, Integer> locationPair = Pair.create(0, 0);
    /** 拖动边界（px，距屏幕各边） */
    public int leftBorder;
    public int rightBorder;
    public int topBorder;
    public int bottomBorder;
    public ONNHFloatProcessCallBacks callBacks;
    public int layoutChangedGravity;
    public OnNHFloatAnimator floatAnimator;

    /**
     * While isAnim is true, touches are ignored. isDrag is true from the first move past the touch
     * slop until release or cancel.
     */
    public boolean isShow;
    public boolean isAnim;
    public boolean isDrag;
}
