/*
 * Gives every RecyclerView item the same offsets on each side, whatever its position, so the gap
 * between two neighbours is the sum of their facing offsets.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.common.utils.device.DensityUtil;

/**
 * 添加间距的分割线
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    //item之间留空的数量
    private int left, right, top, bottom;

    public MarginDecoration(Context context) {
        //默认为四个方向上各留4dp
        left = DensityUtil.dip2px(context, 4f);
        right = left;
        top = left;
        bottom = top;
    }

    /**
     * Applies the value as given to all four sides, without the dp-to-pixel conversion the Context
     * constructor does.
     */
    public MarginDecoration(int dp) {
        left = dp;
        right = dp;
        top = dp;
        bottom = dp;
    }

    public MarginDecoration(int top_bottom, int left_right) {
        left = left_right;
        right = left_right;
        top = top_bottom;
        bottom = top_bottom;
    }

    public MarginDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        // With 8 px on every side, two stacked items end up 16 px apart: 8 below the first plus 8
        // above the second.
        outRect.set(left, top, right, bottom);
    }
}
