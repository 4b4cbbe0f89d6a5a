package com.ke.autosize;

import android.app.Activity;

/**
 * Applies screen adaptation for a target, using the Activity it belongs to for the adaptation
 * parameters.
 */
public interface AutoAdaptStrategy {

    /**
     * 执行屏幕适配
     * @param target 任意对象都可以进行屏幕适配
     * {@link Activity}
     * {@link Fragment}
     * {@link android.view.View}
     * {@link android.app.Service}
     * @param activity 为了方便取出屏幕适配参数, 任意对象都必须依附于 {@link Activity}
     */
    void applyAdapt(Object target, Activity activity);
}
