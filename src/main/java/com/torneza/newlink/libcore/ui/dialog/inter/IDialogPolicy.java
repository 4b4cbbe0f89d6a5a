/*
 * Describes how a dialog is built and behaves: layout and style resources, view setup, window
 * tweaks, animation, dismiss listener and cancel rules, plus the show core handed to it.
 */
package com.torneza.newlink.libcore.ui.dialog.inter;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

public interface IDialogPolicy {

    void setCore(IShowCore iShowCore_);

    /**
     * R.layout.xx
     */
    int getViewId();

    void init(View view);

    /**
     * R.style.xx
     */
    int getDialogStyle();

    void changeWindowParams(Window window);


    int getAnimID();


    DialogInterface.OnDismissListener getOnDismissListener();


    boolean getCanceledOnTouchOutside();

    boolean getCancelable();
}
