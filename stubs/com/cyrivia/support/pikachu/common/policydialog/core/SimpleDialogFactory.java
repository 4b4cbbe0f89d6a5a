// Stand-in for the maker's support library (com.cyrivia.support): builds the plain dialog DialogCore shows.
package com.cyrivia.support.pikachu.common.policydialog.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public final class SimpleDialogFactory {
    private SimpleDialogFactory() {
    }

    /**
     * A dialog showing root (if any). style is a theme resource id, or -1 for the default theme;
     * params, when given, lay out the root.
     */
    public static Dialog createDialog(Context context, int style, View root, ViewGroup.LayoutParams params) {
        Dialog dialog = new SafeDialog(context, style == -1 ? 0 : style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (root != null) {
            if (params != null) {
                dialog.setContentView(root, params);
            } else {
                dialog.setContentView(root);
            }
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
