// Stand-in for the maker's common library (com.cydetec.common.utils): app version and user agent.
package com.cydetec.common.utils.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppUtil {

    private AppUtil() {
    }

    /** versionName of the context's package, "" when unknown. */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** e.g. "LINK/1.2.3;Android 14;Pixel 7": prefix, app version, OS version and model. */
    public static String getUserAgent(Context context, String prefix) {
        return (prefix == null ? "" : prefix) + getVersionName(context)
                + ";Android " + Build.VERSION.RELEASE + ";" + Build.MODEL;
    }
}
