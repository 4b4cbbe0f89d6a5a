/*
 * Subclass of the androidx SwipeRefreshLayout that chooses the spinner colors from a style number
 * and applies the default style in the constructor. Refresh gestures and callbacks are left to the
 * superclass. Its OnRefreshListener only re-declares the parent interface, so pages can implement
 * it under this class's name.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新布局：在 androidx SwipeRefreshLayout 上加刷新样式和取消刷新状态
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * 默认样式：主题蓝色圆圈
     */
    public static final int STYLE_DEFAULT = 0;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshStyle(STYLE_DEFAULT);
    }

    /**
     * 刷新监听（与 SwipeRefreshLayout 的相同，便于页面直接实现）
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    /**
     * 设置刷新圈的颜色样式；0 为主题蓝色，其余为蓝、橙、绿轮换
     */
    public void setRefreshStyle(int style) {
        // Any value other than STYLE_DEFAULT selects the three-color cycle, not only one specific
        // constant.
        if (style == STYLE_DEFAULT) {
            setColorSchemeColors(Color.parseColor("#3072F6"));
        } else {
            setColorSchemeColors(Color.parseColor("#3072F6"), Color.parseColor("#F5A623"),
                    Color.parseColor("#2BB673"));
        }
    }

    /**
     * 取消正在显示的刷新状态（不触发刷新回调）
     */
    public void cancleRefreshState() {
        // setRefreshing(false) only hides the indicator; it does not call the refresh listener.
        setRefreshing(false);
    }
}
