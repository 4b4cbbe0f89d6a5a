/*
 * Subclass of the library's circle indicator that only forwards the code and XML constructors, so
 * layouts can name the local class; all drawing stays in the library.
 */
package com.torneza.newlink.libcore.view.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆点指示器，绘制由 com.youth.banner.indicator.CircleIndicator 完成
 */
public class CircleIndicator extends com.youth.banner.indicator.CircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
