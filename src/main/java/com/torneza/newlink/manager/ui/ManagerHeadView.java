/*
 * A RelativeLayout header that shows a time line and up to two texts, left and right, separated by
 * a vertical divider. Every constructor leads to the three-argument one, which inflates the layout
 * into this view before ButterKnife binds the annotated fields. Binding looks the ids up among the
 * inflated children, so reversing those two calls would find nothing. setText decides which of the
 * left text, right text and divider are shown, and updateRightStr later replaces only the right
 * text.
 */
package com.torneza.newlink.manager.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.cydetec.common.ui.view.CommonTextView;

/**
 * 经纪人报表HEAD
 */

public class ManagerHeadView extends RelativeLayout {
    @BindView(R2.id.tv_time)
    CommonTextView mTvTime;// 顶部文字，时间

    @BindView(R2.id.tv_right)
    CommonTextView mTvRight;// 顶部文字，右

    @BindView(R2.id.divider)
    View mDivider;// 左右文字中间的竖线

    @BindView(R2.id.tv_left)
    CommonTextView mTvLeft;// 顶部文字，左

    public ManagerHeadView(Context context) {
        this(context, null);
    }

    public ManagerHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManagerHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        ButterKnife.bind(this);
    }


    private void initView() {
        inflate(getContext(), R.layout.lib_manager_head, this);
    }

    /**
     * 文案设置
     */
    public void setText(String time, String rightStr, String leftStr) {
        mTvTime.setText(time);
        // With no right text, the right text and the divider both hide, and the left text shows
        // only if it is non-empty. Example: setText(t, "", "A") leaves t and A visible.
        if (TextUtils.isEmpty(rightStr)) {
            mTvRight.setVisibility(GONE);
            mDivider.setVisibility(GONE);
            if (TextUtils.isEmpty(leftStr)) {
                mTvLeft.setVisibility(GONE);
            } else {
                mTvLeft.setVisibility(VISIBLE);
                mTvLeft.setText(leftStr);
            }
        } else {
            mTvRight.setText(rightStr);
            // With a right text but no left text, the divider hides too, because there is nothing
            // beside the right text for it to separate.
            if (TextUtils.isEmpty(leftStr)) {
                mTvLeft.setVisibility(GONE);
                mDivider.setVisibility(GONE);
            } else {
                mTvLeft.setText(leftStr);
            }
        }
    }

    /**
     * 更新右边文案
     */
    public void updateRightStr(String rightStr) {
        mTvRight.setText(rightStr);
    }
}
