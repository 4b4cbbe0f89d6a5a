/*
 * Empty view whose height comes from ImmersiveUtil at every measure, while its width follows the
 * parent's spec.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torneza.newlink.libbase.util.ImmersiveUtil;

/**
 * 沉浸式状态栏下垫在标题栏上方的占位 View：高度等于状态栏高度（不支持沉浸式时为 0）
 */
public class ImmersiveView extends View {

    public ImmersiveView(Context context) {
        this(context, null);
    }

    public ImmersiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = ImmersiveUtil.getStatusBarHeightIfNeeded(getContext());
        // The height spec is ignored, so a layout_height set in XML has no effect.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
