// Stand-in for the maker's security library (com.ke.secure): watch for personal data shown on screen.
package com.ke.secure.dataleakprotection;

import android.util.Log;

import java.util.regex.Pattern;

/**
 * monitor(text) is called before a text is shown. It notes (in the log, masked) texts that hold a
 * mainland mobile number or an ID-card number; it never changes or blocks the text.
 */
public final class SensitiveDataMonitor {
    private static final String TAG = "SensitiveDataMonitor";
    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    private static final Pattern ID_CARD = Pattern.compile("(?<!\\d)\\d{17}[\\dXx](?!\\d)");

    private SensitiveDataMonitor() {
    }

    public static void monitor(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        String s = text.toString();
        if (MOBILE.matcher(s).find() || ID_CARD.matcher(s).find()) {
            Log.i(TAG, "shown text holds personal data: " + mask(s));
        }
    }

    private static String mask(String s) {
        String m = MOBILE.matcher(s).replaceAll("1**********");
        return ID_CARD.matcher(m).replaceAll("******************");
    }
}
