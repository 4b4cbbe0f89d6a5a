// Stand-in for the maker's support library (com.cyrivia.support): toast helper on the application context.
package com.cyrivia.support.pikachu.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrivia.support.PiKaChu;

public final class PkcToastUtils {
    private PkcToastUtils() {
    }

    public static void toast(final String text) {
        final Context context = PiKaChu.getApplication();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ActivityUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void toast(int resId) {
        Context context = PiKaChu.getApplication();
        if (context != null) {
            toast(context.getString(resId));
        }
    }
}
