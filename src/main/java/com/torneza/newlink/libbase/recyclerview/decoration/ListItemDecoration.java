/*
 * Sets insets for a vertical list: every item gets margin on both sides, every item except the
 * last gets space below it, and the last item gets bottomMargin instead. If a color was set and
 * space is positive, onDraw paints a bar of height space under each attached child except the
 * bottom-most one. Each bar starts leftDecorationMargin in from the left padding. The Builder
 * holds the values until build, which creates the Paint only when a color was given.
 */
package com.torneza.newlink.libbase.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表分隔：行间距 space，可选颜色，左右边距 margin（或 leftDecorationMargin）
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mMargin;
    private final int mLeftMargin;
    private final int mBottomMargin;
    private final Paint mPaint;

    private ListItemDecoration(Builder builder) {
        mSpace = builder.space;
        mMargin = builder.margin;
        mLeftMargin = builder.leftDecorationMargin;
        mBottomMargin = builder.bottomMargin;
        if (builder.hasColor) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(builder.color);
        } else {
            mPaint = null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: with 5 items, positions 0 to 3 get space below and position 4 gets
        // bottomMargin; a view with no adapter position (-1) also gets bottomMargin.
        outRect.set(mMargin, 0, mMargin, position >= 0 && position < count - 1 ? mSpace : mBottomMargin);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn without a color or with a zero or negative space, since the bar height
        // is space.
        if (mPaint == null || mSpace <= 0) {
            return;
        }
        // Bars run from the left padding plus the left decoration margin to the right padding
        // edge, so they can be indented on the left only.
        int left = parent.getPaddingLeft() + mLeftMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        // Iterates attached children by index on screen and stops before the last one, so no bar
        // is drawn under the bottom-most attached child.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // A bar starts at the child's bottom edge and fills the space that getItemOffsets
            // reserved below it.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mSpace, mPaint);
        }
    }

    public static class Builder {
        int space;
        int margin;
        int leftDecorationMargin;
        int bottomMargin;
        int color;
        boolean hasColor;

        public Builder space(int space) {
            this.space = space;
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder leftDecorationMargin(int margin) {
            this.leftDecorationMargin = margin;
            return this;
        }

        /**
         * 最后一项下方留出的距离
         */
        public Builder bottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        public ListItemDecoration build() {
            return new ListItemDecoration(this);
        }
    }
}
