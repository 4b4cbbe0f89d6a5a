package com.torneza.newlink.aiassistant.floatview.inter;

import android.view.View;

/**
 * 浮窗创建过程回调
 */
public interface ONNHFloatProcessCallBacks {
    /**
     * @param isCreated 是否创建成功
     * @param msg       失败原因，成功时为null
     * @param view      浮窗布局
     */
    void createdResult(boolean isCreated, String msg, View view);
}
