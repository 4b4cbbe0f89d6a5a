/*
 * Opens fjh screens by Intent and lets Robolectric's main looper and Start catch up with delayed
 * work.
 */
package com.torneza.newlink.fjh;

import android.app.Activity;
import android.content.Intent;

import com.torneza.plugin.newlink.Start;

/** Opens a screen of the fjh area that no route names, the way its caller starts it (Intent extras). */
final class FjhScreens {
    private FjhScreens() {
    }

    static Start open(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(Start.app(), cls);
        // Extras come as key, value pairs. An odd trailing key has no value and is skipped, so
        // open(cls, "a", "1", "b") puts only a.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return new Start().open(intent);
    }

    /** Lets the 300 ms typing debounce pass, then the request it sends. */
    static void waitThrottle(Start start) {
        // 400 ms of looper time passes the 300 ms debounce, and settle then handles the request it
        // sends.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        start.settle();
    }

    /** Settles until the screen is closing (a slow answer may come after one settle), at most about 2 s. */
    static boolean settleUntilFinishing(Start start, Activity activity) {
        // Stops after 20 settles and returns the last finishing state instead of failing, which
        // leaves the assertion to the caller.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            start.settle();
        }
        return activity.isFinishing();
    }
}
