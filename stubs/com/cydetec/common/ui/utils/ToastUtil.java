// Stand-in for the maker's common UI library (com.cydetec.common.ui): toasts.
package com.cydetec.common.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private static Toast sToast;

    private ToastUtil() {
    }

    /** Shows the text as a short toast (on the main thread); blank text or a null context shows nothing. */
    public static void toast(Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(app, text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(app, text);
                }
            });
        }
    }

    public static void toast(Context context, int resId) {
        if (context == null) {
            return;
        }
        toast(context, context.getString(resId));
    }

    private static void show(Context context, CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /** A short toast with the text, not yet shown; null for a null context or blank text. */
    public static Toast getToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return null;
        }
        return Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, Toast.LENGTH_SHORT);
    }
}
