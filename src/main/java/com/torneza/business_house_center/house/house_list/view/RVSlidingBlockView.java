/*
 * Slides an inner block along its parent track in step with a horizontal RecyclerView's scroll
 * position. initView inflates the track layout and keeps its two views. bindView then adds a
 * scroll listener that, on each scroll event, turns the list's scroll offset into a fraction and
 * shifts the block by that fraction of the free track width. Until bindView is called, the block
 * stays where the layout puts it.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;

/**
 * description: 为横向的 RecyclerView 添加 滑动蓝块功能
 */
public class RVSlidingBlockView extends RelativeLayout {

    // 最外层布局 用于作为父控件
    private RelativeLayout mParentView;
    // 蓝块布局 用作滑动布局
    private View mInnerView;

    // 绑定的 RecyclerView
    private RecyclerView mRecyclerView;

    public RVSlidingBlockView(Context context) {
        this(context, null);
    }

    public RVSlidingBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RVSlidingBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root drops the layout root's layout_ attributes, so addView
        // supplies MATCH_PARENT width and WRAP_CONTENT height explicitly.
        View itemView = LayoutInflater.from(context).inflate(R.layout.hc_rv_sliding_block_layout, null);
        mParentView = itemView.findViewById(R.id.rv_sliding_block_parent);
        mInnerView = itemView.findViewById(R.id.rv_sliding_block_child);
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void bindView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        // A null RecyclerView is stored, but no listener is added.
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mParentView != null && mInnerView != null) {
                        int width = recyclerView.computeHorizontalScrollExtent();
                        int range = recyclerView.computeHorizontalScrollRange();
                        // Scroll progress from 0 to 1. For example, offset 150, range 500 and
                        // extent 200 give 0.5. If the content fits (range equals extent), the
                        // progress is 0.
                        float offset = range > width
                                ? recyclerView.computeHorizontalScrollOffset() / (float) (range - width)
                                : 0f;
                        // Free travel of the block. For example, a 300px track and a 60px block
                        // give 240, so progress 0.5 shifts the block by 120px. Before layout both
                        // widths are 0, so the block does not move.
                        int max = mParentView.getWidth() - mInnerView.getWidth();
                        mInnerView.setTranslationX(max * offset);
                    }
                }
            });
        }
    }
}
