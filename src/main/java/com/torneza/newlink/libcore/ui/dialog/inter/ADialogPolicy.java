/*
 * Supplies default answers for a dialog policy, so subclasses only need to give getViewId and
 * init: the library dialog style, no core or window handling, animation id -1, no dismiss
 * listener, no outside-touch cancel, and cancelable true.
 */
package com.torneza.newlink.libcore.ui.dialog.inter;

import android.content.DialogInterface;
import android.view.Window;

import com.torneza.newlink.libcore.R;

public abstract class ADialogPolicy implements IDialogPolicy {

    @Override
    public void setCore(IShowCore iShowCore) {

    }

    @Override
    public int getDialogStyle() {
        return R.style.LibCoreDialog;
    }

    @Override
    public void changeWindowParams(Window window) {

    }


    @Override
    public int getAnimID() {
        return -1;
    }

    @Override
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return null;
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return true;
    }
}
