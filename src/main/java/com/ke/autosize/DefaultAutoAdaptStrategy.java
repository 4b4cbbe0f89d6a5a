package com.ke.autosize;

import android.app.Activity;

import com.ke.autosize.internal.AllowAdapt;
import com.ke.autosize.internal.CancelAdapt;

/**
 * Marker interfaces decide the outcome, and CancelAdapt is checked first, so it wins when a target
 * implements both.
 */
public class DefaultAutoAdaptStrategy implements AutoAdaptStrategy {
    /**
     * 默认的适配规则 (禁用不希望适配的 Activity)
     * @param target 为任意对象都可以进行屏幕适配
     * {@link Activity}
     * {@link Fragment}
     * {@link android.view.View}
     * {@link android.app.Service}
     * @param activity 为了方便取出屏幕适配参数, 任意对象都必须依附于 {@link Activity}
     */
    @Override
    public void applyAdapt(Object target, Activity activity) {
        if (target instanceof CancelAdapt) {
            AutoSize.cancelAdapt(activity);
        } else if (target instanceof AllowAdapt) {
            // Targets that implement neither interface are left untouched.
            AutoSize.autoConvertDensityOfGlobal(activity);
        }
    }
}
