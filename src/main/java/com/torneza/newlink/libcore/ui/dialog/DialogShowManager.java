/*
 * Static one-call shortcuts that pair a dialog policy with a new DialogCore and show it at once;
 * the caller keeps the returned core to dismiss the dialog later.
 */
package com.torneza.newlink.libcore.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.torneza.newlink.libcore.ui.dialog.core.DialogCore;
import com.torneza.newlink.libcore.ui.dialog.impl.DialogPolicyType2;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;

/**
 * Shortcuts that build a dialog policy and show it through a DialogCore.
 */
public class DialogShowManager {

    /**
     * Only static shortcuts are offered; no instance is made.
     */
    private DialogShowManager() {
    }

    /**
     * Title, message and two buttons (DialogPolicyType2); a blank left text shows only the right
     * button. The dialog shows only for a living Activity context.
     *
     * @return the core, to dismiss the dialog from outside
     */
    public static DialogCore showDialogType2(Context context, String title, String leftBtnText, String rightBtnText,
                                             String message, IOnClickListener leftClickListener,
                                             IOnClickListener rightClickListener,
                                             DialogInterface.OnDismissListener dismissListener) {
        // A new core is made per call, so two calls show two dialogs. The core is returned even
        // when show did nothing for a finishing or non-Activity context, and its dismiss then does
        // nothing.
        DialogCore core = new DialogCore(context, new DialogPolicyType2(title, leftBtnText, rightBtnText, message,
                leftClickListener, rightClickListener, dismissListener));
        core.show();
        return core;
    }
}
