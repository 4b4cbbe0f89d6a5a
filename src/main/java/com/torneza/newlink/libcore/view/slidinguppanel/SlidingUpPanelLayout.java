/*
 * Adds one entry point on top of the library panel: buildPanelLayoutByType turns a bit set of
 * allowed stops into an anchor point and a starting panel state.
 */
package com.torneza.newlink.libcore.view.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地图页底部可上拉的面板：拖动、停靠、滚动联动都由 com.sothree.slidinguppanel 完成，
 * PanelState / PanelSlideListener / SimplePanelSlideListener 随父类继承
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    /** buildPanelLayoutByType 的类型是面板可停位置的位集合，例如 13 = 收起 + 半展开 + 全展开 */
    public static final int STOP_COLLAPSED = 1;
    public static final int STOP_HIDDEN = 1 << 1;
    public static final int STOP_ANCHORED = 1 << 2;
    public static final int STOP_EXPANDED = 1 << 3;

    /**
     * -1 means the library's own anchor point has not been saved yet.
     */
    private float mLayoutAnchorPoint = -1f;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按类型打开面板：有全展开就全展开，否则有半展开就停在锚点，否则收起；
     * 不含半展开时拖动不在锚点停（锚点设为 1）
     */
    public void buildPanelLayoutByType(int type) {
        if (mLayoutAnchorPoint < 0) {
            // Saved on the first call, before it can be overwritten with 1, so later types with
            // STOP_ANCHORED restore it.
            mLayoutAnchorPoint = getAnchorPoint();
        }
        // Example: type 5 (collapsed + anchored) keeps the saved anchor and opens ANCHORED; type 9
        // (collapsed + expanded) sets the anchor to 1 and opens EXPANDED.
        setAnchorPoint((type & STOP_ANCHORED) != 0 ? mLayoutAnchorPoint : 1.0f);
        if ((type & STOP_EXPANDED) != 0) {
            setPanelState(PanelState.EXPANDED);
        } else if ((type & STOP_ANCHORED) != 0) {
            setPanelState(PanelState.ANCHORED);
        } else if ((type & STOP_COLLAPSED) != 0) {
            setPanelState(PanelState.COLLAPSED);
        } else {
            // Reached for any type without the other three bits, such as 2 or 0.
            setPanelState(PanelState.HIDDEN);
        }
    }

    /** 面板是否隐藏着（没打开过或被收走） */
    public boolean isHidePanel() {
        return getPanelState() == PanelState.HIDDEN;
    }
}
