/*
 * Decides what a layout-injected component shows: the registered id for its class, else its own
 * getInjectLayoutId, else its getInjectView.
 */
package com.torneza.newlink.support.layoutInject.annotation;

import com.torneza.newlink.libcore.util.LogUtil;

/**
 * 注解布局 工具类
 */
public class ViewLayoutUtils {
    private static final String TAG = "ViewLayoutUtils";

    public static Object bindLayoutFor(IBindInjectLayout binder) {
        return bindLayoutFor(binder.getClass(), binder);
    }

    /**
     * The result is an Integer or a View, so callers must test its type.
     */
    private static Object bindLayoutFor(Class clazz, IBindInjectLayout binder) {
        int layoutId = BindLayoutMapping.getLayoutId(clazz);
        if (layoutId == 0) {
            layoutId = binder.getInjectLayoutId();
            if (layoutId == 0) {
                return binder.getInjectView();
            }
        }
        return layoutId;
    }

    /**
     * Does only the registry lookup and still returns 0, after logging, when no id is bound.
     */
    public static int bindLayoutFor(Class clazz) {
        int layoutId = BindLayoutMapping.getLayoutId(clazz);
        if (layoutId == 0) {
            LogUtil.e(TAG, clazz.getSimpleName() + ", which is not bind layout-id,you must implement getBindLayoutId() method");
        }
        return layoutId;
    }
}
