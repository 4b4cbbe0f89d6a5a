/*
 * Wraps its content in a single HoverView and passes state between them: changeState and getState
 * go to the sheet, and the sheet calls notifyStateChanged back, which forwards to the one
 * OnStateChanged listener. ensureHoverView runs after inflation and again, lazily, from
 * getHoverView, so a container built in code also gets a sheet.
 */
package com.torneza.newlink.house.house_map.bottomdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size frame holding one HoverView, the bottom drawer of the map screen. Children declared
 * in a layout are moved into the HoverView unless the only child already is one. Touches outside
 * the sheet fall through to the views below.
 */
public class HoverViewContainer extends FrameLayout {

    public interface OnStateChanged {
        void onStateChanged(ViewState state);
    }

    private HoverView mHoverView;
    /**
     * Single listener; setting another replaces it, and null silently drops notifications.
     */
    private OnStateChanged mOnStateChanged;

    public HoverViewContainer(Context context) {
        this(context, null);
    }

    public HoverViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHoverView();
    }

    private void ensureHoverView() {
        if (mHoverView != null) {
            return;
        }
        if (getChildCount() == 1 && getChildAt(0) instanceof HoverView) {
            mHoverView = (HoverView) getChildAt(0);
        } else {
            // Children and their params are copied out first, because removeAllViews empties the
            // child list the loop reads from.
            List<View> children = new ArrayList<>();
            List<LayoutParams> params = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                children.add(getChildAt(i));
                params.add((LayoutParams) getChildAt(i).getLayoutParams());
            }
            removeAllViews();
            mHoverView = new HoverView(getContext());
            for (int i = 0; i < children.size(); i++) {
                // The FrameLayout params are reused inside the HoverView, also a FrameLayout, so
                // gravity and margins carry over.
                mHoverView.addView(children.get(i), params.get(i));
            }
            // Added even with no children, so getHoverView never returns null.
            addView(mHoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Set on both paths so a sheet found in the layout also reports its state changes.
        mHoverView.setContainer(this);
    }

    public HoverView getHoverView() {
        ensureHoverView();
        return mHoverView;
    }

    public void setOnStateChanged(OnStateChanged onStateChanged) {
        this.mOnStateChanged = onStateChanged;
    }

    public ViewState getState() {
        return getHoverView().getState();
    }

    public void changeState(ViewState state) {
        // Animated unless asked otherwise.
        changeState(state, true);
    }

    public void changeState(ViewState state, boolean animation) {
        getHoverView().changeState(state, animation);
    }

    void notifyStateChanged(ViewState state) {
        if (mOnStateChanged != null) {
            mOnStateChanged.onStateChanged(state);
        }
    }
}
