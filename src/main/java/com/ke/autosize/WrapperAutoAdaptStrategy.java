package com.ke.autosize;

import android.app.Activity;

/**
 * Delegates to a wrapped strategy so subclasses can add logic on top while the old behaviour still
 * runs.
 */
public class WrapperAutoAdaptStrategy implements AutoAdaptStrategy {

    /**
     * May be null; in that case applyAdapt does nothing unless a subclass adds behaviour.
     */
    private final AutoAdaptStrategy mAutoAdaptStrategy;

    public WrapperAutoAdaptStrategy(AutoAdaptStrategy autoAdaptStrategy) {
        this.mAutoAdaptStrategy = autoAdaptStrategy;
    }

    /**
     * 不用复写 {@link AutoAdaptStrategy#applyAdapt(Object, Activity)}里所有的逻辑, 并且要旧的逻辑生效
     * {@link WrapperAutoAdaptStrategy} 已经实现旧逻辑, 仅需复写自己要新增的逻辑
     *
     * @param target 为任意对象都可以进行屏幕适配
     *               {@link Activity}
     *               {@link Fragment}
     *               {@link android.view.View}
     *               {@link android.app.Service}
     * @param activity 为了方便取出屏幕适配参数, 任意对象都必须依附于 {@link Activity}
     */
    @Override
    public void applyAdapt(Object target, Activity activity) {
        // Subclasses that override this should call super to keep the wrapped strategy's
        // behaviour.
        if (mAutoAdaptStrategy != null) {
            mAutoAdaptStrategy.applyAdapt(target, activity);
        }
    }
}
