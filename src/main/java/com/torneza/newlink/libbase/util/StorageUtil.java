package com.torneza.newlink.libbase.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.torneza.newlink.libcore.util.LogUtil;
import com.cyrivia.support.PiKaChu;

import java.io.File;
import java.io.IOException;

/**
 * Provides application storage paths
 *
 */
public final class StorageUtil {

    private static final String TAG = StorageUtil.class.getSimpleName();

    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final String LINK_PIC = "LinkPic";

    private StorageUtil() {
    }

    /**
     * Returns application cache directory. Cache directory will be created on SD card
     * ("/Android/data/[app_package_name]/cache") (if card is mounted and app has appropriate permission) or
     * on device's file system depending incorporated methods results.
     *
     * @return Cache {@link File directory}.
     */
    public static File getCacheDirectory() {
        return getCacheDirectory(PiKaChu.getApplication(), true);
    }

    /**
     * Returns application cache directory. Cache directory will be created on SD card
     * ("/Android/data/[app_package_name]/cache") (if card is mounted and app has appropriate permission) or
     * on device's file system.
     *
     * @return Cache {@link File directory}.
     */
    public static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }


    /**
     * The sub folder dirName of the application cache directory; it is not created here.
     */
    public static File getCacheDirectory(Context context, String dirName) {
        return new File(getCacheDirectory(context), dirName);
    }

    /**
     * Returns application cache directory. Cache directory will be created on SD card
     * ("/Android/data/[app_package_name]/cache") (if card is mounted and app has appropriate permission) or
     * on device's file system depending input cacheInternal.
     *
     * @param cacheInternal whether the external cache directory may be used.  This will be
     *                      ignored if external storage is unavailable.
     * @return Cache {@link File directory}.
     */
    public static File getCacheDirectory(Context context, boolean cacheInternal) {
        File appCacheDir = null;
        // External cache is tried only when storage is mounted, write permission is granted and
        // the flag allows it.
        if (isExternalStorageAvailable(context) && cacheInternal) {
            appCacheDir = getExternalCacheDir(context);
        }
        // Falls back to internal cache when external is unavailable or could not be created.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // Last resort when the system returns no cache dir; the path is built by hand from the
            // package name.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            // The '%s' is not filled in; the path is concatenated after the message text.
            LogUtil.d(TAG, "Can't define system cache directory! '%s' will be used." + cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    public static File getLinkPublicDirectory(Context context, String folderName) {
        File appExternalFilesDir;
        // With mounted storage and permission, the folder goes under "Link" at the external
        // storage root, otherwise under the app's internal files dir.
        if (isExternalStorageAvailable(context)) {
            appExternalFilesDir = new File(Environment.getExternalStorageDirectory() + "/Link", folderName);
        } else {
            appExternalFilesDir = new File(context.getFilesDir(), folderName);
        }
        com.cydetec.common.utils.io.FileUtil.checkAndMkdirs(appExternalFilesDir.getPath());
        // If the folder still does not exist after mkdirs, the app's files path is returned
        // instead, without folderName.
        if (!appExternalFilesDir.exists()) {
            String appExternalDirPath = "/" + "data" + "/data/" + context.getPackageName() + "/files/";
            LogUtil.d(TAG, "Can't define system file directory! '%s' will be used." + appExternalDirPath);
            appExternalFilesDir = new File(appExternalDirPath);
        }
        return appExternalFilesDir;
    }

    public static String getPhoneExternalCameraPhotosPath(Context context) {
        // Returns an empty string, not null, when external storage cannot be used.
        if (!isExternalStorageAvailable(context)) {
            return "";
        }
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        String filePath = mediaStorageDir.getPath() + "/";
        filePath += "Camera";
        return filePath;
    }

    private static File getExternalCacheDir(Context context) {
        File dataDir = context.getExternalCacheDir();
        if (dataDir == null) {
            LogUtil.w(TAG, "unable to get external cache dir");
            return null;
        }
        // The .nomedia marker is written only when the directory is newly created, so an existing
        // directory is left as is.
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                LogUtil.w(TAG, "Unable to create external cache directory");
                return null;
            }
            try {
                // .nomedia keeps media scanners from indexing cached files; failing to create it
                // is only logged.
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                LogUtil.i(TAG, "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return dataDir;
    }

    private static boolean isExternalStorageAvailable(Context context) {
        String state = "";
        try {
            // If the state lookup throws one of the caught errors, state stays empty and the
            // method returns false.
            state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                LogUtil.w(TAG, "The external storage is not mounted");
                return false;
            }
        } catch (NullPointerException | IncompatibleClassChangeError ignored) {
        }
        return Environment.MEDIA_MOUNTED.equals(state) && hasExternalStoragePermission(context);
    }

    private static boolean hasExternalStoragePermission(Context context) {
        if (context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        LogUtil.e(TAG, "No external storage permission");
        return false;
    }
}
