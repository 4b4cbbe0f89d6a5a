/*
 * LinearLayout whose onTouchEvent always returns true after running the normal handling, so
 * touches that no child takes end here instead of passing to views behind the panel content.
 */
package com.torneza.newlink.libcore.view.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 上拉面板里的内容容器：自己吃掉落在空白处的触摸，不让它穿透到面板下面的地图
 */
public class InterceptLinearlayout extends LinearLayout {

    public InterceptLinearlayout(Context context) {
        super(context);
    }

    public InterceptLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
