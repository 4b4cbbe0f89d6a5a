/*
 * Lets a tab controller tell its SelectionTabGroup to refresh the tab title, or that its popup
 * closed.
 */
package com.torneza.newlink.libcore.view.selection;

/**
 * tab 控制器通知所在 SelectionTabGroup：标题要刷新、弹窗已关闭
 */
public interface SelectionTabCallback {

    void onTabTitleChanged(SelectionTabGroup.TabController controller);

    void onWindowDismiss(SelectionTabGroup.TabController controller);
}
