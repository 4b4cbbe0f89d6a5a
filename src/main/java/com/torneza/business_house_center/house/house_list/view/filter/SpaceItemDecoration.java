/*
 * Adds spacing around RecyclerView items. Every item gets mSpace on its left, and every item
 * except the first mCount adapter positions also gets mSpace on top.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mCount;

    public SpaceItemDecoration(int localspace,int count) {
        this.mSpace = localspace;
        mCount = count;
    }

    /**
     * 重写getItemOffsets
     *
     * @param outRect outRect
     * @param view item的view
     * @param parent RecyclerView
     * @param state state
     */
    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent,  RecyclerView.State state) {
        //前 mCount 个不加顶部间距
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // For example, with count 3 and space 10, positions 0 to 2 get a top of 0 and position 3
        // gets 10. An item with no adapter position (-1) also gets 0 when count is not negative.
        if(childAdapterPosition < mCount){
            outRect.top = 0;
        }else {
            outRect.top = mSpace;
        }

        outRect.left = mSpace;
    }
}
