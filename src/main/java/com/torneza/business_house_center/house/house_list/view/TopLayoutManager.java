/*
 * A linear layout manager whose smooth scrolls end with the target item's start edge at the start
 * of the list, instead of scrolling the least distance that makes the item visible. Each
 * smoothScrollToPosition call builds a new TopSmoothScroller for the target.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.support.recycleview.LinearLayoutManagerEx;

/**
 * description: 解决 RecyclerView 滚动 item 在顶部 定制 LayoutManager
 */
public class TopLayoutManager extends LinearLayoutManagerEx {

    public TopLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(recyclerView.getContext());
        topSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSmoothScroller);
    }

    private static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Aligns the view's start with the box start whatever snapPreference is. For example,
            // an item starting 120px past the box start yields -120, so it ends flush at the top.
            return (boxStart - viewStart);
        }
    }
}
