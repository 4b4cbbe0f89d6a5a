/*
 * GridView that always measures itself tall enough for every row, leaving the scrolling to
 * whatever container holds it.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 全部展开的 GridView：高度包住所有行，不自己滚动（用在 ScrollView 或列表条目里）
 */
public class SpreadGridView extends GridView {

    public SpreadGridView(Context context) {
        super(context);
    }

    public SpreadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec packs the mode into the top two bits, so the largest size it can carry is
        // Integer.MAX_VALUE >> 2. AT_MOST with that bound lets the grid report its full content
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
