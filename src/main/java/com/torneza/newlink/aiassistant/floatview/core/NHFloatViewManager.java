/*
 * Provides one shared instance through a nested holder class, which is loaded and builds the
 * instance only on the first getInstance call; class initialization makes sure that happens once.
 */
package com.torneza.newlink.aiassistant.floatview.core;

/**
 * description：悬浮窗的总管理类 <br/>
 */
public class NHFloatViewManager {
    private final static String DEFAULT_TAG = "default";

    private NHFloatViewManager() {
    }

    public static NHFloatViewManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        static final NHFloatViewManager instance = new NHFloatViewManager();
    }
}
