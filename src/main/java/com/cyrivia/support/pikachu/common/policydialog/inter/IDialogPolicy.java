/*
 * Contract that DialogCore reads each time it rebuilds its dialog: layout, animation and style
 * ids, dismiss and cancel settings, a view-binding hook and a final window hook.
 */
package com.cyrivia.support.pikachu.common.policydialog.inter;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

public interface IDialogPolicy<T> {
    /**
     * 取得DialogView资源id
     *
     * @return -1时不加载布局
     */
    int getViewId();

    /**
     * 获取需要应用的动画，-1为无需动画
     * @return
     */
    int getAnimID();

    /**
     * 控制弹窗样式，比如类似设置全屏，居中，底部出栈等样式控制
     */
    int getDialogStyle();

    DialogInterface.OnDismissListener getOnDismissListener();

    boolean getCanceledOnTouchOutside();

    boolean getCancelable();

    /**
     * 初始化配置
     *
     * @param view
     * @param d
     */
    void init(View view, T d);

    /**
     * Called after init, even when no layout was inflated.
     */
    void setCore(IShowCore core);

    void changeWindowParams(Window window);
}
