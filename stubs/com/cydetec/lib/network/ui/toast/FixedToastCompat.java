// Stand-in for the maker's network UI library (com.cydetec.lib.network.ui.toast): Android 7.1 toast crash guard.
package com.cydetec.lib.network.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On Android 7.1 (API 25) a toast whose window token has gone (its page closed before it showed)
 * throws BadTokenException from the toast's own handler. makeText wraps that handler so the
 * exception is dropped; setView then sets the view on the wrapped toast.
 */
public class FixedToastCompat {

    private static final String TAG = "FixedToastCompat";

    private final Toast mToast;

    private FixedToastCompat(Toast toast) {
        mToast = toast;
    }

    public static FixedToastCompat makeText(Context context, Toast toast) {
        hookHandler(toast);
        return new FixedToastCompat(toast);
    }

    public FixedToastCompat setView(View view) {
        mToast.setView(view);
        return this;
    }

    public Toast getToast() {
        return mToast;
    }

    private static void hookHandler(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            if (handler != null && !(handler instanceof SafeHandler)) {
                handlerField.set(tn, new SafeHandler(handler));
            }
        } catch (Exception e) {
            // other framework builds keep the toast internals elsewhere; the toast stays as it is
            Log.w(TAG, "toast handler not wrapped: " + e);
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler mImpl;

        SafeHandler(Handler impl) {
            super(impl.getLooper());
            mImpl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                mImpl.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                Log.w(TAG, "toast window gone: " + e.getMessage());
            }
        }
    }
}
