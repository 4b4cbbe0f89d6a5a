/*
 * Adds onDestroy to MyProgressBar. It dismisses only while isShowing, so calling it when already
 * closed does nothing.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;

/**
 * 页面内加载提示：与 MyProgressBar 相同的加载框，页面销毁时用 onDestroy 收起
 */
public class LoadingBar extends MyProgressBar {

    public LoadingBar(Context context) {
        super(context);
    }

    /**
     * 页面销毁时调用：还在显示就关掉，避免窗口泄漏
     */
    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
    }
}
