/*
 * ListView that reports the combined height of all its rows when measured, so it never needs to
 * scroll inside an enclosing ScrollView.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 全部展开的 ListView：高度包住所有行，不自己滚动（用在 ScrollView 里）
 */
public class SpreadListView extends ListView {

    public SpreadListView(Context context) {
        super(context);
    }

    public SpreadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the largest size a MeasureSpec can hold (two bits are taken by the mode) with
        // AT_MOST, so the superclass measures every row instead of stopping at the parent's
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
