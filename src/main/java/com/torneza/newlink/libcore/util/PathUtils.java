/*
 * Resolves folders for the app's working files and for the shared camera photos, and announces new
 * photos to the media scanner. The getters create missing folders as a side effect and return
 * paths only, never files. getChatFilePath needs LibConfig.getContext to be ready before it is
 * called.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.torneza.newlink.libcore.config.LibConfig;

import java.io.File;

public class PathUtils {

    /**
     * A path for a working file (compressed photos and the like) in the app's "chat" files folder.
     */
    public static String getChatFilePath(String fileName) {
        Context context = LibConfig.getContext();
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, so the app's internal
        // files folder is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "chat");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * The camera photos folder (DCIM/Camera), created when missing.
     */
    public static String getPhoneExternalCamaraPhotosPath() {
        // This is the public DCIM folder that other apps share, not a folder private to the app.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Tells the media scanner about a new photo so galleries show it.
     */
    public static void scanPhotos(String filePath, Context context) {
        if (filePath == null || context == null) {
            return;
        }
        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the scanner to add that one file to
        // the media store.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }
}
