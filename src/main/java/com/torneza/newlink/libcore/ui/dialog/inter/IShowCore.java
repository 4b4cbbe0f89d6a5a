/*
 * Shows a dialog, optionally under a given policy, or dismisses it.
 */
package com.torneza.newlink.libcore.ui.dialog.inter;

public interface IShowCore {

    void show(IDialogPolicy policy);//外部设置

    void show();

    void dismiss();


}
