/*
 * Adds a fixed gap between the cells of a grid with mCount columns, based on adapter position,
 * with no gap above the first row or left of the first column.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private int mCount;

    public SpaceItemDecoration(int space, int count) {
        this.mSpace = space;
        this.mCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int mPos = parent.getChildAdapterPosition(view);
        if (mPos < mCount) {
            outRect.top = 0;
        } else {
            outRect.top = mSpace;
        }
        if (mPos % mCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = mSpace;
        }
    }
}
