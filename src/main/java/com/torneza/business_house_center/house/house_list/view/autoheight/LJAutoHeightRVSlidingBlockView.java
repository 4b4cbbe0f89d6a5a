/*
 * Slides an inner block along its parent track to follow an LJAutoHeightViewPager. It inflates the
 * same track layout as the RecyclerView variant. bindView registers a page-change listener that
 * moves the block by the drag fraction while a page is being dragged, and places it by page index
 * when a page is selected.
 */
package com.torneza.business_house_center.house.house_list.view.autoheight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.torneza.business_house_center.R;

/**
 * description: 为顶部的 LJAutoHeightViewPager 添加 滑动蓝块功能
 */
public class LJAutoHeightRVSlidingBlockView extends RelativeLayout {

    // 最外层布局 用于作为父控件
    private RelativeLayout mParentView;
    // 蓝块布局 用作滑动布局
    private View mInnerView;

    // 绑定的 ViewPager
    private LJAutoHeightViewPager mViewPager;


    public LJAutoHeightRVSlidingBlockView(Context context) {
        this(context, null);
    }

    public LJAutoHeightRVSlidingBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LJAutoHeightRVSlidingBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hc_rv_sliding_block_layout, null);
        mParentView = itemView.findViewById(R.id.rv_sliding_block_parent);
        mInnerView = itemView.findViewById(R.id.rv_sliding_block_child);
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void bindView(LJAutoHeightViewPager mViewPager) {
        this.mViewPager = mViewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Only the fraction is used, not the page index: dragging from page 0 toward
                    // page 1 moves the block from 0 toward the full free width. Offset 0 is
                    // skipped so that coming to rest does not reset the block to the start;
                    // onPageSelected sets the resting place.
                    if (positionOffset != 0) {
                        Log.i("LJAutoHeightViewPager", "onPageScrolled: positionOffset " +
                                positionOffset);
                        int max = mParentView.getWidth() - mInnerView.getWidth();
                        mInnerView.setTranslationX(max * positionOffset);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Position 0 gives translation 0 and position 1 the full free width; for
                    // example, a 300px track and a 60px block put the block at 0 or at 240px.
                    int max = mParentView.getWidth() - mInnerView.getWidth();
                    mInnerView.setTranslationX(max * position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
}
