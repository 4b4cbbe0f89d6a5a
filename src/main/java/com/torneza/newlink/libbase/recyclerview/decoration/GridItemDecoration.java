/*
 * Computes insets for each item in a grid so that the gaps between columns equal space and the
 * outer edges get startMargin and endMargin. Rows after the first are pushed down by the vertical
 * space. The Builder collects values and the private constructor fixes them; vertical space falls
 * back to space when unset or negative. When a color is set, onDraw fills the whole RecyclerView
 * area behind the items, so the gaps show that color.
 */
package com.torneza.newlink.libbase.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：列间距 space，行间距 verticalSpace（默认同 space），整体左右边距 startMargin/endMargin
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mVerticalSpace;
    private final int mStartMargin;
    private final int mEndMargin;
    private final Paint mPaint;

    private GridItemDecoration(Builder b) {
        mSpace = b.space;
        // The Builder's default of -1, or any negative value, means use space.
        mVerticalSpace = b.verticalSpace >= 0 ? b.verticalSpace : b.space;
        mStartMargin = b.startMargin;
        mEndMargin = b.endMargin;
        if (b.hasColor) {
            mPaint = new Paint();
            mPaint.setColor(b.color);
        } else {
            mPaint = null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout managers that are not grids are treated as one column.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position < 0) {
            return;
        }
        // The column index assumes every item takes exactly one span.
        int column = position % spanCount;
        // 每列分到的总横向间距相同，保证各列等宽
        int total = mStartMargin + mEndMargin + mSpace * (spanCount - 1);
        // Example: 3 columns, space 10, margins 20 and 20 give total 60 and each 20. Column 0 gets
        // left 20, right 0; column 1 gets left 10, right 10; column 2 gets left 0, right 20. Every
        // gap is then 10 and every column gives up 20. Integer division drops any remainder.
        int each = total / spanCount;
        int left = mStartMargin + column * (mSpace - each);
        int right = each - left;
        // Only rows after the first get a top gap, and no item gets a bottom gap.
        outRect.set(left, position >= spanCount ? mVerticalSpace : 0, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint != null) {
            c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), mPaint);
        }
    }

    public static class Builder {
        int space;
        int verticalSpace = -1;
        int startMargin;
        int endMargin;
        int color;
        boolean hasColor;

        public Builder space(int space) {
            this.space = space;
            return this;
        }

        public Builder verticalSpace(int verticalSpace) {
            this.verticalSpace = verticalSpace;
            return this;
        }

        public Builder startMargin(int startMargin) {
            this.startMargin = startMargin;
            return this;
        }

        public Builder endMargin(int endMargin) {
            this.endMargin = endMargin;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
