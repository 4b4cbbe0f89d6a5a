/*
 * A FrameLayout that measures its height with its width spec.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 高度跟宽度一样的 FrameLayout
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With an EXACTLY width of 300px both sides measure 300px; under wrap_content both specs are
     * AT_MOST, so each side follows the children and the result need not be square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 用宽度的 spec 量高度
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
